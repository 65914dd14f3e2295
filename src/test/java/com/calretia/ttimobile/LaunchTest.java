/*
 * Launches the activity once under Robolectric and checks what startup leaves in place: fastdev on
 * and deploy type production in both the "system" and "app" preference files, the app id, the
 * activity recorded as current, its title, and the three prototype classes that the generated
 * bindings registered.
 */
package com.calretia.ttimobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.ackite.mobile.android.barcode.AcktiemobileandroidbarcodeModulePrototype;
import com.ackite.mobile.android.barcode.BarcodeViewProxyPrototype;
import com.calrinex.google.analytics.GoogleAnalyticsModulePrototype;

import org.appcelerator.kroll.runtime.rhino.KrollBindings;
import org.appcelerator.titanium.TiApplication;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest
{
	@Test
	public void launchStartsTheAppWithItsInfoAndModules()
	{
		CalreTiaActivity activity = RunApp.launch();
		CalreTiaApplication app = (CalreTiaApplication) activity.getApplication();

		for (String store : new String[] {"system", "app"}) {
			SharedPreferences properties = app.getSharedPreferences(store, Context.MODE_PRIVATE);
			assertTrue(properties.getBoolean("ti.android.fastdev", false));
			assertEquals("production", properties.getString("ti.deploytype", null));
		}
		assertEquals("com.calretia.ttimobile", app.getAppInfo().getId());
		assertSame(activity, TiApplication.getAppCurrentActivity());
		assertEquals("Sample Vendor", activity.getTitle().toString());
		// Full class names take KrollBindings' exact-name branch; the scripts' require by package
		// id goes through its ...Module fallback instead.
		assertSame(GoogleAnalyticsModulePrototype.class, KrollBindings.getExternalBinding("com.calrinex.google.analytics.GoogleAnalyticsModule"));
		assertSame(AcktiemobileandroidbarcodeModulePrototype.class, KrollBindings.getExternalBinding("com.ackite.mobile.android.barcode.AcktiemobileandroidbarcodeModule"));
		assertSame(BarcodeViewProxyPrototype.class, KrollBindings.getExternalBinding("com.ackite.mobile.android.barcode.BarcodeViewProxy"));
	}
}

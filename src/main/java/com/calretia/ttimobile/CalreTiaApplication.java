/*
 * Runs once per process before any activity starts: after the framework's own onCreate, it sets
 * the inherited appInfo and stylesheet fields and initializes both modules' generated bindings,
 * which is what lets scripts require the modules.
 */
package com.calretia.ttimobile;

import com.calrinex.google.analytics.google_analyticsGeneratedBindings;
import com.pridatra.mobile.android.barcode.acktiemobileandroidbarcodeGeneratedBindings;

import org.appcelerator.titanium.TiApplication;

/**
 * The application that the manifest names: hands the framework the app's metadata and
 * stylesheet, and registers both native modules.
 */
public final class CalreTiaApplication extends TiApplication
{
	@Override
	public void onCreate()
	{
		super.onCreate();
		appInfo = new CalreTiaAppInfo(this);
		stylesheet = new ApplicationStylesheet();
		google_analyticsGeneratedBindings.init();
		acktiemobileandroidbarcodeGeneratedBindings.init();
	}
}

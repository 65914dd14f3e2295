/*
 * Registers two bindings with the script runtime, each mapping a fully qualified class name to its
 * prototype class: one for the barcode module and one for the barcode view proxy.
 */
package com.pridatra.mobile.android.barcode;

import com.ackite.mobile.android.barcode.AcktiemobileandroidbarcodeModulePrototype;
import com.ackite.mobile.android.barcode.BarcodeViewProxyPrototype;

import org.appcelerator.kroll.runtime.rhino.KrollBindings;

public class acktiemobileandroidbarcodeGeneratedBindings
{
	public static void init()
	{
		KrollBindings.addExternalBinding("com.ackite.mobile.android.barcode.AcktiemobileandroidbarcodeModule", AcktiemobileandroidbarcodeModulePrototype.class);
		KrollBindings.addExternalBinding("com.ackite.mobile.android.barcode.BarcodeViewProxy", BarcodeViewProxyPrototype.class);
	}
}

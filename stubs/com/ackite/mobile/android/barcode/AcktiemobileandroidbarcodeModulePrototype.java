/*
 * Plain stand-in for the camera barcode module's generated prototype; the module's code is not
 * part of this project. It is a module with no methods.
 */
package com.ackite.mobile.android.barcode;

import org.appcelerator.kroll.KrollModulePrototype;

public class AcktiemobileandroidbarcodeModulePrototype extends KrollModulePrototype
{
}

/*
 * Plain stand-in for the camera barcode module's generated view prototype; the module's code is
 * not part of this project. It wraps a proxy with no methods.
 */
package com.ackite.mobile.android.barcode;

import org.appcelerator.kroll.KrollProxy;
import org.appcelerator.kroll.KrollProxySupport;
import org.appcelerator.kroll.runtime.rhino.Proxy;

public class BarcodeViewProxyPrototype extends Proxy
{
	@Override
	protected KrollProxySupport createProxy(String creationUrl, Object[] args)
	{
		return KrollProxy.createProxy(KrollProxy.class, getRhinoObject(), args, creationUrl);
	}

	@Override
	public String getClassName()
	{
		return "BarcodeView";
	}
}

/*
 * Plain stand-in for the mobile framework's Kroll runtime, which can't be had here: only what this
 * app calls. The JavaScript engine under it is the real Rhino.
 */
package org.appcelerator.kroll;

import org.appcelerator.kroll.runtime.rhino.Proxy;

/**
 * The base prototype of every module's Rhino object. It has no methods of its own.
 */
public class KrollModulePrototype extends Proxy
{
	private static KrollModulePrototype proxyPrototype;

	protected boolean isModule;

	public static KrollModulePrototype getProxyPrototype()
	{
		if (proxyPrototype == null) {
			proxyPrototype = new KrollModulePrototype();
		}
		return proxyPrototype;
	}

	@Override
	protected KrollProxySupport createProxy(String creationUrl, Object[] args)
	{
		return KrollProxy.createProxy(KrollModule.class, getRhinoObject(), args, creationUrl);
	}

	@Override
	public String getClassName()
	{
		return "KrollModule";
	}
}

/*
 * Plain stand-in for the mobile framework's Kroll runtime, which can't be had here: only what this
 * app calls. The JavaScript engine under it is the real Rhino.
 */
package org.appcelerator.kroll;

import org.mozilla.javascript.Scriptable;

/**
 * The Java side of an object that scripts call.
 */
public class KrollProxy implements KrollProxySupport
{
	/**
	 * Makes the Java proxy of that class for a new Rhino object. The proxies of this app take no
	 * creation arguments.
	 */
	public static KrollProxy createProxy(Class<? extends KrollProxy> proxyClass, Scriptable rhinoObject, Object[] args, String creationUrl)
	{
		try {
			// Ignores rhinoObject, args and creationUrl; the framework's createProxy passes args
			// to the new proxy's handleCreationArgs.
			return proxyClass.getDeclaredConstructor().newInstance();
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException("cannot create " + proxyClass.getName(), e);
		}
	}
}

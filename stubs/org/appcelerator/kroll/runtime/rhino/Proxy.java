/*
 * Plain stand-in for the mobile framework's Kroll runtime, which can't be had here: only what this
 * app calls. The JavaScript engine under it is the real Rhino.
 */
package org.appcelerator.kroll.runtime.rhino;

import org.appcelerator.kroll.KrollProxySupport;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.IdScriptableObject;
import org.mozilla.javascript.Scriptable;

/**
 * The Rhino object that wraps one Java proxy. Its methods are the subclass's prototype ids:
 * findPrototypeId, initPrototypeId and execIdCall, up to getMaxPrototypeId().
 */
public abstract class Proxy extends IdScriptableObject
{
	private KrollProxySupport proxy;

	protected Proxy()
	{
		if (getMaxPrototypeId() > 0) {
			activatePrototypeMap(getMaxPrototypeId());
		}
	}

	public KrollProxySupport getProxy()
	{
		return proxy;
	}

	public Scriptable getRhinoObject()
	{
		return this;
	}

	protected int getMaxPrototypeId()
	{
		return 0;
	}

	/** The prototype class that this one extends. */
	protected Class<? extends Proxy> getParent()
	{
		return null;
	}

	protected abstract KrollProxySupport createProxy(String creationUrl, Object[] args);

	/**
	 * Makes a new object of this prototype class in the scope, around the Java proxy that
	 * createProxy gives it.
	 */
	public Scriptable jsConstructor(Scriptable scope, Object[] args)
	{
		try {
			Proxy object = getClass().getDeclaredConstructor().newInstance();
			object.setParentScope(scope);
			object.proxy = object.createProxy(null, args);
			return object;
		} catch (ReflectiveOperationException e) {
			throw Context.throwAsScriptRuntimeEx(e);
		}
	}
}

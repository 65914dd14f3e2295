/*
 * Plain stand-in for the mobile framework's Kroll runtime, which can't be had here: only what this
 * app calls. The JavaScript engine under it is the real Rhino.
 */
package org.appcelerator.kroll.runtime.rhino;

import java.util.HashMap;
import java.util.Map;

/**
 * The prototype classes that native modules register, by the class name of their Java proxy.
 */
public class KrollBindings
{
	private static final Map<String, Class<? extends Proxy>> externalBindings = new HashMap<>();

	public static void addExternalBinding(String name, Class<? extends Proxy> binding)
	{
		externalBindings.put(name, binding);
	}

	/**
	 * The prototype class bound under that class name or, for a module id (the module's
	 * package), the one bound to the ...Module class directly in that package; else null.
	 */
	public static Class<? extends Proxy> getExternalBinding(String name)
	{
		for (Map.Entry<String, Class<? extends Proxy>> binding : externalBindings.entrySet()) {
			String bound = binding.getKey();
			if (bound.equals(name) || bound.startsWith(name) && bound.lastIndexOf('.') == name.length() && bound.endsWith("Module")) {
				return binding.getValue();
			}
		}
		return null;
	}
}

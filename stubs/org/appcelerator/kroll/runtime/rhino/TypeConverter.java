/*
 * Plain stand-in for the mobile framework's Kroll runtime, which can't be had here: only what this
 * app calls. The JavaScript engine under it is the real Rhino.
 */
package org.appcelerator.kroll.runtime.rhino;

import java.util.HashMap;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.Undefined;

/**
 * Converts the values that cross between scripts and Java.
 */
public class TypeConverter
{
	/**
	 * undefined and null give null, a whole number an Integer, any other number a Double, and an
	 * object a HashMap of its converted properties. Strings and booleans stay as they are.
	 */
	public static Object jsObjectToJavaObject(Object value, Scriptable scope)
	{
		if (value == null || value instanceof Undefined) {
			return null;
		}
		if (value instanceof CharSequence) {
			return value.toString();
		}
		if (value instanceof Number) {
			double number = ((Number) value).doubleValue();
			return number == (int) number ? (Object) (int) number : (Object) number;
		}
		// A script array also takes this branch and becomes a HashMap, whereas the framework's
		// converter gives an Object[].
		if (value instanceof Scriptable) {
			Scriptable object = (Scriptable) value;
			HashMap<String, Object> map = new HashMap<>();
			for (Object id : object.getIds()) {
				String key = id.toString();
				map.put(key, jsObjectToJavaObject(object.get(key, object), scope));
			}
			return map;
		}
		return value;
	}

	public static String jsObjectToJavaString(Object value, Scriptable scope)
	{
		return value == null || value instanceof Undefined ? null : Context.toString(value);
	}

	public static Object javaObjectToJsObject(Object value, Scriptable scope)
	{
		return Context.javaToJS(value, scope);
	}
}

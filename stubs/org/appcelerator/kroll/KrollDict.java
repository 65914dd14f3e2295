/*
 * Plain stand-in for the mobile framework's Kroll runtime, which can't be had here: only what this
 * app calls. The JavaScript engine under it is the real Rhino.
 */
package org.appcelerator.kroll;

import java.util.HashMap;
import java.util.Map;

/**
 * The options a script passes as one object, with typed reads.
 */
public class KrollDict extends HashMap<String, Object>
{
	public KrollDict(Map<? extends String, ?> map)
	{
		super(map);
	}

	public String getString(String key)
	{
		Object value = get(key);
		return value == null ? null : value.toString();
	}

	public Integer getInt(String key)
	{
		Object value = get(key);
		// A string value throws ClassCastException here, whereas the framework's getInt converts
		// strings through TiConvert.
		return value == null ? null : ((Number) value).intValue();
	}

	public Double getDouble(String key)
	{
		Object value = get(key);
		return value == null ? null : ((Number) value).doubleValue();
	}

	public int optInt(String key, int defaultValue)
	{
		Integer value = getInt(key);
		return value == null ? defaultValue : value;
	}

	public boolean optBoolean(String key, boolean defaultValue)
	{
		Object value = get(key);
		return value == null ? defaultValue : (Boolean) value;
	}
}

/*
 * Plain stand-in for the mobile framework's Kroll runtime, which can't be had here: only what this
 * app calls. The JavaScript engine under it is the real Rhino.
 */
package org.appcelerator.kroll.common;

/**
 * The framework's log, written to Android's log.
 */
public class Log
{
	public static void d(String tag, String message)
	{
		android.util.Log.d(tag, message);
	}
}

/*
 * Plain stand-in for the mobile framework's Kroll runtime, which can't be had here: only what this
 * app calls. The JavaScript engine under it is the real Rhino.
 */
package org.appcelerator.kroll.common;

/**
 * Build-time switches of the framework.
 */
public class TiConfig
{
	/** Debug logging of each call from a script into a module. */
	public static final boolean LOGD = true;
}

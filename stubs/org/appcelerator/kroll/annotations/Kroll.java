/*
 * Plain stand-in for the mobile framework's Kroll runtime, which can't be had here: only what this
 * app calls. The JavaScript engine under it is the real Rhino.
 */
package org.appcelerator.kroll.annotations;

/**
 * Marks the classes and methods that scripts reach.
 */
public @interface Kroll
{
	/**
	 * Takes no attributes, unlike the framework's module annotation, which carries a name and an
	 * id.
	 */
	@interface module {}

	@interface method {}
}

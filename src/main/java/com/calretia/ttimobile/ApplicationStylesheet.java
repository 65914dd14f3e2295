/*
 * Subclasses the Titanium stylesheet base without adding members; its constructor does nothing.
 */
package com.calretia.ttimobile;

import org.appcelerator.titanium.TiStylesheet;

public final class ApplicationStylesheet extends TiStylesheet
{
	public ApplicationStylesheet()
	{
		
	}
}

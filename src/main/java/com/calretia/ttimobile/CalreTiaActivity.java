/*
 * Final, empty subclass of Titanium's root activity, inheriting all its behavior unchanged.
 */
package com.calretia.ttimobile;

import org.appcelerator.titanium.TiRootActivity;

public final class CalreTiaActivity extends TiRootActivity
{
}

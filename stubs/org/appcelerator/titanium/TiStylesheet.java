/*
 * Plain stand-in for the mobile framework, which can't be had here: only what this app calls.
 */
package org.appcelerator.titanium;

/**
 * The application's stylesheet; this app defines no styles.
 */
public class TiStylesheet
{
}

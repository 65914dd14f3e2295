/*
 * Plain stand-in for the mobile framework, which can't be had here: only what this app calls.
 */
package org.appcelerator.titanium;

/**
 * The application's metadata, as the app hands it to the framework.
 */
public interface ITiAppInfo
{
	String getId();
	String getName();
	String getVersion();
	String getPublisher();
	String getUrl();
	String getCopyright();
	String getDescription();
	String getIcon();
	boolean isAnalyticsEnabled();
	String getGUID();
	boolean isFullscreen();
	boolean isNavBarHidden();
}

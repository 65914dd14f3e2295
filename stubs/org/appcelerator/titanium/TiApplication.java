/*
 * Plain stand-in for the mobile framework, which can't be had here: only what this app calls.
 */
package org.appcelerator.titanium;

import android.app.Application;

/**
 * The framework's application: it owns the system and app property stores, and holds the app
 * info and stylesheet that the app's own subclass sets in onCreate.
 */
public abstract class TiApplication extends Application
{
	static TiRootActivity currentActivity;

	protected ITiAppInfo appInfo;
	protected TiStylesheet stylesheet;
	private TiProperties systemProperties;
	private TiProperties appProperties;

	@Override
	public void onCreate()
	{
		super.onCreate();
		systemProperties = new TiProperties(this, "system");
		appProperties = new TiProperties(this, "app");
	}

	public static TiRootActivity getAppCurrentActivity()
	{
		return currentActivity;
	}

	public TiProperties getSystemProperties()
	{
		return systemProperties;
	}

	public TiProperties getAppProperties()
	{
		return appProperties;
	}

	public ITiAppInfo getAppInfo()
	{
		return appInfo;
	}
}

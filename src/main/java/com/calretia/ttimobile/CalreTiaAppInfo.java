/*
 * Supplies fixed application metadata to the Titanium runtime through its app-info interface. The
 * constructor writes the fastdev flag and the deploy type into both the system and the app
 * property sets of the application it receives. Every getter then returns a hardcoded constant,
 * and analytics, fullscreen and a hidden navigation bar are all reported as off.
 */
package com.calretia.ttimobile;

import org.appcelerator.titanium.ITiAppInfo;
import org.appcelerator.titanium.TiApplication;
import org.appcelerator.titanium.TiProperties;

/**
 * This class contains the application metadata.
 */
public final class CalreTiaAppInfo implements ITiAppInfo
{
	private static final String LCAT = "AppInfo";

	public CalreTiaAppInfo(TiApplication app)
	{
		// Both property sets are read from the passed application, so a null app throws
		// NullPointerException here.
		TiProperties systemProperties = app.getSystemProperties();
		TiProperties appProperties = app.getAppProperties();

		// set the same fixed properties on both the system and the app properties

		systemProperties.setBool("ti.android.fastdev", true);
		appProperties.setBool("ti.android.fastdev", true);
	
		// The deploy type is fixed to production, whatever build produced the app.
		systemProperties.setString("ti.deploytype", "production");
		appProperties.setString("ti.deploytype", "production");
	
	}

	@Override
	public String getId()
	{
		return "com.calretia.ttimobile";
	}

	@Override
	public String getName()
	{
		return "Sample Vendor";
	}

	@Override
	public String getVersion()
	{
		return "2.0";
	}

	@Override
	public String getPublisher()
	{
		return "Sample Vendor";
	}

	@Override
	public String getUrl()
	{
		return "http://www.samplevendor.example";
	}

	@Override
	public String getCopyright()
	{
		return "2012 by Sample Vendor";
	}

	@Override
	public String getDescription()
	{
		return "Core suite of Sample Vendor web services for iOS and Android";
	}

	@Override
	public String getIcon()
	{
		return "iconlauncher.png";
	}

	@Override
	public boolean isAnalyticsEnabled()
	{
		return false;
	}

	@Override
	public String getGUID() 
	{
		return "00000000-0000-0000-0000-000000000000";
	}

	@Override
	public boolean isFullscreen() 
	{
		return false;
	}

	@Override
	public boolean isNavBarHidden()
	{
		return false;
	}
}

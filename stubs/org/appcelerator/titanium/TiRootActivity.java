/*
 * Plain stand-in for the mobile framework, which can't be had here: only what this app calls.
 */
package org.appcelerator.titanium;

import android.app.Activity;
import android.os.Bundle;

/**
 * The app's root activity: it is the application's current activity while it lives.
 */
public class TiRootActivity extends Activity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		TiApplication.currentActivity = this;
	}

	@Override
	protected void onDestroy()
	{
		if (TiApplication.currentActivity == this) {
			TiApplication.currentActivity = null;
		}
		super.onDestroy();
	}
}

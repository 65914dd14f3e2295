/*
 * Registers the module's class name with GoogleAnalyticsModulePrototype, so the script runtime can
 * bind the module to its prototype.
 */
package com.calrinex.google.analytics;

import org.appcelerator.kroll.runtime.rhino.KrollBindings;

public class google_analyticsGeneratedBindings {
	public static void init()
	{
		KrollBindings.addExternalBinding("com.calrinex.google.analytics.GoogleAnalyticsModule", GoogleAnalyticsModulePrototype.class);
	}
}

/*
 * Checks the path from a script call into the analytics module and back: a valid call ends up as a
 * logged hit, bad calls return to the script as errors, and the module object exposes exactly the
 * listed functions, each with its declared parameter count.
 */
package com.calretia.ttimobile;

import static com.calretia.ttimobile.AnalyticsJobsTest.GA;
import static com.calretia.ttimobile.AnalyticsJobsTest.assertScriptError;
import static com.calretia.ttimobile.AnalyticsJobsTest.hits;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ModuleCallTest
{
	@Before
	public void launch()
	{
		RunApp.launch();
	}

	@Test
	public void scriptCallsReachTheModule()
	{
		// The last expression, typeof ga.nosuch, is what eval returns, so an unknown name yields
		// undefined rather than an error.
		assertEquals("undefined", RunApp.eval(GA + "ga.startTracker({accountID: 'UA-7'}); ga.trackPageView('/home'); ga.dispatch(); typeof ga.nosuch"));
		assertTrue(hits().get(0).startsWith("account=UA-7 pageview page=/home"));

		assertScriptError("Invalid number of arguments", "ga.trackPageView()");
		assertScriptError("page is required", "ga.trackPageView(null)");
		// A string where the index should be a number fails in Java, and the ClassCastException's
		// name shows up in the script error's message.
		assertScriptError("ClassCastException", "ga.getVisitorCustomVariable('one')");
	}

	@Test
	public void everyNameOfTheModuleIsAMethodOfItsArity()
	{
		String names = "constructor:0 getVisitorCustomVariable:1 setSampleRate:1 setReferrer:1 startTracker:1 addItem:1 "
				+ "trackTransactions:0 setAnonymizeIp:1 addTransaction:1 trackEvent:1 trackPageView:1 dispatch:0 "
				+ "setCustomVariable:1 clearTransactions:0";
		// Rebuilds each entry from ga itself, with '-' for a name that is not a function, so a
		// missing method or a changed parameter count makes the two strings differ.
		assertEquals(names, RunApp.eval(GA + "'" + names + "'.split(' ').map(function (entry) {"
				+ " var name = entry.split(':')[0]; return name + ':' + (typeof ga[name] == 'function' ? ga[name].length : '-'); }).join(' ')"));
	}
}

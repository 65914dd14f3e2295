/*
 * Runs analytics scripts through RunApp.eval and checks the lines the tracker logs when it sends.
 * Each test launches the app, flushes whatever an earlier test left queued, clears the captured
 * log, runs its script and then reads the sent hits back with hits(). ModuleCallTest reuses GA,
 * hits() and assertScriptError.
 */
package com.calretia.ttimobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.Log;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mozilla.javascript.RhinoException;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The tracker is shared for the whole run, so custom variables and settings from one test may
 * ride on another's hits: hits are matched by their start.
 */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsJobsTest
{
	static final String GA = "var ga = require('com.calrinex.google.analytics'); ";
	/**
	 * An interval of 0 schedules no timed dispatch, so hits leave only on ga.dispatch() and counts
	 * never depend on the looper's clock.
	 */
	private static final String START = GA + "ga.startTracker({accountID: 'UA-1', dispatchInterval: 0}); ";

	/** The hits dispatched to the log, in order. */
	static List<String> hits()
	{
		List<String> hits = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("GoogleAnalyticsTracker")) {
			// Sent hits are logged at INFO, while the debug echo of a queued hit is DEBUG, so the
			// echo never counts as a hit.
			if (item.type == Log.INFO) {
				hits.add(item.msg);
			}
		}
		return hits;
	}

	static void assertScriptError(String message, String script)
	{
		// Module errors reach Java as a RhinoException whose message also carries Rhino's source
		// position, hence contains and not equals.
		RhinoException e = assertThrows(RhinoException.class, () -> RunApp.eval(GA + script));
		assertTrue(e.getMessage(), e.getMessage().contains(message));
	}

	@Before
	public void launchWithEmptyQueue()
	{
		RunApp.launch();
		// The tracker is one static instance, so hits a test left queued would leak into this one;
		// sending them now and then clearing the log gives an empty queue and an empty log.
		RunApp.eval(GA + "ga.dispatch()");
		ShadowLog.clear();
	}

	@Test
	public void sessionDispatchesByItselfAndLogsHitsInDebug()
	{
		RunApp.eval(GA + "ga.startTracker({accountID: 'UA-1'}); ga.trackPageView('/start')");
		ShadowLooper looper = shadowOf(Looper.getMainLooper());
		// With no dispatchInterval, the first timed dispatch comes at 10 seconds: nothing after 9,
		// one hit after one more second.
		looper.idleFor(Duration.ofSeconds(9));
		assertEquals(0, hits().size());
		looper.idleFor(Duration.ofSeconds(1));
		assertEquals(1, hits().size());
		assertTrue(hits().get(0).startsWith("account=UA-1 pageview page=/start"));

		assertScriptError("accountID is required", "ga.startTracker({debug: true})");

		// Restarting the session cancels the earlier 10-second timer and, with interval 0, sets
		// none; debug makes the tracker echo each hit when it is queued.
		RunApp.eval(GA + "ga.startTracker({accountID: 'UA-2', debug: true, dispatchInterval: 0}); ga.trackPageView('/debug')");
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("GoogleAnalyticsTracker");
		assertTrue(logs.get(logs.size() - 1).msg.startsWith("queued account=UA-2 pageview page=/debug"));
		// A minute later only /start has been sent: /debug waits in the queue until the next
		// test's @Before flushes it.
		looper.idleFor(Duration.ofSeconds(60));
		assertEquals(1, hits().size());
	}

	@Test
	public void pageViewsAndEventsArriveOnDispatch()
	{
		// The first dispatch sends both queued hits and returns true; the second finds the queue
		// empty and returns false.
		assertEquals("true false", RunApp.eval(START + "ga.trackPageView('/home');"
				+ " ga.trackEvent({category: 'video', action: 'play', label: 'intro', value: 3});"
				+ " ga.dispatch() + ' ' + ga.dispatch()"));
		List<String> hits = hits();
		assertEquals(2, hits.size());
		assertTrue(hits.get(0).startsWith("account=UA-1 pageview page=/home"));
		assertTrue(hits.get(1).startsWith("account=UA-1 event category=video action=play label=intro value=3"));
	}

	@Test
	public void customVariablesRideOnHitsAndVisitorOnesReadBack()
	{
		// Scope 1 is visitor scope, so index 1 reads back "gold"; index 2, set with no scope, gets
		// page scope 3 and reads back null.
		assertEquals("gold null", RunApp.eval(START
				+ "ga.setCustomVariable({index: 1, name: 'member', value: 'gold', scope: 1});"
				+ " ga.setCustomVariable({index: 2, name: 'section', value: 'news'});"
				+ " ga.trackPageView('/news'); ga.dispatch();"
				+ " ga.getVisitorCustomVariable(1) + ' ' + ga.getVisitorCustomVariable(2)"));
		// Uses contains because custom variables follow the page in index order and settings left
		// by other tests may come after them.
		assertTrue(hits().get(0).contains(" cv1=member:gold;scope=1 cv2=section:news;scope=3"));
	}

	@Test
	public void trackedTransactionsArriveWithTheirItemsAndClearedOnesNever()
	{
		// o2 is cleared before the second trackTransactions, which finds nothing pending; the
		// first one queues o1 and then its two items in the order they were added, three hits in
		// all.
		RunApp.eval(START
				+ "ga.addTransaction({orderID: 'o1', totalPrice: 30.5, storeName: 'web', totalTax: 2.5, shippingCost: 4});"
				+ " ga.addItem({orderID: 'o1', itemSKU: 'a', itemPrice: 10, itemCount: 1, itemName: 'A', itemCategory: 'toys'});"
				+ " ga.addItem({orderID: 'o1', itemSKU: 'b', itemPrice: 10.25, itemCount: 2, itemName: 'B', itemCategory: 'toys'});"
				+ " ga.trackTransactions();"
				+ " ga.addTransaction({orderID: 'o2', totalPrice: 1}); ga.addItem({orderID: 'o2', itemSKU: 'c', itemPrice: 1, itemCount: 1});"
				+ " ga.clearTransactions(); ga.trackTransactions(); ga.dispatch()");
		List<String> hits = hits();
		assertEquals(3, hits.size());
		// shippingCost 4 prints as 4.0 because Transaction holds it as a Double; likewise
		// itemPrice 10 prints as 10.0.
		assertTrue(hits.get(0).startsWith("account=UA-1 transaction orderId=o1 store=web total=30.5 tax=2.5 shipping=4.0"));
		assertTrue(hits.get(1).startsWith("account=UA-1 item orderId=o1 sku=a name=A category=toys price=10.0 count=1"));
		assertTrue(hits.get(2).startsWith("account=UA-1 item orderId=o1 sku=b name=B category=toys price=10.25 count=2"));
	}

	@Test
	public void settingsAppearOnLaterHits()
	{
		// /before is queued before any setting exists, so only hit 1, /after, carries the three
		// settings, in the order they were first set.
		RunApp.eval(START + "ga.trackPageView('/before'); ga.setAnonymizeIp(true); ga.setSampleRate(50);"
				+ " ga.setReferrer('utm_source=mail'); ga.trackPageView('/after'); ga.dispatch()");
		assertTrue(hits().get(1).endsWith(" anonymizeIp=true sampleRate=50 referrer=utm_source=mail"));
	}
}

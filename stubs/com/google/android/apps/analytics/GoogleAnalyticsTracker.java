/*
 * Stand-in for the analytics service's Android tracker library, which no registry here serves,
 * written from the module's calls. It does the tracking for real; the server that hits would go
 * to is replaced by Android's log.
 */
package com.google.android.apps.analytics;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

/**
 * Queues a hit for each page view, event and tracked order line, and sends the queue on
 * dispatch: each hit is one line with the account, its fields, the custom variables and the
 * settings in force when it was queued.
 */
public class GoogleAnalyticsTracker
{
	private static final String TAG = "GoogleAnalyticsTracker";
	private static final int VISITOR_SCOPE = 1;
	private static final int PAGE_SCOPE = 3;
	private static GoogleAnalyticsTracker instance;

	/**
	 * Queued hits live only in this list and are lost with the process, unlike the library, which
	 * keeps them in a database on the device until they are sent.
	 */
	private final List<String> hits = new ArrayList<>();
	private final Map<Integer, String> customVars = new TreeMap<>();
	private final Map<Integer, String> visitorVars = new HashMap<>();
	private final Map<String, Object> settings = new LinkedHashMap<>();
	private final List<Transaction> transactions = new ArrayList<>();
	private final List<Item> items = new ArrayList<>();
	private String accountId;
	private boolean debug;
	private Handler handler;

	public static GoogleAnalyticsTracker getInstance()
	{
		if (instance == null) {
			instance = new GoogleAnalyticsTracker();
		}
		return instance;
	}

	/**
	 * Starts a session for the account. With an interval above 0 the queue is dispatched every
	 * that many seconds on the context's main looper; with 0 only dispatch() sends it.
	 */
	public void startNewSession(String accountId, int dispatchInterval, Context context)
	{
		this.accountId = accountId;
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
		}
		handler = new Handler(context.getMainLooper());
		long delay = dispatchInterval * 1000L;
		if (delay > 0) {
			handler.postDelayed(new Runnable() {
				@Override
				public void run()
				{
					dispatch();
					handler.postDelayed(this, delay);
				}
			}, delay);
		}
	}

	public void setDebug(boolean debug)
	{
		this.debug = debug;
	}

	public void trackPageView(String page)
	{
		queue("pageview page=" + page);
	}

	public void trackEvent(String category, String action, String label, Integer value)
	{
		queue("event category=" + category + " action=" + action + " label=" + label + " value=" + value);
	}

	public void setCustomVar(int index, String name, String value, int scope)
	{
		customVars.put(index, name + ":" + value + ";scope=" + scope);
		if (scope == VISITOR_SCOPE) {
			visitorVars.put(index, value);
		} else {
			visitorVars.remove(index);
		}
	}

	public void setCustomVar(int index, String name, String value)
	{
		setCustomVar(index, name, value, PAGE_SCOPE);
	}

	public String getVisitorCustomVar(int index)
	{
		return visitorVars.get(index);
	}

	public void addTransaction(Transaction transaction)
	{
		transactions.add(transaction);
	}

	public void addItem(Item item)
	{
		items.add(item);
	}

	/** Queues a hit for each pending transaction and each of its items, then clears them. */
	public void trackTransactions()
	{
		for (Transaction transaction : transactions) {
			queue(transaction.toString());
			for (Item item : items) {
				if (Objects.equals(item.orderId, transaction.orderId)) {
					queue(item.toString());
				}
			}
		}
		clearTransactions();
	}

	public void clearTransactions()
	{
		transactions.clear();
		items.clear();
	}

	public void setAnonymizeIp(boolean anonymizeIp)
	{
		settings.put("anonymizeIp", anonymizeIp);
	}

	public void setSampleRate(int sampleRate)
	{
		settings.put("sampleRate", sampleRate);
	}

	public void setReferrer(String referrer)
	{
		settings.put("referrer", referrer);
	}

	/** Sends the queued hits and empties the queue; true when there was any. */
	public boolean dispatch()
	{
		for (String hit : hits) {
			Log.i(TAG, hit);
		}
		boolean sent = !hits.isEmpty();
		hits.clear();
		return sent;
	}

	private void queue(String hit)
	{
		StringBuilder line = new StringBuilder("account=").append(accountId).append(' ').append(hit);
		for (Map.Entry<Integer, String> customVar : customVars.entrySet()) {
			line.append(" cv").append(customVar.getKey()).append('=').append(customVar.getValue());
		}
		for (Map.Entry<String, Object> setting : settings.entrySet()) {
			line.append(' ').append(setting.getKey()).append('=').append(setting.getValue());
		}
		hits.add(line.toString());
		if (debug) {
			Log.d(TAG, "queued " + line);
		}
	}
}

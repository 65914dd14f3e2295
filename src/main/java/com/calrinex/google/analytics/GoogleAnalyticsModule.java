/*
 * Exposes analytics tracking to JavaScript: each Kroll-bridged method unpacks its arguments, often
 * from a dictionary, and forwards them to the tracker that getTracker returns. getTracker always
 * asks GoogleAnalyticsTracker.getInstance(), so every call acts on that one instance. The session
 * and debug settings made by startTracker therefore carry over to later page views, events and
 * transactions. Transaction data goes in through addTransaction and addItem, which are linked by
 * the same orderID, before trackTransactions or clearTransactions is called.
 */
package com.calrinex.google.analytics;

import com.google.android.apps.analytics.GoogleAnalyticsTracker;
import com.google.android.apps.analytics.Item;
import com.google.android.apps.analytics.Transaction;

import java.util.HashMap;

import org.appcelerator.kroll.KrollDict;
import org.appcelerator.kroll.KrollModule;
import org.appcelerator.kroll.annotations.Kroll;
import org.appcelerator.titanium.TiApplication;

@Kroll.module
public class GoogleAnalyticsModule extends KrollModule
{
	public GoogleAnalyticsModule()
	{
	}

	@Kroll.method
	public void startTracker(HashMap args)
	{
		GoogleAnalyticsTracker tracker = getTracker();
		KrollDict dict = new KrollDict(args);
		String accountID = dict.getString("accountID");
		// Missing keys fall back to defaults, debug off and a dispatch interval of 10, so a
		// dictionary holding only accountID is enough.
		Boolean debug = dict.optBoolean("debug", false);
		Integer dispatchInterval = dict.optInt("dispatchInterval", 10);

		// The check runs after the lookups, so a missing accountID arrives here as null and stops
		// the call before any session is started.
		if (accountID == null) {
			throw new IllegalArgumentException("accountID is required");
		}

		// The session is tied to the current foreground activity, and setDebug runs only after the
		// session has been started.
		tracker.startNewSession(accountID, dispatchInterval, TiApplication.getAppCurrentActivity());
		tracker.setDebug(debug);
	}

	@Kroll.method
	public void trackPageView(String page)
	{
		if (page == null) {
			throw new IllegalArgumentException("page is required");
		}

		GoogleAnalyticsTracker tracker = getTracker();
		tracker.trackPageView(page);
	}

	@Kroll.method
	public void trackEvent(HashMap args)
	{
		KrollDict dict = new KrollDict(args);
		String category = dict.getString("category");
		String action = dict.getString("action");
		String label = dict.getString("label");
		Integer value = dict.getInt("value");

		GoogleAnalyticsTracker tracker = getTracker();
		tracker.trackEvent(category, action, label, value);
	}

	@Kroll.method
	public void setCustomVariable(HashMap args)
	{
		KrollDict dict = new KrollDict(args);
		Integer index = dict.getInt("index");
		String name = dict.getString("name");
		String value = dict.getString("value");

		// scope is optional: when the key is present the four-argument setCustomVar is used, and
		// when it is absent the three-argument overload is called with no scope.
		if (dict.containsKey("scope")) {
			Integer scope = dict.getInt("scope");
			GoogleAnalyticsTracker tracker = getTracker();
			tracker.setCustomVar(index, name, value, scope);

		} else {
			GoogleAnalyticsTracker tracker = getTracker();
			tracker.setCustomVar(index, name, value);
		}
	}

	@Kroll.method
	public Boolean dispatch()
	{
		GoogleAnalyticsTracker tracker = getTracker();
		return tracker.dispatch();
	}

	@Kroll.method
	public String getVisitorCustomVariable(Integer index)
	{
		GoogleAnalyticsTracker tracker = getTracker();
		return tracker.getVisitorCustomVar(index);
	}

	@Kroll.method
	public void addTransaction(HashMap args) {

		KrollDict dict = new KrollDict(args);
		String orderID = dict.getString("orderID");
		Double totalPrice = dict.getDouble("totalPrice");
		String storeName = dict.getString("storeName");
		Double totalTax = dict.getDouble("totalTax");
		Double shippingCost = dict.getDouble("shippingCost");

		// orderID and totalPrice go to the builder's constructor, and store name, tax and shipping
		// cost are set on the builder before build().
		Transaction t = new Transaction.Builder(
				orderID,
				totalPrice
		)
			.setStoreName(storeName)
			.setTotalTax(totalTax)
			.setShippingCost(shippingCost)
			.build();

		GoogleAnalyticsTracker tracker = getTracker();
		tracker.addTransaction(t);
	}

	@Kroll.method
	public void addItem(HashMap args) {

		KrollDict dict = new KrollDict(args);
		String orderID = dict.getString("orderID");
		String itemSKU = dict.getString("itemSKU");
		Double itemPrice = dict.getDouble("itemPrice");
		Integer itemCount = dict.getInt("itemCount");
		String itemName = dict.getString("itemName");
		String itemCategory = dict.getString("itemCategory");

		// orderID ties this item to the transaction added with the same orderID; SKU, price and
		// count are constructor arguments, while name and category are set on the builder.
		Item i = new Item.Builder(
			orderID,
			itemSKU,
			itemPrice,
			itemCount
		)
			.setItemName(itemName)
			.setItemCategory(itemCategory)
			.build();

		GoogleAnalyticsTracker tracker = getTracker();
		tracker.addItem(i);
	}

	@Kroll.method
	public void trackTransactions()
	{
		GoogleAnalyticsTracker tracker = getTracker();
		tracker.trackTransactions();
	}

	@Kroll.method
	public void clearTransactions()
	{
		GoogleAnalyticsTracker tracker = getTracker();
		tracker.clearTransactions();
	}

	@Kroll.method
	public void setAnonymizeIp(Boolean anonymize)
	{
		GoogleAnalyticsTracker tracker = getTracker();
		tracker.setAnonymizeIp(anonymize);
	}

	@Kroll.method
	public void setSampleRate(Integer sampleRate)
	{
		GoogleAnalyticsTracker tracker = getTracker();
		tracker.setSampleRate(sampleRate);
	}

	@Kroll.method
	public void setReferrer(String referrer)
	{
		GoogleAnalyticsTracker tracker = getTracker();
		tracker.setReferrer(referrer);
	}

	/**
	 * The tracker is fetched on every call rather than cached in a field, so this module holds no
	 * state of its own.
	 */
	private GoogleAnalyticsTracker getTracker()
	{
		return GoogleAnalyticsTracker.getInstance();
	}
}

/*
 * Stand-in for the analytics service's Android tracker library, which no registry here serves,
 * written from the module's calls. It does the tracking for real; the server that hits would go
 * to is replaced by Android's log.
 */
package com.google.android.apps.analytics;

/**
 * One line of an e-commerce order.
 */
public class Item
{
	final String orderId;
	private final String sku;
	private final double price;
	private final int count;
	private String name;
	private String category;

	private Item(String orderId, String sku, double price, int count)
	{
		this.orderId = orderId;
		this.sku = sku;
		this.price = price;
		this.count = count;
	}

	@Override
	public String toString()
	{
		return "item orderId=" + orderId + " sku=" + sku + " name=" + name + " category=" + category
				+ " price=" + price + " count=" + count;
	}

	public static class Builder
	{
		private final Item item;

		public Builder(String orderId, String sku, double price, int count)
		{
			// Takes any orderId and sku; the library's builder throws IllegalArgumentException
			// when either one is null or empty.
			item = new Item(orderId, sku, price, count);
		}

		public Builder setItemName(String name)
		{
			item.name = name;
			return this;
		}

		public Builder setItemCategory(String category)
		{
			item.category = category;
			return this;
		}

		public Item build()
		{
			return item;
		}
	}
}

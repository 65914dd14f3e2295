/*
 * Stand-in for the analytics service's Android tracker library, which no registry here serves,
 * written from the module's calls. It does the tracking for real; the server that hits would go
 * to is replaced by Android's log.
 */
package com.google.android.apps.analytics;

/**
 * One e-commerce order.
 */
public class Transaction
{
	final String orderId;
	private final double totalCost;
	private String storeName;
	private Double totalTax;
	private Double shippingCost;

	private Transaction(String orderId, double totalCost)
	{
		this.orderId = orderId;
		this.totalCost = totalCost;
	}

	@Override
	public String toString()
	{
		return "transaction orderId=" + orderId + " store=" + storeName + " total=" + totalCost
				+ " tax=" + totalTax + " shipping=" + shippingCost;
	}

	public static class Builder
	{
		private final Transaction transaction;

		public Builder(String orderId, double totalCost)
		{
			// Takes any orderId; the library's builder throws IllegalArgumentException when it is
			// null or empty.
			transaction = new Transaction(orderId, totalCost);
		}

		public Builder setStoreName(String storeName)
		{
			transaction.storeName = storeName;
			return this;
		}

		public Builder setTotalTax(Double totalTax)
		{
			transaction.totalTax = totalTax;
			return this;
		}

		public Builder setShippingCost(Double shippingCost)
		{
			transaction.shippingCost = shippingCost;
			return this;
		}

		public Transaction build()
		{
			return transaction;
		}
	}
}

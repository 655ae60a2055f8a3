package com.zalnono.vanilla.ui.download.model;

/**
 * Amounts are doubles, so sums and equality checks carry binary rounding error; for example, 0.1
 * plus 0.2 gives 0.30000000000000004. Currency is a separate string and is not tied to the
 * amounts.
 */
public class SolutionOfferPriceData {
	private String so_id;
	private double itemPrice;
	/**
	 * Defaults to 0.0. Nothing here checks that it is at most itemPrice.
	 */
	private double discountedPrice;
	/**
	 * Recurring amounts are kept apart from one-off ones. All start at 0.0, which cannot be told
	 * apart from a real zero price.
	 */
	private double itemRecurringPrice;
	private double discountedRecurringPrice;
	private String currency;
	private String priceCategoryDescription;

	/**
	 * @return the so_id
	 */
	public String getSo_id() {
		return so_id;
	}

	/**
	 * @param so_id
	 *            the so_id to set
	 */
	public void setSo_id(String so_id) {
		this.so_id = so_id;
	}

	/**
	 * @return the itemPrice
	 */
	public double getItemPrice() {
		return itemPrice;
	}

	/**
	 * @param itemPrice
	 *            the itemPrice to set
	 */
	public void setItemPrice(double itemPrice) {
		this.itemPrice = itemPrice;
	}

	/**
	 * @return the discountedPrice
	 */
	public double getDiscountedPrice() {
		return discountedPrice;
	}

	/**
	 * @param discountedPrice
	 *            the discountedPrice to set
	 */
	public void setDiscountedPrice(double discountedPrice) {
		this.discountedPrice = discountedPrice;
	}

	/**
	 * @return the itemRecurringPrice
	 */
	public double getItemRecurringPrice() {
		return itemRecurringPrice;
	}

	/**
	 * @param itemRecurringPrice
	 *            the itemRecurringPrice to set
	 */
	public void setItemRecurringPrice(double itemRecurringPrice) {
		this.itemRecurringPrice = itemRecurringPrice;
	}

	/**
	 * @return the discountedRecurringPrice
	 */
	public double getDiscountedRecurringPrice() {
		return discountedRecurringPrice;
	}

	/**
	 * @param discountedRecurringPrice
	 *            the discountedRecurringPrice to set
	 */
	public void setDiscountedRecurringPrice(double discountedRecurringPrice) {
		this.discountedRecurringPrice = discountedRecurringPrice;
	}

	/**
	 * @return the currency
	 */
	public String getCurrency() {
		return currency;
	}

	/**
	 * @param currency
	 *            the currency to set
	 */
	public void setCurrency(String currency) {
		this.currency = currency;
	}

	/**
	 * @return the priceCategoryDescription
	 */
	public String getPriceCategoryDescription() {
		return priceCategoryDescription;
	}

	public void setPriceCategoryDescription(String priceCategoryDescription) {
		this.priceCategoryDescription = priceCategoryDescription;
	}
}

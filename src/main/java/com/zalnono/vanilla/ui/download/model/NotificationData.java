package com.zalnono.vanilla.ui.download.model;

/**
 * Three notification settings held as strings, not booleans. No format is enforced, so each reader
 * must decide how to interpret the stored text.
 */
public class NotificationData {
	private String newSubscriptions;
	private String subscriptionRenew;
	private String newsletters;

	/**
	 * @return the newSubscriptions
	 */
	public String getNewSubscriptions() {
		return newSubscriptions;
	}

	/**
	 * @param newSubscriptions
	 *            the newSubscriptions to set
	 */
	public void setNewSubscriptions(String newSubscriptions) {
		this.newSubscriptions = newSubscriptions;
	}

	/**
	 * @return the subscriptionRenew
	 */
	public String getSubscriptionRenew() {
		return subscriptionRenew;
	}

	/**
	 * @param subscriptionRenew
	 *            the subscriptionRenew to set
	 */
	public void setSubscriptionRenew(String subscriptionRenew) {
		this.subscriptionRenew = subscriptionRenew;
	}

	/**
	 * @return the newsletters
	 */
	public String getNewsletters() {
		return newsletters;
	}

	/**
	 * @param newsletters
	 *            the newsletters to set
	 */
	public void setNewsletters(String newsletters) {
		this.newsletters = newsletters;
	}

}

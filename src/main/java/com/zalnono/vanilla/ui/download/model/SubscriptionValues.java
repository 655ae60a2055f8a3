package com.zalnono.vanilla.ui.download.model;

public class SubscriptionValues {
	private String mImage;
	private String mLabel;

	/**
	 * Leaves both image and label null.
	 */
	public SubscriptionValues() {

	}

	/**
	 * Stores image and label as given, with no null or format check.
	 */
	public SubscriptionValues(String image, String label) {
		super();
		this.mImage = image;
		this.mLabel = label;

	}

	/**
	 * @return the mImage
	 */
	public String getImage() {
		return mImage;
	}

	/**
	 * @param mImage
	 *            the mImage to set
	 */
	public void setImage(String mImage) {
		this.mImage = mImage;
	}

	/**
	 * @return the mLabel
	 */
	public String getLabel() {
		return mLabel;
	}

	/**
	 * @param mLabel
	 *            the mLabel to set
	 */
	public void setLabel(String mLabel) {
		this.mLabel = mLabel;
	}

}

package com.zalnono.vanilla.ui.download.model;

import java.io.Serializable;

/**
 * One entry of AggregatedContentDetails: the titles of a stored download, kept in its
 * AdditionalData.
 */
public class ContentInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private AdditionalData additionalData;

	public AdditionalData getAdditionalData() {
		return additionalData;
	}

	public void setAdditionalData(AdditionalData additionalData) {
		this.additionalData = additionalData;
	}
}

/*
 * Extends GenericData with subtitle text, rating and level fields, a base URL and a start date,
 * all exposed through plain getters and setters; the constructor hands its content string straight
 * to GenericData.
 */
package com.zalnono.vanilla.ui.download.model;

public class VideoData extends GenericData {
	private static final long serialVersionUID = 1L;
	private String contentSubtitle;
	private String pcExtendedRating;
	private String pcLevelVod;
	private String baseUrl;
	/**
	 * A primitive long, so an unset start date reads as 0.
	 */
	private long startDate;
	/**
	 * extendedRatings and pcExtendedRating are separate fields; setting one leaves the other
	 * unchanged.
	 */
	private String extendedRatings;

	public VideoData(String content) {
		super(content);
	}

	public String getContentSubtitle() {
		return contentSubtitle;
	}

	public void setContentSubtitle(String contentSubtitle) {
		this.contentSubtitle = contentSubtitle;
	}

	public String getPcExtendedRating() {
		return pcExtendedRating;
	}

	public void setPcExtendedRating(String pcExtendedRating) {
		this.pcExtendedRating = pcExtendedRating;
	}

	public String getPcLevelVod() {
		return pcLevelVod;
	}

	public void setPcLevelVod(String pcLevelVod) {
		this.pcLevelVod = pcLevelVod;
	}

	public long getStartDate() {
		return startDate;
	}

	public void setStartDate(long startDate) {
		this.startDate = startDate;
	}

	public String getExtendedRatings() {
		return extendedRatings;
	}

	public void setExtendedRatings(String extendedRatings) {
		this.extendedRatings = extendedRatings;
	}

	public String getBaseUrl() {
		return baseUrl;
	}

	public void setBaseUrl(String baseUrl) {
		this.baseUrl = baseUrl;
	}

}

/*
 * Serializable holder for a user's explicit rating and the raters' average. Both values are boxed,
 * so either can be null, unlike the primitive rating fields in GenericData.
 */
package com.zalnono.vanilla.ui.download.model;

import java.io.Serializable;

public class RatingData implements Serializable {

	private static final long serialVersionUID = 1L;
	private Integer userExplRating;
	private Double ratersAverageRating;

	/**
	 * @return the userExplRating
	 */
	public Integer getUserExplRating() {
		return userExplRating;
	}

	/**
	 * @param userExplRating
	 *            the userExplRating to set
	 */
	public void setUserExplRating(Integer userExplRating) {
		this.userExplRating = userExplRating;
	}

	/**
	 * @return the ratersAverageRating
	 */
	public Double getRatersAverageRating() {
		return ratersAverageRating;
	}

	/**
	 * @param ratersAverageRating
	 *            the ratersAverageRating to set
	 */
	public void setRatersAverageRating(Double ratersAverageRating) {
		this.ratersAverageRating = ratersAverageRating;
	}

	/**
	 * Prints both fields for debugging. String concatenation turns a null field into the text null
	 * rather than throwing.
	 */
	@Override
	public String toString() {
		return "RatingData [userExplRating=" + userExplRating
				+ ", ratersAverageRating=" + ratersAverageRating + "]";
	}

}

package com.zalnono.vanilla.ui.download.model;

import java.io.Serializable;

/**
 * Serializable pair of descLuminosa and posLuminosa strings. Position is a free string, not a
 * number, and is unchecked.
 */
public class LuminosaElement implements Serializable {
	/**
	 * Changing this breaks reading instances serialized with the current value.
	 */
	private static final long serialVersionUID = 1L;

	private String descLuminosa;
	private String posLuminosa;

	/**
	 * @return the descLuminosa
	 */
	public String getDescLuminosa() {
		return descLuminosa;
	}

	/**
	 * @param descLuminosa
	 *            the descLuminosa to set
	 */
	public void setDescLuminosa(String descLuminosa) {
		this.descLuminosa = descLuminosa;
	}

	/**
	 * @return the posLuminosa
	 */
	public String getPosLuminosa() {
		return posLuminosa;
	}

	/**
	 * @param posLuminosa
	 *            the posLuminosa to set
	 */
	public void setPosLuminosa(String posLuminosa) {
		this.posLuminosa = posLuminosa;
	}

}

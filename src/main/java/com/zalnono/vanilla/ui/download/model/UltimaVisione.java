package com.zalnono.vanilla.ui.download.model;

import java.io.Serializable;

/**
 * Serializable holder of three plain strings. None of them is parsed or validated here.
 */
public class UltimaVisione implements Serializable {
	private static final long serialVersionUID = 1L;

	private String canale;
	private String codiceCanele;
	/**
	 * Held as a raw string, with no format parsed or checked.
	 */
	private String data;

	/**
	 * @return the canale
	 */
	public String getCanale() {
		return canale;
	}

	/**
	 * @param canale
	 *            the canale to set
	 */
	public void setCanale(String canale) {
		this.canale = canale;
	}

	/**
	 * @return the codiceCanele
	 */
	public String getCodiceCanele() {
		return codiceCanele;
	}

	/**
	 * @param codiceCanele
	 *            the codiceCanele to set
	 */
	public void setCodiceCanele(String codiceCanele) {
		this.codiceCanele = codiceCanele;
	}

	/**
	 * @return the data
	 */
	public String getData() {
		return data;
	}

	/**
	 * @param data
	 *            the data to set
	 */
	public void setData(String data) {
		this.data = data;
	}

}

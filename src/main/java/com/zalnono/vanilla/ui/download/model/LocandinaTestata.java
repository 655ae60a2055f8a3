package com.zalnono.vanilla.ui.download.model;

import java.io.Serializable;

/**
 * Serializable pair of the fileLocandinaUrl and posizioneTesto strings. Neither is parsed or
 * validated here.
 */
public class LocandinaTestata implements Serializable {
	/**
	 * Changing this breaks reading instances serialized with the current value.
	 */
	private static final long serialVersionUID = 1L;

	private String fileLocandinaUrl;
	private String posizioneTesto;

	/**
	 * @return the fileLocandinaUrl
	 */
	public String getFileLocandinaUrl() {
		return fileLocandinaUrl;
	}

	/**
	 * @param fileLocandinaUrl
	 *            the fileLocandinaUrl to set
	 */
	public void setFileLocandinaUrl(String fileLocandinaUrl) {
		this.fileLocandinaUrl = fileLocandinaUrl;
	}

	/**
	 * @return the posizioneTesto
	 */
	public String getPosizioneTesto() {
		return posizioneTesto;
	}

	/**
	 * @param posizioneTesto
	 *            the posizioneTesto to set
	 */
	public void setPosizioneTesto(String posizioneTesto) {
		this.posizioneTesto = posizioneTesto;
	}

}

package com.zalnono.vanilla.ui.download.model;

import java.io.Serializable;

/**
 * Serializable pair of subtitle id and language name, both plain strings with no validation.
 */
public class SubtitlesLang implements Serializable {
	/**
	 * Changing this breaks reading instances serialized with the current value.
	 */
	private static final long serialVersionUID = 1L;

	private String subtitleId;
	private String subtitleLangName;

	/**
	 * @return the subtitleId
	 */
	public String getSubtitleId() {
		return subtitleId;
	}

	/**
	 * @param subtitleId
	 *            the subtitleId to set
	 */
	public void setSubtitleId(String subtitleId) {
		this.subtitleId = subtitleId;
	}

	/**
	 * @return the subtitleLangName
	 */
	public String getSubtitleLangName() {
		return subtitleLangName;
	}

	/**
	 * @param subtitleLangName
	 *            the subtitleLangName to set
	 */
	public void setSubtitleLangName(String subtitleLangName) {
		this.subtitleLangName = subtitleLangName;
	}

}

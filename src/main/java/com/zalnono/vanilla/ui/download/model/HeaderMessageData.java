package com.zalnono.vanilla.ui.download.model;

/**
 * Header text and its position, both kept as raw strings. The position is not parsed or checked
 * here.
 */
public class HeaderMessageData {

	private String headerText;
	private String headerTextPosition;

	/**
	 * @return the headerText
	 */
	public String getHeaderText() {
		return headerText;
	}

	/**
	 * @param headerText
	 *            the headerText to set
	 */
	public void setHeaderText(String headerText) {
		this.headerText = headerText;
	}

	/**
	 * @return the headerTextPosition
	 */
	public String getHeaderTextPosition() {
		return headerTextPosition;
	}

	/**
	 * @param headerTextPosition
	 *            the headerTextPosition to set
	 */
	public void setHeaderTextPosition(String headerTextPosition) {
		this.headerTextPosition = headerTextPosition;
	}

}

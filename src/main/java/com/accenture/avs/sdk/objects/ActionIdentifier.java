package com.accenture.avs.sdk.objects;

/**
 * Each constant carries a numeric code and a display name. The codes are not contiguous, so do not
 * rely on ordinal().
 */
public enum ActionIdentifier {

	/**
	 * Watched audiovisual content.
	 */
	WATCHED(3, "WATCHED"),
	/**
	 * Start ordering an audiovisual content to be recorded.
	 */
	RECORDTV(7, "RECORDTV"),
	/**
	 * Played audiovisual content.
	 */
	PLAYED(10, "PLAYED"),
	/**
	 * Purchased audiovisual content.
	 */
	PURCHASED(11,"PURCHASED"),
	/**
	 * Found that the audiovisual content is to your liking
	 */
	LIKE(15, "LIKE"),
	/**
	 * Found that the audiovisual content is not to your liking
	 */
	DISLIKE(16,"DISLIKE");

	
	private int actionIdentifier;
	private String actionName;

    ActionIdentifier(int actionIdentifier, String actionName) {
		this.actionIdentifier = actionIdentifier;
		this.actionName = actionName;
	}
	public int getActionIdentifier() {return actionIdentifier;}
	public String getActionName() {return actionName;}
	/**
	 * Returns the display name, not name(). Keep the two identical if callers parse the text back
	 * with valueOf.
	 */
	@Override
	public String toString() {
		return actionName;
	}
   
}

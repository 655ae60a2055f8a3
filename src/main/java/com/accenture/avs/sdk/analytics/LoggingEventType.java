package com.accenture.avs.sdk.analytics;

/**
 * ENUM of all logging event types.
 * The eventType passed to {@link LoggingManager#logData(String, java.util.HashMap)} is expected to be one of these values.
 */
public enum LoggingEventType {

	/**
	 * Constant names are the event-type strings passed to logData. Renaming one changes the string
	 * it matches, and inserting entries shifts later ordinals.
	 */
	ADPLAY,
	APPLICATIONSTARTUP,
	BROWSESEASONS,
	CLICKONMOVIELINK,
	DOWNLOADCONTENT,
	DOWNLOADEDCONTENTVIEW,
	EPG,
	FORGOTPASSWORDEVENT,
	LICENSEACQUISITION,
	LOADCONTENTDETAILSPAGE,
	LOADHOME,
	NPVRACTIONS,
	NPVRLIST,
	REGISTRATIONCOMPLETE,
	REGISTRATIONSTART, 
	SEARCH,
	SEARCHCLICHTHROUGH,
	SHARECONTENT, 
	TVODCONTENTRENTAL, 
	VIDEOEND,
	VIDEOSEEK,
	VIDEOSTART,
	USER_LOGIN,
	DETAIL_PAGE_LOADING,
	PLAYER_LOADING,
	PERSONALIZATION,
	LICENSE_FOR_STREAMING,
	LICENSE_FOR_DOWNLOAD,
	PAGE_LOADING,
	API,
	VIDEOQUALITY,
	APPLICATION_GOES_BACKGROUND,
	APPLICATION_RESUMES,
	APPLICATIONERROR,
	USER_LOGOUT,
	PURCHASE;
}

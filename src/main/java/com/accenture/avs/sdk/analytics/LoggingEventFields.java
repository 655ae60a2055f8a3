package com.accenture.avs.sdk.analytics;

/**
 * ENUM of all possible logging parameters, each with its numeric flag and maximum length.
 */
public enum LoggingEventFields {

	/*** Parameter for the tenantId **/
	TENANTID( "TENANTID", false, 100 ),

	/*** Parameter for the customerCode **/
	CUSTOMERCODE( "CUSTOMERCODE", false, 100 ),

	/*** Parameter for the userId **/
	USERID( "USERID", false, 100 ),

	/*** Parameter for the userName **/
	USERNAME( "USERNAME", false, 100 ),

	/*** Parameter for the timeStamp **/
	TIMESTAMP( "TIMESTAMP", false, 14 ),

	/*** Parameter for the sessionId **/
	SESSIONID( "SESSIONID", false, 255 ),

	/*** Parameter for the deviceType **/
	DEVICETYPE( "DEVICETYPE", false, 20 ),

	/*** Parameter for the deviceId **/
	DEVICEID( "DEVICEID", false, 50 ),

	/*** Parameter for the deviceModel **/
	DEVICEMODEL( "DEVICEMODEL", false, 20 ),

	/*** Parameter for the deviceMake **/
	DEVICEMAKE( "DEVICEMAKE", false, 20 ),

	/*** Parameter for the deviceOSFirmwareVersion **/
	DEVICEOSFIRMWAREVERSION( "DEVICEOSFIRMWAREVERSION", false, 30 ),

	/*** Parameter for the deviceIpAddress **/
	DEVICEIPADDRESS( "DEVICEIPADDRESS", false, 40 ),

	/*** Parameter for the appVersion **/
	APPVERSION( "APPVERSION", false, 20 ),

	/*** Parameter for the channel **/
	CHANNEL( "CHANNEL", false, 50 ),

	/*** Parameter for the eventType **/
	EVENTTYPE( "EVENTTYPE", false, 30 ),

	/*** Parameter for the licenseType **/
	LICENSETYPE( "LICENSETYPE", false, 10 ),

	/*** Parameter for the licenseReqLatency **/
	LICENSEREQLATENCY( "LICENSEREQLATENCY", true, 17 ),

	/*** Parameter for the contentType **/
	CONTENTTYPE( "CONTENTTYPE", false, 10 ),

	/*** Parameter for the contentSubType **/
	CONTENTSUBTYPE( "CONTENTSUBTYPE", false, 10 ),

	/*** Parameter for the contentId **/
	CONTENTID( "CONTENTID", false, 20 ),

	/*** Parameter for the contentURL **/
	CONTENTURL( "CONTENTURL", false, 100 ),

	/*** Parameter for the contentTitle **/
	CONTENTTITLE( "CONTENTTITLE", false, 255 ),

	/*** Parameter for the videoSessionId **/
	VIDEOSESSIONID( "VIDEOSESSIONID", false, 20 ),

	/*** Parameter for the playerConnectionTime **/
	PLAYERCONNECTIONTIME( "PLAYERCONNECTIONTIME", true, 17 ),

	/*** Parameter for the appConnectionTime **/
	APPCONNECTIONTIME( "APPCONNECTIONTIME", true, 17 ),

	/*** Parameter for the seekRequestPosition **/
	SEEKREQUESTPOSITION( "SEEKREQUESTPOSITION", true, 17 ),

	/*** Parameter for the seekCompletePosition **/
	SEEKCOMPLETEPOSITION( "SEEKCOMPLETEPOSITION", true, 17 ),

	/*** Parameter for the playbackStopPosition **/
	PLAYBACKSTOPPOSITION( "PLAYBACKSTOPPOSITION", true, 17 ),

	/*** Parameter for the terminationReason **/
	TERMINATIONREASON( "TERMINATIONREASON", false, 20 ),

	/*** Parameter for the contentRentalLatency **/
	CONTENTRENTALLATENCY( "CONTENTRENTALLATENCY", true, 17 ),

	/*** Parameter for the searchString **/
	SEARCHSTRING( "SEARCHSTRING", false, 20 ),

	/*** Parameter for the searchLatency **/
	SEARCHLATENCY( "SEARCHLATENCY", true, 17 ),

	/*** Parameter for the epgLatency **/
	EPGLATENCY( "EPGLATENCY", true, 17 ),

	/*** Parameter for the npvrListLatency **/
	NPVRLISTLATENCY( "NPVRLISTLATENCY", true, 17 ),

	/*** Parameter for the npvrAction **/
	NPVRACTION( "NPVRACTION", false, 20 ),

	/*** Parameter for the airingId **/
	AIRINGID( "AIRINGID", false, 20 ),

	/*** Parameter for the airingStartTime **/
	AIRINGSTARTTIME( "AIRINGSTARTTIME", false, 20 ),

	/*** Parameter for the airingDuration **/
	AIRINGDURATION( "AIRINGDURATION", true, 17 ),

	/*** Parameter for the npvrActionLatency **/
	NPVRACTIONLATENCY( "NPVRACTIONLATENCY", true, 17 ),

	/*** Parameter for the downloadStatus **/
	DOWNLOADSTATUS( "DOWNLOADSTATUS", false, 20 ),

	/*** Parameter for the downloadReason **/
	DOWNLOADREASON( "DOWNLOADREASON", false, 20 ),

	/*** Parameter for the downloadDuration **/
	DOWNLOADDURATION( "DOWNLOADDURATION", true, 17 ),

	/*** Parameter for the adUrl **/
	ADURL( "ADURL", false, 100 ),

	/*** Parameter for the hpSectionArea **/
	HPSECTIONAREA( "HPSECTIONAREA", false, 20 ),

	/*** Parameter for the transmissionType **/
	TRANSMISSIONTYPE( "TRANSMISSIONTYPE", false, 4 ),

	/*** Parameter for the eventDuration **/
	EVENTDURATION( "EVENTDURATION", true, 17 ),

	/*** Parameter for the appErrorDescription **/
	APPERRORDESCRIPTION( "APPERRORDESCRIPTION", false, 400 ),

	/*** Parameter for the bufferTime **/
	BUFFERTIME( "BUFFERTIME", true, 17 ),

	/*** Parameter for the dropFrames **/
	DROPFRAMES( "DROPFRAMES", true, 17 ),

	/*** Parameter for the bitrateProfileChanges **/
	BITRATESPROFILECHANGES( "BITRATESPROFILECHANGES", true, 17 ),

	/*** Parameter for the averageBitrate **/
	AVERAGEBITRATE( "AVERAGEBITRATE", true, 17 );




	/**
	 * Each constant's eventField string equals its constant name, so getEventField(), toString()
	 * and name() all agree. Renaming one without the other would split them.
	 */
	private String eventField;
	/**
	 * Every field flagged numeric has a maxLength of 17. TIMESTAMP is flagged non-numeric, so it
	 * is treated as text despite its name.
	 */
	private boolean isNumeric;
	/**
	 * Maximum length recorded per field, from 4 (TRANSMISSIONTYPE) to 400 (APPERRORDESCRIPTION).
	 * Nothing in this enum truncates or rejects longer values; it only records the limit.
	 */
	private int maxLength;


	/**
	 * Values are set once when the class loads and there are no setters, so each constant's name,
	 * flag and limit stay fixed for the life of the process.
	 */
	private LoggingEventFields( String eventField, boolean isNumeric, int maxLength ) {
		this.eventField = eventField;
		this.isNumeric = isNumeric;
		this.maxLength = maxLength;
	}

	/**
	 * Gets the event field.
	 *
	 * @return the event field
	 */
	public String getEventField() {
		return eventField;
	}

	/**
	 * Checks if is numeric.
	 *
	 * @return true, if is numeric
	 */
	public boolean isNumeric() {
		return isNumeric;
	}


	/**
	 * Gets the max length.
	 *
	 * @return the max length
	 */
	public int getMaxLength() {
		return maxLength;
	}

	/**
	 * Returns the event field name.
	 *
	 * @return the string
	 */
	@Override
	public String toString() {
		// Returns the field name rather than a description, so the constant can be used directly
		// where its string name is needed.
		return eventField;
	}

}

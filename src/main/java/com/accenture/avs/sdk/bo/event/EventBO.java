/*
 * A public-field holder for one event's attributes, which callers read and write directly. Its
 * toString prints only seven of them: eventType, platform, contentId, contentType, errorSource,
 * errorCode and errorMessage.
 */
package com.accenture.avs.sdk.bo.event;

public class EventBO {
	public String eventType;
	public String platform;
	public int contentId;
	public String contentType;
	public String propertyName;
	public String errorSource;
	public String errorCode;
	public String errorMessage;
	public String genre;
	public String msisdn;
	public int startDelta;
	public int stopDelta;
	public String reason;
	public String description;
	public String domain;
	public String bitRate;
	public String appVersion;
	public String networkType;
	public String contractStartDate;
	public String contractEndDate;
	
	@Override
	public String toString() {
		// The int contentId goes through %s, so it prints as a plain decimal number.
		return String.format("eventType:%s, platform:%s, contentId:%s, contentType:%s, errorSource:%s, errorCode:%s, errorMessage:%s", eventType, platform, contentId, contentType, errorSource, errorCode, errorMessage);
		
	}
	
}

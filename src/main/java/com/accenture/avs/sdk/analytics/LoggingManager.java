package com.accenture.avs.sdk.analytics;

import java.util.HashMap;

/**
 * Interface of the logging manager:<br>
 *  <ul>
 * 		<li> call the logData method with proper parameters in order to log events</li>		
 * 		<li> call the update logging properties method</li>
 *  </ul>
 */
public interface LoggingManager {

	/**
	 * Logs data.<br>
	 * Submits the provided event data together with a logging event type.
	 *
	 * @param eventType the event type
	 * @param eventsData the event data
	 * @return true, if successful
	 */
	public boolean logData( String eventType, HashMap<Object, String> eventsData );	
	
	/**
	 * Update logging properties.
	 */
	public void updateLoggingProperties();
	
	
}

package com.accenture.avs.sdk.analytics;

/**
 * <p>Listener interface for log sending results<br> 
 *  <ul>
 * 		<li>{@link #onSendLogCompleted} returns a successfully log sent event</li>
 * 		<li>{@link #onSendLogError} returns an error in log event sending</li></ul>
 * </p>
 */
public interface LoggingListener {

	

	/**
	 * Notify an error in sending log. 
	 *
	 * @param getException the exception found in sending log
	 */
	public void onSendLogError( Exception getException );
	
	
	/**
	 * Notify a completed log sending.
	 *
	 * @param response the response
	 */
	public void onSendLogCompleted( LogResponse response );
	
	
}

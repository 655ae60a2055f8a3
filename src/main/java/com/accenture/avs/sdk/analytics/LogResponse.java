package com.accenture.avs.sdk.analytics;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Class to manage the response events from the analytics platform<br>
 * Contains the response event such as:
 * <ul>
 * <li>URL request</li>
 * <li>Json response</li>
 * <li>Error code (or OK no errors)</li>
 * <li>Error text message</li>
 * </ul>
 */
public class LogResponse implements Cloneable {

	/*** Constant for OK response ***/
	public final static String RESULT_OK = "OK";
	
	/*** Constant for KO response ***/
	public final static String RESULT_KO = "KO";
	
	
	/*** Logger ID ***/
	private static final String TAG = LogResponse.class.getName();

	
	
	/** URL **/
	private String url;
	
	/** JSON events in response **/
	private JSONObject json;
	
	/** Error code or OK response **/
	private String errorCode;
	
	/** Error text message or OK **/
	private String errorMessage;

	
	/**
	 * Instantiates a new log response.
	 *
	 * @param urlRequest			the URL sent
	 * @param eventsInJason			the events in json format in response
	 * @param aRespCode				the response code
	 * @param aErrorMessage			the response detail
	 */
	public LogResponse( String urlRequest, JSONObject eventsInJason, String aRespCode, String aErrorMessage ) {
		// Arguments are stored as given; nothing checks them for null or against RESULT_OK and
		// RESULT_KO.
		json = eventsInJason;
		url = urlRequest;		
		errorMessage = aErrorMessage;
		errorCode = aRespCode;
	}  
	
	/**
	 * Gets the error message.
	 *
	 * @return the error message
	 */
	public String getErrorMessage() {
		return errorMessage;
	}
	
	/**
	 * Gets the error code.
	 *
	 * @return the error code
	 */
	public String getErrorCode() {
		return errorCode;
	}

	/**
	 * Gets the event in json format.
	 *
	 * @return the event in json format
	 */
	public JSONObject getJson() {
		return json;
	}



	/**
	 * Sets the url.
	 *
	 * @param url the url to set
	 */
	public void setUrl( String url ) {
		this.url = url;
	}



	/**
	 * Sets the error code.
	 *
	 * @param errorCode the errorCode to set
	 */
	public void setErrorCode( String errorCode ) {
		this.errorCode = errorCode;
	}



	/**
	 * Sets the error message.
	 *
	 * @param errorMessage the errorMessage to set
	 */
	public void setErrorMessage( String errorMessage ) {
		this.errorMessage = errorMessage;
	}



	/**
	 * Sets the json.
	 *
	 * @param json the json to set
	 */
	public void setJson( JSONObject json ) {
		this.json = json;
	}

	/**
	 * Generate a readable json's string.
	 *
	 * @return the string
	 */
	@Override
	public String toString() {
		// Returns the compact JSON form of the response events only; url and error fields are not
		// included.
		return this.json.toString();
	}

	/**
	 * Generate a readable JSON's string.
	 *
	 * @param indentSpaces the indent spaces
	 * @return the string
	 */
	public String toString( int indentSpaces ) {
		String out = "";
		// If indented formatting throws JSONException, the exception is logged at debug level and
		// the compact single-line form is returned instead.
		try {out = this.json.toString( indentSpaces );} catch ( JSONException e ) {Log.d( TAG, "An exception occured! ", e );out = this.json.toString();}
		return out;
	}

	/**
	 * Clone.
	 *
	 * @return the log response
	 * @throws CloneNotSupportedException the clone not supported exception
	 */
	@Override
	public LogResponse clone() throws CloneNotSupportedException {
		LogResponse out = null;
		// super.clone() already copies every field, so the setters below reassign the same
		// references. The clone shares its JSONObject with the original, so changes to one show in
		// the other.
		out =  ( LogResponse ) super.clone();
		out.setUrl( url );
		out.setJson( json );
		out.setErrorCode( errorCode );
		out.setErrorMessage( errorMessage );
		return out;
	}
	
}

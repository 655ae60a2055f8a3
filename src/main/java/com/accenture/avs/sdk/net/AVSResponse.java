package com.accenture.avs.sdk.net;

import android.graphics.Bitmap;
import android.util.Log;

import com.accenture.avs.sdk.objects.TAResponse;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * AVSResponse
 */
public class AVSResponse implements Cloneable{

    /**
     * Only RESULT_OK counts as success in isSuccessful(). RESULT_KO and RESULT_KO_PC, like any
     * other code, are treated as failure.
     */
    public static final String RESULT_OK = "OK";
    public static final String RESULT_KO_PC = "KO_PC";
    public static final String RESULT_KO = "KO";

    /**
     * These prefixes end in a space so a parameter name can be appended. For example,
     * ERROR_MESSAGE_MISSING + "userId" gives "Missing Parameter userId".
     */
    public static final String ERROR_MESSAGE_EMPTY = "Empty ";
    public static final String ERROR_MESSAGE_INVALID = "Invalid Parameter ";
    public static final String ERROR_MESSAGE_MISSING = "Missing Parameter ";

    private static final String TAG = AVSResponse.class.getSimpleName();
    private String message;
    private String url;
    private String channel;
    private String action;
    private JSONObject json;
    private String resultCode;
    private String errorDesc;
    private int totalResult;
    private String gatewayPanic;
    private String moviriPanic;
    private long systemTime;
    private String resultString;
    private Bitmap captcha;
    private TAResponse taResponse;
    private JSONArray resultArray;
    private JSONObject resultObj;

    /**
     * Every field stays null, 0 or 0L until a setter fills it.
     */
    public AVSResponse() {
    }

    /**
     * Fills resultObj. resultArray, resultString, captcha and taResponse stay null.
     */
    public AVSResponse(String url, String action, String channel, JSONObject json,
                       String errorDesc, String message, String resultCode,
                       JSONObject result, int totalResult, String gatewayPanic,
                       String moviriPanic, long systemTime) {
        super();
        this.url = url;
        this.channel = channel;
        this.action = action;
        this.json = json;
        this.errorDesc = errorDesc;
        this.message = message;
        this.resultCode = resultCode;
        this.resultObj = result;
        this.totalResult = totalResult;
        this.gatewayPanic = gatewayPanic;
        this.moviriPanic = moviriPanic;
        this.systemTime = systemTime;
    }

    /**
     * Fills resultArray. resultObj, resultString and both panic fields stay null, and totalResult
     * stays 0.
     */
    public AVSResponse(String url, String action, String channel, JSONObject json,
                       String errorDesc, String message, String resultCode,
                       JSONArray resultArray, long systemTime) {
        super();
        this.url = url;
        this.channel = channel;
        this.action = action;
        this.json = json;
        this.errorDesc = errorDesc;
        this.message = message;
        this.resultCode = resultCode;
        this.resultArray = resultArray;
        this.systemTime = systemTime;
    }

    /**
     * Fills resultString. resultObj and resultArray stay null.
     */
    public AVSResponse(String url, String action, String channel, JSONObject json,
                       String errorDesc, String message, String resultCode,
                       int totalResult, String gatewayPanic, String moviriPanic,
                       long systemTime, String resultString) {
        super();
        this.url = url;
        this.channel = channel;
        this.action = action;
        this.json = json;
        this.errorDesc = errorDesc;
        this.message = message;
        this.resultCode = resultCode;
        this.resultString = resultString;
        this.totalResult = totalResult;
        this.gatewayPanic = gatewayPanic;
        this.moviriPanic = moviriPanic;
        this.systemTime = systemTime;
    }

    /**
     * Holds only the image. resultCode stays null, so isSuccessful() returns false.
     */
    public AVSResponse(Bitmap captcha) {
        super();
        this.captcha = captcha;
    }

    /**
     * Holds only the TAResponse. resultCode stays null, so isSuccessful() returns false.
     */
    public AVSResponse(TAResponse taResponse) {
        super();
        this.taResponse = taResponse;
    }

    /**
     * Provide the error description
     *
     * @return the error description
     */
    public String getErrorDesc() {
        return errorDesc;
    }

    /**
     * Provides a summary of the response in natural language
     *
     * @return a message
     */
    public String getMessage() {
        return message;
    }

    /**
     * Sets message
     *
     * @param message message
     */
    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Allows to determine if this AVSResponse represents a successful call or a failed call
     *
     * @return result code
     */
    public String getResultCode() {
        return resultCode;
    }

    /**
     * sets result code
     *
     * @param resultCode resultCode
     */
    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    /**
     * Returns the JSON object containing specific data about the call that was made.
     * The structure of this JSON object is based on the action that has been called,
     * so the client side should select the appropriate fields based on what request it actually made
     *
     * @return the result
     */
    public JSONObject getResult() {
        return resultObj;
    }

    /**
     * Returns the JSON array containing specific data about the call that was made.
     * The structure of this JSON array is based on the action that has been called,
     * so the client side should select the appropriate fields based on what request it actually made
     *
     * @return the result
     */
    public JSONArray getResultArray() {
        return resultArray;
    }

    /**
     * @return the result string
     */
    public String getResultString() {
        return resultString;
    }

    /**
     * Returns the JSON portion of the response.
     *
     * @return json json
     */
    public JSONObject getJson() {
        return json;
    }

    /**
     * Returns the request URL for this response.
     *
     * @return URL
     */
    public String getUrl() {
        return url;
    }

    /**
     * Returns the request channel name for this response.
     *
     * @return channel
     */
    public String getChannel() {
        return channel;
    }

    /**
     * Returns the request action name for this response.
     *
     * @return action
     */
    public String getAction() {
        return action;
    }

    /**
     * gets captcha
     * @return captcha captcha
     */
    public Bitmap getCaptcha() {
        return captcha;
    }

    /**
     * @return the taResponse
     */
    public TAResponse getTaResponse() {
        return taResponse;
    }

    /**
     * gets total result
     * @return totalResult
     */
    public int getTotalResult() {
        return totalResult;
    }

    /**
     * gets gateway panic
     * @return gatewayPanic gatewayPanic
     */
    public String getGatewayPanic() {
        return gatewayPanic;
    }

    /**
     * gets moviri panic
     * @return moviriPanic moviriPanic
     */
    public String getMoviriPanic() {
        return moviriPanic;
    }

    /**
     * gets system time
     * @return systemTime systemTime
     */
    public long getSystemTime() {
        return systemTime;
    }

    /**
     * sets taResponse
     * @param taResponse taResponse
     */
    public void setTaResponse(TAResponse taResponse) {
        this.taResponse = taResponse;
    }

    /**
     * sets url
     * @param url url
     */
    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * sets channel
     * @param channel channel
     */
    public void setChannel(String channel) {
        this.channel = channel;
    }

    /**
     * sets action
     * @param action action
     */
    public void setAction(String action) {
        this.action = action;
    }

    /**
     * sets json
     * @param json json
     */
    public void setJson(JSONObject json) {
        this.json = json;
    }

    /**
     * sets errorDesc
     * @param errorDesc errorDesc
     */
    public void setErrorDesc(String errorDesc) {
        this.errorDesc = errorDesc;
    }

    /**
     * sets JSON Object
     * @param result result
     */
    public void setResultObj(JSONObject result) {
        this.resultObj = result;
    }

    /**
     *sets JSON Array
     * @param resultArray resultArray
     */
    public void setResultArray(JSONArray resultArray) {
        this.resultArray = resultArray;
    }

    /**
     * sets result string
     * @param resultString resultstring
     */
    public void setResultString(String resultString) {
        this.resultString = resultString;
    }

    /**
     * sets totalResult
     * @param totalResult totalResult
     */
    public void setTotalResult(int totalResult) {
        this.totalResult = totalResult;
    }

    /**
     * sets gateway Panic
     * @param gatewayPanic gatewayPanic
     */
    public void setGatewayPanic(String gatewayPanic) {
        this.gatewayPanic = gatewayPanic;
    }

    /**
     * sets moviriPanic
     * @param moviriPanic moviriPanic
     */
    public void setMoviriPanic(String moviriPanic) {
        this.moviriPanic = moviriPanic;
    }

    /**
     * sets systemTime
     * @param systemTime systemTime
     */
    public void setSystemTime(long systemTime) {
        this.systemTime = systemTime;
    }


    /**
     * sets captcha bitmap
     * @param captcha captcha bitmap
     */
    public void setCaptcha(Bitmap captcha) {
        this.captcha = captcha;
    }

    @Override
    public String toString() {
        // Without JSON this returns the message, which may itself be null.
        if (json != null)
            return json.toString();
        else
            return message;
    }

    /**
     * toString(int indentSpaces)
     * @param indentSpaces number of spaces to indent the JSON with
     * @return the indented JSON, or the message when there is no JSON
     */
    public String toString(int indentSpaces) {
        if (json != null) {
            // The result depends only on json; message is not used when JSON is present.
            String result = "";
            try {
                // On JSONException this falls back to the unindented form, so a JSON body is still
                // returned.
                result = json.toString(indentSpaces);
            } catch (JSONException e) {
                Log.d(TAG, "toString: ", e);
                result = json.toString();
            }
            return result;
        } else {
            return message;
        }
    }

    @Override
    public AVSResponse clone() throws CloneNotSupportedException {
        // super.clone() already copies every field, including resultArray, resultString, captcha
        // and taResponse, and the setters below reassign the same references. The copy is shallow:
        // both responses share the same JSONObject, JSONArray and Bitmap instances, so changing
        // the JSON through one is visible through the other.
        AVSResponse clonedResponse = (AVSResponse) super.clone();
        clonedResponse.setUrl(this.url);
        clonedResponse.setAction(this.action);
        clonedResponse.setChannel(this.channel);
        clonedResponse.setJson(this.json);
        clonedResponse.setErrorDesc(this.errorDesc);
        clonedResponse.setMessage(this.message);
        clonedResponse.setResultCode(this.resultCode);
        clonedResponse.setResultObj(this.resultObj);
        clonedResponse.setTotalResult(this.totalResult);
        clonedResponse.setGatewayPanic(this.gatewayPanic);
        clonedResponse.setMoviriPanic(this.moviriPanic);
        clonedResponse.setSystemTime(this.systemTime);

        return clonedResponse;
    }

    /**
     * Convenience method for checking whether the response's resultCode is a success code.
     * @return  true iff the response's resultCode is a success code.
     */
    public boolean isSuccessful(){
        // The comparison is case-insensitive, so "ok" also counts as success. A null result code
        // returns false rather than throwing.
        return RESULT_OK.equalsIgnoreCase(this.getResultCode());
    }

}

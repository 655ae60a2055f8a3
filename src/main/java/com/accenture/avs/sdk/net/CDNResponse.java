package com.accenture.avs.sdk.net;

import android.text.TextUtils;
import android.util.Log;

import com.accenture.avs.sdk.objects.CDN;
import com.accenture.avs.sdk.objects.CDN_JSON;
import com.accenture.avs.sdk.objects.CDN_SMIL;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * StreamInfo to be passed to success listeners
 */
public class CDNResponse {
    private static final String TAG = CDNResponse.class.getSimpleName();
    private static final String TAG_RESULT_OBJ = "resultObj";
    private static final String ERROR_DESCRIPTION = "errorDescription";
    private static final String NOT_AVAILABLE = "na";

    private String url;
    private String channel;
    private String action;
    private JSONObject json;
    private String errorDesc;
    private String message;
    private String resultCode;
    private JSONObject resultObj;
    private long systemTime;
    private CDN_SMIL smil;

    /**
     * Creates a response from a JSON result
     * @param url
     * @param action
     * @param channel
     * @param json
     * @param errorDesc
     * @param message
     * @param resultCode
     * @param resultObj
     * @param systemTime
     */
    public CDNResponse(String url, String action, String channel, JSONObject json, String errorDesc, String message, String resultCode, JSONObject resultObj, long systemTime) {
        this.url = url;
        this.channel = channel;
        this.action = action;
        this.json = json;
        this.errorDesc = errorDesc;
        this.message = message;
        this.resultCode = resultCode;
        this.resultObj = resultObj;
        this.systemTime = systemTime;
    }

    /**
     * Creates a response from a SMIL result
     * @param smil
     */
    public CDNResponse(CDN_SMIL smil){
        // A SMIL response leaves every JSON field null and systemTime at 0.
        this.smil = smil;
    }

    /**
     * @return url
     */
    public String getUrl() {
        return url;
    }

    /**
     * @return channel
     */
    public String getChannel() {
        return channel;
    }

    /**
     * @return action
     */
    public String getAction() {
        return action;
    }

    /**
     * @return json
     */
    public JSONObject getJson() {
        return json;
    }

    /**
     * @return message
     */
    public String getMessage() {
        return message;
    }

    /**
     * @return resultCode
     */
    public String getResultCode() {
        return resultCode;
    }

    /**
     * @return resultObj
     */
    public JSONObject getResultObj() {
        return resultObj;
    }

    /**
     * @return systemTime
     */
    public long getSystemTime() {
        return systemTime;
    }

    /**
     * @return smil
     */
    public CDN_SMIL getSmil(){return smil;}

    /**
     * @param ident
     * @return the JSON indented by the given number of spaces, or the SMIL as a string
     */
    public String toString(int ident) {
        try {
            // A response built from SMIL has no JSON, so it is printed through the SMIL instead.
            if (json == null) {
                return smil.toString();
            }
            return json.toString(ident);
        } catch (JSONException e) {
            Log.d(TAG, "toString: Parsing JSON error", e);
        }

        // Reached only when indenting fails. The JSON is then printed without indentation.
        return json.toString();
    }


    /**
     * @return ("OK".equalsIgnoreCase(resultCode))
     */
    public boolean isSuccessful(){
        // The result code is matched ignoring case, so "ok" also counts. A null code gives false.
        return "OK".equalsIgnoreCase(resultCode);
    }

    /**
     * @return String
     */
    public String getSrc() {
        // Reads the raw JSON, not the resultObj field. A source of "na" in any letter case counts
        // as absent, and both that and a missing resultObj give an empty string.
        JSONObject resultObj = getJson() != null ? getJson().optJSONObject(TAG_RESULT_OBJ) : null;
        if (resultObj != null) {
            CDN cdn = new CDN(new CDN_JSON(resultObj));
            if (!NOT_AVAILABLE.equalsIgnoreCase(cdn.getSrc()))
                return cdn.getSrc();
        }
        return "";
    }


    /**
     * @return String
     */
    public String getErrorDescription(){
        // An explicit description takes precedence over the one inside the JSON. Returns an empty
        // string when neither exists, since optString also returns an empty string for a missing
        // key.
        if(!TextUtils.isEmpty(errorDesc))
            return errorDesc;

        if(json != null)
            return json.optString(ERROR_DESCRIPTION);

        return "";
    }
}

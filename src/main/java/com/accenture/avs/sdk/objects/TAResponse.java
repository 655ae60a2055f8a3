/*
 * Wraps one parsed JSON reply together with the URL and action that produced it, and turns the raw
 * arrays passed in into typed lists of Recommendation, error texts and EpisodeInfo. All parsing
 * happens once in the constructor. The getters only return stored values, and the setters replace
 * fields without re-running that parsing. The message field is one summary string, chosen from
 * whichever arrays were supplied in a fixed order of precedence. toString output comes from the
 * stored JSON object.
 */
package com.accenture.avs.sdk.objects;

import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TAResponse implements Cloneable{
    private static final String TAG = TAResponse.class.getName();

    public static final String RESULT_OK = "OK";
    public static final String RESULT_KO = "KO";
    private static final String DEFAULT_OK_MESSAGE = "Invocation performed with success";
    private static final String ERROR_MESSAGE_SEPARATOR = "|";

    private static final String KEY_RESULTS = "results";
    private static final String KEY_RESULT = "result";
    private static final String KEY_RESULT_CODE = "resultCode";
    private static final String KEY_ERROR_MSG = "errorMsg";

    private String url;
    private String action;

    private JSONObject json;
    private JSONArray jRecommendations;
    private JSONArray errors;
    private JSONArray episodeInfoResult;

    private String message;
    private List<Recommendation> recommendations;
    private List<String> errorMsgs;
    private List<EpisodeInfo> resultList;

    private String resultCode;

    /**
     * When json is null, only url is stored. Action, resultCode, message and every list stay null,
     * so callers must null-check the getters.
     */
    public TAResponse(String url, String action, JSONObject json, JSONArray recommendations, JSONArray errors, JSONArray episodeInfoResult) {
        this.url = url;
        if(json != null) {
            this.action  = action;
            // optString gives an empty string when resultCode is absent, so on this path
            // resultCode is never null.
            this.resultCode = json.optString(KEY_RESULT_CODE);
            this.jRecommendations = recommendations;
            this.json = json;
            if (recommendations != null) {
                // message may be set up to three times, each overwriting the last: the
                // recommendation count, then the joined error texts, then the episode result
                // count. For example, 4 recommendations and no other arrays give "4".
                this.message = String.valueOf(recommendations.length());
                this.recommendations = new ArrayList<Recommendation>();
                for (int i = 0; i < this.jRecommendations.length(); i++) {
                    Recommendation r = new Recommendation(this.jRecommendations.optJSONObject(i));
                    this.recommendations.add(r);
                }
            }

            // Whenever json is non-null, errorMsgs is a list, possibly empty, even if no errors
            // array was passed.
            this.errorMsgs = new ArrayList<String>();
            if (errors != null) {
                for (int i = 0; i < errors.length(); i++) {
                    String errorMsg = errors.optJSONObject(i).optString(KEY_ERROR_MSG);
                    this.errorMsgs.add(errorMsg);
                }
                // Texts are joined with the separator, so errorMsg values "A" and "B" give "A|B".
                // An empty errors array yields an empty message, which the OK default below may
                // replace.
                this.message = TextUtils.join(ERROR_MESSAGE_SEPARATOR, this.errorMsgs);
            }

            List<EpisodeInfo> listResults = new ArrayList<>();
            if (episodeInfoResult != null) {
                List<JSONObject> list = new ArrayList<>();
                for (int i = 0; i < episodeInfoResult.length(); i++) {
                    list.add(episodeInfoResult.optJSONObject(i));
                }
                if (!list.isEmpty()) {
                    for (int j = 0; j < list.size(); j++) {
                        JSONObject obj = list.get(j);
                        // Each element nests its items under results.result, and items from all
                        // elements are flattened into one list. Two elements holding 2 and 3 items
                        // give 5 EpisodeInfo entries and the message "5". An element without a
                        // results object, or with an empty result array, adds nothing.
                        JSONObject results = obj.optJSONObject(KEY_RESULTS);
                        JSONArray array = results != null ? results.optJSONArray(KEY_RESULT) : null;
                        if (array != null && array.length() > 0) {
                            for (int i = 0; i < array.length(); i++) {
                                listResults.add(new EpisodeInfo(array.optJSONObject(i)));
                            }
                        }
                    }
                }

                // resultList is assigned only when episodeInfoResult was supplied; otherwise
                // getEpisodeResults returns null.
                this.resultList = listResults;
                this.message = String.valueOf(resultList.size());
            }

            // A null or empty message becomes the default text only when resultCode equals OK
            // exactly. Any other code keeps the empty or null message.
            if (RESULT_OK.equals(this.resultCode) && (this.message == null || TextUtils.isEmpty(this.message))) {
                this.message = DEFAULT_OK_MESSAGE;
            }
        }
    }

    public JSONObject getJson() {
        return json;
    }

    public String getUrl() {
        return url;
    }

    public String getAction() {
        return action;
    }

    public List<Recommendation> getRecommendations() {
        return recommendations;
    }

    public List<String> getErrorMsgs() {
        return errorMsgs;
    }

    public List<EpisodeInfo> getEpisodeResults() {
        return resultList;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getMessage() {
        return message;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setJson(JSONObject json) {
        this.json = json;
    }

    /**
     * Replaces only the raw array; the parsed recommendations list and message are not rebuilt.
     */
    public void setJRecommendations(JSONArray recommendations) {
        this.jRecommendations = recommendations;
    }

    public void setErrors(JSONArray errors) {
        this.errors = errors;
    }

    public void setRecommendations(List<Recommendation> recommendations) {
        this.recommendations = recommendations;
    }

    public void setEpisodeInfoResult(JSONArray episodeInfoResult) {
        this.episodeInfoResult = episodeInfoResult;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        if (json != null){
            return json.toString();
        } else {
            return "No JSON response";
        }
    }

    /**
     * Pretty-prints with the given indent. When json is null it delegates to toString() and so
     * returns the fixed placeholder text.
     */
    public String toString(int indent) {
        if (json != null){
            try {
                return json.toString(indent);
            } catch (JSONException e) {
                // If indented output fails, the error is logged and the compact form is returned
                // instead.
                Log.d(TAG, "An exception occurred!", e);
                return json.toString();
            }
        } else {
            return this.toString();
        }
    }

    @Override
    public TAResponse clone() throws CloneNotSupportedException {
        // super.clone already copies every field. The setters re-assign the same references, so
        // the copy shares its JSON objects and lists with the original.
        TAResponse taResponse = (TAResponse) super.clone();
        taResponse.setUrl(this.url);
        taResponse.setAction(this.action);
        taResponse.setJson(this.json);
        taResponse.setJRecommendations(this.jRecommendations);
        taResponse.setErrors(this.errors);
        taResponse.setEpisodeInfoResult(this.episodeInfoResult);
        return taResponse;
    }
}

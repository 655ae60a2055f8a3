/*
 * Builds a Volley GET string request whose headers merge the base request headers, the caller's
 * API headers and an optional Content-Type, in that order, so later entries override earlier ones
 * with the same key.
 */
package com.lorrelor.netpol.packmgr.client.request;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class GetRequest extends StringRequest {

    Map<String, String> apiHeaders;

    String contentType;

    public GetRequest(String url, Map<String, String> apiHeaders, String contentType, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(Method.GET, url,listener, errorListener);
        this.apiHeaders = apiHeaders;
        this.contentType = contentType;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        Map<String, String> headers = super.getHeaders();
        // A null or empty base map is replaced with a new HashMap, because the empty map Volley
        // returns by default does not accept puts.
        if (headers == null || headers.equals(Collections.emptyMap())) {
            headers = new HashMap<String, String>();
        }
        if (apiHeaders != null && !apiHeaders.equals(Collections.emptyMap())) {
            headers.putAll(apiHeaders);
        }

        // This is set after the API headers, so it replaces any Content-Type those headers
        // carried.
        if (contentType != null) {
            headers.put("Content-Type", contentType);
        }
        return headers;
    }
}

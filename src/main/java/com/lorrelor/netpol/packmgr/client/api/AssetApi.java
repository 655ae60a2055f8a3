/*
 * Client for the GET /assets endpoint in two forms: a blocking call that returns PMAssets or
 * throws, and a callback call that reports through Volley listeners. Both check the required
 * arguments first, then build query pairs, send the request through the ApiInvoker from
 * ApiInvoker.getInstance(), and turn the response body into PMAssets with ApiInvoker.deserialize.
 * basePath can be replaced per instance.
 */
package com.lorrelor.netpol.packmgr.client.api;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lorrelor.netpol.packmgr.client.ApiException;
import com.lorrelor.netpol.packmgr.client.ApiInvoker;
import com.lorrelor.netpol.packmgr.client.Pair;
import com.lorrelor.netpol.packmgr.client.model.PMAssets;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeoutException;

import org.apache.http.entity.mime.MultipartEntityBuilder;

public class AssetApi {
  String basePath = "https://api.example/packman/v1";
  ApiInvoker apiInvoker = ApiInvoker.getInstance();

  public void addHeader(String key, String value) {
    // Headers are stored on the invoker, not on this object, so they also apply to any other API
    // class that uses the same invoker.
    getInvoker().addDefaultHeader(key, value);
  }


  public ApiInvoker getInvoker() {
    return apiInvoker;
  }

  public void setBasePath(String basePath) {
    this.basePath = basePath;
  }

  public String getBasePath() {
    return basePath;
  }

  
  /**
   * List the assets
   * Retrieve a list of the assets.
   * @param sessionKey The session key (/required)
   * @param user The user whose assets to return (/required)
   * @param txstatus Transaction status
   * @return PMAssets
   */
  public PMAssets getAssets (String sessionKey, String user, String txstatus) throws TimeoutException, ExecutionException, InterruptedException, ApiException {
    Object postBody = null;

    // verify the required parameter 'sessionKey' is set
    if (sessionKey == null) {
       VolleyError error = new VolleyError("Missing the required parameter 'sessionKey' when calling getAssets", new ApiException(400,"Missing the required parameter 'sessionKey' when calling getAssets"));
       // The thrown exception is the wrapped ApiException with code 400, and no request is sent.
       throw (ApiException) error.getCause();
    }

    // verify the required parameter 'user' is set
    if (user == null) {
       VolleyError error = new VolleyError("Missing the required parameter 'user' when calling getAssets", new ApiException(400,"Missing the required parameter 'user' when calling getAssets"));
       throw (ApiException) error.getCause();
    }
    

    // create path and map variables
    String path = "/assets".replaceAll("\\{format\\}","json");

    // query params
    List<Pair> queryParams = new ArrayList<Pair>();
    Map<String, String> headerParams = new HashMap<String, String>();
    Map<String, String> formParams = new HashMap<String, String>();

    
    queryParams.addAll(ApiInvoker.parameterToPairs("", "session_key", sessionKey));
    queryParams.addAll(ApiInvoker.parameterToPairs("", "user", user));
    // txstatus is not checked, unlike sessionKey and user.
    queryParams.addAll(ApiInvoker.parameterToPairs("", "txstatus", txstatus));
    

    

    String[] contentTypes = {
      "application/json"
    };
    // The array holds one entry, so contentType is "application/json" and postBody stays null,
    // giving the GET no body.
    String contentType = contentTypes.length > 0 ? contentTypes[0] : "application/json";

    if (contentType.startsWith("multipart/form-data")) {
      MultipartEntityBuilder mpBuilder = MultipartEntityBuilder.create();
      postBody = mpBuilder.build();
    }

    try {
      String[] authNames = new String[] {  };
      // authNames is empty, so the session key only travels as the session_key query parameter.
      String response = apiInvoker.invokeAPI(basePath, path, "GET", queryParams, postBody, headerParams, formParams, contentType, authNames);
      if(response != null){
        return (PMAssets) ApiInvoker.deserialize(response, "", PMAssets.class);
      }
      else {
        // A null response string returns null instead of an empty PMAssets, so callers must check
        // for it.
        return null;
      }
    } catch (ApiException exception) {
      throw exception;
    } catch (InterruptedException exception) {
      throw exception;
    } catch (ExecutionException exception) {
      if(exception.getCause() instanceof VolleyError) {
        VolleyError volleyError = (VolleyError)exception.getCause();
        if (volleyError.networkResponse != null) {
            // Errors that carry an HTTP reply become an ApiException with that status, for example
            // 404. Failures without a networkResponse, such as no connection, fall through and are
            // rethrown unchanged.
            throw new ApiException(volleyError.networkResponse.statusCode, volleyError.getMessage());
        }
      }
      throw exception;
    } catch (TimeoutException exception) {
      throw exception;
    }
  }

  /**
  * List the assets (asynchronously)
  * Retrieve a list of the assets.
   * @param sessionKey The session key (/required)
   * @param user The user whose assets to return (/required)
   * @param txstatus Transaction status
  * @param responseListener Pass a callback to handle the successful return object
  * @param errorListener Pass a callback to handle Volley errors
  */
  public void getAssets (String sessionKey, String user, String txstatus, final Response.Listener<PMAssets> responseListener, final Response.ErrorListener errorListener) {
    Object postBody = null;

    // verify the required parameter 'sessionKey' is set
    if (sessionKey == null) {
       VolleyError error = new VolleyError("Missing the required parameter 'sessionKey' when calling getAssets", new ApiException(400,"Missing the required parameter 'sessionKey' when calling getAssets"));
       // errorListener must be non-null, because validation failures call it directly instead of
       // throwing.
       errorListener.onErrorResponse(error);
       return;
    }

    // verify the required parameter 'user' is set
    if (user == null) {
       VolleyError error = new VolleyError("Missing the required parameter 'user' when calling getAssets", new ApiException(400,"Missing the required parameter 'user' when calling getAssets"));
       errorListener.onErrorResponse(error);
       return;
    }
    

    // create path and map variables
    String path = "/assets".replaceAll("\\{format\\}","json");

    // query params
    List<Pair> queryParams = new ArrayList<Pair>();
    Map<String, String> headerParams = new HashMap<String, String>();
    Map<String, String> formParams = new HashMap<String, String>();

    
    queryParams.addAll(ApiInvoker.parameterToPairs("", "session_key", sessionKey));
    queryParams.addAll(ApiInvoker.parameterToPairs("", "user", user));
    queryParams.addAll(ApiInvoker.parameterToPairs("", "txstatus", txstatus));
    

    

    
    String contentType = "application/json";

    if (contentType.startsWith("multipart/form-data")) {
      MultipartEntityBuilder mpBuilder = MultipartEntityBuilder.create();
      postBody = mpBuilder.build();
    }

    try {
      String[] authNames = new String[] {  };
      apiInvoker.invokeAPI(basePath, path, "GET", queryParams, postBody, headerParams, formParams, contentType, authNames, new Response.Listener<String>() {
        @Override
        public void onResponse(String localVarResponse) {
          try {
            // Deserialization runs inside the success callback, and a parse ApiException is
            // redirected to errorListener, so responseListener only ever receives a result.
            responseListener.onResponse((PMAssets) ApiInvoker.deserialize(localVarResponse, "", PMAssets.class));
          } catch (ApiException exception) {
            errorListener.onErrorResponse(new VolleyError(exception));
          }
        }
      }, new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
          errorListener.onErrorResponse(error);
        }
      });
    } catch (ApiException exception) {
      // An ApiException raised while the request is being sent is also sent to errorListener, so
      // this method never throws checked exceptions to its caller.
      errorListener.onErrorResponse(new VolleyError(exception));
    }
  }
}

package com.lorrelor.netpol.packmgr.client.api;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lorrelor.netpol.packmgr.client.ApiException;
import com.lorrelor.netpol.packmgr.client.ApiInvoker;
import com.lorrelor.netpol.packmgr.client.Pair;
import com.lorrelor.netpol.packmgr.client.model.PMPackDetails;
import com.lorrelor.netpol.packmgr.client.model.PMPackInfo;
import com.lorrelor.netpol.packmgr.client.model.PMPackUsageRecord;
import com.lorrelor.netpol.packmgr.client.model.PMPacks;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeoutException;

import org.apache.http.entity.mime.MultipartEntityBuilder;

/**
 * Client for creating packs and reporting their usage. Each call has a blocking form that returns
 * the result and an asynchronous form that reports through listeners.
 */
public class PackControlApi {
  String basePath = "https://api.example/packman/v1";
  ApiInvoker apiInvoker = ApiInvoker.getInstance();

  public void addHeader(String key, String value) {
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
   * Create a pack.
   * @param sessionKey The session key (/required)
   * @param bundleDetails The pack details. (/required)
   * @return PMPacks
   */
  public PMPacks createPack (String sessionKey, PMPackDetails bundleDetails) throws TimeoutException, ExecutionException, InterruptedException, ApiException {
    // The pack details object becomes the request body, sent as application/json.
    Object postBody = bundleDetails;

    // verify the required parameter 'sessionKey' is set
    if (sessionKey == null) {
       VolleyError error = new VolleyError("Missing the required parameter 'sessionKey' when calling createPack", new ApiException(400,"Missing the required parameter 'sessionKey' when calling createPack"));
       throw (ApiException) error.getCause();
    }

    // verify the required parameter 'bundleDetails' is set
    if (bundleDetails == null) {
       VolleyError error = new VolleyError("Missing the required parameter 'bundleDetails' when calling createPack", new ApiException(400,"Missing the required parameter 'bundleDetails' when calling createPack"));
       throw (ApiException) error.getCause();
    }
    

    // create path and map variables
    String path = "/packs".replaceAll("\\{format\\}","json");

    // query params
    List<Pair> queryParams = new ArrayList<Pair>();
    Map<String, String> headerParams = new HashMap<String, String>();
    Map<String, String> formParams = new HashMap<String, String>();

    
    // The session key is the only query parameter; the pack details go in the body.
    queryParams.addAll(ApiInvoker.parameterToPairs("", "session_key", sessionKey));
    

    

    String[] contentTypes = {
      "application/json"
    };
    String contentType = contentTypes.length > 0 ? contentTypes[0] : "application/json";

    if (contentType.startsWith("multipart/form-data")) {
      MultipartEntityBuilder mpBuilder = MultipartEntityBuilder.create();
      postBody = mpBuilder.build();
    }

    try {
      String[] authNames = new String[] {  };
      // This POSTs to /packs, and the created packs come back as PMPacks.
      String response = apiInvoker.invokeAPI(basePath, path, "POST", queryParams, postBody, headerParams, formParams, contentType, authNames);
      if(response != null){
        return (PMPacks) ApiInvoker.deserialize(response, "", PMPacks.class);
      }
      else {
        // A null response from the invoker reaches the caller as null.
        return null;
      }
    } catch (ApiException exception) {
      throw exception;
    } catch (InterruptedException exception) {
      throw exception;
    } catch (ExecutionException exception) {
      // A Volley failure with an HTTP response becomes an ApiException carrying that status code.
      // Any other cause rethrows the ExecutionException.
      if(exception.getCause() instanceof VolleyError) {
        VolleyError volleyError = (VolleyError)exception.getCause();
        if (volleyError.networkResponse != null) {
            throw new ApiException(volleyError.networkResponse.statusCode, volleyError.getMessage());
        }
      }
      throw exception;
    } catch (TimeoutException exception) {
      throw exception;
    }
  }

  /**
  * Create a pack. (asynchronously)
   * @param sessionKey The session key (/required)
   * @param bundleDetails The pack details. (/required)
  * @param responseListener Pass a callback to handle the successful return object
  * @param errorListener Pass a callback to handle Volley errors
  */
  public void createPack (String sessionKey, PMPackDetails bundleDetails, final Response.Listener<PMPacks> responseListener, final Response.ErrorListener errorListener) {
    // The asynchronous form reports failures through errorListener instead of throwing.
    Object postBody = bundleDetails;

    // verify the required parameter 'sessionKey' is set
    if (sessionKey == null) {
       VolleyError error = new VolleyError("Missing the required parameter 'sessionKey' when calling createPack", new ApiException(400,"Missing the required parameter 'sessionKey' when calling createPack"));
       errorListener.onErrorResponse(error);
       return;
    }

    // verify the required parameter 'bundleDetails' is set
    if (bundleDetails == null) {
       VolleyError error = new VolleyError("Missing the required parameter 'bundleDetails' when calling createPack", new ApiException(400,"Missing the required parameter 'bundleDetails' when calling createPack"));
       errorListener.onErrorResponse(error);
       return;
    }
    

    // create path and map variables
    String path = "/packs".replaceAll("\\{format\\}","json");

    // query params
    List<Pair> queryParams = new ArrayList<Pair>();
    Map<String, String> headerParams = new HashMap<String, String>();
    Map<String, String> formParams = new HashMap<String, String>();

    
    queryParams.addAll(ApiInvoker.parameterToPairs("", "session_key", sessionKey));
    

    

    
    String contentType = "application/json";

    if (contentType.startsWith("multipart/form-data")) {
      MultipartEntityBuilder mpBuilder = MultipartEntityBuilder.create();
      postBody = mpBuilder.build();
    }

    try {
      String[] authNames = new String[] {  };
      apiInvoker.invokeAPI(basePath, path, "POST", queryParams, postBody, headerParams, formParams, contentType, authNames, new Response.Listener<String>() {
        @Override
        public void onResponse(String localVarResponse) {
          try {
            // If the body fails to deserialize, the error goes to errorListener wrapped in a
            // VolleyError, so responseListener sees only parsed results.
            responseListener.onResponse((PMPacks) ApiInvoker.deserialize(localVarResponse, "", PMPacks.class));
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
      // An ApiException raised while sending the request also goes to errorListener.
      errorListener.onErrorResponse(new VolleyError(exception));
    }
  }

  
  /**
   * Report pack usage.
   * The pack info is returned.
   * @param pid The id of the pack whose usage is being reported. (/required)
   * @param packUsageReport The pack usage record. (/required)
   * @return PMPackInfo
   */
  public PMPackInfo reportPackUsage (String pid, PMPackUsageRecord packUsageReport) throws TimeoutException, ExecutionException, InterruptedException, ApiException {
    // The usage record is the body, and the pack id is escaped into the path. No session key is
    // sent on this call. A null pid or record throws ApiException 400 before any request is made.
    Object postBody = packUsageReport;

    // verify the required parameter 'pid' is set
    if (pid == null) {
       VolleyError error = new VolleyError("Missing the required parameter 'pid' when calling reportPackUsage", new ApiException(400,"Missing the required parameter 'pid' when calling reportPackUsage"));
       throw (ApiException) error.getCause();
    }

    // verify the required parameter 'packUsageReport' is set
    if (packUsageReport == null) {
       VolleyError error = new VolleyError("Missing the required parameter 'packUsageReport' when calling reportPackUsage", new ApiException(400,"Missing the required parameter 'packUsageReport' when calling reportPackUsage"));
       throw (ApiException) error.getCause();
    }
    

    // create path and map variables
    String path = "/packs/{pid}"
      .replaceAll("\\{" + "pid" + "\\}",apiInvoker.escapeString(pid.toString()));

    // query params
    List<Pair> queryParams = new ArrayList<Pair>();
    // No query parameters are added, so the URL is just the base path plus /packs/ and the escaped
    // id.
    Map<String, String> headerParams = new HashMap<String, String>();
    Map<String, String> formParams = new HashMap<String, String>();

    

    

    String[] contentTypes = {
      "application/json"
    };
    String contentType = contentTypes.length > 0 ? contentTypes[0] : "application/json";

    if (contentType.startsWith("multipart/form-data")) {
      MultipartEntityBuilder mpBuilder = MultipartEntityBuilder.create();
      postBody = mpBuilder.build();
    }

    try {
      String[] authNames = new String[] {  };
      // This POSTs to the pack's own path, and the updated pack info comes back as PMPackInfo.
      String response = apiInvoker.invokeAPI(basePath, path, "POST", queryParams, postBody, headerParams, formParams, contentType, authNames);
      if(response != null){
        return (PMPackInfo) ApiInvoker.deserialize(response, "", PMPackInfo.class);
      }
      else {
        // A null response from the invoker reaches the caller as null.
        return null;
      }
    } catch (ApiException exception) {
      throw exception;
    } catch (InterruptedException exception) {
      throw exception;
    } catch (ExecutionException exception) {
      // A Volley failure with an HTTP response becomes an ApiException carrying that status code.
      // Any other cause rethrows the ExecutionException.
      if(exception.getCause() instanceof VolleyError) {
        VolleyError volleyError = (VolleyError)exception.getCause();
        if (volleyError.networkResponse != null) {
            throw new ApiException(volleyError.networkResponse.statusCode, volleyError.getMessage());
        }
      }
      throw exception;
    } catch (TimeoutException exception) {
      throw exception;
    }
  }

  /**
  * Report pack usage. (asynchronously)
  * The pack info is returned.
   * @param pid The id of the pack whose usage is being reported. (/required)
   * @param packUsageReport The pack usage record. (/required)
  * @param responseListener Pass a callback to handle the successful return object
  * @param errorListener Pass a callback to handle Volley errors
  */
  public void reportPackUsage (String pid, PMPackUsageRecord packUsageReport, final Response.Listener<PMPackInfo> responseListener, final Response.ErrorListener errorListener) {
    // Failures, including a null pid or record, are reported through errorListener.
    Object postBody = packUsageReport;

    // verify the required parameter 'pid' is set
    if (pid == null) {
       VolleyError error = new VolleyError("Missing the required parameter 'pid' when calling reportPackUsage", new ApiException(400,"Missing the required parameter 'pid' when calling reportPackUsage"));
       errorListener.onErrorResponse(error);
       return;
    }

    // verify the required parameter 'packUsageReport' is set
    if (packUsageReport == null) {
       VolleyError error = new VolleyError("Missing the required parameter 'packUsageReport' when calling reportPackUsage", new ApiException(400,"Missing the required parameter 'packUsageReport' when calling reportPackUsage"));
       errorListener.onErrorResponse(error);
       return;
    }
    

    // create path and map variables
    String path = "/packs/{pid}".replaceAll("\\{format\\}","json").replaceAll("\\{" + "pid" + "\\}",apiInvoker.escapeString(pid.toString()));

    // query params
    List<Pair> queryParams = new ArrayList<Pair>();
    Map<String, String> headerParams = new HashMap<String, String>();
    Map<String, String> formParams = new HashMap<String, String>();

    

    

    
    // The content type is fixed here, so the request body is always sent as application/json.
    String contentType = "application/json";

    if (contentType.startsWith("multipart/form-data")) {
      MultipartEntityBuilder mpBuilder = MultipartEntityBuilder.create();
      postBody = mpBuilder.build();
    }

    try {
      String[] authNames = new String[] {  };
      apiInvoker.invokeAPI(basePath, path, "POST", queryParams, postBody, headerParams, formParams, contentType, authNames, new Response.Listener<String>() {
        @Override
        public void onResponse(String localVarResponse) {
          try {
            // If the body fails to deserialize, the error goes to errorListener wrapped in a
            // VolleyError, so responseListener sees only parsed results.
            responseListener.onResponse((PMPackInfo) ApiInvoker.deserialize(localVarResponse, "", PMPackInfo.class));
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
      // An ApiException raised while sending the request also goes to errorListener.
      errorListener.onErrorResponse(new VolleyError(exception));
    }
  }
  
  
}

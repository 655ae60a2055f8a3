package com.lorrelor.netpol.packmgr.client;

import com.android.volley.AuthFailureError;
import com.android.volley.ExecutorDelivery;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.NoCache;
import com.android.volley.toolbox.RequestFuture;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.JsonParseException;
import com.lorrelor.netpol.packmgr.client.request.GetRequest;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Sends the pack-manager API's requests over HTTP through one Volley queue, and turns replies into
 * the client's models. GET goes through GetRequest with the query in the URL; other methods send
 * the body as JSON. The blocking invokeAPI waits at most connectionTimeout seconds; replies are
 * delivered on a worker thread of their own, so it may be called from any thread but that one.
 */
public class ApiInvoker {
  private static ApiInvoker INSTANCE;
  private final Map<String, String> defaultHeaderMap = new HashMap<String, String>();
  private final RequestQueue mRequestQueue;
  private int connectionTimeout = 30;

  public static synchronized ApiInvoker getInstance() {
    if (INSTANCE == null) {
      INSTANCE = new ApiInvoker();
    }
    return INSTANCE;
  }

  private ApiInvoker() {
    mRequestQueue = new RequestQueue(new NoCache(), new BasicNetwork(new HurlStack()), 2,
        new ExecutorDelivery(Executors.newSingleThreadExecutor()));
    mRequestQueue.start();
  }

  public void addDefaultHeader(String key, String value) {
    defaultHeaderMap.put(key, value);
  }

  public void setConnectionTimeout(int seconds) {
    connectionTimeout = seconds;
  }

  public String escapeString(String str) {
    try {
      return URLEncoder.encode(str, "UTF-8").replaceAll("\\+", "%20");
    } catch (UnsupportedEncodingException e) {
      return str;
    }
  }

  /**
   * A null value gives no parameter; anything else one parameter with the value's text.
   */
  public static List<Pair> parameterToPairs(String collectionFormat, String name, Object value) {
    List<Pair> params = new ArrayList<Pair>();
    if (name != null && value != null) {
      params.add(new Pair(name, String.valueOf(value)));
    }
    return params;
  }

  public static String serialize(Object obj) {
    return JsonUtil.serialize(obj);
  }

  /**
   * Reads json as cls, or as a list of cls when containerType is "list" or "array". An empty
   * reply gives null.
   */
  public static Object deserialize(String json, String containerType, Class cls) throws ApiException {
    try {
      if ("list".equalsIgnoreCase(containerType) || "array".equalsIgnoreCase(containerType)) {
        return JsonUtil.deserializeToList(json, cls);
      } else if (String.class.equals(cls)) {
        return json;
      } else {
        return JsonUtil.deserializeToObject(json, cls);
      }
    } catch (JsonParseException e) {
      throw new ApiException(500, e.getMessage());
    }
  }

  public String invokeAPI(String host, String path, String method, List<Pair> queryParams, Object body,
      Map<String, String> headerParams, Map<String, String> formParams, String contentType, String[] authNames)
      throws ApiException, InterruptedException, ExecutionException, TimeoutException {
    RequestFuture<String> future = RequestFuture.newFuture();
    Request<String> request = createRequest(host, path, method, queryParams, body, headerParams, contentType, future, future);
    future.setRequest(request);
    mRequestQueue.add(request);
    return future.get(connectionTimeout, TimeUnit.SECONDS);
  }

  public void invokeAPI(String host, String path, String method, List<Pair> queryParams, Object body,
      Map<String, String> headerParams, Map<String, String> formParams, String contentType, String[] authNames,
      Response.Listener<String> stringRequest, Response.ErrorListener errorListener) throws ApiException {
    mRequestQueue.add(createRequest(host, path, method, queryParams, body, headerParams, contentType, stringRequest, errorListener));
  }

  private Request<String> createRequest(String host, String path, String method, List<Pair> queryParams, Object body,
      Map<String, String> headerParams, final String contentType,
      Response.Listener<String> listener, Response.ErrorListener errorListener) throws ApiException {
    StringBuilder url = new StringBuilder(host).append(path);
    String sep = path.contains("?") ? "&" : "?";
    for (Pair param : queryParams) {
      url.append(sep).append(escapeString(param.getName())).append("=").append(escapeString(param.getValue()));
      sep = "&";
    }
    final Map<String, String> headers = new HashMap<String, String>(defaultHeaderMap);
    headers.putAll(headerParams);

    if ("GET".equals(method)) {
      return new GetRequest(url.toString(), headers, null, listener, errorListener);
    }
    int volleyMethod;
    if ("POST".equals(method)) {
      volleyMethod = Request.Method.POST;
    } else if ("PUT".equals(method)) {
      volleyMethod = Request.Method.PUT;
    } else if ("DELETE".equals(method)) {
      volleyMethod = Request.Method.DELETE;
    } else {
      throw new ApiException(400, "unsupported method " + method);
    }
    final byte[] content = body == null ? null : serialize(body).getBytes(Charset.forName("UTF-8"));
    return new StringRequest(volleyMethod, url.toString(), listener, errorListener) {
      @Override
      public Map<String, String> getHeaders() throws AuthFailureError {
        return headers;
      }

      @Override
      public String getBodyContentType() {
        return contentType;
      }

      @Override
      public byte[] getBody() throws AuthFailureError {
        return content;
      }
    };
  }
}

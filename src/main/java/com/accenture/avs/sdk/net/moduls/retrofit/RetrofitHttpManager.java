/*
 * Builds and holds the Retrofit and OkHttp clients used for HTTP, and sends JSON and text requests
 * through them. There are three kinds of client. The main client uses the configured protocol and
 * host, a 50 MiB disk cache, cookie and session interceptors and a TLS socket factory. The plain
 * http client uses the same host with none of these. Deep-link clients, one per base URL, do not
 * follow redirects. The callback methods send requests through one RetrofitService, hand parsed
 * replies to a ResponseListener and wrap failures in HttpException. The session object both
 * intercepts main-client requests and reports session changes, which empty the disk cache.
 */
package com.accenture.avs.sdk.net.moduls.retrofit;

import android.graphics.Bitmap;
import android.net.SSLCertificateSocketFactory;
import android.os.Build;
import android.util.Log;

import com.accenture.avs.sdk.bo.session.SessionBO;
import com.accenture.avs.sdk.bo.session.SessionEvent;
import com.accenture.avs.sdk.bo.session.SessionStatus;
import com.accenture.avs.sdk.data_layer.models.menu.MenuContainer;
import com.accenture.avs.sdk.model.ChildAccounts;
import com.accenture.avs.sdk.net.CacheManager;
import com.accenture.avs.sdk.net.ConfigManager;
import com.accenture.avs.sdk.net.HttpException;
import com.accenture.avs.sdk.net.ResponseException;
import com.accenture.avs.sdk.net.SessionManager;
import com.accenture.avs.sdk.net.api.listeners.ResponseListener;
import com.accenture.avs.sdk.net.moduls.HttpAbstractImpl;
import com.accenture.avs.sdk.net.util.CookieInterceptor;
import com.accenture.avs.sdk.net.util.DeepLinksInterceptor;
import com.accenture.avs.sdk.net.util.TLSSocketFactory;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.IOException;
import java.lang.annotation.Annotation;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class RetrofitHttpManager extends HttpAbstractImpl {
    private static final String TAG = RetrofitHttpManager.class.getSimpleName();
    /**
     * Seconds used for the connect, read and write timeouts of the main and plain http clients;
     * deep-link clients keep OkHttp's defaults.
     */
    private static final long TIMEOUT_20_SECONDS = 20;
    /**
     * retrofit targets hostUrl through the cached, cookie- and session-aware client;
     * insecureRetrofit targets insecureHostUrl through a client with only the two logging
     * interceptors and only the scalars converter.
     */
    private final Retrofit retrofit, insecureRetrofit;
    /**
     * Both end in a slash, as Retrofit requires of a base URL; hostUrl is also stripped from
     * request URLs in getJson and getString.
     */
    private final String hostUrl, insecureHostUrl;
    private final RetrofitService retrofitService;
    protected final ConfigManager configManager;
    protected Cache cache;
    /**
     * Deep-link Retrofit instances keyed by base URL, capped at MAX_POOL_SIZE entries.
     */
    private DeepLinkRetrofitPool deepLinkRetrofitPool = new DeepLinkRetrofitPool();
    /**
     * Shared with the deep-link clients so they decode with the same type adapters as the main
     * client.
     */
    private Gson gson;

    /**
     * One instance is reused by every client, so its level applies to all of them.
     */
    private HttpLoggingInterceptor loggingInterceptor;

    public RetrofitHttpManager(final ConfigManager configManager, final SessionManager cookiesManager,
                               final SessionBO sessionBO) {
        this.configManager = configManager;

        hostUrl = String.format("%s://%s/", configManager.getProtocol(), configManager.getHost());
        insecureHostUrl = String.format("http://%s/", configManager.getHost());

        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        OkHttpClient.Builder insecureHttpClient = new OkHttpClient.Builder();

        loggingInterceptor = new HttpLoggingInterceptor(
                message -> Log.d(TAG, message)
        );
        // The log level is checked once here, so bodies are logged only if TAG was loggable at
        // DEBUG when this manager was built.
        loggingInterceptor.setLevel(Log.isLoggable(TAG, Log.DEBUG)
                ? HttpLoggingInterceptor.Level.BODY
                : HttpLoggingInterceptor.Level.NONE);

        File file = new File(configManager.getContext().getCacheDir(), "responses");

        // The cache lives in the "responses" folder of the app's cache directory and is attached
        // only to the main client; onSessionEvent empties it.
        cache = new Cache(file, 50 * 1024 * 1024); // 50 MiB

        //TLS init
        SSLSocketFactory defaultSSLSF = (SSLSocketFactory) SSLCertificateSocketFactory.getDefault();
        X509TrustManager x509TrustManager = null;
        // The first trust manager from the default keystore is cast to the X509TrustManager that
        // OkHttp needs alongside the socket factory; the cast throws ClassCastException if it is
        // of another kind.
        TrustManager[] trustManagers = getTrustManagers();
        if (trustManagers != null && trustManagers.length > 0) {
            x509TrustManager = (X509TrustManager) trustManagers[0];
        }

        // If building the TLS context fails, defaultSSLSF keeps the platform default factory and
        // the error is only logged.
        try {
            final SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, trustManagers, null);

            final SSLSocketFactory tlsSocketFactory = sslContext.getSocketFactory();
            // On API level 19 and below the context's factory is wrapped in TLSSocketFactory;
            // later versions use it as is.
            defaultSSLSF = Build.VERSION.SDK_INT <= 19 ? new TLSSocketFactory(tlsSocketFactory) : tlsSocketFactory;
        } catch (NoSuchAlgorithmException | KeyManagementException e) {
            Log.e(TAG, "Error when TLS init", e);
        }

        // OkHttp runs application interceptors in the order they are added, so the logger sees
        // each request before CookieInterceptor and sessionBO change it.
        httpClient
                .cache(cache)
                .addInterceptor(loggingInterceptor)
                .addInterceptor(chain -> {
                    okhttp3.Response response = chain.proceed(chain.request());

                    // A conditional request revalidated against the cache has both a network and a
                    // cache response, so both lines can be logged for one call.
                    if (response.networkResponse() != null) {
                        Log.d(TAG, "Https response from network:");
                    }

                    if (response.cacheResponse() != null) {
                        Log.d(TAG, "Https response from cache:");
                    }

                    return response;
                })
                .addInterceptor(new CookieInterceptor(cookiesManager))
                .addInterceptor(sessionBO)
                .sslSocketFactory(defaultSSLSF, x509TrustManager);

        // No cache, cookie or session interceptor and no custom socket factory here; requests go
        // over plain http.
        insecureHttpClient
                .addInterceptor(loggingInterceptor)
                .addInterceptor(chain -> {
                    okhttp3.Response response = chain.proceed(chain.request());

                    if (response.networkResponse() != null) {
                        Log.d(TAG, "Https response from network:");
                    }

                    if (response.cacheResponse() != null) {
                        Log.d(TAG, "Https response from cache:");
                    }

                    return response;
                });

        // The factory and the two type adapters take part in every Gson conversion done by the
        // main and deep-link clients.
        gson = new GsonBuilder()
                .registerTypeAdapterFactory(new ExcludingStringResultObjAdapterFactory())
                .registerTypeAdapter(new TypeToken<List<MenuContainer>>() {}.getType(), new MenuContainerTypeAdapter())
                .registerTypeAdapter(new TypeToken<ChildAccounts>() {}.getType(), new ChildAccountsTypeAdapter())
                .create();

        // Gson is registered before scalars; Retrofit asks converter factories in this order and
        // uses the first one that accepts a type.
        final Retrofit.Builder retrofitBuilder = new Retrofit.Builder()
                .baseUrl(hostUrl)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addConverterFactory(ScalarsConverterFactory.create());

        // With only the scalars converter, services from createServiceInsecure can use only
        // String, primitive and boxed types, plus OkHttp bodies, for request and response bodies.
        final Retrofit.Builder insecureRetrofitBuilder = new Retrofit.Builder()
                .baseUrl(insecureHostUrl)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(ScalarsConverterFactory.create());

        OkHttpClient client = httpClient.connectTimeout(TIMEOUT_20_SECONDS, TimeUnit.SECONDS)
                .readTimeout(TIMEOUT_20_SECONDS, TimeUnit.SECONDS)
                .writeTimeout(TIMEOUT_20_SECONDS, TimeUnit.SECONDS)
                .build();

        OkHttpClient insecureClient = insecureHttpClient.connectTimeout(TIMEOUT_20_SECONDS, TimeUnit.SECONDS)
                .readTimeout(TIMEOUT_20_SECONDS, TimeUnit.SECONDS)
                .writeTimeout(TIMEOUT_20_SECONDS, TimeUnit.SECONDS)
                .build();

        retrofit = retrofitBuilder.client(client).build();

        insecureRetrofit = insecureRetrofitBuilder.client(insecureClient).build();

        // The one service behind getJson, getString, post, postJson and getCREJson.
        retrofitService = retrofit.create(RetrofitService.class);

        // Subscribed last, after cache is assigned, because onSessionEvent evicts it.
        sessionBO.subscribe(this::onSessionEvent);
    }

    /**
     * Builds a client for one deep-link base URL with the shared logger and gson but no cache,
     * cookies, session interceptor or custom timeouts. Redirects are not followed, neither plain
     * nor between http and https, so a 3xx response reaches DeepLinksInterceptor and the caller
     * unchanged.
     */
    private Retrofit createDeepLinkRetrofit(String baseUrl){
        final OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        final Retrofit.Builder retrofitBuilder = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addConverterFactory(ScalarsConverterFactory.create());

        httpClient.addInterceptor(loggingInterceptor)
                .addInterceptor(new DeepLinksInterceptor());

        return retrofitBuilder.client(httpClient.followRedirects(false).followSslRedirects(false)
                .build()).build();
    }

    /**
     * Calling init with a null KeyStore loads the system default trust store; the cast selects
     * that overload. On failure it returns null, and SSLContext.init then falls back to its
     * default trust managers.
     */
    private TrustManager[] getTrustManagers() {
        try {
            final TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init((KeyStore) null);

            return trustManagerFactory.getTrustManagers();
        } catch (NoSuchAlgorithmException | KeyStoreException nsaex) {
            Log.e(getClass().getSimpleName(), "not trust manager available", nsaex);
        }
        return null;
    }

    /**
     * Services made here share the main client, so they get the cache, cookies, session handling
     * and the 20-second timeouts.
     */
    public <T> T createService(Class<T> tClass) {
        return retrofit.create(tClass);
    }

    public <T> T createServiceInsecure(Class<T> tClass) {
        return insecureRetrofit.create(tClass);
    }

    /**
     * Returns null for an empty baseUrl, while a null one throws NullPointerException. Each base
     * URL gets one pooled Retrofit. Once the pool holds 16 entries, a new base URL gets a fresh
     * Retrofit on every call, and it is never stored.
     */
    public <T> T getDeepLinksService(Class<T> tClass, String baseUrl){
        Retrofit retrofit;

        if (baseUrl.isEmpty()){
            return null;
        }

        if (deepLinkRetrofitPool.containsKey(baseUrl)){
            retrofit = deepLinkRetrofitPool.get(baseUrl);
        } else {
            retrofit = createDeepLinkRetrofit(baseUrl);
            deepLinkRetrofitPool.add(baseUrl, retrofit);
        }

        return retrofit.create(tClass);
    }

    /**
     * Uses the main client's converter chain with no annotations, so Gson, the first factory to
     * accept a type, decodes the body.
     */
    public <T> Converter<ResponseBody, T> getConverter(Class<T> type) {
        return retrofit.responseBodyConverter(type, new Annotation[0]);
    }

    @Override
    public final void getJson(String url, final ResponseListener<JSONObject, ?> listener) {
        final String endpoint = url.replaceFirst(hostUrl, "");

        retrofitService.getJson(endpoint).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, retrofit2.Response<JsonObject> response) {
                // Retrofit leaves body null for non-2xx statuses. The error text is the error body
                // if present, else the status message. If reading the error body throws, it is
                // only logged and the listener gets no callback.
                if (response.body() == null) {
                    try {
                        onErrorJson(call.request().url().toString(), response.errorBody() != null ? response.errorBody().string() : response.message(), null, listener);
                    } catch (IOException e) {
                        Log.e(TAG,"getJson: ", e);
                    }

                } else {
                    // The Gson tree is turned back into text so onDeliveryJson can rebuild it as
                    // an org.json JSONObject and cache the text.
                    onDeliveryJson(response.body().toString(), call.request().url().toString(), listener);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                onErrorJson(call.request().url().toString(), t.getMessage(), t, listener);
            }
        });
    }

    @Override
    public void getString(String url, final ResponseListener<String, ?> listener) {
        final String endpoint = url.replaceFirst(hostUrl, "");

        retrofitService.getString(endpoint).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, retrofit2.Response<String> response) {
                // A failure to read the error body is passed to the listener with the exception's
                // message instead of only being logged.
                if (response.body() == null) {
                    if (listener != null) {
                        String error;
                        try {
                            error = response.errorBody().string();
                        } catch (IOException e) {
                            Log.e(TAG,"getString: ", e);
                            error = e.getMessage();
                        }
                        listener.onError(new HttpException(call.request().url().toString(), error));
                    }
                } else {
                    if (listener != null) {
                        try {
                            // A ResponseException thrown by the listener itself becomes an onError
                            // call on the same listener.
                            listener.onDeliver(call.request().url().toString(), response.body());
                        } catch (ResponseException e) {
                            Log.e(TAG,"getString: ", e);
                            listener.onError(new HttpException(call.request().url().toString(), e.getMessage(), e));
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                if (listener != null) {
                    listener.onError(new HttpException(call.request().url().toString(), t.getMessage(), t));
                }
            }
        });
    }

    @Override
    public void getImage(String url, long maxWidth, long maxHeight, Bitmap.Config config, ResponseListener<Bitmap, ?> listener) {
        // Only logs; the listener is never called, so callers get neither an image nor an error.
        Log.d(TAG, "getImage not implemented");
    }

    @Override
    public void post(String endpoint, Object object, final ResponseListener<JSONObject, ?> listener) {
        // endpoint is used as given, with no hostUrl stripping; object becomes the body through
        // the first converter that accepts it.
        retrofitService.post(endpoint, object).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, retrofit2.Response<JsonObject> response) {
                if (response.body() == null) {
                    try {
                        onErrorJson(call.request().url().toString(), response.errorBody() != null ? response.errorBody().string() : response.message(), null, listener);
                    } catch (IOException e) {
                        Log.e(TAG,"post: ", e);
                    }

                } else {
                    onDeliveryJson(response.body().toString(), call.request().url().toString(), listener);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                onErrorJson(call.request().url().toString(), t.getMessage(), t, listener);
            }
        });
    }

    @Override
    public void postJson(String endpoint, Map<String, String> params, final ResponseListener<JSONObject, ?> listener) {
        // RetrofitService marks this call @FormUrlEncoded, so params go out as form fields, not as
        // a JSON body.
        retrofitService.postJson(endpoint, params).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, retrofit2.Response<JsonObject> response) {
                if (response.body() == null) {
                    try {
                        onErrorJson(call.request().url().toString(), response.errorBody() != null ? response.errorBody().string() : response.message(), null, listener);
                    } catch (IOException e) {
                        Log.e(TAG,"post: ", e);
                    }

                } else {
                    onDeliveryJson(response.body().toString(), call.request().url().toString(), listener);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                onErrorJson(call.request().url().toString(), t.getMessage(), t, listener);
            }
        });
    }

    @Override
    public void getCREJson(String url, final ResponseListener<JSONObject, ?> listener) {
        // The URL is used unchanged, so an absolute URL goes to its own host rather than to
        // hostUrl.
        Log.e(TAG, "getCREJson: " + url);

        retrofitService.getJson(url).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, retrofit2.Response<JsonObject> response) {
                if (response.body() == null) {
                    try {
                        onErrorJson(call.request().url().toString(), response.errorBody() != null ? response.errorBody().string() : response.message(), null, listener);
                    } catch (IOException e) {
                        Log.e(TAG,"getCREJson: ", e);
                    }

                } else {
                    JSONObject object;
                    // A body that org.json cannot parse is replaced by an empty object, so the
                    // listener still gets at least a resultCode.
                    try {
                        object = new JSONObject(response.body().toString());
                    } catch (JSONException e) {
                        Log.e(TAG,"getCREJson: ", e);
                        object = new JSONObject();
                    }
                    // Only status 200 counts as OK, and body is non-null only on 2xx, so a 201
                    // with a body gets "KO". For example, a 200 with {"a":1} is delivered as
                    // {"a":1,"resultCode":"OK"}.
                    if (response.code() == 200) {
                        //setResultOkOnJsonObject
                        try {
                            object.put("resultCode","OK");
                        } catch (JSONException e) {
                            Log.e(TAG,"getCREJson: ", e);
                        }
                    } else {
                        //setResultKoOnJsonObject
                        try {
                            object.put("resultCode","KO");
                        } catch (JSONException e) {
                            Log.e(TAG,"getCREJson: ", e);
                        }
                    }
                    // The delivered and cached text includes the added resultCode.
                    onDeliveryJson(object.toString(), call.request().url().toString(), listener);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                onErrorJson(call.request().url().toString(), t.getMessage(), t, listener);
            }
        });
    }

    /**
     * Parses first, then caches the raw text under the request URL, then delivers. Invalid JSON is
     * neither cached nor delivered and becomes an onError. The cache entry stays if the listener
     * throws ResponseException, which also becomes onError. A null listener skips everything,
     * caching included.
     */
    private void onDeliveryJson(String response, String url, ResponseListener<JSONObject, ?> listener) {
        if (listener != null) {
            try {
                JSONObject json = new JSONObject(response);
                CacheManager.getInstance().putInCache(url, response);
                listener.onDeliver(url, json);
            } catch (JSONException | ResponseException e) {
                Log.e(TAG,"onDeliveryJson: ", e);
                listener.onError(new HttpException(url, e.getMessage(), e));
            }
        }
    }

    /**
     * cause is null for HTTP error statuses and is the thrown Throwable for transport failures.
     */
    private void onErrorJson(String url, String error, Throwable cause, ResponseListener<JSONObject, ?> listener) {
        if (listener != null) {
            listener.onError(new HttpException(url, error, cause));
        }
    }

    /**
     * Listener that is triggered when the status of the user session changes, e.g. logged in or logged out.
     *
     * @param event  type of event
     * @param status current status
     */
    private void onSessionEvent(SessionEvent event, SessionStatus status) {
        // clean the HTTPS response cache after a session change (user login or logout client side or server side activated by user or a sub account change)
        if (event.is(SessionEvent.Name.SESSION_CHANGE) || event.is(SessionEvent.Name.SUBACCOUNT_CHANGE)) {
            // evictAll drops every stored response; an IOException here is only logged.
            try {
                cache.evictAll();
                Log.d(TAG, "Cleared HTTPS response cache after user session change.");
            } catch (IOException e) {
                Log.e(TAG, "Cannot clear HTTPS response cache after user session change.");
            }
        }
    }

    /**
     * A HashMap whose add method refuses new entries once size reaches MAX_POOL_SIZE; only add
     * checks the limit.
     */
    class DeepLinkRetrofitPool extends HashMap<String, Retrofit> {

        protected final int MAX_POOL_SIZE = 16;

        public boolean add(String url, Retrofit retrofitClick) {
            // Returns false and stores nothing when 16 entries are held; getDeepLinksService calls
            // add only for keys not yet present.
            if (this.size() == MAX_POOL_SIZE) {
                return false;
            } else {
                this.put(url, retrofitClick);
                return true;
            }
        }
    }
}

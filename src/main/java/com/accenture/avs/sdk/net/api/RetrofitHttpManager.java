/*
 * Builds two Retrofit stacks over OkHttp and turns their callbacks into ResponseListener calls.
 * The secure stack has a 50 MiB disk cache, logging, cookie and session interceptors, and a TLS
 * socket factory built from the platform trust store. The plain stack speaks only HTTP and has
 * logging alone. Deep-link base URLs get their own uncached, non-redirecting Retrofit instances,
 * reused through a bounded pool. The constructor subscribes to SessionBO so that the shared cache
 * is wiped whenever the session or sub-account changes.
 */
package com.accenture.avs.sdk.net.api;

import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.net.SSLCertificateSocketFactory;
import android.os.Build;
import android.util.Log;

import com.accenture.avs.sdk.bo.session.SessionBO;
import com.accenture.avs.sdk.bo.session.SessionEvent;
import com.accenture.avs.sdk.bo.session.SessionStatus;
import com.accenture.avs.sdk.data_layer.models.menu.MenuContainer;
import com.accenture.avs.sdk.model.ChildAccounts;
import com.accenture.avs.sdk.net.ConfigManager;
import com.accenture.avs.sdk.net.HttpException;
import com.accenture.avs.sdk.net.ResponseException;
import com.accenture.avs.sdk.net.SessionManager;
import com.accenture.avs.sdk.net.api.listeners.ResponseListener;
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
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.Response;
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

import timber.log.Timber;

public class RetrofitHttpManager extends HttpAbstractImpl {

    private static final String TAG = RetrofitHttpManager.class.getSimpleName();
    /**
     * Applies to connect, read and write on both main clients; deep-link clients set no timeouts
     * of their own, so OkHttp defaults apply there.
     */
    private static final long TIMEOUT_20_SECONDS = 20;

    private final RetrofitService retrofitService;
    /**
     * Only the secure client uses this cache, and onSessionEvent empties it.
     */
    private final Cache cache;
    /**
     * One instance is shared by the secure, plain and deep-link clients, so its level, fixed in
     * the constructor, holds for all of them.
     */
    private final HttpLoggingInterceptor loggingInterceptor;
    private final Gson gson;
    private final String hostUrl;
    private final Retrofit plainRetrofit;
    private final Retrofit retrofit;

    /**
     * Keyed by the exact override URL passed to getDeepLinksService, so URLs that differ only in
     * form get separate entries.
     */
    private DeepLinkRetrofitPool deepLinkRetrofitPool = new DeepLinkRetrofitPool();

    public RetrofitHttpManager(ConfigManager configManager, SessionManager sessionManager, SessionBO sessionBO) {

        OkHttpClient.Builder secureClient = new OkHttpClient.Builder();
        OkHttpClient.Builder insecureClient = new OkHttpClient.Builder();

        loggingInterceptor = new HttpLoggingInterceptor(message -> Log.d(TAG, message));
        // Bodies are logged only when the app is built debuggable; otherwise the interceptor logs
        // nothing.
        boolean debuggable = (configManager.getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        loggingInterceptor.setLevel(debuggable ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);

        int cacheSize = 50 * 1024 * 1024; // 50 MiB
        File cacheDirectory = new File(configManager.getContext().getCacheDir(), "responses");
        cache = new Cache(cacheDirectory, cacheSize);

        // Stays in use if the TLS context below fails to initialise.
        SSLSocketFactory sslSocketFactory = (SSLSocketFactory) SSLCertificateSocketFactory.getDefault();
        TrustManager[] trustManagers = getTrustManagers();
        // Remains null when getTrustManagers returned null or an empty array; otherwise the first
        // manager is assumed to be an X509TrustManager.
        X509TrustManager trustManager = null;
        if (trustManagers != null && trustManagers.length > 0) {
            trustManager = (X509TrustManager) trustManagers[0];
        }
        try {
            SSLContext sslContext = SSLContext.getInstance("TLS");
            // Null key managers mean no client certificate is offered; a null trust-manager array
            // makes the context fall back to the provider's default trust.
            sslContext.init(null, trustManagers, null);
            if (Build.VERSION.SDK_INT <= 19) {
                sslSocketFactory = new TLSSocketFactory(sslContext.getSocketFactory());
            } else {
                sslSocketFactory = sslContext.getSocketFactory();
            }
        } catch (NoSuchAlgorithmException | KeyManagementException e) {
            // Only logged, so the default factory from above is handed to the client instead.
            Log.e(TAG, "Error when TLS init", e);
        }

        // OkHttp runs application interceptors in the order they are added, so logging sees each
        // request before the cookie and session interceptors change it.
        secureClient
            .cache(cache)
            .addInterceptor(loggingInterceptor)
            .addInterceptor(chain -> {
                Response response = chain.proceed(chain.request());
                // After a conditional cache validation both networkResponse and cacheResponse are
                // set, so both lines can log for one response.
                if (response.networkResponse() != null) {
                    Log.d(TAG, "Https response from network:" );
                }
                if (response.cacheResponse() != null) {
                    Log.d(TAG, "Https response from cache:" );
                }
                return response;
            })
            .addInterceptor(new CookieInterceptor(sessionManager))
            .addInterceptor(sessionBO)
            .sslSocketFactory(sslSocketFactory, trustManager);

        // No cache, cookies, session interceptor or custom socket factory here; requests carry no
        // session state.
        insecureClient
                .addInterceptor(loggingInterceptor)
                .addInterceptor(chain -> {
                    Response response = chain.proceed(chain.request());
                    if (response.networkResponse() != null) {
                        Log.d(TAG, "Https response from network:" );
                    }
                    if (response.cacheResponse() != null) {
                        Log.d(TAG, "Https response from cache:" );
                    }
                    return response;
                });

        // Shared by the secure and deep-link Retrofit instances; the plain one has no Gson
        // converter.
        this.gson = new GsonBuilder()
                .registerTypeAdapterFactory(
                        new ExcludingStringResultObjAdapterFactory()
                )
                .registerTypeAdapter(
                        new TypeToken<List<MenuContainer>>() {}.getType(),
                        new MenuContainerTypeAdapter()
                )
                .registerTypeAdapter(
                        new TypeToken<ChildAccounts>() {
                        }.getType(), new ChildAccountsTypeAdapter()
                )
                .create();

        OkHttpClient secureClientBuilt = secureClient
                .connectTimeout(TIMEOUT_20_SECONDS, TimeUnit.SECONDS)
                .readTimeout(TIMEOUT_20_SECONDS, TimeUnit.SECONDS)
                .writeTimeout(TIMEOUT_20_SECONDS, TimeUnit.SECONDS)
                .build();

        OkHttpClient insecureClientBuilt = insecureClient
                .connectTimeout(TIMEOUT_20_SECONDS, TimeUnit.SECONDS)
                .readTimeout(TIMEOUT_20_SECONDS, TimeUnit.SECONDS)
                .writeTimeout(TIMEOUT_20_SECONDS, TimeUnit.SECONDS)
                .build();

        String protocol = configManager.getProtocol();
        String host = configManager.getHost();

        this.hostUrl = String.format(Locale.US, "%s://%s/", protocol,host );

        // Always plain HTTP on the same host, whatever protocol the configuration gives.
        String insecHostUrl = String.format(Locale.US, "http://%s/", host);

        Timber.d("---> RetrofitHttpManager -- Current host : %s", hostUrl);

        Retrofit.Builder retrofitBuilder = new Retrofit.Builder()
                .baseUrl(hostUrl)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addConverterFactory(ScalarsConverterFactory.create());

        // With only the scalars converter, services from this instance can exchange just strings,
        // primitives and their boxed types.
        Retrofit.Builder insecureRetrofitBuilder = new Retrofit.Builder()
                .baseUrl(insecHostUrl)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(ScalarsConverterFactory.create());

        retrofit = retrofitBuilder.client(secureClientBuilt).build();
        plainRetrofit = insecureRetrofitBuilder.client(insecureClientBuilt).build();
        // Every HttpAbstractImpl method in this class goes through this service and therefore
        // through the secure client.
        retrofitService = retrofit.create(RetrofitService.class);

        // Registered last, after cache exists, because onSessionEvent evicts it.
        sessionBO.subscribe((sessionEvent, sessionStatus) -> onSessionEvent(sessionEvent, sessionStatus));
    }

    /**
     * Redirects are disabled, so a 3xx response reaches DeepLinksInterceptor and the caller as-is
     * instead of being followed; this client has no cache, cookies or session interceptor.
     * Retrofit rejects a baseURL whose path does not end in "/".
     */
    private Retrofit createDeepLinkRetrofit(String baseURL) {
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();

        Retrofit.Builder retrofitBuilder = new Retrofit.Builder()
                .baseUrl(baseURL)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addConverterFactory(ScalarsConverterFactory.create());

        clientBuilder
                .addInterceptor(loggingInterceptor)
                .addInterceptor(new DeepLinksInterceptor());

        OkHttpClient noRedirectsClient = clientBuilder
                .followRedirects(false)
                .followSslRedirects(false)
                .build();

        return retrofitBuilder.client(noRedirectsClient).build();
    }

    /**
     * Initialising the factory with a null KeyStore loads the system's default trusted
     * certificates; on failure the method logs and returns null.
     */
    private TrustManager[] getTrustManagers() {
        try {
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(
                    TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init((KeyStore) null);
            return trustManagerFactory.getTrustManagers();
        } catch (NoSuchAlgorithmException | KeyStoreException e) {
            Log.e(getClass().getSimpleName(), "not trust manager available", e);
        }
        return null;
    }

    public <T> T createService(Class<T> type) {
        return retrofit.create(type);
    }

    public <T> T createServiceInsecure(Class<T> type) {
        // Services built here go over plain HTTP without cookies or session interceptor.
        return plainRetrofit.create(type);
    }

    /**
     * Returns null for an empty URL. Each URL's Retrofit is reused once pooled; after the pool
     * reaches 16 entries, every call for a new URL builds a fresh Retrofit that is not stored.
     */
    public <T> T getDeepLinksService(Class<T> typeClass, String overrideURL) {
        if(overrideURL.isEmpty()) {
            return null;
        }

        Retrofit deepLinksRetrofit;

        if (deepLinkRetrofitPool.containsKey(overrideURL)) {
            deepLinksRetrofit = deepLinkRetrofitPool.get(overrideURL);
        } else {
            deepLinksRetrofit = createDeepLinkRetrofit(overrideURL);
            deepLinkRetrofitPool.add(overrideURL, deepLinksRetrofit);
        }

        return deepLinksRetrofit.create(typeClass);
    }

    public <T> Converter<ResponseBody, T> getConverter(Class<T> type) {
        // Empty annotations, so Retrofit picks the first matching converter of the secure
        // instance, which is the Gson one with the custom adapters.
        return retrofit.responseBodyConverter(type, new Annotation[0]);
    }

    @Override
    public final void getJson(final String url, final ResponseListener<JSONObject, ?> listener) {
        final String relativeUrl = url.replaceFirst(hostUrl, "");

        retrofitService.getJson(relativeUrl).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, retrofit2.Response<JsonObject> response) {
                // Retrofit leaves body null on non-2xx responses; the error text is the error body
                // if present, else the status message.
                if (response.body() == null) {
                    try {
                        onErrorJson(call.request().url().toString(), response.errorBody() != null ? response.errorBody().string() : response.message(), null, listener);
                    } catch (IOException e) {
                        // If reading the error body fails, the failure is only logged and the
                        // listener gets no callback.
                        Log.e(TAG, "getJson: ", e);
                    }
                } else {
                    // The Gson JsonObject is re-serialised and parsed again into an org.json
                    // JSONObject by onDeliveryJson.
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
    public void getString(String url, ResponseListener<String, ?> listener) {
        final String relativeUrl = url.replaceFirst(hostUrl, "");
        retrofitService.getString(relativeUrl).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, retrofit2.Response<String> response) {
                if (response.body() == null) {
                    if (listener != null) {
                        String errorMessage;
                        try {
                            errorMessage = response.errorBody().string();
                        } catch (IOException e) {
                            Log.e(TAG, "getString: ", e);
                            errorMessage = e.getMessage();
                        }
                        listener.onError(new HttpException(call.request().url().toString(), errorMessage));
                    }
                } else {
                    if (listener != null) {
                        try {
                            // A ResponseException thrown by the listener while handling a delivery
                            // is fed back to the same listener as an HttpException.
                            listener.onDeliver(call.request().url().toString(), response.body());
                        } catch (ResponseException e) {
                            Log.e(TAG, "getString: ", e);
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
    public void getImage(String url, long maxWidth, long maxHeight, Bitmap.Config decodeConfig, ResponseListener<Bitmap, ?> listener) {
        Log.d(TAG, "getImage not implemented");
    }

    @Override
    public void post(String url, Object data, ResponseListener<JSONObject, ?> listener) {

        // Unlike getJson, the URL is not stripped: relative paths resolve against hostUrl,
        // absolute ones are used as-is. data is serialised to the request body by the Gson
        // converter.
        retrofitService.post(url, data).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, retrofit2.Response<JsonObject> response) {
                        if (response.body() == null) {
                            try {
                                onErrorJson(call.request().url().toString(), response.errorBody() != null ? response.errorBody().string() : response.message(), null, listener);
                            } catch (IOException e) {
                                Log.e(TAG, "post: ", e);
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
    public void postJson(String url, Map<String, String> data, ResponseListener<JSONObject, ?> listener) {

        // Sends the map as form-encoded fields (see RetrofitService.postJson), not as a JSON body.
        retrofitService.postJson(url, data).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, retrofit2.Response<JsonObject> response) {
                if (response.body() == null) {
                    try {
                        onErrorJson(call.request().url().toString(), response.errorBody() != null ? response.errorBody().string() : response.message(), null, listener);
                    } catch (IOException e) {
                        Log.e(TAG, "post: ", e);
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

        Log.e(TAG, "getCREJson: "+url );

        // The URL is passed on unchanged, as in post.
        retrofitService.getJson(url).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, retrofit2.Response<JsonObject> response) {
                if (response.body() == null) {
                    try {
                        onErrorJson(call.request().url().toString(), response.errorBody() != null ? response.errorBody().string() : response.message(), null, listener);
                    } catch (IOException e) {
                        Log.e(TAG, "getCREJson: ", e);
                    }
                } else {

                    JSONObject responseJSON;

                    try {
                        responseJSON = new JSONObject(
                                response.body().toString());
                    } catch (JSONException e) {
                        Log.e(TAG,"getCREJson: ",e);
                        responseJSON = new JSONObject();
                    }

                    // Only status 200 is "OK"; any other 2xx with a body, such as 201, is marked
                    // "KO" although it is delivered, not reported as an error.
                    if(response.code() == 200){
                        try {
                            responseJSON.put("resultCode","OK");
                        } catch (JSONException e) {
                            Log.e(TAG, "getCREJson: ",e);
                        }
                    }
                    else{
                        try {
                            responseJSON.put("resultCode","KO");
                        } catch (JSONException e) {
                            Log.e(TAG, "getCREJson: ",e);
                        }
                    }

                    onDeliveryJson(responseJSON.toString(), call.request().url().toString(), listener);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                onErrorJson(call.request().url().toString(), t.getMessage(), t, listener);
            }
        });
    }

    /**
     * Parsing or listener failures are turned into onError, so the listener sees one of onDeliver
     * or onError per delivered body; a null listener discards the response.
     */
    private void onDeliveryJson(final String response, String url, final ResponseListener<JSONObject, ?> listener) {
        if (listener != null) {
            try {
                listener.onDeliver(url, new JSONObject(response));
            } catch (JSONException | ResponseException e) {
                Log.e(TAG, "onDeliveryJson: ", e);
                listener.onError(new HttpException(url, e.getMessage(), e));
            }
        }
    }

    /**
     * e is null when the server answered with an error status, and set when the call itself
     * failed.
     */
    private void onErrorJson(String url, String errorMessage, Throwable e, final ResponseListener<JSONObject, ?> listener) {
        if (listener != null) {
            listener.onError(new HttpException(url, errorMessage, e));
        }
    }

    /**
     * Emptying the cache on a session or sub-account change keeps responses cached for one user
     * from being served to another; other events are ignored.
     */
    private void onSessionEvent(SessionEvent sessionEvent, SessionStatus sessionStatus) {
        if (sessionEvent.is(SessionEvent.Name.SESSION_CHANGE)
                || sessionEvent.is(SessionEvent.Name.SUBACCOUNT_CHANGE)) {
            try {
                cache.evictAll();
                Log.d(TAG, "Cleared HTTPS response cache after user session change.");
            } catch (IOException e) {
                Log.e(TAG, "Cannot clear HTTPS response cache after user session change.");
            }
        }
    }

    /**
     * Grows until full and never evicts; the limit is enforced only by add, so entries put through
     * inherited HashMap methods bypass it.
     */
    class DeepLinkRetrofitPool extends HashMap<String, Retrofit> {
        final int MAX_POOL_SIZE = 16;

        public DeepLinkRetrofitPool() {
        }

        public boolean add(String key, Retrofit value) {
            // Returns false without storing once 16 entries exist, including when the key is
            // already present.
            if (size() == MAX_POOL_SIZE) {
                return false;
            }

            put(key, value);
            return true;
        }
    }

}

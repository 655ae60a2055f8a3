/*
 * Builds and sends the session requests: credential, SSO, Facebook-token and IP logins, logout,
 * keep-alive, user authentication and download notifications. Each method gathers its arguments
 * into a String map keyed by the request parameter names, then gets a URL in one of two ways: from
 * configManager.createUrl by a named action, or by appending a fixed path to the aglPath the
 * caller passes in. It hands that URL to httpManager together with the caller's listener. The
 * three login variants post the map as a JSON body. The other methods put the map into the URL and
 * issue a GET. Boolean flags are sent as "Y" or "N". No state is kept besides the two
 * collaborators injected at construction.
 */
package com.accenture.avs.sdk.net.api;

import android.text.TextUtils;
import android.util.Log;

import com.accenture.avs.sdk.net.AVSResponse;
import com.accenture.avs.sdk.net.ConfigManager;
import com.accenture.avs.sdk.net.HttpManager;
import com.accenture.avs.sdk.net.api.listeners.ResponseListener;
import com.accenture.avs.sdk.net.util.URL;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import timber.log.Timber;

public class SessionAPI {

    private static final String TAG = SessionAPI.class.getSimpleName();

    /**
     * Relative paths appended to the caller's aglPath in logout and keepAlive; for example,
     * aglPath "X" gives "X/USER/LOGOUT".
     */
    private static final String AGL_USER_LOGOUT = "/USER/LOGOUT";
    private static final String AGL_USER_KEEP_ALIVE = "/USER/KEEPALIVE";

    // User Attributes
    public static final String PARAM_PASSWORD = "password";
    private static final String PARAM_REMEMBER = "remember";
    public static final String PARAM_USERNAME = "username";
    private static final String PARAM_SERVICENAME = "serviceName";
    private static final String PARAM_PROVIDERNAME = "providerName";
    private static final String PARAM_DEVICEFIRMVERSION = "deviceFirmVersion";
    private static final String PARAM_APPVERSION = "appVersion";
    private static final String PARAM_OPERATINGSYSTEM = "operatingSystem";
    private static final String PARAM_ACCOUNTDEVICEVERSION = "accountDeviceVersion";
    private static final String PARAM_ACCOUNTDEVICEMODEL = "accountDeviceModel";
    private static final String PARAM_ACCOUNTDEVICEIDTYPE = "accountDeviceIdType";
    private static final String PARAM_ACCOUNTDEVICEID = "accountDeviceId";
    private static final String PARAM_IP = "ip";
    private static final String PARAM_FBTOKEN = "fbToken";
    private static final String PARAM_ISLOGIN = "isLogin";
    private static final String PARAM_DEVICEVENDOR = "deviceVendor";
    private static final String PARAM_DEVICETYPE = "deviceType";
    private static final String PARAM_DEVICEMODEL = "deviceModel";
    private static final String PARAM_DEVICEYEAR = "deviceYear";
    private static final String PARAM_APPLICATIONID = "applicationId";
    private static final String PARAM_SAMLRESPONSE = "SamlResponse";
    // User utility
    private static final String PARAM_LOGOUTDEVICE = "logoutDevice";

    // NOTIFY DOWNLOAD
    private static final String PARAM_CONTENTID = "contentId";
    private static final String PARAM_TYPE = "type";
    private static final String PARAM_DELTA = "delta";
    private static final String PARAM_STOP = "stop";

    private static final String PARAM_NOREFRESH = "noRefresh";

    /**
     * Wire encoding for boolean flags (remember, isLogin, logoutDevice, stop): true becomes "Y"
     * and false becomes "N".
     */
    private static final String YES = "Y";
    private static final String NO = "N";

    /**
     * Source of the named endpoint URLs used by createUrl and of stored properties such as channel
     * and device data.
     */
    private final ConfigManager configManager;

    private final HttpManager httpManager;

    public SessionAPI(ConfigManager configManager, HttpManager httpManager) {
        this.configManager = configManager;
        this.httpManager = httpManager;
    }

    /**
     * Only password, username, operatingSystem, appVersion and deviceFirmVersion are optional
     * here. TextUtils.isEmpty treats both null and "" as empty, so those keys are left out of the
     * body. The remember flag and the device identity fields are always put, even when null.
     */
    public void login(String username, String password, boolean remember, String accountDeviceId, String accountDeviceIdType,
                      String accountDeviceVersion, String accountDeviceModel, String deviceType, String deviceVendor, String deviceYear,
                      String operatingSystem, String appVersion, String deviceFirmVersion, ResponseListener<JSONObject, AVSResponse> responseListener) {
        Map<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(password)) {
            params.put(PARAM_PASSWORD, password);
        }
        if (!TextUtils.isEmpty(username)) {
            params.put(PARAM_USERNAME, username);
        }
        // The primitive boolean means this key is always present; for example, remember=false
        // sends "N".
        params.put(PARAM_REMEMBER, remember ? YES : NO);
        Log.d(TAG, PARAM_USERNAME + "=" + username);
        Log.d(TAG, PARAM_REMEMBER + "=" + remember);
        // HashMap accepts null values, so a null argument still creates its key; how a null is
        // written into the JSON body is decided by httpManager.postJson.
        params.put(PARAM_ACCOUNTDEVICEID, accountDeviceId);
        params.put(PARAM_ACCOUNTDEVICEIDTYPE, accountDeviceIdType);
        params.put(PARAM_DEVICETYPE, deviceType);
        params.put(PARAM_DEVICEVENDOR, deviceVendor);
        params.put(PARAM_DEVICEYEAR, deviceYear);
        if (!TextUtils.isEmpty(operatingSystem)) {
            params.put(PARAM_OPERATINGSYSTEM, operatingSystem);
        }
        params.put(PARAM_ACCOUNTDEVICEVERSION, accountDeviceVersion);
        params.put(PARAM_ACCOUNTDEVICEMODEL, accountDeviceModel);
        if (!TextUtils.isEmpty(appVersion)) {
            params.put(PARAM_APPVERSION, appVersion);
        }
        if (!TextUtils.isEmpty(deviceFirmVersion)) {
            params.put(PARAM_DEVICEFIRMVERSION, deviceFirmVersion);
        }

        // Passing null params means createUrl gets no query values; every parameter travels only
        // in the posted body.
        URL url = configManager.createUrl("Login", null);
        Log.d(TAG, " login() -> URL = " + url.getUrl());
        httpManager.postJson(url.getUrl(), params, responseListener);
    }

    /**
     * Unlike login, every string is put unconditionally, including nulls. The remember flag is a
     * boxed Boolean, so callers can leave it out entirely by passing null.
     */
    public void loginSSO(String username,String password,String samlResponse,Boolean remember,String accountDeviceId, String accountDeviceIdType,
                         String accountDeviceVersion, String accountDeviceModel,String deviceType,String operatingSystem, String deviceVendor, ResponseListener<JSONObject, AVSResponse> responseListener)
    {
        Map<String, String> params = new HashMap<>();

        params.put(PARAM_USERNAME,username);
        params.put(PARAM_PASSWORD,password);
        params.put(PARAM_SAMLRESPONSE,samlResponse);
        // The null check is required because unboxing a null Boolean in the ternary would throw a
        // NullPointerException; when it is null, the remember key is simply absent.
        if(remember!= null)
        params.put(PARAM_REMEMBER, remember ? YES : NO);
        params.put(PARAM_ACCOUNTDEVICEID, accountDeviceId);
        params.put(PARAM_ACCOUNTDEVICEIDTYPE, accountDeviceIdType);
        params.put(PARAM_ACCOUNTDEVICEMODEL, accountDeviceModel);
        params.put(PARAM_ACCOUNTDEVICEVERSION,accountDeviceVersion);
        params.put(PARAM_DEVICETYPE,deviceType);
        params.put(PARAM_OPERATINGSYSTEM,operatingSystem);
        params.put(PARAM_DEVICEVENDOR,deviceVendor);

        URL url = configManager.createUrl("LoginSSO", null);
        Log.d(TAG, "URL: " + url.getUrl());
        httpManager.postJson(url.getUrl(), params, responseListener);

    }

    /**
     * The caller supplies only the token and the isLogin flag. All device fields are read from
     * configManager properties, with "" as the default, so those keys are always present. Some
     * stored names differ from the sent names; for example, the stored "deviceMake" is sent as
     * deviceVendor and the stored "OS" is sent as operatingSystem.
     */
    public void loginFB(String fbToken, boolean isLogin, ResponseListener<JSONObject, AVSResponse> responseListener) {
        Map<String, String> params = new HashMap<>();
        params.put(PARAM_FBTOKEN, fbToken);
        params.put(PARAM_ISLOGIN, isLogin ? YES : NO);
        params.put(PARAM_ACCOUNTDEVICEID, configManager.getProperty("accountDeviceId", ""));
        params.put(PARAM_ACCOUNTDEVICEIDTYPE, configManager.getProperty("accountDeviceIdType", ""));
        params.put(PARAM_DEVICETYPE, configManager.getProperty("deviceType", ""));
        params.put(PARAM_DEVICEVENDOR, configManager.getProperty("deviceMake", ""));
        params.put(PARAM_DEVICEYEAR, configManager.getProperty("deviceYear", ""));
        params.put(PARAM_OPERATINGSYSTEM, configManager.getProperty("OS", ""));
        params.put(PARAM_ACCOUNTDEVICEVERSION, configManager.getProperty("accountDeviceVersion", ""));
        params.put(PARAM_DEVICEMODEL, configManager.getProperty("accountDeviceModel", ""));

        URL url = configManager.createUrl("LoginFB", null);
        Log.d(TAG, "URL:" + url.getUrl());
        httpManager.postJson(url.getUrl(), params, responseListener);
    }


    /**
     * All ten values are handed to createUrl along with the "IpAuthentication" action rather than
     * posted, and the request goes out as a GET with no body.
     */
    public void ipAuthentication(String accountDeviceId, String accountDeviceIdType,
                                 String accountDeviceModel, String ip, String deviceType, String serviceName, String providerName,
                                 String operatingSystem, String accountDeviceVersion, String deviceVendor, ResponseListener<JSONObject, AVSResponse> responseListener) {
        Map<String, String> params = new HashMap<>();
        params.put(PARAM_ACCOUNTDEVICEID, accountDeviceId);
        params.put(PARAM_ACCOUNTDEVICEIDTYPE, accountDeviceIdType);
        params.put(PARAM_ACCOUNTDEVICEMODEL, accountDeviceModel);
        params.put(PARAM_IP, ip);
        params.put(PARAM_DEVICETYPE, deviceType);
        params.put(PARAM_SERVICENAME, serviceName);
        params.put(PARAM_PROVIDERNAME, providerName);
        params.put(PARAM_OPERATINGSYSTEM, operatingSystem);
        params.put(PARAM_ACCOUNTDEVICEVERSION, accountDeviceVersion);
        params.put(PARAM_DEVICEVENDOR, deviceVendor);

        URL url = configManager.createUrl("IpAuthentication", params);
        Log.d(TAG, "URL: " + url.getUrl());
        httpManager.getJson(url.getUrl(), responseListener);
    }

    /**
     * The URL comes from the caller's aglPath rather than a named configManager action. A null
     * logoutDevice leaves that parameter out, while channel is read from configuration on every
     * call.
     */
    public void logout(String aglPath, Boolean logoutDevice, ResponseListener<JSONObject, AVSResponse> responseListener) {
        Map<String, String> params = new HashMap<>();
        if (logoutDevice != null) {
            params.put(PARAM_LOGOUTDEVICE, logoutDevice ? YES : NO);
        }
        params.put("channel", configManager.getProperty("channel"));
        URL urlBuilder = URL.create(aglPath + AGL_USER_LOGOUT, true);
        // Parameters are copied onto the URL in HashMap iteration order, which is unspecified, so
        // the query parameter order can vary between runs.
        for (Map.Entry<String, String> entry : params.entrySet()) {
            urlBuilder.param(entry.getKey(), entry.getValue());
        }

        String url = urlBuilder.getUrl();
        Log.d(TAG, "URL = " + url);

        httpManager.getJson(url, responseListener);
    }

    /**
     * The four values are passed to createUrl under the "AuthenticateUser" action and sent by GET;
     * each is put even when null.
     */
    public void authenticateUser(String username, String password, String applicationID, String samlResponse, ResponseListener<JSONObject, AVSResponse> responseListener) {
        Map<String, String> params = new HashMap<>();
        params.put(PARAM_USERNAME, username);
        params.put(PARAM_PASSWORD, password);
        params.put(PARAM_APPLICATIONID, applicationID);
        params.put(PARAM_SAMLRESPONSE, samlResponse);

        URL urlBuilder = configManager.createUrl("AuthenticateUser", params);
        String url = urlBuilder.getUrl();

        httpManager.getJson(url, responseListener);
    }

    /**
     * Built the same way as logout, from aglPath plus a fixed path, but the only parameter is the
     * configured channel.
     */
    public void keepAlive(String aglPath, ResponseListener<JSONObject, AVSResponse> responseListener) {
        Map<String, String> params = new HashMap<>();
        params.put("channel", configManager.getProperty("channel"));

        URL urlBuilder = URL.create(aglPath + AGL_USER_KEEP_ALIVE, true);
        for (Map.Entry<String, String> entry : params.entrySet()) {
            urlBuilder.param(entry.getKey(), entry.getValue());
        }

        String url = urlBuilder.getUrl();
        Timber.d("URL: " + url);

        httpManager.getJson(url, responseListener);
    }

    /**
     * The contentId is included only when it is positive, so 0 or a negative id leaves the key
     * out; for example, contentId 0 with delta -3 and stop true sends type, delta "-3" and stop
     * "Y".
     */
    public void notifyDownload(int contentId, String type, int delta, boolean stop, ResponseListener<JSONObject, AVSResponse> responseListener) {
        Map<String, String> params = new HashMap<>();
        if (contentId > 0)
            params.put(PARAM_CONTENTID, "" + contentId);
        params.put(PARAM_TYPE, type);
        params.put(PARAM_DELTA, "" + delta);
        params.put(PARAM_STOP, stop ? YES : NO);

        URL url = configManager.createUrl("NotifyDownload", params);
        Log.d(TAG, url.getUrl());
        httpManager.getJson(url.getUrl(), responseListener);
    }
}

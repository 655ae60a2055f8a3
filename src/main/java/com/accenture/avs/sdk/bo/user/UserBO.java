/*
 * Holds the signed-in user's state and wraps the backend calls for login, logout, profile,
 * password and PIN, purchases, payments, devices, family sub-accounts and vouchers, handing most
 * results to listener callbacks and returning raw observables for the rest. Two call styles are
 * mixed: Retrofit SessionService observables run on the io scheduler and deliver on the Android
 * main thread, while APIManager calls report through BaseJsonListener callbacks. Successful
 * profile fetches store the Profile in fieldProfile, which clearSession empties. The constructor
 * subscribes this object to SessionBO, so a lost session replays the last password login through
 * silentLogin. Header login must fetch encryptedMsisdn first, which getMSISDNFromHeader and
 * registerUser then reuse.
 */
package com.accenture.avs.sdk.bo.user;

import android.text.TextUtils;
import android.util.Log;

import com.accenture.avs.sdk.analytics_ava.AVAEvent;
import com.accenture.avs.sdk.analytics_ava.AVALoggingManager;
import com.accenture.avs.sdk.bo.learnaction.LearnActionBO;
import com.accenture.avs.sdk.bo.learnaction.LearnActionListener;
import com.accenture.avs.sdk.bo.session.SessionBO;
import com.accenture.avs.sdk.bo.session.SessionEvent;
import com.accenture.avs.sdk.bo.session.SessionEventListener;
import com.accenture.avs.sdk.bo.session.SessionStatus;
import com.accenture.avs.sdk.data_layer.models.request.BaseRequest;
import com.accenture.avs.sdk.data_layer.models.request.CookieRequest;
import com.accenture.avs.sdk.data_layer.models.request.body.AddSubprofileBody;
import com.accenture.avs.sdk.data_layer.models.request.body.ChildAccountLoginBody;
import com.accenture.avs.sdk.data_layer.models.request.body.CreateUserBody;
import com.accenture.avs.sdk.data_layer.models.request.body.Credentials;
import com.accenture.avs.sdk.data_layer.models.request.body.ForgotPasswordBody;
import com.accenture.avs.sdk.data_layer.models.request.body.ForgotPasswordInitBody;
import com.accenture.avs.sdk.data_layer.models.request.body.LoginVodBody;
import com.accenture.avs.sdk.data_layer.models.request.body.RegisterUserBody;
import com.accenture.avs.sdk.data_layer.models.request.body.UpdateProfileBody;
import com.accenture.avs.sdk.data_layer.models.response.SimpleResponse;
import com.accenture.avs.sdk.data_layer.models.response.authentication.ForgotPasswordInitResponse;
import com.accenture.avs.sdk.data_layer.models.response.purchase.TransactionStateResponse;
import com.accenture.avs.sdk.di.AvsAppApi;
import com.accenture.avs.sdk.model.AVSException;
import com.accenture.avs.sdk.model.TAException;
import com.accenture.avs.sdk.net.APIManager;
import com.accenture.avs.sdk.net.AVSResponse;
import com.accenture.avs.sdk.net.ConfigManager;
import com.accenture.avs.sdk.net.HttpException;
import com.accenture.avs.sdk.net.SessionManager;
import com.accenture.avs.sdk.net.api.RetrofitHttpManager;
import com.accenture.avs.sdk.net.api.SessionAPI;
import com.accenture.avs.sdk.net.api.SessionService;
import com.accenture.avs.sdk.net.api.listeners.BaseJsonListener;
import com.accenture.avs.sdk.net.user.MsisdnTokensResponse;
import com.accenture.avs.sdk.net.user.UserAllowDevMenuResponse;
import com.accenture.avs.sdk.net.user.UserAllowOverrideResponse;
import com.accenture.avs.sdk.net.user.UserLocationResponse;
import com.accenture.avs.sdk.net.util.JSONUtils;
import com.accenture.avs.sdk.objects.Account;
import com.accenture.avs.sdk.objects.ActionIdentifier;
import com.accenture.avs.sdk.objects.AddressBilling;
import com.accenture.avs.sdk.objects.AddressMain;
import com.accenture.avs.sdk.objects.ClientType;
import com.accenture.avs.sdk.objects.Content;
import com.accenture.avs.sdk.objects.ContentSourceId;
import com.accenture.avs.sdk.objects.CustomAttribute;
import com.accenture.avs.sdk.objects.Device;
import com.accenture.avs.sdk.objects.Language;
import com.accenture.avs.sdk.objects.Notification;
import com.accenture.avs.sdk.objects.PaymentHistory;
import com.accenture.avs.sdk.objects.PaymentType;
import com.accenture.avs.sdk.objects.Product;
import com.accenture.avs.sdk.objects.Profile;
import com.accenture.avs.sdk.objects.PurchaseTransaction;
import com.accenture.avs.sdk.objects.SubAccount;
import com.accenture.avs.sdk.objects.TAResponse;
import com.accenture.avs.sdk.objects.UserData;
import com.accenture.avs.sdk.objects.Voucher;
import com.torlelor.asset.pipeline.constants.Events;
import com.torlelor.asset.pipeline.message.Operation;
import com.torlelor.asset.pipeline.message.PipelineContext;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Single;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

/**
 * Business object handling user session, account, payment and device operations.
 */
public class UserBO implements ListenerUserSession, SessionEventListener {
    private static final int ZERO = 0;
    private static final String TAG = UserBO.class.getName();
    /**
     * Static handle overwritten by every constructor call, so getInstance returns the most
     * recently built UserBO, or null before the first one exists.
     */
    private static UserBO instance;
    private static final String KEY_AMOUNT = "AMOUNT";
    private static final String KEY_OP_TYPE = "OP_TYPE";
    private static final String KEY_TOKEN = "token";
    private static final String KEY_STATUS = "status";
    private static final String KEY_INVNUM = "INVNUM";
    private static final String KEY_CHANNEL = "channel";
    /**
     * Level string returned by getCurrentUserLevel when there is no profile or the profile is the
     * master account; other profiles report their own filter value instead.
     */
    private static final String USER_LEVEL_MASTER = "18";
    /**
     * Initial and reset value for the MSISDN strings below, so readers get an empty string rather
     * than null before any header lookup.
     */
    private static final String EMPTY = "";
    private static final String KEY_EQUAL_SIGN = "=";
    private static final String KEY_AMPERSAND = "&";
    /**
     * Written into Credentials.remember by the public password login: a true remember flag becomes
     * YES, false becomes NO.
     */
    private static final String YES = "Y";
    private static final String NO = "N";
    private static final String KEY_CONTENT_ID = "contentId";
    private static final String KEY_CONTENT_TITLE = "contentTitle";
    private static final String KEY_CONTENT_TYPE = "contentType";
    /**
     * Passed unchanged as the fixed trailing argument of both the changePassword and resetPassword
     * calls.
     */
    private static final String EXTERNAL_ACTION = "00";
    private static final String KEY_ORDER = "order";
    private static final String KEY_ACTION = "action";
    private static final String KEY_POST = "post";
    private static final String KEY_ROW_ID = "rowId";
    private static final String KEY_PRODUCTCODE = "productCode";
    private static final String KEY_PREBOOKINGTIME = "preBookingTime";
    private static final String KEY_REMINDER_LIST = "reminderList";
    private static final String KEY_REMINDER_ID = "reminderId";
    private static final String KEY_REMINDER_TYPE = "reminderType";
    private static final String KEY_PAYMMETHOD = "paymMethod";

    private final AVALoggingManager loggingManager;
    private final SessionManager sessionManager;
    private final AvsAppApi application;
    private final String buildVersionName;
    private final APIManager apiManager;
    private final LearnActionBO learnActionBO;
    /**
     * Both services are built from the same SessionService interface; this one carries every
     * request except the encrypted-MSISDN header fetch.
     */
    private final SessionService sessionService;
    /**
     * Built through createServiceInsecure and used only by serviceNetworkLogin and getMSISDN to
     * fetch the encrypted MSISDN before any follow-up call.
     */
    private final SessionService sessionServiceInsecure;
    /**
     * Handle returned when the constructor registers this object with SessionBO for session
     * events.
     */
    private Subscription sessionSubscription;

    /**
     * Receives login and logout notifications before the caller's listener, and its isLoggedIn is
     * one of the three checks in isLoggedIn here.
     */
    private SessionBO sessionBO;

    /**
     * Plain MSISDN obtained from the network header; set by getMSISDNFromHeader, reset to EMPTY
     * when the header yields nothing, and read by getDeviceMsisdn, getPurchaseMsisdn and
     * emptyLoginFlow.
     */
    private String msisdn = EMPTY;
    /**
     * Encrypted MSISDN from the header fetch, with a literal (null) reply stored as empty;
     * getMSISDNFromHeader, serviceNetworkLogin and registerUser send whatever value it holds at
     * call time.
     */
    private String encryptedMsisdn = EMPTY;
    /**
     * Set only through setLoggedInEncryptedMsisdn and setLoggedInCustomerId by callers; a
     * successful logout empties both.
     */
    private String loggedInEncryptedMsisdn = EMPTY;
    private String loggedInCustomerId = EMPTY;
    /**
     * Mobile phone of the profile loaded after password or network login; getMsisdn falls back to
     * it when the profile number gives no usable value, and clearSession empties it.
     */
    private String accountMsisdn = EMPTY;
    /**
     * Current user profile; replaced by every successful profile fetch or update in this class and
     * set to null by clearSession, which makes isLoggedIn false.
     */
    private Profile fieldProfile;
    private boolean isFreeUI;
    /**
     * Copied from profile.isGuestUser after password or network login; while true, getMsisdn
     * parses lastLoginUserName instead of the profile phone. clearSession does not reset it.
     */
    private boolean isLoginPanicMode;
    /**
     * Raw device id from configuration, sent by SSO, IP authentication, device, family-list and
     * createUser calls; the password-login credentials use the upper-cased deviceUniqueId instead.
     */
    private String accountDeviceId;
    private String channelConfig;
    private String deviceVersionConfig;
    private String deviceTypeConfig;
    private String deviceIdTypeConfig;
    private String deviceModelConfig;
    private String deviceOsFirmConfig;
    private String appVersionConfig;
    private String deviceYearConfig;
    private String deviceVendorConfig;
    private String deviceMakeConfig;
    private String deviceOsConfig;
    private final String deviceUniqueId;
    /**
     * Set true when the network login request fails or is rejected, and back to false by any
     * successful login response reaching onSuccessfulLogin; exposed through ifEnforceLogin.
     */
    private boolean enforceLogin;
    /**
     * Request and credentials of the latest password login, kept so silentLogin can replay them;
     * clearSession leaves both in place.
     */
    private BaseRequest lastRequest;
    private Credentials lastCredentials;
    /**
     * Start time in milliseconds, taken when purchaseItemPGW begins.
     */
    private long latencyStart;
    /**
     * User name of the latest login attempt, recorded before the request is sent; getMsisdn parses
     * it in login panic mode, and clearSession empties it.
     */
    private String lastLoginUserName = "";

    /**
     * Cached language built lazily by getCurrentLanguage or supplied through setCurrentLanguage.
     */
    private Language mLanguage;
    private boolean simulatedVodacomNetwork;
    private String userCountryCode = "ZA"; // SA country code as default

    /**
     * Create an instance of UserBO
     *
     * @param application {@link AvsAppApi}
     * @param sessionBO {@link SessionBO}
     */
    public UserBO(AvsAppApi application,
        ConfigManager configManager,
        SessionManager sessionManager,
        APIManager apiManager,
        RetrofitHttpManager retrofitHttpManager,
        AVALoggingManager loggingManager,
        LearnActionBO learnActionBO,
        SessionBO sessionBO) {
        // Published before any other field is assigned, so getInstance already returns this object
        // while the constructor is still running.
        instance = this;
        this.isLoginPanicMode = false;
        this.enforceLogin = false;
        this.isFreeUI = false;
        // Device details are read once from ConfigManager here and reused by the requests below; a
        // later configuration change is not picked up by these fields.
        this.accountDeviceId = configManager.getDeviceUniqueId();
        this.channelConfig = configManager.getProperty("channel");
        this.deviceVersionConfig = configManager.getProperty("accountDeviceVersion");
        this.deviceTypeConfig = configManager.getProperty("deviceType");
        this.deviceIdTypeConfig = configManager.getProperty("accountDeviceIdType");
        this.deviceModelConfig = configManager.getProperty("accountDeviceModel");
        this.deviceMakeConfig = configManager.getProperty("deviceMake");
        this.deviceOsFirmConfig = configManager.getProperty("deviceOsFirmVersion");
        this.appVersionConfig = configManager.getProperty("appVersion");
        this.deviceYearConfig = configManager.getProperty("deviceYear");
        this.deviceVendorConfig = configManager.getProperty("deviceMake");
        this.deviceOsConfig = configManager.getProperty("OS");
        // Upper-cased copy of the device id used in password-login credentials; toUpperCase uses
        // the default locale, so ab12cd becomes AB12CD.
        this.deviceUniqueId = configManager.getDeviceUniqueId().toUpperCase();
        this.buildVersionName = configManager.getBuildVersionName();
        this.application = application;
        this.sessionManager = sessionManager;
        this.apiManager = apiManager;
        this.loggingManager = loggingManager;
        this.learnActionBO = learnActionBO;
        // Both services come from the same interface, one through createService and one through
        // createServiceInsecure.
        this.sessionService = retrofitHttpManager.createService(SessionService.class);
        this.sessionServiceInsecure = retrofitHttpManager.createServiceInsecure(SessionService.class);
        this.sessionBO = sessionBO;
        // Registration comes last, after every field is set, because onSessionEvent may call
        // silentLogin or clearSession, which use those fields.
        this.sessionSubscription = sessionBO.subscribe(this);
    }

    /**
     * Return the last created instance
     *
     * @return {@link UserBO}
     */
    public static UserBO getInstance() {
        return instance;
    }

    /**
     * Return {@link Profile}
     *
     * @return {@link Profile}
     */
    public Profile getCurrentUserProfile() {
        return fieldProfile;
    }

    /**
     * Return the encrypted MSISDN value
     *
     * @return {@link String}
     */
    public String getEncryptedMsisdn() {
        return encryptedMsisdn;
    }

    /**
     * Return the user-level of current user
     *
     * @return {@link String}
     */
    public String getCurrentUserLevel() {
        // No profile and a master profile both give the master level; any other profile gives its
        // filter value as text, e.g. a filter value of 12 yields "12".
        Profile mProfile = getCurrentUserProfile();
        return null != mProfile && !mProfile.isMasterAccount() ? String.valueOf(mProfile.getFilterValue())
                : UserBO.USER_LEVEL_MASTER;
    }

    /**
     * Set the current user profile
     *
     * @param profile {@link Profile}
     */
    public void setCurrentUserProfile(Profile profile) {
        this.fieldProfile = profile;
    }

    /**
     * Set whether the current user is in Free UI mode or not
     *
     * @param freeUIMode boolean.
     */
    public void setUserUImode(boolean freeUIMode) {
        this.isFreeUI = freeUIMode;
    }

    /**
     * Check if the current user profile is Free UI mode or not
     *
     * @return boolean
     */
    public boolean isUserUImodeFree() {
        return isFreeUI;
    }

    /**
     * Overrides the cached language; getCurrentLanguage returns this value until another one is
     * set, and setting null makes it rebuild a default on the next call.
     */
    public void setCurrentLanguage(Language mLanguage) {
        this.mLanguage = mLanguage;
    }

    public Language getCurrentLanguage() {
        // Built once and cached: a later profile change does not rebuild the language unless the
        // cache is replaced through setCurrentLanguage.
        if (null == mLanguage) {
            if (null != getCurrentUserProfile() && null != getCurrentUserProfile().getUserProfileData()
                    && null != getCurrentUserProfile().getUserProfileData().getPreferredLanguage()) {
                // The preferred language is handed to Locale as a language code, e.g. en gives
                // code eng from getISO3Language and name en from getLanguage.
                Locale locale = new Locale(getCurrentUserProfile().getUserProfileData().getPreferredLanguage());
                Language userLanguage = new Language();
                userLanguage.setDefault(true);
                userLanguage.setLanguageCode(locale.getISO3Language());
                userLanguage.setLanguageName(locale.getLanguage());
                mLanguage = userLanguage;
            } else {
                // Without a profile preference the device's default Locale is used, giving the
                // same pair of ISO3 code and language name.
                Language userLanguage = new Language();
                userLanguage.setDefault(true);
                userLanguage.setLanguageCode(Locale.getDefault().getISO3Language());
                userLanguage.setLanguageName(Locale.getDefault().getLanguage());
                mLanguage = userLanguage;
            }
        }
        return mLanguage;
    }

    /**
     * Check if a user is logged-in or not
     *
     * @return true if user is logged-in, false otherwise
     */
    public boolean isLoggedIn() {
        // All three checks must pass: a stored profile, SessionBO reporting a session, and profile
        // user data; clearSession fails the first.
        return fieldProfile != null && sessionBO.isLoggedIn() && fieldProfile.getUserProfileData() != null;
    }

    /**
     * Check if purchases require the PIN
     *
     * @return boolean
     */
    public boolean isPurchaseByPin() {
        Profile currentUserProfile = getCurrentUserProfile();
        // Without a profile the answer is false; otherwise the PIN is required exactly when the
        // profile does not remember the purchase PIN.
        return null != currentUserProfile && !currentUserProfile.isRememberPurchasedPin();
    }

    /**
     * Shared completion step of password login and network login. A successful response triggers a
     * profile fetch and, once it succeeds, stores the profile, refreshes panic mode and
     * accountMsisdn, notifies SessionBO and then the caller, and logs the login stop event; a
     * failed response is turned into a session error.
     */
    private void onSuccessfulLogin(SimpleResponse response, ListenerUserSession listener) {
        if (response.isSuccessful()) {
            // reset flag value if login success
            this.enforceLogin = false;
            // get profile after login was successful
            apiManager.getUserAPI().getProfile(null, null, deviceTypeConfig, new BaseJsonListener() {
                @Override
                public void onSuccess(String requestId, AVSResponse response) {
                    if (response.isSuccessful()) {
                        Log.d(TAG, "Get Profile is OK.");
                        // The profile is built from the result and stored before any listener
                        // runs, so callbacks can already read it through getCurrentUserProfile.
                        Profile profile = new Profile(response.getResult());
                        setCurrentUserProfile(profile);
                        // Guest profiles switch on login panic mode, which changes how getMsisdn
                        // reads the phone number.
                        isLoginPanicMode = profile.isGuestUser();
                        accountMsisdn = profile.getMobilePhone();
                        sessionBO.onLoginAndGetProfileCompleted(response, profile);
                        // Skips the second call when the caller is SessionBO itself, which would
                        // otherwise receive the same completion twice.
                        if (sessionBO != listener) {
                            listener.onLoginAndGetProfileCompleted(response, profile);
                        }
                        executeLogInStopEvent(true, null);
                    } else {
                        Log.d(TAG, "Get Profile is KO.");
                        // A rejected profile fetch reports a GetProfile error but logs no login
                        // stop event; only the transport failure below logs one.
                        listener.onSessionError(new AVSException(response, "GetProfile"));
                    }
                }

                @Override
                public void onError(HttpException e) {
                    Log.d(TAG, "Get Profile is KO.");
                    listener.onSessionError(new AVSException(e, "GetProfile"));
                    executeLogInStopEvent(false, e);
                }
            });
        } else {
            // The error description becomes the exception message and the event name is Login,
            // e.g. description X gives an AVSException with message X under the Login event.
            String code = response.getErrorDescription();
            String sessionEvent = "Login";

            // For this code the roles move: the response message becomes the exception text and
            // the code itself becomes the event name.
            if ("ACN_1014".equals(code)) {
                code = response.getMessage();
                sessionEvent = response.getErrorDescription();
            }

            Exception exception = new Exception(code);
            listener.onSessionError(new AVSException(exception, sessionEvent));
        }
    }


    /**
     * Wraps a backend error string in a plain Exception so listeners receive the same AVSException
     * shape as for transport failures.
     */
    private void onKOResponse(String code, String sessionEvent, ListenerUserSession listener) {
        Exception exception = new Exception(code);
        listener.onSessionError(new AVSException(exception, sessionEvent));
    }

    /**
     * Passes this object as the listener, so the replayed login reports to UserBO's own callbacks;
     * onSessionEvent uses this form.
     */
    public void silentLogin() {
        silentLogin(this);
    }

    public void silentLogin(ListenerUserSession listener) {
        // Clears the profile first, so isLoggedIn stays false until the replayed login has fetched
        // a new profile.
        clearSession();
        // Replays the last stored credentials and request. lastCredentials is assigned only by the
        // public loginAndRetrieveProfile, so before any such login there is nothing to replay and
        // the listener is given a login error instead.
        if (null == lastCredentials) {
            onKOResponse("No stored credentials", "Login", listener);
            return;
        }
        // Goes straight to the private overload so the stored credentials are sent as they are and
        // lastCredentials is not overwritten.
        loginAndRetrieveProfile(lastCredentials, lastRequest, listener);
    }

    /**
     * Perform login with the given credentials and retrieve the profile
     */
    public void loginAndRetrieveProfile(String username, String password, boolean remember,
            BaseRequest request, ListenerUserSession listener) {
        // Credentials combine the caller's user name, password and the request's channel with
        // device details captured by the constructor.
        Credentials credentials = new Credentials();
        credentials.username = username;
        credentials.password = password;
        credentials.channel = request.getChannel();
        credentials.deviceType = deviceTypeConfig;
        // The upper-cased id is sent here, while most other calls send the raw accountDeviceId.
        credentials.accountDeviceId = deviceUniqueId;
        credentials.accountDeviceIdType = deviceIdTypeConfig;
        credentials.accountDeviceModel = deviceModelConfig;
        credentials.deviceVendor = deviceVendorConfig;
        credentials.deviceFirmVersion = deviceOsFirmConfig;
        // The app version comes from the build version name, not from the appVersion property.
        credentials.appVersion = buildVersionName;
        credentials.deviceYear = deviceYearConfig;

        if (remember) {
            credentials.remember = YES;
        } else {
            credentials.remember = NO;
        }

        // A clone of the credentials is stored for silentLogin before the request goes out, so a
        // failed attempt can still be replayed later.
        lastCredentials = credentials.clone();

        loginAndRetrieveProfile(credentials, request, listener);
    }

    /**
     * Records the user name and request, logs a login start event on a separate thread, then sends
     * the login on the io scheduler and handles its outcome on the main thread through
     * onSuccessfulLogin or the error branch.
     */
    private void loginAndRetrieveProfile(Credentials credentials, BaseRequest request, ListenerUserSession currentListener) {
        // KEEP username for logging purposes in case of login panic mode!
        lastLoginUserName = credentials.username;
        // Stored on every attempt, replays included, so silentLogin reuses the request of the
        // latest attempt.
        this.lastRequest = request;

        // Kept in a local for capture by the lambdas below, which use it as it was when the login
        // began.
        ListenerUserSession listener = currentListener;

        // start LOGIN_START event
        Observable.just(true).subscribeOn(Schedulers.newThread())
            .observeOn(Schedulers.io())
            .subscribe((value) -> {
                    // Runs on its own thread independently of the login request below, so its
                    // order relative to the response is not fixed; the empty error handler keeps a
                    // logging failure from reaching RxJava's default error handling.
                    AVAEvent avaEvent = new AVAEvent.AVAEventBuilder(AVAEvent.CATEGORY.application, AVAEvent.INITIATEDBY.user).context(new PipelineContext("loginStart"))
                        .build();
                    loggingManager.logData(Events.LOGIN_START, avaEvent);
                },
                throwable -> {
                });
        // A response, successful or not, goes to onSuccessfulLogin, which checks isSuccessful
        // itself; only transport errors reach the second lambda.
        sessionService.login(request.getAglPath(), credentials)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(response -> onSuccessfulLogin(response, listener), throwable -> {
                // The listener hears of every failure, but only an HttpException also logs the
                // login stop event with its code and message.
                listener.onSessionError(new AVSException(throwable, "Login"));

                if (throwable instanceof HttpException) {
                    HttpException exc = (HttpException) throwable;

                    String msg = "An exception occurred while logging-in. " + exc.getMessage() + "(" + exc.getErrorCode() + ")";
                    Log.d(TAG, msg);
                    executeLogInStopEvent(false, exc);
                }

            });
    }

    /**
     * True after the last network-login request failed or was rejected, until a later login
     * response succeeds.
     */
    public boolean ifEnforceLogin() {
        return this.enforceLogin;
    }

    /**
     * Log in through the service network using the encrypted MSISDN from the header.
     *
     * @param remember
     * @param listener
     */
    public void serviceNetworkLogin(boolean remember, BaseRequest request, ListenerUserSession listener) {
        // Only the ZA country code uses the header step: fetch the encrypted MSISDN, then log in
        // with it, or fall back to emptyLoginFlow when none is available. Other countries go to
        // emptyLoginFlow directly.
        if (isZACountry()) {
            sessionServiceInsecure.getEncryptedMsisdn().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((msisdnResponse) -> {
                        Log.d(TAG, "Encrypted MSISDN response: " + msisdnResponse);
                        // Stored on the field before the checks, so a later registerUser sends
                        // this value even when it turned out empty.
                        this.encryptedMsisdn = msisdnResponse;

                        // A literal (null) reply in any letter case counts as no value, e.g.
                        // (NULL) becomes empty and takes the fallback branch.
                        if (encryptedMsisdn.equalsIgnoreCase("(null)")) {
                            encryptedMsisdn = "";
                        }

                        if (TextUtils.isEmpty(encryptedMsisdn)) {
                            // msisdn is reset so emptyLoginFlow reports an empty number when
                            // remember is false.
                            msisdn = EMPTY;
                            emptyLoginFlow(remember, request, listener);
                        } else {
                            String aglPath = request.getAglPath();
                            // Device details here are read from the ConfigManager singleton at
                            // call time, not from the values captured by the constructor, and the
                            // id is not upper-cased.
                            String deviceUniqueId = ConfigManager.getInstance()
                                .getDeviceUniqueId();
                            String deviceIdType = ConfigManager.getInstance()
                                .getProperty("accountDeviceIdType");
                            String deviceType = ConfigManager.getInstance()
                                .getProperty("deviceType");
                            sessionService.serviceNetworkLogin(aglPath, encryptedMsisdn, new LoginVodBody(deviceUniqueId, deviceIdType, deviceType))
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(response -> {
                                    // Success goes through the shared path, which also clears
                                    // enforceLogin; a rejected response sets the flag and hands
                                    // the raw response to onServiceNetworkLoginFailed instead of
                                    // onSessionError.
                                    if (response.isSuccessful()) {
                                        onSuccessfulLogin(response, listener);

                                    } else {
                                        this.enforceLogin = true;
                                        listener.onServiceNetworkLoginFailed(response);
                                    }
                                }, throwable -> {
                                    // A transport failure also forces login and reports a Login
                                    // session error; only an HttpException logs the stop event.
                                    this.enforceLogin = true;
                                    listener.onSessionError(new AVSException(throwable, "Login"));

                                    if (throwable instanceof HttpException) {
                                        HttpException exc = (HttpException) throwable;

                                        String msg = "An exception occurred while logging-in. " + exc.getMessage() + "(" + exc.getErrorCode() + ")";
                                        Log.d(TAG, msg);
                                        executeLogInStopEvent(false, exc);
                                    }
                                });
                        }
                    },
                    throwable -> {
                        //get msisdn failure
                        listener.onSessionError(new AVSException(throwable, "GetMSISDN"));

                        // A failed header fetch reports GetMSISDN and, unlike a failed login
                        // request, leaves enforceLogin unchanged; only an HttpException adds a
                        // debug log with its code.
                        if (throwable instanceof HttpException) {
                            HttpException exc = (HttpException) throwable;

                            String msg = "An exception occurred while getting encrypted MSISDN from header. " + exc.getMessage() + "(" + exc.getErrorCode() + ")";
                            Log.d(TAG, msg);
                        }
                    });
        } else {
            // Outside ZA no header request is made and msisdn keeps whatever value it already
            // held.
            emptyLoginFlow(remember, request, listener);
        }
    }

    /**
     * Fallback when no encrypted MSISDN is available. With remember set it starts a password login
     * with null user name and password, which also stores those nulls as lastCredentials;
     * otherwise it reports the current msisdn without any request.
     */
    private void emptyLoginFlow(boolean remember, BaseRequest request, ListenerUserSession listener) {
        if (remember) {
            loginAndRetrieveProfile(null, null, remember, request, listener);
        } else {
            listener.onGetMsisdnCompleted(msisdn);
        }
    }

    /**
     * Retrieve the MSISDN of the device from the network header.
     *
     * @param request
     * @param listener
     */
    public void getMSISDN(BaseRequest request, ListenerUserSession listener) {
        // Outside ZA the listener gets an empty MSISDN at once; inside ZA the header value is
        // fetched and, if present, exchanged for the plain number.
        if (isZACountry()) {
            sessionServiceInsecure.getEncryptedMsisdn().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((msisdnResponse) -> {
                        Log.d(TAG, "Encrypted MSISDN response: " + msisdnResponse);
                        this.encryptedMsisdn = msisdnResponse;

                        if (encryptedMsisdn.equalsIgnoreCase("(null)")) {
                            encryptedMsisdn = "";
                        }

                        // execute next stage in case MSISDN is available
                        if (TextUtils.isEmpty(encryptedMsisdn)) {
                            // Cleared so getDeviceMsisdn and getPurchaseMsisdn do not keep a
                            // number from an earlier lookup.
                            msisdn = EMPTY;
                            listener.onGetMsisdnCompleted(EMPTY);
                        } else {
                            getMSISDNFromHeader(request, listener);
                        }
                    },
                    throwable -> {
                        listener.onSessionError(new AVSException(throwable, "GetMSISDN"));

                        if (throwable instanceof HttpException) {
                            HttpException exc = (HttpException) throwable;

                            String msg = "An exception occurred while getting encrypted MSISDN from header. " + exc.getMessage() + "(" + exc.getErrorCode() + ")";
                            Log.d(TAG, msg);
                        }
                    });
        } else {
            listener.onGetMsisdnCompleted(EMPTY);
        }
    }

    /**
     * Must run after encryptedMsisdn has been set, since it sends the field rather than a
     * parameter; getMSISDN calls it only when that value is non-empty.
     */
    private void getMSISDNFromHeader(BaseRequest request, ListenerUserSession listener) {
        String aglPath = request.getAglPath();

        sessionService.getMSISDNFromHeader(aglPath, encryptedMsisdn).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe((msisdnTokenResponse) -> {
                        if (msisdnTokenResponse.isSuccessful()) {
                            // The plain number is stored before the listener runs, so the callback
                            // can already read it through getDeviceMsisdn.
                            this.msisdn = msisdnTokenResponse.getMsisdn();
                            listener.onGetMsisdnCompleted(msisdn);
                        } else {
                            // A rejected lookup reports its error description as a GetMSISDN error
                            // and leaves msisdn as it was.
                            onKOResponse(msisdnTokenResponse.getErrorDescription(), "GetMSISDN", listener);
                        }
                    },
                    throwable -> {
                        listener.onSessionError(new AVSException(throwable, "GetMSISDN"));

                        if (throwable instanceof HttpException) {
                            HttpException exc = (HttpException) throwable;

                            String msg = "An exception occurred while getting MSISDN from header. " + exc.getMessage() + "(" + exc.getErrorCode() + ")";
                            Log.d(TAG, msg);
                        }
                    });
    }

    public Single<UserLocationResponse> getUserLocation(String aglPath) {
        // The flatMap re-wraps each response unchanged. No schedulers are set here, so subscribing
        // and observing threads are left to the caller, unlike the listener-based methods.
        return sessionService.getUserLocation(aglPath).flatMap(response -> Single.just(response));
    }

    public Observable<UserAllowOverrideResponse> getAllowOverride(String aglPath) {
        // Returned as-is from the service; thread choice and error handling are left to the
        // subscriber.
        return sessionService.getAllowOverride(aglPath);
    }

    public Observable<UserAllowDevMenuResponse> getAllowDevMenu(String aglPath, String dummyParam) {
        // Both arguments are passed through unchanged to the service.
        return sessionService.getAllowDevMenuOverride(aglPath, dummyParam);
    }

    public void deleteSecretCookie(String aglPath, ListenerUserSession listener) {
        // Success and failure follow the same pattern as getSecretCookie and share
        // onSecretCookieCompleted, so the listener cannot tell from that callback which of the two
        // finished.
        sessionService.deleteSecretCookie(aglPath).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe((resetSecretCookieResponse) -> {
                    if (resetSecretCookieResponse.isSuccessful()) {
                        Log.d(TAG, "Secret cookie reset.");
                        listener.onSecretCookieCompleted();
                    } else {
                        onKOResponse(resetSecretCookieResponse.getErrorDescription(), "resetSecretCookie", listener);
                    }
                },
                throwable -> {
                    listener.onSessionError(new AVSException(throwable, "resetSecretCookie"));

                    if (throwable instanceof HttpException) {
                        HttpException exc = (HttpException) throwable;
                        Log.d(TAG, "An exception occurred while resetting cookie " + exc.getMessage() + "(" + exc.getErrorCode() + ")");
                    }
                });
    }

    public void getSecretCookie(CookieRequest cookieRequest, ListenerUserSession listener) {
        // The IP address carried by the cookie request is forwarded along with the path.
        String ipAddress = cookieRequest.getIpAddress();
        String aglPath = cookieRequest.getAglPath();

        sessionService.getSecretCookie(aglPath, ipAddress).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe((secretCookieResponse) -> {
                    if (secretCookieResponse.isSuccessful()) {
                        Log.d(TAG, "Secret cookie received.");
                        listener.onSecretCookieCompleted();
                    } else {
                        onKOResponse(secretCookieResponse.getErrorDescription(), "getSecretCookie", listener);
                    }
                },
                throwable -> {
                    listener.onSessionError(new AVSException(throwable, "getSecretCookie"));

                    if (throwable instanceof HttpException) {
                        HttpException exc = (HttpException) throwable;

                        String msg = "An exception occurred while getting secretCookie from header. " + exc.getMessage() + "(" + exc.getErrorCode() + ")";
                        Log.d(TAG, msg);
                    }
                });
    }

    /**
     * Register a new user with the encrypted MSISDN.
     *
     * @param aglPath
     * @param listener
     */
    public void registerUser(String aglPath, String firstname, String lastname, String username,
            String password, boolean remember, ListenerUserSession listener) {
        // Registers with whatever encrypted MSISDN serviceNetworkLogin or getMSISDN last stored,
        // empty if neither has stored one. The returned reference id is what createUser later
        // needs together with the PIN.
        RegisterUserBody body = new RegisterUserBody();
        body.name = firstname;
        body.surname = lastname;
        body.username = username;
        body.password = password;

        sessionService.registerUser(aglPath, encryptedMsisdn, remember, body).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe((registerUserResponse) -> {
                    if (registerUserResponse.isSuccessful()) {
                        listener.onUserRegistrationCompleted(registerUserResponse.getReferenceId());
                    } else {
                        // Rejections use the response message rather than the error description as
                        // the exception text.
                        onKOResponse(registerUserResponse.getMessage(), "RegisterUser", listener);
                    }
                },
                throwable -> {
                    listener.onSessionError(new AVSException(throwable, "RegisterUser"));

                    if (throwable instanceof HttpException) {
                        HttpException exc = (HttpException) throwable;

                        String msg = "An exception occurred while user registration. " + exc.getMessage() + "(" + exc.getErrorCode() + ")";
                        Log.d(TAG, msg);
                    }
                });
    }

    /**
     * Create a user from a registration reference and PIN.
     *
     * @param pin
     * @param referenceId
     * @param firstname
     * @param lastname
     * @param username
     * @param password
     * @param request
     * @param listener
     */
    public void createUser(String pin, String referenceId, String firstname, String lastname, String username,
            String password, BaseRequest request, ListenerUserSession listener) {
        // Completes a registration: the PIN and reference id from registerUser travel with the
        // user's details and this device's raw id, id type and device type.
        CreateUserBody body = new CreateUserBody();
        body.pin = pin;
        body.referenceId = referenceId;
        body.firstname = firstname;
        body.lastname = lastname;
        body.username = username;
        body.password = password;
        body.accountDeviceId = accountDeviceId;
        body.deviceType = deviceTypeConfig;
        body.accountDeviceIdType = deviceIdTypeConfig;
        String aglPath = request.getAglPath();

        sessionService.createUser(aglPath, body).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe((createResponse) -> {
                    if (createResponse.isSuccessful()) {
                        // Success carries no data; the listener only learns that creation
                        // finished.
                        listener.onUserCreationCompleted();
                    } else {
                        onKOResponse(createResponse.getMessage(), "CreateUser", listener);
                    }
                },
                throwable -> {
                    listener.onSessionError(new AVSException(throwable, "CreateUser"));

                    if (throwable instanceof HttpException) {
                        HttpException exc = (HttpException) throwable;

                        String msg = "An exception occurred while creating user. " + exc.getMessage() + "(" + exc.getErrorCode() + ")";
                        Log.d(TAG, msg);
                    }
                });
    }

    /**
     * Log the login stop event on success, or an error event on failure.
     *
     * @param isSuccess
     * @param exception
     */
    private void executeLogInStopEvent(boolean isSuccess, HttpException exception) {
        // Error code and description stay empty strings when no exception is given; with one, the
        // code is turned into text, e.g. code 500 with message Server error yields "500" and
        // "Server error".
        String errorCode = EMPTY;
        String errorDescription = EMPTY;
        if (exception != null) {
            errorCode = String.valueOf(exception.getErrorCode());
            errorDescription = exception.getMessage();
        }

        // Success refreshes the tracking device name and logs LOGIN_STOP as a user-initiated
        // event; failure logs a generic ERROR event initiated by the application instead.
        if (isSuccess) {
            application.updateDeviceNameForTrackingTool();
            AVAEvent avaEvent = new AVAEvent.AVAEventBuilder(AVAEvent.CATEGORY.application, AVAEvent.INITIATEDBY.user).context(new PipelineContext("loginStop"))
                .build();
            loggingManager.logData(Events.LOGIN_STOP, avaEvent);
        } else {
            AVAEvent avaEvent = new AVAEvent.AVAEventBuilder(AVAEvent.CATEGORY.application, AVAEvent.INITIATEDBY.application)
                .error(new com.torlelor.asset.pipeline.message.Error(AVAEvent.ERROR_TYPE.other.toString(), errorCode, errorDescription))
                .operation(new Operation(AVAEvent.OPERATION_TYPE.other.toString(), true))
                .build();
            loggingManager.logData(Events.ERROR, avaEvent);
        }
    }

    /**
     * Request a login using SSO
     *
     * @param userName user name
     * @param token    SSO token
     * @param listener {run after response}
     */
    public void loginSSOAndRetrieveProfile(final String userName, String token, Boolean remember, final ListenerUserSession listener) {

        // User name and token are sent only when both are non-empty; otherwise the SSO call goes
        // out with nulls for user name, token and remember. In either branch a successful profile
        // fetch only stores the profile and calls onLoginSSOAndGetProfileCompleted: SessionBO is
        // not notified, panic mode and accountMsisdn are not updated and no login events are
        // logged.
        if (!TextUtils.isEmpty(userName) && !TextUtils.isEmpty(token)) {
            apiManager.getSessionAPI()
                .loginSSO(userName, token, null, remember, accountDeviceId, deviceIdTypeConfig, deviceVersionConfig, deviceModelConfig, deviceTypeConfig, deviceOsConfig, deviceVendorConfig,
                    new BaseJsonListener() {

                        @Override
                        public void onSuccess(String request_id,
                                AVSResponse response) {
                            // Result codes are compared with OK ignoring case, so ok or Ok also
                            // count as success.
                            if (response.getResultCode()
                                .equalsIgnoreCase("OK")) {
                                Log.d(TAG, "LoginSSO is OK.");
                                Log.d(TAG, "Retrieving ChildAccount.");
                                apiManager.getUserAPI()
                                    .getProfile(null, userName, deviceTypeConfig, new BaseJsonListener() {

                                        @Override
                                        public void onSuccess(String profileRequestId,
                                                AVSResponse profileResponse) {
                                            if (profileResponse.getResultCode()
                                                .equalsIgnoreCase(
                                                    "OK")) {
                                                Log.d(TAG, "Get ChildAccount is OK.");
                                                Profile profile = new Profile(profileResponse.getResult());
                                                setCurrentUserProfile(profile);
                                                listener.onLoginSSOAndGetProfileCompleted(
                                                    profileResponse, profile);
                                            } else {
                                                Log.d(TAG, "Get ChildAccount is KO.");
                                                listener.onSessionError(new AVSException(
                                                    profileResponse, "GetProfile"));
                                            }
                                        }

                                        @Override
                                        public void onError(HttpException exception) {
                                            Log.d(TAG,
                                                "An exception occured while retrieving profile. "
                                                    + exception.getMessage());
                                            listener.onSessionError(new AVSException(exception,
                                                "GetProfile"));
                                        }
                                    });
                            } else {
                                Log.d(TAG, "LoginSSO is KO.");
                                listener.onSessionError(
                                    new AVSException(response, "LoginSSO"));
                            }
                        }

                        @Override
                        public void onError(HttpException exception) {
                            Log.d(TAG, "Exception encountered with LoginSSO." + exception.getMessage());
                            listener.onSessionError(new AVSException(exception, "LoginSSO"));

                        }
                    });
        } else {
            // This branch sends deviceOsConfig and deviceVendorConfig in the last two device
            // positions, the same as the branch above.
            apiManager.getSessionAPI().loginSSO(null, null, null, null, accountDeviceId, deviceIdTypeConfig, deviceVersionConfig, deviceModelConfig, deviceTypeConfig, deviceOsConfig, deviceVendorConfig, new BaseJsonListener() {

                @Override
                public void onSuccess(String request_id, AVSResponse response) {
                    if (response.getResultCode().equalsIgnoreCase("OK")) {
                        Log.d(TAG, "LoginSSO is OK.");
                        Log.d(TAG, "Retrieving ChildAccount.");
                        apiManager.getUserAPI().getProfile(null, null, deviceTypeConfig, new BaseJsonListener() {
                            @Override
                            public void onSuccess(String request_id, AVSResponse response) {
                                if (response.getResultCode().equalsIgnoreCase("OK")) {
                                    Log.d(TAG, "Get ChildAccount is OK.");
                                    Profile profile = new Profile(response.getResult());
                                    setCurrentUserProfile(profile);
                                    listener.onLoginSSOAndGetProfileCompleted(response, profile);
                                } else {
                                    Log.d(TAG, "Get ChildAccount is KO.");
                                    listener.onSessionError(new AVSException(response, "GetProfile"));
                                }
                            }

                            @Override
                            public void onError(HttpException exception) {
                                Log.d(TAG, "Login OK but unable to retrieve profile.");
                                listener.onSessionError(new AVSException(exception, "GetProfile"));
                            }
                        });
                    } else {
                        Log.d(TAG, "LoginSSO is KO.");
                        listener.onSessionError(new AVSException(response, "LoginSSO"));
                    }

                }

                @Override
                public void onError(HttpException exception) {
                    Log.d(TAG, "Exception encountered with LoginSSO." + exception.getMessage());
                    listener.onSessionError(new AVSException(exception, "LoginSSO"));

                }
            });
        }
    }

    /**
     * Authenticate using FB credentials
     *
     * @param username user name
     * @param token    FB token
     * @param listener ListenerUserSession
     */
    public void loginFBAndRetrieveProfile(final String username, String token, boolean remember, final ListenerUserSession listener) {
        // The token and remember flag drive the FB login; the user name is used only for the
        // follow-up profile request, together with the result string returned by the login.
        apiManager.getSessionAPI().loginFB(token, remember, new BaseJsonListener() {

            @Override
            public void onSuccess(String request_id, AVSResponse response) {
                if (response.getResultCode().equalsIgnoreCase("OK")) {
                    Log.d(TAG, "LoginFB is OK.");
                    // The login's result string becomes the first argument of getProfile.
                    String resultString = response.getResultString();
                    Log.d(TAG, "Retrieving ChildAccount.");
                    apiManager.getUserAPI().getProfile(resultString, username, deviceTypeConfig, new BaseJsonListener() {

                        @Override
                        public void onSuccess(String request_id, AVSResponse response) {
                            if (response.getResultCode().equalsIgnoreCase("OK")) {
                                Log.d(TAG, "Get ChildAccount is OK.");
                                Profile profile = new Profile(response.getResult());
                                setCurrentUserProfile(profile);
                                listener.onLoginFBAndGetProfileCompleted(response, profile);
                            } else {
                                Log.d(TAG, "Get ChildAccount is KO.");
                                listener.onSessionError(new AVSException(response, "GetProfile"));
                            }
                        }

                        @Override
                        public void onError(HttpException exception) {
                            Log.d(TAG, "Login OK but unable to retrieve profile.");
                            listener.onSessionError(new AVSException(exception, "GetProfile"));
                        }
                    });
                } else {
                    Log.d(TAG, "LoginFB is KO.");
                    listener.onSessionError(new AVSException(response, "LoginFB"));
                }

            }

            @Override
            public void onError(HttpException exception) {
                Log.d(TAG, "Exception encountered with LoginFB." + exception.getMessage());
                listener.onSessionError(new AVSException(exception, "LoginFB"));
            }
        });
    }

    /**
     * Perform IP authentication service and retrieve profile if and only if IP authentication was successful
     *
     * @param listener {@link ListenerUserSession} - what to do as a result of the service call
     */
    public void ipAuthenticationAndGetProfile(final String userName, final ListenerUserSession listener) {
        // Profile retrieval runs only after an OK authentication reply; each failure is reported
        // as a session error with its own event name.
        final SessionAPI sessionAPI = apiManager.getSessionAPI();

        // make IP authentication call to WS
        sessionAPI.ipAuthentication(this.accountDeviceId, this.deviceIdTypeConfig, this.deviceModelConfig, null, this.deviceTypeConfig, null, null, null, deviceVersionConfig, deviceVersionConfig, new BaseJsonListener() {
            @Override
            public void onSuccess(String requestId, AVSResponse response) {
                if (response.getResultCode().equalsIgnoreCase("OK")) {
                    Log.d(TAG, "IP Authentication is OK.\nRetrieving ChildAccount...");

                    // IP authentication is successful, retrieve profile
                    apiManager.getUserAPI().getProfile(null, userName, deviceTypeConfig, new BaseJsonListener() {
                        @Override
                        public void onSuccess(String requestId, AVSResponse response) {
                            if (response.getResultCode().equalsIgnoreCase("OK")) {
                                Log.d(TAG, "Get ChildAccount is OK.");
                                Profile profile = new Profile(response.getResult());
                                // As with SSO, only the profile field is updated; no login events
                                // are logged and SessionBO is not told.
                                setCurrentUserProfile(profile);
                                listener.onIpAuthenticationAndGetProfileCompleted(response, profile);
                            } else {
                                Log.d(TAG, "Get ChildAccount is KO.");
                                listener.onSessionError(new AVSException(response, "GetProfile"));
                            }
                        }

                        @Override
                        public void onError(HttpException exception) {
                            Log.d(TAG, "An exception occured while retrieving profile. " + exception.getMessage());
                            listener.onSessionError(new AVSException(exception, "GetProfile"));
                        }
                    });
                } else {
                    Log.d(TAG, "IP Authentication is KO.");
                    listener.onSessionError(new AVSException(response, "IpAuthentication"));
                }
            }

            @Override
            public void onError(HttpException exception) {
                Log.d(TAG, "An exception occured during IP authentication. " + exception.getMessage());
                listener.onSessionError(new AVSException(exception, "IpAuthentication"));
            }
        });
    }

    /**
     * Request a logout operation
     *
     * @param token session
     **/
    public void logout(String token, ListenerUserSession listener) {
        // start LOGOUT event
        AVAEvent avaEvent = new AVAEvent.AVAEventBuilder(AVAEvent.CATEGORY.application, AVAEvent.INITIATEDBY.user).context(new PipelineContext("logout"))
            .build();
        // Logged before the request is sent, so the logout event is recorded whether or not the
        // logout succeeds.
        loggingManager.logData(Events.LOGOUT, avaEvent);

        // An OK reply empties the stored encrypted MSISDN and customer id, notifies SessionBO and
        // the caller, then clears the session; a KO reply clears it only when it signals an
        // expired session; a transport error clears it regardless.
        apiManager.getSessionAPI().logout(token, true, new BaseJsonListener() {

            @Override
            public void onSuccess(String request_id, AVSResponse response) {
                if (response.getResultCode().equalsIgnoreCase("OK")) {
                    Log.d(TAG, "Logout is OK.");
                    setLoggedInEncryptedMsisdn("");
                    setLoggedInCustomerId("");
                    // Listeners are called before clearSession, so they still receive the
                    // logged-out user's profile instead of null.
                    sessionBO.onLogoutCompleted(response, getCurrentUserProfile());
                    if (sessionBO != listener) {
                        listener.onLogoutCompleted(response, getCurrentUserProfile());
                    }
                    Timber.d("Netpol download. clear session (logout)");
                    clearSession();
                } else {
                    Timber.d("Logout is KO.");

                    AVSException exception = new AVSException(response, "Logout");
                    listener.onSessionError(exception);

                    // Check if it is session expired error
                    if (ConfigManager.isSessionExpired(exception)) {
                        // sessionExpired clears only while still logged in, so this does nothing
                        // once the local session is already gone.
                        sessionExpired();
                    }
                }
            }

            @Override
            public void onError(HttpException exception) {
                Timber.d("Exception encountered while logging out." + exception.getMessage());
                listener.onSessionError(new AVSException(exception, "Logout"));

                // Logout failed -> Clear the session anyway...
                Timber.d("Netpol download. clear session (logout failed)");
                // Local state is dropped even though the logout request failed, so the app ends up
                // logged out locally either way.
                clearSession();
            }
        });
    }

    /**
     * Clear the session variables
     **/
    public void clearSession() {
        // Resets the profile, accountMsisdn and lastLoginUserName and stops the keep-alive;
        // lastCredentials, lastRequest, msisdn, encryptedMsisdn, panic mode and the cached
        // language are kept, which is what lets silentLogin replay a login afterwards.
        Timber.d("Netpol download. UserBO.clearSession()");
        setCurrentUserProfile(null);
        accountMsisdn = "";
        sessionManager.stopKeepAlive();
        lastLoginUserName = "";
        application.updateDeviceNameForTrackingTool();
    }

    /**
     * This method is to check if the session (token) exists
     *
     * @param listener the {@link ListenerUserSession}
     */
    public void checkSession(final ListenerUserSession listener) {
        Log.d(TAG, "Checking session");
        // An OK reply passes the user name and the converted session flag to the listener; a KO
        // reply reports CheckSession and ends the local session when the error description signals
        // expiry. Transport errors leave the session as it is.
        apiManager.getUserAPI().checkSession(new BaseJsonListener() {

            private static final String KEY_SESSIONFLAG = "sessionFlag";
            private static final String KEY_USERNAME = "username";

            @Override
            public void onSuccess(String request_id, AVSResponse response) {
                if (response.getResultCode().equalsIgnoreCase("OK")) {
                    Log.d(TAG, "Check Session is OK.");
                    Log.d(TAG, "Check Session response: " + response);
                    JSONObject json = response.getResult();
                    // optString yields an empty string for a missing key, so an absent sessionFlag
                    // reaches convertYN as an empty string and an absent username reaches the
                    // listener as one.
                    Boolean sessionFlag = JSONUtils.convertYN(json.optString(KEY_SESSIONFLAG));
                    String username = json.optString(KEY_USERNAME);
                    listener.onCheckSessionCompleted(response, username, sessionFlag);
                } else {
                    Log.d(TAG, "Check Session is KO.");
                    listener.onSessionError(new AVSException(response, "CheckSession"));
                    // Check if it is session expired error
                    if (ConfigManager.isSessionExpired(response.getErrorDesc())) {
                        sessionExpired();
                    }
                }
            }

            @Override
            public void onError(HttpException exception) {
                Log.d(TAG, "Check Session Error.");
                listener.onSessionError(new AVSException(exception, "CheckSession"));
            }
        });
    }

    /**
     * This method is to be called when a service returns Session expired
     */
    public void sessionExpired() {
        // Guarded by isLoggedIn, so a second expiry after the profile was cleared does nothing.
        if (isLoggedIn()) {
            Timber.d("Netpol download. clear session (session expired)");
            clearSession();
        }
    }

    /**
     * This method retrieve the Profile of the current user
     *
     * @param listener {@link ListenerUserSession}
     */
    public void getProfile(final ListenerUserSession listener) {
        // Unlike the login paths, no device type is sent; a successful reply replaces the stored
        // profile and a KO reply builds its AVSException without an event name.
        apiManager.getUserAPI().getProfile(null, null, null, new BaseJsonListener() {

            @Override
            public void onSuccess(String request_id, AVSResponse response) {
                if (response.getResultCode().equalsIgnoreCase("OK")) {
                    Log.d(TAG, "Get ChildAccount is OK.");
                    Profile profile = new Profile(response.getResult());
                    setCurrentUserProfile(profile);
                    listener.onGetProfileCompleted(response, profile);
                } else {
                    Log.d(TAG, "Get ChildAccount is KO.");
                    listener.onSessionError(new AVSException(response));
                }
            }

            @Override
            public void onError(HttpException exception) {
                Log.d(TAG, "Exception occured while retrieving profile " + exception.getMessage());
                listener.onSessionError(new AVSException(exception, "GetProfile"));
            }
        });
    }

    /**
     * This method allows to update one or more fields of the current user profile.
     *
     * @param profile  {@link Profile}
     * @param listener {@link ListenerUserUtility}
     */
    public void updateProfile(Profile profile, final ListenerUserUtility listener) {
        // Reads every field through null checks so a partly filled profile still produces a
        // request; missing values go out as null, or -1 for birthdate, payment type and the parsed
        // address ids. A successful reply replaces the stored profile; a null profile is answered
        // locally with a KO response.
        if (profile != null) {
            UserData data = null;
            Notification notificationData = null;
            AddressBilling addressBilling = null;
            AddressMain addressMain = null;
            List<CustomAttribute> customAttributes = null;

            String customAttributesList = null;

            if (profile.getUserProfileData() != null) {
                data = profile.getUserProfileData();
            }

            if (data != null && data.getNotificationData() != null) {
                notificationData = data.getNotificationData();
            }

            if (profile.getAddressBilling() != null) {
                addressBilling = profile.getAddressBilling();
            }
            if (profile.getAddressMain() != null) {
                addressMain = profile.getAddressMain();
            }

            // Custom attributes are serialised to a JSON array string of attributeName and
            // attributeValue pairs, skipping any entry whose name or value is null.
            if (profile.getCustomAttributes() != null && !profile.getCustomAttributes()
                .isEmpty()) {
                customAttributes = profile.getCustomAttributes();
            }

            if (customAttributes != null && !customAttributes.isEmpty()) {
                JSONArray customAttributesArray = new JSONArray();

                for (CustomAttribute customAttribute : customAttributes) {
                    JSONObject customAttributesObject = new JSONObject();
                    // E.g. attributes (a, 1) and (null, 2) give
                    // [{"attributeName":"a","attributeValue":"1"}]; the second entry is dropped.
                    if (customAttribute.getAttributeName() != null && customAttribute.getAttributeValue() != null) {
                        try {
                            customAttributesObject.put("attributeName", customAttribute.getAttributeName());
                            customAttributesObject.put("attributeValue", customAttribute.getAttributeValue());
                            customAttributesArray.put(customAttributesObject);
                        } catch (JSONException e) {
                            Log.d(TAG, "An exception occured while creating custom attributes list request. " + e);
                        }
                    }
                }

                // If every attribute was dropped the list stays null rather than "[]", so no
                // attribute list is sent.
                if (customAttributesArray.length() > 0) {
                    customAttributesList = customAttributesArray.toString();
                }
            }

            // Address and billing names are converted with parseInt, so a non-numeric value such
            // as Rome is sent as -1 and a null field as null.
            apiManager.getUserAPI()
                .updateProfile(data != null ? data.getFirstName() : null, data != null ? data.getSurname() : null, data != null && data.getBirthdate() != null ?
                        data.getBirthdate() : -1, data != null ? data.getGender() : null, data != null ? data.getCountry() : null, data != null ?
                        data.getFavouriteTeam() : null, profile.getPcFlag(), profile.getUserPcLevelVod(), profile.getUserPCLevelEpg(), profile.getNewParentalControlPin(),
                    profile.getParentalControlPin(), profile.getNewPurchasePin(), profile.getPurchasePin(), profile.getPaymentTypeId() != null ?
                        profile.getPaymentTypeId() : -1, notificationData != null ? notificationData.isNewSubscriptions() : null, notificationData != null ?
                        notificationData.isSubscriptionRenew() : null, notificationData != null ? notificationData.isNewsLetters() : null, notificationData != null ?
                        notificationData.isPersonalizedServicesFlag() : null, notificationData != null ? notificationData.isMarketingFlag() : null, notificationData != null ?
                        notificationData.isThirdPartiesFlag() : null, profile.isRememberPurchasedPin(), data != null ? data.getUserAddress() : null, data != null ?
                        data.getState() : null, data != null ? data.getCity() : null, data != null ?
                        data.getPinCode() : null, data != null ? data.getFiscalCode() : null, data != null ? data.getMobileNumber() : null, data != null ? data.getEmail() : null,
                    customAttributesList, addressMain != null && addressMain.getCountryName() != null ? parseInt(addressMain.getCountryName()) : null, addressMain != null &&
                        addressMain.getStateName() != null ? parseInt(addressMain.getStateName()) : null, addressMain != null && addressMain.getProvinceName() != null ?
                        parseInt(addressMain.getProvinceName()) : null, addressMain != null && addressMain.getCityName() != null ? parseInt(addressMain.getCityName()) :
                        null, addressMain != null && addressMain.getZipCode() != null ? parseInt(addressMain.getZipCode()) : null, addressBilling != null && addressBilling.getBillCountryName() !=
                        null ? parseInt(addressBilling.getBillCountryName()) : null, addressBilling != null && addressBilling.getBillStateName() != null ?
                        parseInt(addressBilling.getBillStateName()) : null, addressBilling != null && addressBilling.getBillProvinceName() != null ?
                        parseInt(addressBilling.getBillProvinceName()) : null, addressBilling != null && addressBilling.getBillCityName() != null ? parseInt(addressBilling.getBillCityName()) :
                        null, addressBilling != null && addressBilling.
                        getBillZipCode() != null ?
                        parseInt(addressBilling.getBillZipCode()) : null, data != null ? data.getCap() : null, data != null ? data.getPreferredLanguage() : null, data != null ?
                        data.getAddressNumber() : null, new BaseJsonListener() {
                        @Override
                        public void onSuccess(String request_id,
                                AVSResponse response) {
                            if (response.getResultCode()
                                .equalsIgnoreCase("OK")) {
                                Log.d(TAG, "UpdateProfile is OK.");
                                // The reply, not the input profile, becomes the stored profile, so
                                // later reads see the values the server returned.
                                Profile profile = new Profile(response.getResult());
                                setCurrentUserProfile(profile);
                                listener.onUpdateProfileCompleted(response, profile);
                            } else {
                                Log.d(TAG, "UpdateProfile is KO.");
                                listener.onUtilityError(new AVSException(response,
                                    "UpdateProfile"));
                            }
                        }

                        @Override
                        public void onError(HttpException exception) {
                            Log.d(TAG,
                                "Exception encountered while updating profile." + exception.getMessage());
                            listener.onUtilityError(
                                new AVSException(exception, "UpdateProfile"));
                        }
                    });
        } else {
            Log.d(TAG, "Empty profile");
            // With no profile a KO AVSResponse carrying the message Empty profile is built locally
            // and reported without contacting the server.
            AVSResponse avsResponse = new AVSResponse(null, "UpdateProfile", channelConfig, null,
                "Empty profile",
                "Empty profile", "KO", null, -1,
                null, null, -1L);
            listener.onUtilityError(new AVSException(avsResponse, "GetContentMetadata"));
        }
    }

    /**
     * This method allows to change password of the current user
     *
     * @param current  String
     * @param newPassword String
     * @param listener ListenerUserUtility
     */
    public void changePassword(String current, String newPassword, ListenerUserUtility listener) {
        // The user name is sent only when both the profile and its user data exist; otherwise null
        // goes out with the current and new passwords.
        String username = null;
        if (null != getCurrentUserProfile() && null != getCurrentUserProfile().getUserProfileData()) {
            username = getCurrentUserProfile().getUsername();
        }

        // This call passes false in the third position; resetPassword makes the same call with
        // true, null passwords and a given user name, and both report success through
        // onChangePasswordCompleted.
        apiManager.getUserAPI().changePassword(current, newPassword, false, username, null, null, EXTERNAL_ACTION, new BaseJsonListener() {

            @Override
            public void onSuccess(String request_id, AVSResponse response) {
                if (response.getResultCode().equalsIgnoreCase("OK")) {
                    Log.d(TAG, "ChangePassword is OK.");
                    listener.onChangePasswordCompleted(response);
                } else {
                    Log.d(TAG, "ChangePassword is KO.");
                    listener.onUtilityError(new AVSException(response, "ChangePassword"));
                }
            }

            @Override
            public void onError(HttpException exception) {
                Log.d(TAG,
                    "Exception encountered while changing password." + exception.getMessage());
                listener.onUtilityError(new AVSException(exception, "ChangePassword"));
            }
        });
    }

    /**
     * @param listener {@link ListenerUserUtility}
     */
    public void resetPassword(final String username, final ListenerUserUtility listener) {
        apiManager.getUserAPI().changePassword(null, null, true, username, null, null, EXTERNAL_ACTION, new BaseJsonListener() {

            @Override
            public void onSuccess(String request_id, AVSResponse response) {
                if (response.getResultCode().equalsIgnoreCase("OK")) {
                    Log.d(TAG, "Reset Password is OK.");
                    listener.onChangePasswordCompleted(response);
                } else {
                    Log.d(TAG, "Reset Password is KO.");
                    listener.onUtilityError(new AVSException(response, "ResetPassword"));
                }
            }

            @Override
            public void onError(HttpException exception) {
                Log.d(TAG,
                    "Exception encountered while reseting password." + exception.getMessage());
                listener.onUtilityError(new AVSException(exception, "ResetPassword"));
            }
        });
    }

    /**
     * Check the user PIN.
     *
     * @param pin
     * @param utility
     */
    public void checkPin(String pin, ListenerUserUtility utility) {

        // The channel is sent as the literal ANDROID rather than the configured channel. A
        // rejected PIN reaches onUtilityError built from the response's message and error
        // description, while a transport failure is tagged CheckPin.
        sessionService.checkPin("ANDROID", pin).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(response -> {
                    if (response.isSuccessful()) {
                        utility.onCheckPinCompleted(response);
                    } else {
                        utility.onUtilityError(new AVSException(response.getMessage(), response.getErrorDescription()));
                    }
                },
                throwable -> {
                    utility.onUtilityError(new AVSException(throwable, "CheckPin"));

                    if (throwable instanceof HttpException) {
                        HttpException exc = (HttpException) throwable;
                        Log.d(TAG, "An exception occurred while check user pin. " + exc.getMessage() + "(" + exc.getErrorCode() + ")");
                    }
                });
    }

    /**
     * This method resets the current user's PIN code.
     *
     * @param listener ListenerUserUtility
     */
    public void resetPin(final ListenerUserUtility listener) {
        apiManager.getUserAPI().resetPin(new BaseJsonListener() {

            private static final String KEY_CRM_ACCOUNT_ID = "crmAccountId";
            private static final String KEY_EMAIL = "email";

            @Override
            public void onSuccess(String request_id, AVSResponse response) {
                if (response.getResultCode().equalsIgnoreCase("OK")) {
                    Log.d(TAG, "ResetPin OK.");
                    JSONObject json = response.getResult();
                    // The CRM account id and email come from the result, each an empty string when
                    // its key is absent.
                    String crmAccountId = json.optString(KEY_CRM_ACCOUNT_ID);
                    String email = json.optString(KEY_EMAIL);
                    listener.onResetPinCompleted(response, crmAccountId, email);
                } else {
                    Log.d(TAG, "ResetPin is KO.");
                    listener.onUtilityError(new AVSException(response, "ResetPin"));
                }
            }

            @Override
            public void onError(HttpException exception) {
                Log.d(TAG,
                    "Exception encountered while resetting pin." + exception.getMessage());
                listener.onUtilityError(new AVSException(exception, "ResetPin"));
            }
        });
    }

    /**
     * This method retrieves the product list
     *
     * @param sourceGroupCode String
     * @param loadDetail      Boolean enabling details loading.
     * @param listener        ListenerUserUtility
     */
    public void getProductList(String sourceGroupCode, Boolean loadDetail, final ListenerUserUtility listener) {
        apiManager.getUserAPI().getProductList(sourceGroupCode, loadDetail, new BaseJsonListener() {

            private static final String KEY_PRODUCT_DETAILS = "productDetails";

            @Override
            public void onSuccess(String request_id, AVSResponse response) {
                if (response.getResultCode().equalsIgnoreCase("OK")) {
                    Log.d(TAG, "Product List is OK.");
                    // An OK reply becomes a list of products from productDetails, empty when the
                    // result or array is missing; a KO reply is reported first and then ends the
                    // local session if it signals expiry.
                    JSONObject json = response.getResult();
                    JSONArray jsonArray;
                    List<Product> resultTypeList = new ArrayList<>();
                    if (json != null) {
                        jsonArray = json.optJSONArray(KEY_PRODUCT_DETAILS);
                        if (jsonArray != null) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                // An element that is not a JSON object is passed to Product as
                                // null by optJSONObject.
                                resultTypeList.add(new Product(jsonArray.optJSONObject(i)));
                            }
                        }
                    }
                    listener.onGetProductListCompleted(response, resultTypeList);
                } else {
                    Log.d(TAG, "Product List is KO.");
                    listener.onUtilityError(new AVSException(response, "GetProductList"));

                    // Check if it is session expired error
                    if (ConfigManager.isSessionExpired(response.getErrorDesc())) {
                        sessionExpired();
                    }
                }
            }

            @Override
            public void onError(HttpException exception) {
                Log.d(TAG, "Exception encountered while retrieving product list." + exception.getMessage());
                listener.onUtilityError(new AVSException(exception, "GetProductList"));
            }
        });
    }

    /**
     * This method does a Purchase Item transaction using Payment Gateway.
     *
     * @param itemCode         Unique code of the item to be purchased.
     * @param pinValue         Current user PIN.
     * @param subscriptionType Subscription type.
     * @param useCreditPayment Boolean
     * @param itemType         Item type.
     * @param listener         ListenerUserTransaction
     */
    public void purchaseItemPGW(String itemCode, String pinValue, String subscriptionType, Boolean useCreditPayment, String itemType,
            final ListenerUserTransaction listener) {
        // Start time in milliseconds is recorded before the purchase request is sent.
        latencyStart = System.currentTimeMillis();
        apiManager.getTransactionAPI()
            .purchaseItemPGW(itemCode, pinValue, subscriptionType, useCreditPayment, itemType, new BaseJsonListener() {

                @Override
                public void onSuccess(String request_id, AVSResponse response) {
                    if (response.getResultCode().equalsIgnoreCase("OK")) {
                        Log.d(TAG, "Purchase Item PGW is OK.");
                        // A learn action is sent for the purchase with the current time in whole
                        // seconds, e.g. 12345 ms gives 12 s; its outcome is only logged, and the
                        // purchase listener is called without waiting for it.
                        learnActionBO.learn(ClientType.LIVE_LEARN_ACTION, ContentSourceId.VOD, ActionIdentifier.PLAYED, null, TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()),
                            new LearnActionListener() {
                                @Override
                                public void onLearnCompleted(TAResponse response) {
                                    Log.d(TAG, "Learn Action is OK." + "\nresponse:\n" + response.toString());
                                }

                                @Override
                                public void onDeleteLearningCompleted(TAResponse response) {
                                }

                                @Override
                                public void onLearnActionError(TAException exception) {
                                    Log.d(TAG, "An error occured while calling Learn Action " + exception.getMessage());
                                }
                            });
                        listener.onPurchaseItemPGWCompleted(response);
                    } else {
                        Log.d(TAG, "Purchase Item PGW is KO.");
                        // KO replies carry no event name; the session is ended afterwards if the
                        // error signals expiry.
                        listener.onTransactionError(new AVSException(response));

                        // Check if it is session expired error
                        if (ConfigManager.isSessionExpired(response.getErrorDesc())) {
                            sessionExpired();
                        }
                    }
                }

                @Override
                public void onError(HttpException exception) {
                    Log.d(TAG, "An exception occurred while purchasing item PGW. ", exception);
                    listener.onTransactionError(new AVSException(exception));
                }
            });
    }

    /**
     * Retrieve the purchase history.
     *
     * @param channel
     * @param sourceGroupCode
     * @param appVersion       String
     * @param limitNumberOfRec
     * @param sequenceNumber
     * @param historyType
     * @param listener         {@link ListenerUserTransaction}
     */
    public void getPurchaseHistory(String channel, String sourceGroupCode, String appVersion, Integer limitNumberOfRec, Integer sequenceNumber, String historyType,
                String filterDateTo, final ListenerUserTransaction listener) {
        // Paging and filter arguments go to the server untouched; the reply's
        // userPurchasesTransactions array becomes the list, empty when the array is missing.
        apiManager.getUserAPI()
            .getPurchaseHistory(channel, sourceGroupCode, appVersion, limitNumberOfRec, sequenceNumber, historyType, filterDateTo, new BaseJsonListener() {
                private static final String KEY_USER_PURCHASE_TRANSACTIONS = "userPurchasesTransactions";

                @Override
                public void onSuccess(String request_id, AVSResponse response) {
                    if (response.getResultCode().equalsIgnoreCase("OK")) {
                        Log.d(TAG, "Get Purchase History is OK.");
                        JSONObject json = response.getResult();
                        JSONArray jsonArray = json.optJSONArray(KEY_USER_PURCHASE_TRANSACTIONS);
                        List<PurchaseTransaction> resultTypeList = new ArrayList<>();
                        if (jsonArray != null) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                resultTypeList.add(new PurchaseTransaction(jsonArray.optJSONObject(i)));
                            }
                        }
                        listener.onGetPurchaseHistoryCompleted(response, resultTypeList);
                    } else {
                        Log.d(TAG, "Get Purchase History is KO.");
                        listener.onTransactionError(
                            new AVSException(response, "GetPurchaseHistory"));

                        // Check if it is session expired error
                        if (ConfigManager.isSessionExpired(response.getErrorDesc())) {
                            sessionExpired();
                        }
                    }
                }

                @Override
                public void onError(HttpException exception) {
                    Log.d(TAG, "Exception encountered while retrieving purchase history." + exception.getMessage());
                    listener.onTransactionError(new AVSException(exception, "GetPurchaseHistory"));
                }
            });
    }

    /**
     * This method allows to retrieve the payment history
     *
     * @param filterDateFrom long Start date
     * @param filterDateTo   long End date
     * @param channel        String
     * @param appVersion     String
     * @param listener       ListenerUserTransaction
     */
    public void getPaymentHistory(long filterDateFrom, long filterDateTo, String channel, String appVersion, final ListenerUserTransaction listener) {
        // Items come from transactionDetails and are wrapped as PaymentHistory; a missing array
        // gives an empty list, and expiry is not checked here.
        apiManager.getUserAPI().getPaymentHistory(filterDateFrom, filterDateTo, channel, appVersion, new BaseJsonListener() {

            private static final String KEY_TRANSACTION_DETAILS = "transactionDetails";

            @Override
            public void onSuccess(String request_id, AVSResponse response) {
                if (response.getResultCode().equalsIgnoreCase("OK")) {
                    Log.d(TAG, "Get Payment History is OK.");
                    JSONObject json = response.getResult();
                    JSONArray jsonArray = json.optJSONArray(KEY_TRANSACTION_DETAILS);
                    List<PaymentHistory> resultTypeList = new ArrayList<>();
                    if (jsonArray != null) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            resultTypeList.add(new PaymentHistory(jsonArray.optJSONObject(i)));
                        }
                    }
                    listener.onGetPaymentHistoryCompleted(response, resultTypeList);
                } else {
                    Log.d(TAG, "Get Payment History is KO.");
                    listener.onTransactionError(new AVSException(response, "GetPaymentHistory"));
                }
            }

            @Override
            public void onError(HttpException exception) {
                Log.d(TAG, "Exception encountered while retrieving payment history." + exception.getMessage());
                listener.onTransactionError(new AVSException(exception, "GetPaymentHistory"));
            }
        });
    }

    /**
     * This method allows to retrieve the user payment details.
     *
     * @param channel  String
     * @param appVersion String
     * @param listener ListenerUserTransaction
     */
    public void getUserPaymentType(String channel, String appVersion, final ListenerUserTransaction listener) {
        // paymentList entries become PaymentType objects; a missing array gives an empty list.
        apiManager.getUserAPI().getUserPaymentType(channel, appVersion, new BaseJsonListener() {

            private static final String KEY_PAYMENT_TYPE_LIST = "paymentList";

            @Override
            public void onSuccess(String request_id, AVSResponse response) {
                if (response.getResultCode().equalsIgnoreCase("OK")) {
                    Log.d(TAG, "Get User Payment Type is OK.");
                    JSONObject json = response.getResult();
                    JSONArray jsonArray = json.optJSONArray(KEY_PAYMENT_TYPE_LIST);
                    List<PaymentType> resultTypeList = new ArrayList<>();
                    if (jsonArray != null) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            resultTypeList.add(new PaymentType(jsonArray.optJSONObject(i)));
                        }
                    }
                    listener.onGetUserPaymentTypeCompleted(response, resultTypeList);
                } else {
                    Log.d(TAG, "Get User Payment Type is KO.");
                    listener.onTransactionError(new AVSException(response, "GetUserPaymentType"));
                }
            }

            @Override
            public void onError(HttpException exception) {
                Log.d(TAG, "Exception encountered while getting user payment type." + exception.getMessage());
                listener.onTransactionError(new AVSException(exception, "GetUserPaymentType"));
            }
        });
    }

    /**
     * Method to retrieve a payment method for the system.
     *
     * @param listener ListenerUserTransaction
     */
    public void retrievePaymentMethod(final ListenerUserTransaction listener) {
        apiManager.getUserAPI().retrievePaymentMethod(new BaseJsonListener() {

            @Override
            public void onSuccess(String request_id, AVSResponse response) {
                if (response.getResultCode().equalsIgnoreCase("OK")) {
                    Log.d(TAG, "Retrieve Payment Method OK.");
                    // The reply is parsed into a Profile for the listener but not stored as the
                    // current profile.
                    Profile profile = new Profile(response.getResult());
                    listener.onRetrievePaymentMethodCompleted(response, profile);
                } else {
                    Log.d(TAG, "Retrieve Payment Method is KO.");
                    listener.onTransactionError(new AVSException(response, "RetrievePaymentMethod"));
                }
            }

            @Override
            public void onError(HttpException exception) {
                Log.d(TAG, "Exception encountered while retrieving payment method." + exception.getMessage());
                listener.onTransactionError(new AVSException(exception, "RetrievePaymentMethod"));
            }
        });
    }

    /**
     * Method to set a payment method for the system.
     *
     * @param mnoId      String
     * @param type       PaymentType.PaymentMethod
     * @param token      String
     * @param channel    String
     * @param listener   ListenerUserTransaction
     */
    public void setPaymentMethod(String mnoId, PaymentType.PaymentMethod type, String token, String channel,
            final ListenerUserTransaction listener) {

        // The fifth argument is null in this call; as with retrievePaymentMethod, the returned
        // Profile is handed to the listener without replacing fieldProfile.
        apiManager.getUserAPI().setPaymentMethod(mnoId, type, token, channel, null, new BaseJsonListener() {

            @Override
            public void onSuccess(String request_id, AVSResponse response) {
                if (response.getResultCode().equalsIgnoreCase("OK")) {
                    Log.d(TAG, "Set Payment Method OK.");
                    Profile profile = new Profile(response.getResult());
                    listener.onSetPaymentMethodCompleted(response, profile);
                } else {
                    Log.d(TAG, "Set Payment Method is KO.");
                    listener.onTransactionError(new AVSException(response, "SetPaymentMethod"));
                }
            }

            @Override
            public void onError(HttpException exception) {
                Log.d(TAG, "Exception encountered while setting payment method." + exception.getMessage());
                listener.onTransactionError(new AVSException(exception, "SetPaymentMethod"));
            }
        });
    }

    /**
     * Method to retrieve the rented movies details.
     *
     * @param listener ListenerUserTransaction
     */
    public void getRentedMovies(final ListenerUserTransaction listener) {
        // Rented titles are requested with the configured device type and read from contentList; a
        // missing result or array gives an empty list.
        apiManager.getUserAPI().getRentedMovies(deviceTypeConfig, new BaseJsonListener() {

            private static final String KEY_CONTENT_LIST = "contentList";

            @Override
            public void onSuccess(String request_id, AVSResponse response) {
                if (response.getResultCode().equalsIgnoreCase("OK")) {
                    Log.d(TAG, "Get Rented Movies OK.");
                    JSONObject json = response.getResult();
                    JSONArray jsonArray;
                    List<Content> resultTypeList = new ArrayList<>();
                    if (json != null) {
                        jsonArray = json.optJSONArray(KEY_CONTENT_LIST);
                        if (jsonArray != null) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                resultTypeList.add(new Content(jsonArray.optJSONObject(i)));
                            }
                        }
                    }
                    listener.onGetRentedMoviesCompleted(response, resultTypeList);
                } else {
                    Log.d(TAG, "Get Rented Movies is KO.");
                    listener.onTransactionError(new AVSException(response, "GetRentedMovies"));
                }
            }

            @Override
            public void onError(HttpException exception) {
                Log.d(TAG, "Exception encountered while retrieving rented movies." + exception.getMessage());
                listener.onTransactionError(new AVSException(exception, "GetRentedMovies"));
            }
        });
    }

    /**
     * This API allows to associate a user with a device.
     *
     * @param save       Flag to save the association.
     * @param listener   ListenerUserDevice
     */
    public void registerDevice(boolean save, ListenerUserDevice listener) {
        // The device is described entirely from constructor-captured configuration; only the save
        // flag comes from the caller.
        apiManager.getUserAPI().registerDevice(deviceIdTypeConfig, save, accountDeviceId, deviceModelConfig, deviceOsConfig, deviceVersionConfig, deviceVendorConfig, new BaseJsonListener() {
            @Override
            public void onSuccess(String requestId, AVSResponse response) {
                if (response.getResultCode().equalsIgnoreCase("OK")) {
                    Log.d(TAG, "Register Device is OK");
                    listener.onRegisterDeviceCompleted(response);
                } else {
                    Log.d(TAG, "Register Device is KO");
                    listener.onDeviceError(new AVSException(response, "RegisterDevice"));
                }
            }

            @Override
            public void onError(HttpException exception) {
                Log.d(TAG, "Exception encountered while registering device."
                    + exception.getMessage());
                listener.onDeviceError(new AVSException(exception, "RegisterDevice"));
            }
        });
    }

    /**
     * This API allows to remove the association of a user with a device.
     *
     * @param accountDeviceId ID of the device to be deleted
     * @param listener        ListenerUserDevice
     */
    public void removeDeviceAssociation(String accountDeviceId, ListenerUserDevice listener) {
        // The parameter shadows the field of the same name, so the caller's device id, not this
        // device's, is sent; the user name is null without a profile.
        String userName = null;
        if (null != getCurrentUserProfile() && null != getCurrentUserProfile().getUsername()) {
            userName = getCurrentUserProfile().getUsername();
        }

        apiManager.getUserAPI().removeDeviceAssociation(userName, this.deviceIdTypeConfig, accountDeviceId, deviceTypeConfig, accountDeviceId, new BaseJsonListener() {

            @Override
            public void onSuccess(String request_id, AVSResponse response) {
                if (response.getResultCode().equalsIgnoreCase("OK")) {
                    Log.d(TAG, "Delete Device is OK.");
                    listener.onRemoveDeviceAssociationCompleted(response);
                } else {
                    Log.d(TAG, "Delete Device is KO.");
                    listener.onDeviceError(new AVSException(response, "RemoveDeviceAssociation"));
                }
            }

            @Override
            public void onError(HttpException exception) {
                Log.d(TAG, "Exception encountered while deleting device."
                    + exception.getMessage());
                listener.onDeviceError(new AVSException(exception, "RemoveDeviceAssociation"));
            }
        });
    }

    /**
     * This API allows to update the details of the current device.
     *
     * @param accountDeviceName the device name
     * @param listener          ListenerUserDevice
     */
    public void updateDeviceDetails(String accountDeviceName, final ListenerUserDevice listener) {
        // Updates this device using the stored accountDeviceId. The listener may be null here, and
        // comparing from the OK literal means a null result code counts as a failure rather than
        // throwing.
        apiManager.getUserAPI().updateDeviceDetail(accountDeviceId, accountDeviceName, deviceMakeConfig, deviceModelConfig, new BaseJsonListener() {

            @Override
            public void onSuccess(String request_id, AVSResponse response) {
                if ("OK".equalsIgnoreCase(response.getResultCode())) {
                    Log.d(TAG, "Update Device is OK.");
                    if (null != listener) {
                        listener.onUpdateDeviceDetailsCompleted(response);
                    }
                } else {
                    Log.d(TAG, "Update Device is KO.");
                    if (null != listener) {
                        listener.onDeviceError(new AVSException(response, "UpdateDeviceDetail"));
                    }
                }
            }

            @Override
            public void onError(HttpException exception) {
                Log.d(TAG, "Exception encountered while updating device details."
                    + exception.getMessage());
                if (null != listener) {
                    listener.onDeviceError(new AVSException(exception, "UpdateDeviceDetail"));
                }
            }
        });
    }

    /**
     * This API allows to update the details of a device.
     *
     * @param accountDeviceId   ID of the device to be updated
     * @param accountDeviceName the device name
     * @param listener          ListenerUserDevice
     */
    public void updateDeviceDetails(String accountDeviceId, String accountDeviceName, final ListenerUserDevice listener) {
        // Same request for any device id the caller supplies; unlike the single-argument version,
        // the listener is called without a null check.
        apiManager.getUserAPI().updateDeviceDetail(accountDeviceId, accountDeviceName, deviceMakeConfig, deviceModelConfig, new BaseJsonListener() {

            @Override
            public void onSuccess(String request_id, AVSResponse response) {
                if (response.getResultCode().equalsIgnoreCase("OK")) {
                    Log.d(TAG, "Update Device is OK.");
                    listener.onUpdateDeviceDetailsCompleted(response);
                } else {
                    Log.d(TAG, "Update Device is KO.");
                    listener.onDeviceError(new AVSException(response, "UpdateDeviceDetail"));
                }
            }

            @Override
            public void onError(HttpException exception) {
                Log.d(TAG, "Exception encountered while updating device details."
                    + exception.getMessage());
                listener.onDeviceError(new AVSException(exception, "UpdateDeviceDetail"));
            }
        });
    }

    /**
     * This API allows to retrieve the device list associated to the user account.
     *
     * @param token     String
     * @param listener  ListenerUserDevice
     */
    public void getAccountDeviceList(String token, final ListenerUserDevice listener) {

        // The user name is null without a profile; the token is passed through.
        String userName = getCurrentUserProfile() != null ? getCurrentUserProfile().getUsername() : null;

        apiManager.getUserAPI().getAccountDeviceList(userName, token, new BaseJsonListener() {

            private static final String KEY_MAX_ASSOCIATIONS_NUMBER = "maxAssociationsNumber";
            private static final String KEY_DEVICE_LIST = "deviceList";
            private static final String KEY_MAX_ALLOWED_DEVICES = "maxAllowedDevices";

            @Override
            public void onSuccess(String request_id, AVSResponse response) {
                if (response.getResultCode().equalsIgnoreCase("OK")) {
                    Log.d(TAG, "Get Account Device List is OK.");
                    JSONObject json = response.getResult();

                    // Both limits are read as strings, so a missing key reaches the listener as an
                    // empty string rather than a number.
                    String maxAssociationsNumber = json.optString(KEY_MAX_ASSOCIATIONS_NUMBER);
                    JSONArray jsonArray = json.optJSONArray(KEY_DEVICE_LIST);
                    String maxAllowedDevices = json.optString(KEY_MAX_ALLOWED_DEVICES);
                    List<Device> resultTypeList = new ArrayList<>();

                    if (jsonArray != null) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            resultTypeList.add(new Device(jsonArray.optJSONObject(i)));
                        }
                    }
                    listener.onGetAccountDeviceListCompleted(response, resultTypeList, maxAssociationsNumber, maxAllowedDevices);
                } else {
                    Log.d(TAG, "Get Account Device List is KO.");
                    listener.onDeviceError(new AVSException(response, "GetAccountDeviceList"));
                    // Check if it is session expired error
                    if (ConfigManager.isSessionExpired(response.getErrorDesc())) {
                        sessionExpired();
                    }
                }
            }

            @Override
            public void onError(HttpException exception) {
                Log.d(TAG, "Exception encountered while retrieving account device list." + exception.getMessage());
                listener.onDeviceError(new AVSException(exception, "GetAccountDeviceList"));
            }
        });
    }

    /**
     * This API operates the cancellation of the Account of the current user.
     *
     * @param listener ListenerUserDevice
     */
    public void reserveAccountCancellation(final ListenerUserDevice listener) {
        // The outcome is reported through the device listener under the ReserveAccountCancellation
        // event name.
        apiManager.getUserAPI().reserveAccountCancellation(new BaseJsonListener() {

            @Override
            public void onSuccess(String request_id, AVSResponse response) {
                if (response.getResultCode().equalsIgnoreCase("OK")) {
                    Log.d(TAG, "Reserve Account Cancellation is OK.");
                    listener.onReserveAccountCancellationCompleted(response);
                } else {
                    Log.d(TAG, "Reserve Account Cancellation is KO.");
                    listener.onDeviceError(new AVSException(response, "ReserveAccountCancellation"));
                }
            }

            @Override
            public void onError(HttpException exception) {
                Log.d(TAG, "An exception occured while cancelling reservation. " + exception.getMessage());
                listener.onDeviceError(new AVSException(exception, "ReserveAccountCancellation"));
            }
        });
    }

    /**
     * This API operates a reservation cancellation.
     *
     * @param channel    int
     * @param recordId   String
     * @param time       long
     * @param listener   ListenerUserDevice
     */
    public void reserveCancellation(int channel, String recordId, long time, final ListenerUserDevice listener) {
        // The configured channel string is sent alongside the caller's integer channel, record id
        // and time; results share the ReserveAccountCancellation event name with the account
        // cancellation call.
        apiManager.getUserAPI().reserveCancellation(ConfigManager.getInstance().getProperty("channel"), channel, recordId, time, new BaseJsonListener() {

            @Override
            public void onSuccess(String request_id, AVSResponse response) {
                if (response.getResultCode().equalsIgnoreCase("OK")) {
                    Log.d(TAG, "Reserve  Cancellation is OK.");
                    listener.onReserveCancellationCompleted(response);
                } else {
                    Log.d(TAG, "Reserve  Cancellation is KO.");
                    listener.onDeviceError(new AVSException(response, "ReserveAccountCancellation"));
                }
            }

            @Override
            public void onError(HttpException exception) {
                Log.d(TAG, "An exception occured while cancelling reservation. " + exception.getMessage());
                listener.onDeviceError(new AVSException(exception, "ReserveAccountCancellation"));
            }

        });
    }

    /**
     * This API allows to add a new user profile to a family account.
     *
     * @param subAccount   SubAccount object including the new child account data
     * @param listener ListenerUserSubAccount
     */
    public void addSubAccountProfile(SubAccount subAccount, final ListenerUserSubAccount listener) {
        // Null Booleans count as false and null strings as empty before the call; the password is
        // passed as given, null included.
        boolean isAdmin = null != subAccount.isAdmin() && subAccount.isAdmin();
        boolean isPurchaseEnabled = null != subAccount.isPurchaseEnabled() && subAccount.isPurchaseEnabled();
        String username = null == subAccount.getUsername() ? "" : subAccount.getUsername();
        String email = null == subAccount.getEmail() ? "" : subAccount.getEmail();
        String pcLevelEpg = null == subAccount.getPcLevelEpg() ? "" : subAccount.getPcLevelEpg();
        String pcLevelVod = null == subAccount.getPcLevelVod() ? "" : subAccount.getPcLevelVod();

        apiManager.getUserAPI().addSubAccount(username, subAccount.getPassword(), email, pcLevelEpg, pcLevelVod, isAdmin, isPurchaseEnabled, new BaseJsonListener() {

            private static final String KEY_USER_ID = "userId";

            @Override
            public void onSuccess(String request_id, AVSResponse response) {
                if (response.getResultCode().equalsIgnoreCase("OK")) {
                    Log.d(TAG, "Add Sub Account is OK.");
                    JSONObject json = response.getResult();
                    // The new sub-account id is read as a string, empty when absent.
                    String userId = json.optString(KEY_USER_ID);
                    listener.onAddSubAccountProfileCompleted(response, userId);
                } else {
                    Log.d(TAG, "Add Sub Account is KO.");
                    listener.onSubAccountError(new AVSException(response, "AddSubAccount"));
                }
            }

            @Override
            public void onError(HttpException exception) {
                Log.d(TAG, "Exception encountered while adding sub account." + exception.getMessage());
                listener.onSubAccountError(new AVSException(exception, "AddSubAccount"));
            }
        });
    }

    /**
     * This API allows to update a user profile attached to a family account.
     *
     * @param subAccount   SubAccount object including the updated child account data
     * @param listener ListenerUserSubAccount
     */
    public void updateSubAccountProfile(SubAccount subAccount, final ListenerUserSubAccount listener) {
        // User id and status are parsed with parseInt, so null or non-numeric values go out as -1,
        // e.g. 7 gives 7 and x gives -1; the remaining fields are passed as they are, nulls
        // included.
        apiManager.getUserAPI().updateSubAccountProfile(subAccount.getUserId() != null ? parseInt(
            subAccount.getUserId()) : -1, subAccount.getUserStatus() != null ? parseInt(subAccount.getUserStatus()) : -1, subAccount.getEmail(), subAccount.getPcLevelEpg(), subAccount.getPcLevelVod(), subAccount.isAdmin(), subAccount.isPurchaseEnabled(), new BaseJsonListener() {
            @Override
            public void onSuccess(String request_id, AVSResponse response) {
                if (response.getResultCode().equalsIgnoreCase("OK")) {
                    Log.d(TAG, "Update Sub Account ChildAccount is OK.");
                    // The reply is parsed into an Account for the listener; the stored profile is
                    // left as it is.
                    Account account = new Account(response.getResult());
                    listener.onUpdateSubAccountProfileCompleted(response, account);
                } else {
                    Log.d(TAG, "Update Sub Account ChildAccount is KO.");
                    listener.onSubAccountError(new AVSException(response, "UpdateSubAccountProfile"));
                }
            }

            @Override
            public void onError(HttpException exception) {
                Log.d(TAG, "Exception encountered while updating sub account profile." + exception.getMessage());
                listener.onSubAccountError(new AVSException(exception, "UpdateSubAccountProfile"));
            }
        });
    }

    /**
     * This API allows to retrieve all the family user profiles related to the family account.
     *
     * @param listener ListenerUserSubAccount
     */
    public void getFamilyAccountList(final ListenerUserSubAccount listener) {
        // Lists family accounts for this device's raw id; familyAccountList entries become Account
        // objects, and a missing array gives an empty list.
        apiManager.getUserAPI().getFamilyAccountList(accountDeviceId, new BaseJsonListener() {

            private static final String KEY_FAMILY_ACCOUNT_LIST = "familyAccountList";

            @Override
            public void onSuccess(String request_id, AVSResponse response) {
                if (response.getResultCode().equalsIgnoreCase("OK")) {
                    Log.d(TAG, "Get Family Account List is OK.");
                    JSONObject json = response.getResult();
                    JSONArray jsonArray = json.optJSONArray(KEY_FAMILY_ACCOUNT_LIST);
                    List<Account> resultTypeList = new ArrayList<>();
                    if (jsonArray != null) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            resultTypeList.add(new Account(jsonArray.optJSONObject(i)));
                        }
                    }
                    listener.onGetFamilyAccountListCompleted(response, resultTypeList);
                } else {
                    Log.d(TAG, "Get Family Account List is KO.");
                    listener.onSubAccountError(new AVSException(response, "GetFamilyAccountList"));
                }
            }

            @Override
            public void onError(HttpException exception) {
                Log.d(TAG, "Exception encountered while retrieving family account list." + exception.getMessage());
                listener.onSubAccountError(new AVSException(exception, "GetFamilyAccountList"));
            }
        });
    }

    /**
     * The API retrieves details of a voucher
     *
     * @param voucherId String
     * @param listener  ListenerUserVoucher
     */
    public void getVoucher(String voucherId, final ListenerUserVoucher listener) {
        apiManager.getUserAPI().getVoucher(voucherId, new BaseJsonListener() {

            @Override
            public void onSuccess(String request_id, AVSResponse response) {
                if (response.getResultCode().equalsIgnoreCase("OK")) {
                    Log.d(TAG, "Get Voucher is OK.");
                    JSONObject json = response.getResult();
                    // The whole result object is wrapped as a Voucher.
                    Voucher voucher = new Voucher(json);
                    listener.onGetVoucherCompleted(response, voucher);
                } else {
                    Log.d(TAG, "Get Voucher is KO.");
                    listener.onVoucherError(new AVSException(response, "GetVoucher"));
                }
            }

            @Override
            public void onError(HttpException exception) {
                Log.d(TAG, "Exception encountered while retrieving voucher." + exception.getMessage());
                listener.onVoucherError(new AVSException(exception, "GetVoucher"));
            }
        });
    }

    /**
     * The API allows to redeem a voucher
     *
     * @param voucherId String
     * @param userId    String
     * @param listener  ListenerUserVoucher
     */
    public void useVoucher(String voucherId, String userId, final ListenerUserVoucher listener) {
        // Redeems for the given user id; a KO reply also ends the local session when it signals
        // expiry.
        apiManager.getUserAPI().useVoucher(voucherId, userId, new BaseJsonListener() {

            @Override
            public void onSuccess(String request_id, AVSResponse response) {
                if (response.getResultCode().equalsIgnoreCase("OK")) {
                    Log.d(TAG, "Use Voucher is OK.");
                    listener.onUseVoucherCompleted(response);
                } else {
                    Log.d(TAG, "Use Voucher is KO.");
                    listener.onVoucherError(new AVSException(response, "UseVoucher"));

                    // Check if it is session expired error
                    if (ConfigManager.isSessionExpired(response.getErrorDesc())) {
                        sessionExpired();
                    }
                }
            }

            @Override
            public void onError(HttpException exception) {
                Log.d(TAG, "Exception encountered while using voucher." + exception.getMessage());
                listener.onVoucherError(new AVSException(exception, "UseVoucher"));
            }
        });
    }

    /**
     * The API reserve a voucher for the user
     *
     * @param voucherId String
     * @param listener  ListenerUserVoucher
     */
    public void reserveVoucher(String voucherId, final ListenerUserVoucher listener) {
        apiManager.getUserAPI().reserveVoucher(voucherId, new BaseJsonListener() {

            @Override
            public void onSuccess(String request_id, AVSResponse response) {
                if (response.getResultCode().equalsIgnoreCase("OK")) {
                    Log.d(TAG, "Reserve Voucher is OK.");
                    JSONObject json = response.getResult();
                    // The reserved voucher is built from the whole result object.
                    Voucher voucher = new Voucher(json);
                    listener.onReserveVoucherCompleted(response, voucher);
                } else {
                    Log.d(TAG, "Reserve Voucher is KO.");
                    listener.onVoucherError(new AVSException(response, "ReserveVoucher"));
                }
            }

            @Override
            public void onError(HttpException exception) {
                Log.d(TAG, "Exception encountered while reserving voucher." + exception.getMessage());
                listener.onVoucherError(new AVSException(exception, "ReserveVoucher"));
            }
        });
    }

    /**
     * parse string to integer with default value (-1)
     *
     * @param s
     * @return int
     */
    private int parseInt(String s) {
        // Converts text to int for the request builders above, returning -1 for anything
        // unparsable, e.g. 42 gives 42 and abc gives -1; null also gives -1 because
        // Integer.parseInt throws NumberFormatException for it, and a genuine -1 gives the same
        // result.
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /**
     * Returns the user's number as a long, or 0 when nothing parses. With a profile it parses
     * lastLoginUserName in panic mode or the profile phone otherwise; if that yields 0,
     * accountMsisdn is tried next.
     */
    public long getMsisdn() {
        Profile profile = getCurrentUserProfile();

        long result = 0;

        if (null != profile) {
            String msisdn;

            // Panic mode is set for guest profiles, so the name typed at the last login is parsed
            // instead of the profile phone.
            if (isLoginPanicMode()) {
                // in login panic mode the login user name is used as MSISDN
                msisdn = lastLoginUserName;
            } else {
                msisdn = profile.getMobilePhone();
            }

            if (!TextUtils.isEmpty(msisdn)) {
                try {
                    // Long.parseLong rejects spaces and letters, e.g. 123456789 gives 123456789
                    // but 12 34 logs the failure and leaves 0, which sends the code to the
                    // accountMsisdn fallback.
                    result = Long.parseLong(msisdn);
                } catch (NumberFormatException e) {
                    Timber.e(e, "Netpol download. UserBO: failed to parse mobile phone: %s", msisdn);
                }
            } else {
                Timber.d("Netpol download. UserBO: profile.mobile_phone is empty!");
            }
        } else {
            Timber.d("Netpol download. UserBO: profile is null!");
        }

        // The fallback also runs when there is no profile, and a parsed 0 is treated the same as a
        // failure.
        if (0 == result && !TextUtils.isEmpty(accountMsisdn)) {
            try {
                result = Long.parseLong(accountMsisdn);
            } catch (NumberFormatException e) {
                Timber.e(e, "Netpol download. UserBO: failed to parse account MSISDN: %s", accountMsisdn);
            }
        }

        return result;
    }

    public int getUserId() {
        // 0 is returned when there is no stored profile.
        return null == fieldProfile ? 0 : fieldProfile.getUserId();
    }

    public Integer getRegionId() {
        // Without a profile the boxed value 0 is returned.
        if (null == fieldProfile) {
            return 0;
        }
        return fieldProfile.getRegionId();
    }

    @Override
    public void onSessionEvent(SessionEvent event, SessionStatus status) {
        // A lost session starts silentLogin, which clears the session and replays the stored
        // password login, reporting to this object rather than to any caller.
        if (event.is(SessionEvent.Name.SESSION_LOST)) {
            Log.d(TAG, "UserBO.onSessionEvent: start auto silent session recovery");
            silentLogin();
        }
        if (event.is(SessionEvent.Name.SESSION_RECOVERY_FAILURE)) {
            Timber.d("Netpol download. clear session (session recovery failed)");
            // A failed recovery drops the local session without contacting the server.
            clearSession();
        }
    }

    /**
     * Returns the encrypted MSISDN of the logged in user from API.
     *
     * @param aglPath
     */
    public Observable<MsisdnTokensResponse> getLoggedInEncryptedMsisdn(String aglPath) {
        // The returned tokens are not stored here; a caller that wants to keep a value must pass
        // it to setLoggedInEncryptedMsisdn.
        return sessionService.getLoggedInEncryptedMsisdn(aglPath);
    }

    /**
     * @return stored MSISDN.
     */
    public String getDeviceMsisdn() {
        // Plain header MSISDN, empty until getMSISDN or the header step has found one.
        return msisdn;
    }

    /**
     * Get user's MSISDN for purchase wizard as follows:
     * - use MSISDN retrieved from the network header
     * - if not set, try to get from profile
     *
     * @return user's MSISDN or empty string if there is no profile
     */
    public String getPurchaseMsisdn() {
        // E.g. msisdn 123 returns 123; with msisdn empty and a profile phone 456 it returns 456;
        // with neither it returns EMPTY. A null profile phone is returned as null.
        if (TextUtils.isEmpty(msisdn)) {
            return (null == fieldProfile) ? EMPTY : fieldProfile.getMobilePhone();
        } else {
            return msisdn;
        }
    }

    /**
     * get the encrypted MSISDN of the logged in user provided by end-user.
     */
    public String getLoggedInEncryptedMsisdn() {
        return this.loggedInEncryptedMsisdn;
    }

    /**
     * Stores the encrypted MSISDN of the logged in user provided by end-user.
     *
     * @param msisdn
     */
    public void setLoggedInEncryptedMsisdn(String msisdn) {
        this.loggedInEncryptedMsisdn = msisdn;
    }

    /**
     * get the customer ID of the logged in user provided by end-user.
     */
    public String getLoggedInCustomerId() {
        return this.loggedInCustomerId;
    }

    /**
     * Stores the customer ID of the logged in user provided by end-user.
     *
     * @param customerId
     */
    public void setLoggedInCustomerId(String customerId) {
        this.loggedInCustomerId = customerId;
    }

    /**
     * Returns state of login panic mode.
     *
     * @return true if login panic mode set, false otherwise
     */
    public boolean isLoginPanicMode() {
        return isLoginPanicMode;
    }

    /**
     * Is simulated network type Vodacom used.
     *
     * @return true if Vodacom network type simulated, false otherwise
     */
    public boolean isVodacomNetworkSimulationEnabled() {
        return simulatedVodacomNetwork;
    }

    /**
     * Set Vodacom network type (simulated or not)
     *
     * @param enabled
     */
    public void setSimulatedVodacomNetwork(boolean enabled) {
        this.simulatedVodacomNetwork = enabled;
    }

    public Observable<SimpleResponse> loginWithChildAccount(String aglPath,  ChildAccountLoginBody body) {

        // Returned as-is; a child-account login through here does not pass through
        // onSuccessfulLogin, so the stored profile and login events are left to the caller.
        return sessionService.loginWithChildAccount(aglPath, body);
    }

    public Observable<ForgotPasswordInitResponse> forgotPasswordInit(BaseRequest request, String username,
            String password) {
        // Builds the body from the caller's user name and password and posts it to the request's
        // path.
        ForgotPasswordInitBody body = new ForgotPasswordInitBody();

        body.username = username;
        body.password = password;
        return sessionService.forgotPasswordInit(request.getAglPath(), body);
    }

    public Observable<SimpleResponse> forgotPassword(BaseRequest request, String pin, String referenceId,
            String newPass, String phone) {
        // The phone goes into the body's MSISDN field along with the PIN, reference id and new
        // password.
        ForgotPasswordBody body = new ForgotPasswordBody();

        body.pin = pin;
        body.referenceId = referenceId;
        body.password = newPass;
        body.MSISDN = phone;
        return sessionService.forgotPassword(request.getAglPath(), body);
    }

    public Observable<SimpleResponse> updateProfile(BaseRequest request, String name,
            String surname, String email) {
        // Unlike the listener-based updateProfile, this overload sends only names and email and
        // does not replace the stored profile.
        UpdateProfileBody body = new UpdateProfileBody();

        body.firstName = name;
        body.lastName = surname;
        body.email = email;
        return sessionService.updateProfile(request.getAglPath(), body);
    }

    public Observable<SimpleResponse> addSubprofile(BaseRequest request, String name,
            String level) {
        // The level is sent as a filter-level label string.
        AddSubprofileBody body = new AddSubprofileBody();

        body.name = name;
        body.filterLevelLabel = level;
        return sessionService.addSubprofile(request.getAglPath(), body);
    }

    public Observable<TransactionStateResponse> checkTransactionStatus(BaseRequest request,
            Integer contentId) {
        // The content id is passed through; the caller subscribes and reads the transaction state.
        return this.sessionService.checkTransactionStatusByContentId(request.getAglPath(), contentId);
    }

    /**
     * Set the country code to specify the user is located in what country
     *
     * @param countryCode
     */
    public void setUserCountryCode(String countryCode) {
        // Must not be null, since isZACountry calls equals on it; the default is ZA.
        this.userCountryCode = countryCode;
    }

    private boolean isZACountry() {
        // Exact, case-sensitive match: za or a value with a trailing space does not enable the
        // header steps.
        return userCountryCode.equals("ZA");
    }

}

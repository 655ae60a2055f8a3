package com.torlelor.asset.pipeline;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.torlelor.asset.pipeline.bulk.Account;
import com.torlelor.asset.pipeline.bulk.Login;
import com.torlelor.asset.pipeline.bulk.LoginLogic;
import com.torlelor.asset.pipeline.bulk.Visit;
import com.torlelor.asset.pipeline.constants.Events;
import com.torlelor.asset.pipeline.constants.Names;
import com.torlelor.asset.pipeline.logic.HeartbeatLogic;
import com.torlelor.asset.pipeline.message.Application;
import com.torlelor.asset.pipeline.message.Message;
import com.torlelor.asset.pipeline.message.Operation;
import com.torlelor.asset.pipeline.message.OperationLogic;
import com.torlelor.asset.pipeline.message.Package;
import com.torlelor.asset.pipeline.message.State;
import com.torlelor.asset.pipeline.network.NetworkMonitor;
import com.torlelor.asset.pipeline.network.Request;
import com.torlelor.asset.pipeline.network.ResponseJSONCallback;
import com.torlelor.asset.pipeline.state.BitRateLogic;
import com.torlelor.asset.pipeline.state.DownloadLogic;
import com.torlelor.asset.pipeline.state.Modal;
import com.torlelor.asset.pipeline.state.PreviousState;
import com.torlelor.asset.pipeline.state.StateHeader;
import com.torlelor.asset.pipeline.state.StateLogic;
import com.torlelor.asset.pipeline.state.ViewLogic;
import com.torlelor.asset.pipeline.utils.DataHandle;
import com.torlelor.asset.pipeline.utils.LogUtils;
import com.torlelor.asset.pipeline.view.CurrentPage;
import com.torlelor.asset.pipeline.view.PageLoadTime;
import com.github.kevinsawicki.http.HttpRequest;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;
import java.util.HashMap;
import java.util.Stack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Analytics class, contains track method for tracking events, and all others
 * getters for bulk hierarchy classes and utils.
 */
public class Analytics {

    private static final String LOG_TAG = Analytics.class.getSimpleName();

    // Analytics
    private static Analytics sInstance = null;

    // Configuration
    private static Context sContext;

    private static String sConfigurationFile;

    private static String mCustomer;

    // Configuration
    private LibrarySettings mSettings;

    // Domain
    private static String mDomain;

    // Application Name
    private static String mAppName;

    // Application version
    private static String mAppVersion;

    // Application environment
    private static String mAppEnvironment;

    /**
     * Every constructor path sets this to true before it returns, so it only reports that init
     * ran. It does not report that a remote configuration has arrived.
     */
    private static boolean sIsInitialized = false;

    // UUID Vendor ID
    private String mFoxUUID = null;

    /**
     * The size is checked before the put, so the page view map can reach 21 entries. For example,
     * a map holding 20 entries still accepts one more.
     */
    private static final int EVENT_QUEUE_MAX_SIZE = 20;

    // Persistent header
    private Persisted mPersisted;
    private PreviousState mPreviousState;

    private State mState;
    private StateHeader mStateHeader;
    private Stack<Modal> mModalStack = new Stack<Modal>();

    /**
     * Starts as PageLoadTime(0) so incrementPageLoadEvent has an object to update before any
     * setter runs.
     */
    private PageLoadTime mPageLoadTime = new PageLoadTime(0);

    /**
     * ignorePageViewCall sets this on every track call, and it is reset right after a skip. It
     * never carries over from one call to the next.
     */
    private boolean mIgnoreNextCall = false;

    /**
     * Lets loadConfig post START_SESSION at most once per instance, even when both a saved and a
     * freshly fetched configuration are loaded.
     */
    private boolean mSendStartSession = true;

    // Message
    private Message mMessage;
    private Operation mOperation;
    private Application mApplication;

    // Bulk
    private Packer mPacker;

    // Heartbeat
    private HeartbeatLogic mHeartbeat;

    private BitRateLogic mBitRate;

    private ViewLogic mView;

    private DownloadLogic mDownloadLogic;

    private Visit mVisit;
    private LoginLogic mLogin;
    /**
     * Keyed by CurrentPage name. trackWithoutSending fills it and getPageViewData drains it;
     * nothing else removes entries.
     */
    private HashMap<String, HashMap<String, Object>> mPageViewDataMap = new HashMap<String, HashMap<String, Object>>();

    // Constructor
    private Analytics() {
        // Get settings
        mSettings = new LibrarySettings(sContext);

        // Get domain
        mDomain = mSettings.getDomain();

        // Get customer
        mCustomer = mSettings.getCustomer();

        // Get app version
        mAppVersion = mSettings.getSettingsAppVersion();

        // Get app name
        mAppName = mSettings.getAppName();

        // Get ExternalId UUID
        getUUID(null);

        sIsInitialized = true;
    }

    /**
     * The saved configuration, or the defaults, is applied synchronously so mSettings exists
     * before the asynchronous load replaces it. START_SESSION is posted by loadConfig, not by
     * init.
     */
    private Analytics(final String urlFile) {
        // Check last saved configuration and load it
        String json = LocalStorage.loadLastSavedConfigurationJson(sContext);
        if (!TextUtils.isEmpty(json)) {
            LogUtils.LOGD(LOG_TAG, "loading last saved configuration");
            loadConfig(json);
        }
        else {
            // Load defaults
            loadDefaultConfig();
        }

        // Load configuration settings
        if (urlFile.contains("http://") || urlFile.contains("https://")) {
            // Any string containing an http or https scheme is fetched remotely. Everything else
            // is opened as an asset path.
            loadConfigurationFromCloudAsync(urlFile);
        }
        else {
            // Handle local file
            loadConfigFromFileAsync(urlFile);
        }
    }

    /**
     * The given values are written into LibrarySettings and then read back, so the fields hold
     * what the settings store returns. This constructor does not request the UUID.
     */
    private Analytics(String domain, String customer, String version, String appName) {
        // Get setting instance
        mSettings = new LibrarySettings(sContext);

        // Set Domain by params
        mSettings.setDomain(domain);

        // Set customer by params
        mSettings.setCustomer(customer);

        // Set App version
        mSettings.setAppVersion(version);

        // Set App Name
        mSettings.setAppName(appName);

        // Get domain from settings
        mDomain = mSettings.getDomain();

        // Get customer from settings
        mCustomer = mSettings.getCustomer();

        // Get app version
        mAppVersion = mSettings.getSettingsAppVersion();

        // Get app name
        mAppName = mSettings.getAppName();

        sIsInitialized = true;
    }

    /**
     * Init method with Context
     *
     * @param applicationContext
     */
    public static void init(Context applicationContext) {
        LogUtils.LOGD(LOG_TAG, "Initialize Analytics");
        // Only the first init call of any overload takes effect. Later calls are ignored, even
        // with different arguments.
        if (null == sInstance) {
            // Must be set before construction, because every constructor reads sContext.
            sContext = applicationContext;
            sInstance = new Analytics();
            sIsInitialized = true;
            // Send start session event
            sInstance.track(Events.START_SESSION, null);
        }
    }

    /**
     * Get instance
     *
     * @return
     */
    public static Analytics getInstance() {
        // Null until an init overload has run. AnalyticsQueue's constructor dereferences it.
        return sInstance;
    }

    /**
     * Init method with Context, configuration file, application version and
     * application environment
     *
     * @param applicationContext
     * @param jsonFileUrl
     * @param appVersion
     * @param appEnvironment
     */
    public static void init(Context applicationContext, String jsonFileUrl, String appVersion, String appEnvironment) {
        LogUtils.LOGD(LOG_TAG, "Initialize Analytics with JSON settings file");
        if (null == sInstance) {
            sContext = applicationContext;
            if (jsonFileUrl != null) {
                sInstance = new Analytics(jsonFileUrl);
            }
            else {
                sInstance = new Analytics();
            }
            // These are assigned after the constructor. The saved configuration loaded inside the
            // constructor therefore falls back to the earlier static values, and this line then
            // overwrites the version that load read back. The asynchronous load that follows does
            // see these values.
            mAppVersion = appVersion;
            mAppEnvironment = appEnvironment;

        }
    }

    /**
     * Init method with Context, remote configuration file, local configuration
     * file, application version and application environment
     *
     * @param applicationContext
     * @param jsonFileUrl
     * @param localJsonFileUrl
     * @param appVersion
     * @param appEnvironment
     */
    public static void init(Context applicationContext, String jsonFileUrl, String localJsonFileUrl, String appVersion,
            String appEnvironment) {
        LogUtils.LOGD(LOG_TAG, "Initialize Analytics with remote and JSON settings file");
        if (null == sInstance) {
            sContext = applicationContext;
            // Used only when the remote fetch fails and no configuration was ever saved. This
            // asset path is then loaded instead.
            sConfigurationFile = localJsonFileUrl;
            // Set before construction, unlike the four-argument overload, so every loadConfig call
            // can fall back to these values.
            mAppVersion = appVersion;
            mAppEnvironment = appEnvironment;
            if (jsonFileUrl != null) {
                sInstance = new Analytics(jsonFileUrl);
            }
            else {
                sInstance = new Analytics();
            }

        }
    }

    /**
     * Track events
     *
     * @param event
     * @param data
     */
    @Deprecated
    public void trackWithoutSending(Events event, HashMap<String, Object> data) {
        if (mSettings.isAnalyticsEnabled()) {
            // The event is tracked and queued first. Only afterwards is its data stored for
            // retrieval by page name.
            track(event, data);

            // Data is stored only for PAGE_VIEW events with a non-null CurrentPage under the
            // current-page key. A later view with the same name replaces the earlier data while
            // there is room.
            if (event == Events.PAGE_VIEW && data != null) {
                if (data.containsKey(sContext.getString(R.string.pipeline_current_page))) {
                    CurrentPage view = (CurrentPage) data.get(sContext.getString(R.string.pipeline_current_page));
                    if (view != null) {
                        if (mPageViewDataMap.size() <= EVENT_QUEUE_MAX_SIZE) {
                            mPageViewDataMap.put(view.getName(), data);
                        }
                    }
                }
            }
        }
    }

    /* Track a pipeline event and keep its page view data. */
    public void trackWithoutSending(PipelineEvent pipelineEvent) {
        trackWithoutSending(pipelineEvent.getEvent(), pipelineEvent.getData());
    }

    public void incrementPageLoadEvent() {
        // Does nothing when analytics is disabled or no PageLoadTime is set; setPageLoadTime(null)
        // makes this a no-op.
        if (mSettings.isAnalyticsEnabled()) {
            if (getPageLoadTime() != null) {
                getPageLoadTime().incrementLoadEvents();
            }
        }
    }

    /**
     * Track events
     *
     * @param event
     * @param data
     */
    @Deprecated
    public void track(Events event, HashMap<String, Object> data) {
        // With analytics disabled, nothing is created, queued or counted; the call is only logged.
        if (mSettings.isAnalyticsEnabled()) {
            LogUtils.LOGD(LOG_TAG, "track " + event.getName());
            boolean hasPreviousCall = mPersisted != null;

            // If Persisted is null do a reset
            if (mPersisted == null) {
                // Create new instance of Persisted
                Persisted persisted = new Persisted();

                // Create new instance of State
                State ps = new State();

                // Create new instance of Persisted Header and set Start and
                // Name parameters
                StateHeader psh = new StateHeader(event, null, null);

                // Set persisted header
                ps.persistStateHeader(psh);

                // Start connectivity status management
                NetworkMonitor.getInstance();

                // Set persisted to handle it all
                persisted.setState(ps);

                // Create new instance of Operation
                mOperation = new Operation();

                // Create new instance of Visit
                mVisit = new Visit();

                // Create new instance of Packer and set account
                // parameters
                mPacker = new Packer(mDomain, mCustomer, mAppVersion, mAppName);

                // Create new instance of Heartbeat
                mHeartbeat = new HeartbeatLogic();

                // Create message container
                mMessage = new Message();

                // Create new State for operations
                mState = new State();

                // Create new Application
                mApplication = new Application();

                // Create new BitRateLogic
                mBitRate = new BitRateLogic();

                // Create new ViewLogic
                mView = new ViewLogic();

                mLogin = new LoginLogic();

                // This is the only place the UUID reaches the visit. It carries whatever mFoxUUID
                // holds on the first tracked event, which may be null while the request is still
                // running.
                mVisit.getDevice().persistVendorIdValue(
                        sContext.getString(R.string.pipeline_audience_manager_uuid), mFoxUUID);

                // Create new DownloadLogic
                mDownloadLogic = new DownloadLogic();

                // Assigned last, so this block runs once and every object above is created
                // together on the first tracked event. The Packer takes the domain, customer,
                // version and name current at that moment.
                mPersisted = persisted;
            }

            // Get name of the event
            String name = Names.getName(event);

            // get name of the persisted previous element if this is not the
            // first call
            String oldName = null;
            if (hasPreviousCall) {
                // Create a new entry
                mStateHeader = new StateHeader(mState);
                // Save its name
                oldName = mStateHeader.getName();
            }

            // Set previous state if is not the first call
            if (mStateHeader != null) {
                // Initialize the previous state
                mPreviousState = setPreviousState();
            }

            // Load Persisted into state
            mState = (State) DataHandle.deepClone(mPersisted.getState());

            // If event is not Persistent and differs from the previous name,
            // set a new state header
            if (!name.equals(sContext.getString(R.string.pipeline_persistent))
                    && !name.equals(oldName)) {

                // Create new stateHeader
                mState.setStateHeader(new StateHeader(event, mPreviousState, oldName));
            }

            // If the data of state have a value, get name of the values
            if (data != null) {
                // Check State data
                new StateLogic(event, data);

                // Check Operation data
                new OperationLogic(event, data);
            }

            // Every event gets the previous state attached, except selection, deselection, search,
            // purchase and heartbeat events.
            if (mPreviousState != null
                    && !DataHandle.isAny(event, Events.SELECT, Events.DESELECT, Events.SEARCH, Events.PURCHASE,
                            Events.HEART_BEAT)) {
                mState.persistPreviousState(mPreviousState);
            }

            // Refresh Message container
            mMessage = new Message();

            // Create new Packet
            Package newPackage =
                    new Package(mPacker.getBulk().getBulkId(), event, data);

            // Get ignore page view call flag status
            mIgnoreNextCall = ignorePageViewCall(event, data);

            // Add package to messages queue
            if (!mIgnoreNextCall) {
                // Add message to queue
                mPacker.addMessageQueue(newPackage);
            }
            else {
                mIgnoreNextCall = false;
            }

            // When event == login start we store the timestamp when user got
            // auth requests.
            if (event == Events.LOGIN_START) {
                mLogin.setLoginStartTimestamp();
            }
            // When event == login stop. If account available store it at
            // visit > account. If operation failed increase login fails
            // counter. Also update login counter and time-stamps.
            else if (event == Events.LOGIN_STOP) {

                // LOGIN_STOP requires non-null data. An Operation whose success is false counts as
                // one failed login.
                Operation oper =
                        (Operation) data.get(sContext.getString(R.string.pipeline_operation));
                if (oper != null && !oper.getSuccess()) {
                    mLogin.incrementFailsNumber();
                }
                Account account = (Account) data.get(sContext.getString(R.string.pipeline_account));
                if (account != null) {
                    // An account without an id takes its account number as the id before it is
                    // stored.
                    if (account.getId() == null) {
                        account.setId(account.getAccountNumber());
                    }

                    mVisit.persistAccount(account);
                }
                // Login times are updated on every LOGIN_STOP, whether or not it succeeded or
                // carried an account.
                mLogin.setLoginTimes();

            }
            // When event == logout we have to clear account information from
            // visit > account.
            else if (event == Events.LOGOUT) {
                // After logout the visit holds empty Account and Login objects, not nulls.
                mVisit.persistAccount(new Account());
                mVisit.persistLogin(new Login());
            }
        }
        else {
            LogUtils.LOGD(LOG_TAG, "Analytics is disabled. Dismissing call: " + event.getName());
        }
    }

    /* Track a pipeline event. */
    public void track(PipelineEvent pipelineEvent) {
		// A null event is ignored.
		if (null != pipelineEvent) {
			track(pipelineEvent.getEvent(), pipelineEvent.getData());
		}
    }
	
    public Context getContext() {
        return sContext;
    }

    /**
     * Set Previous State
     *
     * @return
     */
    private PreviousState setPreviousState() {
        // Fill previous state data
        String name = mStateHeader.getName();
        Long start = mStateHeader.getEntryTimestamp();
        // Must run before track replaces mState with the persisted clone, because the position is
        // read from the previous event's state. The end time is the moment of the call.
        Integer position = mState.getEntryContentPosition();
        Long end = System.currentTimeMillis();

        PreviousState prevState = new PreviousState(name, start, position, end, null);

        return prevState;
    }

    /**
     * Get Settings
     *
     * @return
     */
    public LibrarySettings getSettings() {
        return mSettings;
    }

    /**
     * Get Previous State
     *
     * @return
     */
    public PreviousState getPreviousState() {
        return mPreviousState;
    }

    /**
     * Get Persisted data
     *
     * @return
     */
    public Persisted getPersisted() {
        return mPersisted;
    }

    /**
     * Get State data
     *
     * @return
     */
    public State getState() {
        return mState;
    }

    /**
     * Get Message data
     *
     * @return
     */
    public Message getMessage() {
        return mMessage;
    }

    /**
     * Get Application data
     *
     * @return
     */
    public Application getApplication() {
        return mApplication;
    }

    /**
     * Set Application data
     *
     * @param application
     */
    public void setApplication(Application application) {
        mApplication = application;
    }

    /**
     * Get Operation data
     *
     * @return
     */
    public Operation getOperation() {
        return mOperation;
    }

    /**
     * Set operation to send
     */
    public void setOperation(Operation operation) {
        mOperation = operation;
    }

    /**
     * Get Heartbeat data
     *
     * @return
     */
    public HeartbeatLogic getHeartbeat() {
        return mHeartbeat;
    }

    /**
     * Get Bitrate data
     *
     * @return
     */
    public BitRateLogic getBitRate() {
        return mBitRate;
    }

    /**
     * Get View logic
     *
     * @return
     */
    public ViewLogic getViewLogic() {
        return mView;
    }

    /**
     * Get Download logic
     *
     * @return
     */
    public DownloadLogic getDownloadLogic() {
        return mDownloadLogic;
    }

    public Visit getVisit() {
        return mVisit;
    }

    /**
     * Get modals stack
     *
     * @return
     */
    public Stack<Modal> getModalStack() {
        return mModalStack;
    }

    /**
     * Flag to check if library is initialized
     *
     * @return
     */
    public static boolean isInitialized() {
        return sIsInitialized;
    }

    /**
     * Get ExternalId using the token
     */
    private void getUUID(final String token) {

        // A UUID stored in preferences is reused across runs. The network request happens only
        // when none has been saved.
        SharedPreferences shpref =
              sContext.getSharedPreferences(sContext.getString(R.string.pipeline_shared_preferences),
                    Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = shpref.edit();
        // Get uuid from the shared preferences
        mFoxUUID =
              shpref.getString(sContext.getString(R.string.pipeline_fox_uuid), null);

        // If uuid is already stored there is nothing to request
        if (null != mFoxUUID) {
            return;
        }

        // Start Thread
        Thread thread = new Thread(new Runnable() {

            @Override
            public void run() {

                try {

                    // Create new hash map
                    HashMap<String, String> headers = new HashMap<String, String>();

                    // If token exists, append it to cookie
                    if (token != null) {
                        // On the redirect retry, the returned cookie value is sent back as the
                        // Cookie header.
                        headers.put("Cookie", token);
                    }

                    // Make a request to the uuid
                    HttpRequest request = HttpRequest.get(sContext.getString(R.string.pipeline_demdex_uuid_url))
                            .headers(headers)
                            .accept("application/json")
                            .accept("application/x-www-form-urlencoded")
                            .accept("application/xhtml+xml").accept("application/xml")
                            .followRedirects(false).acceptJson();

                    // Check if request is 200 Ok
                    if (request.ok()) {

                        // Get the body of the request
                        String json = request.body();

                        // Fill JSONObject with the json
                        JSONObject jsonRootObject = new JSONObject(json);

                        // Get root level data
                        mFoxUUID = (String) jsonRootObject.get(sContext.getString(R.string.pipeline_uuid));

                        // Set uuid into the prefs
                        editor.putString(sContext.getString(R.string.pipeline_fox_uuid),
                                mFoxUUID);

                        // Save values into the preferences
                        editor.commit();

                    }
                    else {

                        // On a redirect, request again with the returned
                        // cookie
                        if (302 == request.code()) {

                            // Obtain the token from the cookie and recall this
                            // method
                            String token = request.header(sContext.getString(R.string.pipeline_set_cookie));
                            // Re-enters getUUID, which rereads preferences and then starts a new
                            // thread with the cookie. Any non-OK code other than 302 leaves
                            // mFoxUUID null.
                            getUUID(token);
                        }

                    }

                }
                catch (HttpRequest.HttpRequestException e) {
                    e.printStackTrace();
                    LogUtils.LOGE(LOG_TAG, "HttpRequestException: " + e.getMessage());
                }
                catch (JSONException e) {
                    LogUtils.LOGE(LOG_TAG, "JSONException: " + e.getMessage());
                    e.printStackTrace();
                }
            }
        });

        // Start thread
        thread.start();
    }

    /**
     * Get Packer
     *
     * @return
     */
    public Packer getPacker() {
        return mPacker;
    }

    /**
     * enabled, the numeric limits, endPoint, domain and customer are all required. A missing or
     * mistyped key throws a JSONException, and the whole configuration falls back to defaults.
     */
    private void loadConfig(String json) {
        try {
            JSONObject root = new JSONObject(json);

            mSettings = new LibrarySettings(sContext);
            mSettings.setEnabled(root.getBoolean("enabled"));
            mSettings.setRequestTimeout(root.getInt("requestTimeout"));
            mSettings.setFlushTimeout(root.getInt("flushTimeout"));
            mSettings.setFlushSize(root.getInt("flushSize"));
            mSettings.setMessageSize(root.getInt("messageSize"));
            mSettings.setQueueSize(root.getInt("queueSize"));
            mSettings.setRequestConcurrency(root.getInt("requestConcurrency"));
            mSettings.setStorageSize(root.getInt("storageSize"));
            mSettings.setHeartbeat(root.getInt("heartbeat"));
            mSettings.setEndPoint(root.getString("endPoint"));

            mSettings.setDomain(root.getString("domain"));
            mSettings.setCustomer(root.getString("customer"));

            // An absent or empty appVersion falls back to the static value. For example,
            // {"appVersion":""} keeps the version passed to init.
            String appVersion =
                    TextUtils.isEmpty(root.optString("appVersion")) ? mAppVersion : root
                            .optString("appVersion");
            mSettings.setAppVersion(appVersion);
            
            String environment =
                    TextUtils.isEmpty(root.optString("environment")) ? mAppEnvironment : root
                            .optString("environment");
            mSettings.setEnvironment(environment);

            // Get domain from settings
            mDomain = mSettings.getDomain();

            // Get customer from settings
            mCustomer = mSettings.getCustomer();

            // Get app version
            mAppVersion = mSettings.getSettingsAppVersion();

            // App name is not read from the JSON; it comes from whatever LibrarySettings holds.
            mAppName = mSettings.getAppName();

            // Ready to handle analytics calls
            sIsInitialized = true;

            // The flag is cleared before posting, so later loads send nothing. Posting to the main
            // looper keeps track off the file loader thread. It also runs after the constructor
            // has returned and sInstance is set.
            if (mSendStartSession) {
                mSendStartSession = false;
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Finish configuration, send start session.
                        Analytics.this.track(Events.START_SESSION, null);
                    }
                });
            }

            LogUtils.LOGD(LOG_TAG, "Finish Loading Settings");

        }
        catch (JSONException e) {
            // Only the defaults are loaded here, with no START_SESSION. mSendStartSession stays
            // set, so a later successful load still sends it.
            LogUtils.LOGD(LOG_TAG, "JSONException: " + e.getMessage());

            // Set default values into the settings
            loadDefaultConfig();
        }
    }

    /**
     * Load library default configuration
     */
    private void loadDefaultConfig() {
        // mSettings is replaced with a fresh instance and the UUID request is started. No
        // START_SESSION is sent from here.
        LogUtils.LOGD(LOG_TAG, "load default config");

        // Get setting instance
        mSettings = new LibrarySettings(sContext);

        // Get domain from settings
        mDomain = mSettings.getDomain();

        // Get customer from settings
        mCustomer = mSettings.getCustomer();

        // Get app version
        mAppVersion = mSettings.getSettingsAppVersion();

        // Get Application name
        mAppName = mSettings.getAppName();

        // Get ExternalId UUID
        getUUID(null);

        // Ready to handle analytics calls
        sIsInitialized = true;

    }

    public PageLoadTime getPageLoadTime() {
        return mPageLoadTime;
    }

    public void setPageLoadTime(PageLoadTime mPageLoadTime) {
        this.mPageLoadTime = mPageLoadTime;
    }
    
    private void loadConfigFromFileAsync(final String urlFile) {
        Thread loadJsonFileThread = new Thread(new Runnable() {
            @Override
            public void run() {
                Writer writer = new StringWriter();
                try {
                    LogUtils.LOGD(LOG_TAG, "Local file");
                    // Runs on its own thread and decodes the asset as UTF-8. The stream is closed
                    // even when reading fails.
                    InputStream is = sContext.getAssets().open(urlFile);

                    char[] buffer = new char[1024];
                    try {
                        Reader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
                        int n;
                        while ((n = reader.read(buffer)) != -1) {
                            writer.write(buffer, 0, n);
                        }
                    }
                    finally {
                        is.close();
                    }

                    String json = writer.toString();
                    // Parsed on this background thread. loadConfig itself does not request the
                    // UUID, so it is requested here.
                    loadConfig(json);
                    // Get ExternalId UUID
                    getUUID(null);
                }
                catch (IOException e) {
                    // A missing asset is only logged; the settings loaded in the constructor stay
                    // in effect.
                    LogUtils.LOGD(LOG_TAG, "IOException: " + e.getMessage());
                }
            }
        });
        loadJsonFileThread.start();
    }

    private void loadConfigurationFromCloudAsync(String url) {
        LogUtils.LOGD(LOG_TAG, "remote file: " + url);

        new Request().getConfigJson(url, new ResponseJSONCallback() {

            @Override
            public void httpOkResponse(String configJson) {
                // Save in local storage the last configuration file
                LocalStorage.saveLastConfigurationJson(sContext, configJson);
                // Load remote configuration
                loadConfig(configJson);
            }

            @Override
            public void httpError(int responseCode) {
                LogUtils.LOGD(LOG_TAG, "responseCode: " + responseCode);
                // Load local configuration file
                if (TextUtils.isEmpty(LocalStorage.loadLastSavedConfigurationJson(sContext))) {
                    if (sConfigurationFile != null) {
                        LogUtils.LOGD(LOG_TAG, "httpError: loading json file configuration");
                        loadConfigFromFileAsync(sConfigurationFile);
                    }
                }
            }
        });
    }

    public HashMap<String, Object> getPageViewData(String eventQueueIndex) {
        HashMap<String, Object> eventData = null;
        if (!TextUtils.isEmpty(eventQueueIndex)) {
            // Removing frees space in the map, and each page's data can be read only once. Returns
            // null for a null or empty name and for names never stored.
            eventData = mPageViewDataMap.remove(eventQueueIndex);
        }

        return eventData;
    }

    private boolean ignorePageViewCall(Events event, HashMap<String, Object> data) {
        boolean ignoreCall = false;

        // Check if page object is null.
        if (event == Events.PAGE_VIEW) {
            // A PAGE_VIEW is dropped when the current page is null or its settings are null or
            // empty. All other events are never dropped here.
            CurrentPage current = getState().getView().getCurrentPage();

            if (current == null) {
                ignoreCall = true;
            }
            else if (current.getSettings() == null || current.getSettings().isEmpty()) {
                ignoreCall = true;
            }
        }

        return ignoreCall;
    }
}

/*
 * Keeps the list of selectable backend environments from the master configuration JSON and
 * switches the app between them by rewriting persisted config properties. The constructor starts
 * the download task. Its callback reads the saved file, or the bundled asset when that is empty,
 * and fills the environments map in JSON order. It then updates the page label CSS URL for the
 * environment whose base-URL host equals the stored host. Picker indices are positions in that
 * map's key order, and changeEnvironment maps an index back to an environment. Until the callback
 * runs the map is empty.
 */
package com.zalnono.vanilla.ui.environments;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.accenture.avs.sdk.bo.user.UserBO;
import com.accenture.avs.sdk.bo.user.listeners.ListenerUserSessionImpl;
import com.accenture.avs.sdk.data_layer.models.request.RequestFactory;
import com.accenture.avs.sdk.net.ConfigManager;
import com.zalnono.vanilla.R;
import com.zalnono.vanilla.interactors.advertisement.AdUseCase;
import com.zalnono.vanilla.ui.dialog.DialogViewer;
import com.zalnono.vanilla.ui.environments.model.Environment;
import com.zalnono.vanilla.ui.environments.model.EnvironmentName;
import com.zalnono.vanilla.ui.environments.model.EnvironmentResponse;
import com.zalnono.vanilla.utils.Log;
import com.zalnono.vanilla.utils.PreferencesManager;
import com.zalnono.vanilla.utils.Util;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;

import java.lang.ref.WeakReference;
import java.net.URI;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import timber.log.Timber;

/**
 * Environment manager
 */

public class EnvironmentsManager {

    /**
     * The tag is taken from the Environment class, so log lines from here carry that class's name.
     */
    private static final String TAG = Environment.class.getName();
    private static final String JSON_FILE_NAME = "master_configuration.json";
    /**
     * Compared against the value stored in avs.client.net.host, which changeEnvironment writes as
     * a bare host name.
     */
    private static final String PROD = "prod.streaming.example";

    private static final String CONFIG_PATH_PROD = "https://config.streaming.example";
    private static final String CONFIG_PATH_DEFAULT = CONFIG_PATH_PROD;
    private static final String CONFIG_PATH_PP = "https://config.pp-streaming.example";
    private static final String CONFIG_PATH_E2E = "https://config.e2e.streaming.example";

    /**
     * Held weakly so the manager does not keep the context alive; once it is cleared, the names
     * list gets no default entry and the config JSON reads as "".
     */
    private final WeakReference<Context> contextWeakReference;
    /**
     * Insertion order is the order of accepted entries in the JSON, and picker indices depend on
     * it; a duplicate name replaces the value but keeps its first position.
     */
    private final Map<String, Environment> environments = new LinkedHashMap<>();
    private final UserBO userBO;
    private final ConfigManager configManager;
    private final PreferencesManager preferencesManager;
    private final AdUseCase adUseCase;
    private final RequestFactory requestFactory;
    /**
     * Set only by getEnvironmentConfigJson, so it stays false until the download callback has read
     * a file.
     */
    private boolean fromStaticAsset;
    private static final Map<String, EnvironmentName> ENVIRONMENT_NAMES = new LinkedHashMap<>();
    private static final String HOST_PATH_TEMPLATE_PROD = "prod.streaming";
    private static final String HOST_PATH_TEMPLATE_PP = "pp";
    private static final String HOST_PATH_TEMPLATE_E2E = "e2e";

    static {
        ENVIRONMENT_NAMES.put(HOST_PATH_TEMPLATE_E2E, EnvironmentName.E2E);
        ENVIRONMENT_NAMES.put(HOST_PATH_TEMPLATE_PP, EnvironmentName.PRE_PROD);
        ENVIRONMENT_NAMES.put(HOST_PATH_TEMPLATE_PROD, EnvironmentName.PROD);
    }

    /**
     * A TreeMap keyed by the enum, so it is ordered by declaration order; UNKNOWN resolves to the
     * same URL as PROD.
     */
    private static Map<EnvironmentName, String> CONFIG_PATHS = new TreeMap<>();

    static {
        CONFIG_PATHS.put(EnvironmentName.UNKNOWN, CONFIG_PATH_DEFAULT);
        CONFIG_PATHS.put(EnvironmentName.PRE_PROD, CONFIG_PATH_PP);
        CONFIG_PATHS.put(EnvironmentName.E2E, CONFIG_PATH_E2E);
        CONFIG_PATHS.put(EnvironmentName.PROD, CONFIG_PATH_PROD);
    }

    /**
     *
     * @param context current activity context
     * @param userBO avs sdk user BO
     * @param configManager avs sdk config manager
     */
    public EnvironmentsManager(final Context context, final UserBO userBO, final ConfigManager configManager, final PreferencesManager preferencesManager,
                               final AdUseCase adUseCase, final RequestFactory requestFactory) {
        this.contextWeakReference = new WeakReference<>(context);
        this.userBO = userBO;
        this.configManager = configManager;
        this.preferencesManager = preferencesManager;
        this.adUseCase = adUseCase;
        this.requestFactory = requestFactory;
        // Only starts the async task, so the environments map is still empty when the constructor
        // returns.
        downloadEnvironments();
    }

    /**
     * Gets environments names list
     * @return names of all available environments
     */
    public String[] getEnvironmentsNames() {

        // Copies the keys in map order, so position i here is the index changeEnvironment expects.
        final List<String> environmentsList = new ArrayList<>(environments.keySet());
        // With no parsed environments the picker gets one placeholder entry. Choosing it passes
        // index 0, which is out of range for an empty map, so changeEnvironment removes the stored
        // overrides.
        if (environmentsList.size() == 0) {
            Context context = contextWeakReference.get();
            if (context != null) {
                environmentsList.add(context.getString(R.string.default_environment) + configManager.getDefaultHost());
            }
        }

        return (environmentsList.toArray(new String[environmentsList.size()]));
    }

    /**
     * Gets current environment index
     * @return current environment index
     */
    public String getEnvironmentIndex() {
        // The stored value is the environment name that changeEnvironment passes to
        // setEnvironmentIndex, not a number.
        return this.preferencesManager.getEnvironmentIndex();
    }

    public String getStoredEnvironmentUrl() {
        return this.configManager.getProperty("avs.client.net.host");
    }

    public boolean isProdActive() {
        // True only on an exact match, so a null or differently written stored host gives false.
        return PROD.equals(getStoredEnvironmentUrl());
    }

    /**
     * Change environment by its given new position index
     * @param newEnvironmentIndex position of new environment we want to select
     * @param activity current activity
     */
    public void changeEnvironment(final int newEnvironmentIndex, final Activity activity) {

        // An index outside the map, including any pick made before parsing finished, goes to the
        // removal branch instead.
        if (newEnvironmentIndex >= 0 && newEnvironmentIndex < environments.keySet().size()) {

            final Environment selectedEnvironment = getSelectedEnvironment(newEnvironmentIndex);
            // The secret flag is set only when the chosen environment lacks the secret menu.
            if(!selectedEnvironment.hasSecretMenu()) {
                preferencesManager.setSecret();
            }

            // A logged-in user is logged out with remember switched off before the hosts change,
            // so the session does not carry over to the new backend.
            if (this.userBO.isLoggedIn()) {
                this.preferencesManager.setRemember(false);
                String typeId  = this.requestFactory.getAglPath();
                this.userBO.logout(typeId, new ListenerUserSessionImpl());
            }

            final String newURL = getHostString(selectedEnvironment.baseUrl);
            final String newOTTURL = getHostString(selectedEnvironment.baseUrlOtt);
            final String newImageBaseURL = selectedEnvironment.getImageBaseUrl();
            final String newUpgradeConfigURL = selectedEnvironment.getUpgradeConfigUrl();

            final String newChannel = getSelectedEnvironmentChannel(newEnvironmentIndex);
            final String newEnvironmentName = getSelectedEnvironmentName(newEnvironmentIndex);

            // The name, not the numeric index, is persisted, so the picker's preselection follows
            // the environment even if the list order changes.
            setEnvironmentIndex(newEnvironmentName);

            this.configManager.setProperty("avs.client.net.host", newURL, true);
            this.configManager.setProperty("avs.client.net.host.ott", newOTTURL, true);
            this.configManager.setProperty("app.image.baseUrl", newImageBaseURL, true);
            this.configManager.setProperty("app.upgrade.config.url", newUpgradeConfigURL, true);
            storeChannelEnvironment(newChannel);
            updatePageLabelCssConfiguration(selectedEnvironment);
        }
        else {
            // Removing the properties makes the config manager fall back to its defaults.
            removeEnvironment();
        }
        // The courtesy dialog appears in both branches, after the settings have been written.
        DialogViewer.show(activity, DialogViewer.ENVIRONMENT_CHANGED, null, R.string.environment_changed_courtesy_message);
    }

    private void updatePageLabelCssConfiguration(Environment environment) {
        // Null when no environment matches the stored host; the stored CSS URL is then left as it
        // was.
        if(environment == null) {
            return;
        }
        final String pageLabelCssUrl = environment.getPageLabelCssUrl();
        Timber.d("Page Label Css url : " + pageLabelCssUrl);
        this.preferencesManager.setPageLabelCssUrl(pageLabelCssUrl);
    }

    /**
     * Download environments
     */
    private void downloadEnvironments() {
        // The callback runs on the main thread after the task finishes, even if the download
        // failed, and then parses whichever JSON is available.
        new DownloadEnvironmentsTask(JSON_FILE_NAME, configManager, () -> {
            final String jsonString = getEnvironmentConfigJson();
            parseJson(jsonString);
            updatePageLabelCssConfiguration(getCurrentEnvironment());
        }).execute();
    }

    /**
     * Get environment configuration json from storage
     * @return json file string from storage
     */
    private String getEnvironmentConfigJson() {
        final String jsonString;
        Context context = contextWeakReference.get();

        if (context != null) {
            this.fromStaticAsset = false;
            // The downloaded copy in internal storage takes precedence over the bundled asset.
            jsonString = Util.loadFileFromInternalStorage(context, "json", JSON_FILE_NAME);

            // An empty or missing downloaded file switches to the bundled asset and marks the data
            // as local.
            if (TextUtils.isEmpty(jsonString)) {
                this.fromStaticAsset = true;
                return Util.loadFileFromAssets(context, JSON_FILE_NAME);
            }
            return jsonString;
        } else {
            // Without a context the flag keeps its old value and parseJson gets "", which ends up
            // in its error branch.
            return "";
        }
    }

    /**
     * Returns current environment instance
     * @return current environment object
     */
    private Environment getCurrentEnvironment() {
        Environment currentEnvironment = null;
        final String environmentUrl = getStoredEnvironmentUrl();

        try {
            // Returns the first environment, in map order, whose base-URL host equals the stored
            // host; null if none matches or if the loop throws.
            for (Map.Entry<String, Environment> environment : environments.entrySet()) {
                final Environment env = environment.getValue();
                final String hostName = getHostString(env.baseUrl);

                // getHostString can return null for a URL without a host, such as a relative path,
                // so null is checked here.
                if (hostName != null && hostName.equals(environmentUrl)) {
                    currentEnvironment = env;
                    break;
                }
            }
        } catch (Exception e) {
            Timber.e(e);
        }
        return currentEnvironment;
    }

    /**
     * Set new environment name index
     * @param newEnvironmentIndex new index of preselected environment
     */
    private void setEnvironmentIndex(final String newEnvironmentIndex) {
        this.preferencesManager.setEnvironmentIndex(newEnvironmentIndex);
    }

    /**
     * Gets host string
     * @param baseUrl url path to be parsed
     * @return parsed host path string
     */
    private String getHostString(final String baseUrl) {
        // Returns "" for a string URI cannot parse and null when the URI has no host part; callers
        // must handle both.
        String hostString = "";
        try {
            final URI environmentURL = new URI(baseUrl);
            hostString = environmentURL.getHost();
        }
        catch (Exception e) {
            Log.e(TAG, "Environment Base URL is not correct: " + e);
        }
        return hostString;
    }

    /**
     * Getting currently selected environment channel information
     * @param newEnvironmentIndex new environment index in environments list
     * @return selected environment channel number
     */
    private String getSelectedEnvironmentChannel(final int newEnvironmentIndex) {
        final Environment selectedEnvironment = getSelectedEnvironment(newEnvironmentIndex);
        return selectedEnvironment.getChannel();
    }

    /**
     * Getting currently selected environment name information
     * @param newEnvironmentIndex new environment index in environments list
     * @return selected environment name
     */
    private String getSelectedEnvironmentName(final int newEnvironmentIndex) {
        // Copies the key set on each call; the index must be in range or get throws
        // IndexOutOfBoundsException, and changeEnvironment checks this first.
        return new ArrayList<>(environments.keySet()).get(newEnvironmentIndex);

    }

    /**
     * Getting currently selected environment information
     * @param newEnvironmentIndex new environment index in environments list
     * @return selected environment
     */
    private Environment getSelectedEnvironment(final int newEnvironmentIndex) {
        final String selectedEnvironmentName = getSelectedEnvironmentName(newEnvironmentIndex);
        return environments.get(selectedEnvironmentName);
    }

    /**
     * Remove current environment from persistence storage
     */
    private void removeEnvironment() {
        // Clears the same four properties plus the channel and the stored name that
        // changeEnvironment writes, so a later run falls back to defaults.
        this.configManager.removeProperty("avs.client.net.host", true);
        this.configManager.removeProperty("avs.client.net.host.ott", true);
        this.configManager.removeProperty("app.image.baseUrl", true);
        this.configManager.removeProperty("app.upgrade.config.url", true);
        this.configManager.removeChannelProperty(true);
        this.preferencesManager.removeEnvironmentIndex();
    }

    private void storeChannelEnvironment(final String channelEnv) {
        this.configManager.setChannelProperty(channelEnv, true);
    }

    /**
     * Parses loaded json file
     * @param json json raw string
     */
    private void parseJson(final String json) {
        // The device type decides which mapping field supplies the channel: tabletAndroid on
        // tablets, smartphoneAndroid otherwise.
        final boolean isTablet = Util.isTablet();
        EnvironmentResponse environmentResponse = null;

        try {
            // getAsJsonObject throws IllegalStateException when the root is not an object, so that
            // exception is caught alongside syntax errors.
            final JsonObject root = new JsonParser().parse(json).getAsJsonObject();
            environmentResponse = new Gson().fromJson(root, EnvironmentResponse.class);
        } catch (JsonSyntaxException | IllegalStateException e) {
            Log.e(TAG, "parseJson", e);
        }

        if (environmentResponse != null && environmentResponse.environments != null && !environmentResponse.environments.isEmpty()) {

            for (Environment environment : environmentResponse.environments) {
                String channelNr = null;

                // The base URL is overridden before anything reads it, so host matching uses the
                // fixed e2e host.
                if(isE2E(environment)) {
                    environment.setBaseUrl("https://e2e.streaming.example"); // e2e environments always use a fixed base url
                }

                if (isTablet) {
                    if (environment.isAndroidTabletSupported()) {
                        channelNr = environment.mapping.tabletAndroid;
                    }
                } else {
                    if (environment.isAndroidPhoneSupported()) {
                        channelNr = environment.mapping.smartphoneAndroid;
                    }
                }

                // Environments that do not support this device type get no channel and are left
                // out of the map, so they never appear in the picker.
                if (channelNr != null) {
                    environment.setChannel(channelNr);
                    // The map is never cleared, so each parse adds to or replaces existing entries
                    // by name.
                    environments.put(environment.getName(), environment);
                }
            }
        } else {
            // Be aware that if json file structure was changed
            // we will get an error here. You should go to response model and update it
            Log.e(TAG, "parseJson: ", new IllegalArgumentException("The master config file has been changed! Please, update response models and logic if need"));
        }
    }

    private boolean isE2E(Environment environment) {
        if(environment == null) {
            return false;
        }
        String name = environment.getName();
        // The match ignores case on either the name or the base URL; for example a name
        // "Staging-E2E" matches.
        if(!TextUtils.isEmpty(name) && name.toLowerCase().contains("e2e")) {
            return true;
        }
        String baseUrl = environment.getBaseUrl();
        if(!TextUtils.isEmpty(baseUrl) && baseUrl.toLowerCase().contains("e2e")) {
            return true;
        }
        return false;
    }

    /**
     * Is the environment json taken from the static asset
     * @return fromStaticAsset boolean value
     */
    boolean isFromStaticAsset() {
        return fromStaticAsset;
    }

    public EnvironmentName getCurrentEnvironmentName() {
        final String url = this.configManager.getUrl();
        if (!TextUtils.isEmpty(url)) {
            // Iterates ENVIRONMENT_NAMES in insertion order, so a URL containing both "e2e" and
            // "pp" is reported as E2E.
            for (String key : ENVIRONMENT_NAMES.keySet()) {
                if (url.contains(key)) {
                    return ENVIRONMENT_NAMES.get(key);
                }
            }
        }
        return EnvironmentName.UNKNOWN;
    }

    public String getCurrentEnvironmentStringName() {
        final Environment currentEnvironment = getCurrentEnvironment();
        // Returns "" rather than null when the stored host matches no parsed environment.
        return currentEnvironment != null ? currentEnvironment.name : "";
    }

    public String getConfigurationHost() {
        try {
            final EnvironmentName environmentName = getCurrentEnvironmentName();
            // The setting app.config.host, where given, names the host; else it follows the
            // environment, null for an environment name that has no entry in CONFIG_PATHS.
            return configManager.getProperty("app.config.host", CONFIG_PATHS.get(environmentName));
        } catch (Exception e) {
            Timber.e(e);
        }
        // Reached only when looking up the name or the property threw.
        return "";
    }

}

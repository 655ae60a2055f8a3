/*
 * Wraps one private SharedPreferences file, opened once in the constructor, behind typed getters
 * and setters for app settings, download and streaming options, child-account data, PIN retry
 * limits, locale data and HTTP cookies. Most methods read or write one fixed key. The
 * push-download group methods and the video-content methods instead build keys from a prefix plus
 * a caller value. Most writes use apply(), which updates memory at once and writes to disk later,
 * while a few writes and all cookie changes also call commit(). The cookie methods are
 * synchronized on this instance and share one string-set entry, read through getCookies().
 */
package com.zalnono.vanilla.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;
import android.util.Log;

import androidx.core.util.Pair;

import com.accenture.avs.sdk.net.util.AVSCookieStore;
import com.zalnono.vanilla.net.model.locale.Country;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import javax.annotation.Nonnull;

/**
 * Class used to manage the values stored in the shared Preferences with one of the following types: <br/>
 * <ul>
 * <li>int</li>
 * <li>String</li>
 * <li>boolean</li>
 * <li>long</li>
 * <li>String set</li>
 * </ul>
 */
public class PreferencesManager implements Preferences, AVSCookieStore {

    /**
     * Name of the preferences file; every key below is stored in this one file, so renaming it
     * leaves all earlier values unreachable.
     */
    private final static String PREF_NAME = "com.zalnono.app.CONFIGURATION";
    private final static String PREF_COUNTRY_ISO_CODE = "com.zalnono.app.countryIsoCode";
    private final static String PREF_DETECTED_ISO_CODE = "com.zalnono.app.detectedIsoCode";
    private final static String PREF_COUNTRY_INFO = "com.zalnono.app.COUNTRY_INFO";
    private final static String KEY_AUTOMATIC_DOWNLOAD = "com.zalnono.app.KEY_AUTOMATIC_DOWNLOAD";
    private final static String KEY_DOWNLOAD_UNDER_THREE_G = "com.zalnono.app.KEY_DOWNLOAD_UNDER_THREE_G";
    private final static String KEY_PUSH_DOWNLOADS_EXT_COLLECTION_HASH = "com.zalnono.app.KEY_PUSH_DOWNLOADS_EXT_COLLECTION_HASH";
    private final static String KEY_PUSH_DOWNLOADS_NOTIFICATION_VALUE = "com.zalnono.app.KEY_PUSH_DOWNLOADS_NOTIFICATION_VALUE";
    private final static String KEY_PUSH_DOWNLOADS_GROUP_SIZE = "com.zalnono.app.KEY_PUSH_DOWNLOADS_GROUP_SIZE";
    private final static String KEY_PUSH_DOWNLOADS_GROUP_COUNTER = "com.zalnono.app.KEY_PUSH_DOWNLOADS_GROUP_COUNTER";
    private final static String KEY_PUSH_DOWNLOADS = "com.zalnono.app.KEY_PUSH_DOWNLOADS";
    private final static String KEY_DOWNLOAD_QUALITY = "com.zalnono.app.KEY_DOWNLOAD_QUALITY";
    private final static String KEY_DOWNLOAD_FOLDER = "com.zalnono.app.KEY_DOWNLOAD_FOLDER";
    private final static String KEY_STREAMING_QUALITY = "com.zalnono.app.KEY_STREAMING_QUALITY";
    private final static String KEY_DOWNLOAD_STOPPED_BY_USER = "com.zalnono.app.KEY_DOWNLOAD_STOPPED_BY_USER";
    private final static String KEY_DOWNLOAD_PERMISSION_GRANTED = "com.zalnono.app.KEY_DOWNLOAD_PERMISSION_GRANTED";
    private final static String KEY_DOWNLOAD_IGNORE_WIFI = "com.zalnono.app.KEY_DOWNLOAD_IGNORE_WIFI";
    private final static String KEY_STREAMING_IGNORE_WIFI = "com.zalnono.app.KEY_STREAMING_IGNORE_WIFI";
    private final static String KEY_LANGUAGE = "com.zalnono.app.KEY_LANGUAGE";
    private final static String KEY_ENVIRONMENT_INDEX = "com.zalnono.app.KEY_ENVIRONMENT_INDEX";
    private final static String KEY_SUBTITLE = "com.zalnono.app.KEY_SUBTITLE";
    private final static String KEY_SECRET = "com.zalnono.app.SECRET";
    private final static String KEY_IS_REMEMBER = "com.zalnono.app.REMEMBER";
    private final static String KEY_USERNAME = "com.zalnono.app.USERNAME";
    private final static String KEY_COOKIES = "com.zalnono.app.COOKIES";
    private final static String KEY_SYNC_QUEUE = "com.zalnono.app.SyncQueue";
    private final static String KEY_DEBUG_AD = "com.zalnono.app.debugAd";
    private final static String KEY_CAST_STOP_CONTENT_PARAMS = "com.zalnono.app.KEY_CAST_STOP_CONTENT_PARAMS";
    private final static String KEY_CAST_STOP_BOOKMARK = "com.zalnono.app.KEY_CAST_STOP_BOOKMARK";
    private final static String KEY_CHILD_ACCOUNT_ID = "com.zalnono.app.CHILD_ACCOUNT_ID";
    private final static String KEY_CHILD_ACCOUNT_NAME = "com.zalnono.app.CHILD_ACCOUNT_NAME";
    private final static String KEY_CHILD_ACCOUNT_FPB_RATING = "com.zalnono.app.CHILD_ACCOUNT_FPB_RATING";
    private final static String KEY_PIN_RETRY_COUNT = "com.zalnono.app.PIN_RETRY_COUNT";
    private final static String KEY_PIN_RETRY_LIMIT_TIME = "com.zalnono.app.PIN_RETRY_LIMIT_TIME";
    /**
     * Unlike most keys, this one and the language, ad, CSS and personalization keys carry no
     * package prefix; changing any key string hides values already saved under the old one.
     */
    private final static String KEY_FIREBASE_TOKEN = "firebase.token";
    private final static String KEY_DETECTED_COUNTRY = "com.zalnono.app.KEY_DETECTED_COUNTRY";
    private final static String KEY_REGISTRATION_COUNTRY = "com.zalnono.app.KEY_REGISTRATION_COUNTRY";
    private final static String KEY_DEVICE_REGISTERED = "com.zalnono.app.KEY_DEVICE_REGISTERED";
    private final static String KEY_LANGUAGE_ISO = "language_key";
    private final static String KEY_AD_CMSID = "ad.cmsid";
    private final static String KEY_PAGE_LABEL_CSS_URL = "page.label.css.url";
    private final static String KEY_DIAL_CODE = "com.zalnono.app.DIAL_CODE";
    private final static String TERMS_READ = "com.zalnono.app.termsRead";
    private final static String LANGUAGE_ISO_ENGLISH = "en";
    private final static String KEY_PERSONALIZATION_ENVIRONMENT = "personalization.environment";
    private final static String KEY_PERSONALIZATION_APP_VERSION = "personalization.app.version";

    /**
     * Default returned by getDefaultSubtitle() when no subtitle choice has been saved.
     */
    public static final String NOSUBTITLE_SUB = "No Subtitle";
    /**
     * Default for getDefaultLanguage(); getEnvironmentIndex() falls back to the same text through
     * its own literal.
     */
    public static final String ORIGINAL = "Original";

    /**
     * Set once in the constructor and never replaced; every read and write in this class goes
     * through it.
     */
    private final SharedPreferences preferences;

    /**
     * Uses MODE_PRIVATE, so the file belongs to the app; any Context of the app reaches the same
     * file.
     */
    public PreferencesManager(Context context) {
        preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Can only write false; isSecret() reads true until this has run once, and nothing here sets
     * it back to true.
     */
    public void setSecret() {
        preferences.edit().putBoolean(KEY_SECRET, false).apply();
    }

    public boolean isSecret() {
        return preferences.getBoolean(KEY_SECRET, true);
    }

    @Override
    public void setRemember(boolean remember) {
        // Stored as given; isRememberMe() reads false until a value is saved.
        preferences.edit().putBoolean(KEY_IS_REMEMBER, remember).apply();
    }

    public boolean isRememberMe() {
        return preferences.getBoolean(KEY_IS_REMEMBER, false);
    }

    @Override
    public void setDeviceRegistered(boolean registered) {
        // isDeviceRegistered() reads false until this is called with true.
        preferences.edit().putBoolean(KEY_DEVICE_REGISTERED, registered).apply();
    }

    public boolean isDeviceRegistered() {
        return preferences.getBoolean(KEY_DEVICE_REGISTERED, false);
    }

    /**
     * Defaults to true, as do isDownloadUnder3g() and isPushDownloadsEnabled(), so these options
     * count as on until a false value is saved.
     */
    public boolean isAutomaticDownload() {
        return preferences.getBoolean(KEY_AUTOMATIC_DOWNLOAD, true);
    }

    public void setAutomaticDownload(boolean isAutomaticDownload) {
        preferences.edit().putBoolean(KEY_AUTOMATIC_DOWNLOAD, isAutomaticDownload).apply();
    }

    @Override
    public boolean isDownloadUnder3g() {
        return preferences.getBoolean(KEY_DOWNLOAD_UNDER_THREE_G, true);
    }

    public void setDownloadUnder3g(boolean isDownloadUnder3g) {
        preferences.edit().putBoolean(KEY_DOWNLOAD_UNDER_THREE_G, isDownloadUnder3g).apply();
    }

    public boolean isPushDownloadsEnabled() {
        return preferences.getBoolean(KEY_PUSH_DOWNLOADS, true);
    }

    public void setPushDownloads(boolean isPushDownloads) {
        preferences.edit().putBoolean(KEY_PUSH_DOWNLOADS, isPushDownloads).apply();
    }

    /**
     * Reads 0 when nothing was saved, so a stored hash of 0 can't be told apart from no hash.
     */
    public int getPushDownloadsExtCollectionHash() {
        return preferences.getInt(KEY_PUSH_DOWNLOADS_EXT_COLLECTION_HASH, 0);
    }

    public void savePushDownloadsExtCollectionHash(int pushDownloadsExtCollectionHash) {
        preferences.edit().putInt(KEY_PUSH_DOWNLOADS_EXT_COLLECTION_HASH, pushDownloadsExtCollectionHash).apply();
    }

    /**
     * Reads 0 until savePushDownloadsNotificationValue has stored a value.
     */
    public int getPushDownloadsNotificationValue() {
        return preferences.getInt(KEY_PUSH_DOWNLOADS_NOTIFICATION_VALUE, 0);
    }

    public void savePushDownloadsNotificationValue(int pushDownloadsNotificationValue) {
        preferences.edit().putInt(KEY_PUSH_DOWNLOADS_NOTIFICATION_VALUE, pushDownloadsNotificationValue).apply();
    }

    public int getPushDownloadsGroupSize(int extCollectionHash) {
        // Each collection gets its own key made of the prefix plus the hash as text. For example,
        // hash -42 gives "com.zalnono.app.KEY_PUSH_DOWNLOADS_GROUP_SIZE-42". A hash never saved reads
        // as 0.
        return preferences.getInt(KEY_PUSH_DOWNLOADS_GROUP_SIZE + extCollectionHash, 0);
    }

    /**
     * Writes under the same derived key that getPushDownloadsGroupSize reads, so the hash passed
     * here must match the one used there.
     */
    public void savePushDownloadsGroupSize(int extCollectionHash, int size) {
        preferences.edit().putInt(KEY_PUSH_DOWNLOADS_GROUP_SIZE + extCollectionHash, size).apply();
    }

    /**
     * Uses its own prefix, so the counter and the size for one hash never share a key; both read 0
     * until saved.
     */
    public int getPushDownloadsGroupCounter(int extCollectionHash) {
        return preferences.getInt(KEY_PUSH_DOWNLOADS_GROUP_COUNTER + extCollectionHash, 0);
    }

    public void savePushDownloadsGroupCounter(int extCollectionHash, int pushDownloadsGroupCounter) {
        preferences.edit().putInt(KEY_PUSH_DOWNLOADS_GROUP_COUNTER + extCollectionHash, pushDownloadsGroupCounter).apply();
    }

    /**
     * Removes group size and counter info for relevant group hash.
     *
     * @param extCollectionHash hash
     */
    public void removePushDownloadsGroupInfo(int extCollectionHash) {
        // Removes both derived keys in one editor so they change together; afterwards both getters
        // return 0 for that hash.
        preferences.edit()
                .remove(KEY_PUSH_DOWNLOADS_GROUP_COUNTER + extCollectionHash)
                .remove(KEY_PUSH_DOWNLOADS_GROUP_SIZE + extCollectionHash)
                .apply();
    }

    /**
     * isDownloadPermissionGranted() reads false until true is saved here.
     */
    public void setDownloadPermissionGranted(boolean isGranted) {
        preferences.edit().putBoolean(KEY_DOWNLOAD_PERMISSION_GRANTED, isGranted).apply();
    }

    public boolean isDownloadPermissionGranted() {
        return preferences.getBoolean(KEY_DOWNLOAD_PERMISSION_GRANTED, false);
    }

    /**
     * Reads false when nothing was saved.
     */
    public boolean isDlStoppedByUser() {
        return preferences.getBoolean(KEY_DOWNLOAD_STOPPED_BY_USER, false);
    }

    public void setDlStoppedByUser(boolean isStoppedByUser) {
        preferences.edit().putBoolean(KEY_DOWNLOAD_STOPPED_BY_USER, isStoppedByUser).apply();
    }

    /**
     * Defaults to Quality.MEDIUM; the setter accepts any string, not only the three Quality
     * values.
     */
    public String getQualityDownload() {
        return preferences.getString(KEY_DOWNLOAD_QUALITY, Quality.MEDIUM);
    }

    public void setQualityDownload(String qualityDownload) {
        preferences.edit().putString(KEY_DOWNLOAD_QUALITY, qualityDownload).apply();
    }

    /**
     * Returns the empty string when no folder was saved.
     */
    public String getDownloadFolder() {
        return preferences.getString(KEY_DOWNLOAD_FOLDER, "");
    }

    /**
     * The argument is marked non-null; the value is stored as given.
     */
    public void setDownloadFolder(@Nonnull String downloadFolder) {
        preferences.edit().putString(KEY_DOWNLOAD_FOLDER, downloadFolder).apply();
    }

    public String getQualityStreaming() {
        return preferences.getString(KEY_STREAMING_QUALITY, Quality.MEDIUM);
    }

    public void setIgnoreWifiDownload(boolean ignoreWifiDownload){
        preferences.edit().putBoolean(KEY_DOWNLOAD_IGNORE_WIFI, ignoreWifiDownload).apply();
    }

    /**
     * Both ignore-wifi getters default to false.
     */
    public boolean getIgnoreWifiDownload(){
        return preferences.getBoolean(KEY_DOWNLOAD_IGNORE_WIFI, false);
    }

    public void setIgnoreWifiStreaming(boolean ignoreWifiStreaming){
        preferences.edit().putBoolean(KEY_STREAMING_IGNORE_WIFI, ignoreWifiStreaming).apply();
    }

    public boolean getIgnoreWifiStreaming(){
        return preferences.getBoolean(KEY_STREAMING_IGNORE_WIFI, false);
    }

    public void setQualityStreaming(String qualityStreaming) {
        preferences.edit().putString(KEY_STREAMING_QUALITY, qualityStreaming).apply();
    }

    /**
     * isTermsRead() reads false until true is saved here.
     */
    public void setIsTermsRead(boolean termsRead) {
        preferences.edit().putBoolean(TERMS_READ, termsRead).apply();
    }

    public boolean isTermsRead() {
        return preferences.getBoolean(TERMS_READ, false);
    }

    /**
     * Falls back to ORIGINAL when no language was saved.
     */
    public String getDefaultLanguage() {
        return preferences.getString(KEY_LANGUAGE, ORIGINAL);
    }

    public void setDefaultLanguage(String lang) {
        preferences.edit().putString(KEY_LANGUAGE, lang).apply();
    }

    public String getEnvironmentIndex() {
        return preferences.getString(KEY_ENVIRONMENT_INDEX, "Original");
    }

    /**
     * Any string is stored; removeEnvironmentIndex() drops it so the getter falls back to its
     * default again.
     */
    public void setEnvironmentIndex(String index) {
        preferences.edit().putString(KEY_ENVIRONMENT_INDEX, index).apply();
    }

    /**
     * Remove the KEY_ENVIRONMENT_INDEX Entry from the preferences with the commit() method
     *
     * @return true if the entry was successfully removed (false otherwise).
     */
    public boolean removeEnvironmentIndex() {
        // Uses commit() so the caller gets the result of the write at once: true only if the
        // removal reached storage.
        SharedPreferences.Editor editor = preferences.edit();
        editor.remove(KEY_ENVIRONMENT_INDEX);
        return editor.commit();
    }

    /**
     * Falls back to NOSUBTITLE_SUB when no subtitle was saved.
     */
    public String getDefaultSubtitle() {
        return preferences.getString(KEY_SUBTITLE, NOSUBTITLE_SUB);
    }

    public void setDefaultSubtitle(String str) {
        preferences.edit().putString(KEY_SUBTITLE, str).apply();
    }

    /**
     * Remove the video content from the preferences with the commit() method
     *
     * @return true if the entry was successfully removed (false otherwise).
     */
    public boolean removeVideoContent(String key) {
        // The stored key is "video_content" plus the caller key, the same as in storeVideoContent
        // and retrieveVideoContent; for key "42" the entry is "video_content42".
        SharedPreferences.Editor editor = preferences.edit();
        editor.remove("video_content" + key);
        return editor.commit();
    }

    /**
     * Store the specified video content with the apply() method
     */
    public void storeVideoContent(String key, String value) {
        // apply() makes the value visible to retrieveVideoContent at once, before the disk write
        // finishes.
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("video_content" + key, value);
        editor.apply();
    }

    /**
     * Retrieve the specified video content from the preferences
     *
     * @param key The name of the video content to retrieve.
     * @return The value from the preferences or null if the key could not be found
     */
    public String retrieveVideoContent(String key) {
        return preferences.getString("video_content" + key, null);
    }

    @Override
    public void saveDialingCode(String dialingCode) {
        // getDialingCode() returns the empty string until a code is saved here.
        preferences.edit().putString(KEY_DIAL_CODE, dialingCode).apply();
    }

    @Override
    public String getDialingCode() {
        return preferences.getString(KEY_DIAL_CODE, "");
    }

    @Override
    public String getUsername() {
        // Returns the empty string when no username was saved.
        return preferences.getString(KEY_USERNAME, "");
    }

    @Override
    public void putUsername(String username) {
        preferences.edit().putString(KEY_USERNAME, username).apply();
    }

    @Override
    public synchronized void setCookies(Set<String> cookiesSet) {
        SharedPreferences.Editor editor = preferences.edit();

        // Merges incoming cookie strings into the stored set by name. Each incoming cookie first
        // drops any stored cookie with the same name, ignoring case, and is then added only if it
        // has a value. For example, stored {"a=1", "b=2"} and incoming {"a=; path=/", "c=3"} give
        // {"b=2", "c=3"}. When nothing is stored yet, the incoming set is saved as it is, without
        // the empty-value check. Every incoming string must contain '='.
        if (cookiesSet != null && (!cookiesSet.isEmpty())) {
            Set<String> existingCookies = getCookies();

            if (existingCookies != null && (!existingCookies.isEmpty())) {
                for (String newCookie : cookiesSet) {
                    // The name is the text before the first '='; for "sessionId=abc; path=/" it is
                    // "sessionId".
                    String cookieName = newCookie.substring(0, newCookie.indexOf("="));

                    removeExistingCookie(existingCookies, cookieName);

                    int i = newCookie.indexOf("=");

                    // a cookie with an empty value is only removed, not stored again
                    if (i != -1) {
                        // For "x=5" the character after '=' is '5', so the cookie is kept; for
                        // "x=" or "x=;path=/" it is not.
                        if (i + 1 < newCookie.length() && ';' != newCookie.charAt(i + 1)) {
                            existingCookies.add(newCookie);
                        }
                    }

                    // Logs only that a new session cookie arrived, never its value.
                    if (cookieName.equals("sessionId")) {
                        Log.d("PreferencesManager", "New sessionId received");
                    }
                }

                editor.remove(KEY_COOKIES).apply();
                editor.putStringSet(KEY_COOKIES, existingCookies).apply();
                editor.commit();
            } else {
                editor.putStringSet(KEY_COOKIES, cookiesSet).apply();
                editor.commit();
            }
        } else {
            // A null or empty set removes the whole cookie entry.
            editor.remove(KEY_COOKIES).commit();
        }
    }

    @Override
    public synchronized Set<String> getCookies() {
        // Returns an empty set when nothing is stored; the default set is new on each call.
        return preferences.getStringSet(KEY_COOKIES, new HashSet<String>(0));
    }

    @Override
    public synchronized String getCookieValue(String cookieName) {
        // Compares names ignoring case and returns the value of the first match in the set's
        // order. For stored "Token=xyz; path=/", getCookieValue("token") gives "xyz". Returns ""
        // when no name matches.
        for (String cookie : getCookies()) {
            Pair<String, String> cookiePair = getCookie(cookie);
            if (cookiePair.first.equalsIgnoreCase(cookieName)) {
                return cookiePair.second;
            }
        }

        return "";
    }

    @Override
    public synchronized void removeCookieByName(Set<String> cookies) {
        // Only the name of each argument entry counts: every stored cookie with that name,
        // ignoring case, is dropped and the rest is written back. The argument must not be null,
        // and each entry must contain '='.
        SharedPreferences.Editor editor = preferences.edit();
        Set<String> storedCookiesSet = getCookies();

        if (storedCookiesSet != null) {
            for (String cookie : cookies) {
                Pair<String, String> newCookie = getCookie(cookie);
                removeExistingCookie(storedCookiesSet, newCookie.first);
            }
        }
        editor.remove(KEY_COOKIES).apply();
        editor.putStringSet(KEY_COOKIES, storedCookiesSet).apply();
        editor.commit();
    }

    /**
     * Uses an explicit iterator so that matching cookies can be removed inside the loop without a
     * ConcurrentModificationException.
     */
    private void removeExistingCookie(Set<String> existingCookies, String cookieName) {
        Iterator<String> iterator = existingCookies.iterator();

        while (iterator.hasNext()) {
            String name = iterator.next();
            Pair<String, String> cookie = getCookie(name);
            if (cookie.first.equalsIgnoreCase(cookieName)) {
                iterator.remove();
            }
        }
    }

    /**
     * Splits at the first '=' and the first "; ". For "id=7; Path=/" it gives ("id", "7"); for
     * "id=7" the value runs to the end of the string. The input must contain '='.
     */
    private static Pair<String, String> getCookie(String cookie) {
        int i = cookie.indexOf("=");
        String name = cookie.substring(0, i);
        int endValue = cookie.contains("; ") ? cookie.indexOf("; ") : cookie.length();
        String value = cookie.substring(i + 1, endValue);
        return new Pair<>(name, value);
    }

    /**
     * Method used to add sync operation queue.
     *
     * @param syncQueue string json representing the queue
     */
    public void saveSyncQueue(String syncQueue) {
        preferences.edit().putString(KEY_SYNC_QUEUE, syncQueue).apply();
    }

    /**
     * Method used to retrieve sync operation queue
     *
     * @return syncQueue
     */
    public String getSyncQueue() {
        // Returns the empty string when no queue was saved.
        return preferences.getString(KEY_SYNC_QUEUE, "");
    }

    public int getPersonalizationAppVersion() {
        // savePersonalizationAppVersion writes the same literal that this getter uses as its
        // default, so the result is the same whether or not it has run.
        return preferences.getInt(KEY_PERSONALIZATION_APP_VERSION, 70202);
    }

    public void savePersonalizationAppVersion() {
        preferences.edit().putInt(KEY_PERSONALIZATION_APP_VERSION, 70202).apply();
    }

    public String getPersonalizationEnvironment() {
        // Returns the empty string until an environment is saved.
        return preferences.getString(KEY_PERSONALIZATION_ENVIRONMENT, "");
    }

    public void savePersonalizationEnvironment(String env) {
        preferences.edit().putString(KEY_PERSONALIZATION_ENVIRONMENT, env).apply();
    }

    /**
     * Debug Advertisement
     *
     * @return boolean
     */
    public boolean isDebuggingAdvertisement() {
        // Reads false unless true was saved through setDebuggingAdvertisement.
        return preferences.getBoolean(KEY_DEBUG_AD, false);
    }

    public void setDebuggingAdvertisement(boolean debugAd) {
        preferences.edit().putBoolean(KEY_DEBUG_AD, debugAd).apply();
    }

    public void saveCastStopContentParams(String castStopContentParams) {
        preferences.edit().putString(KEY_CAST_STOP_CONTENT_PARAMS, castStopContentParams).apply();
    }

    public String getCastStopContentParams() {
        // The cast-stop params default to the empty string and the bookmark to 0.
        return preferences.getString(KEY_CAST_STOP_CONTENT_PARAMS, "");
    }

    public void saveCastStopBookmark(int castStoBookmark) {
        preferences.edit().putInt(KEY_CAST_STOP_BOOKMARK, castStoBookmark).apply();
    }

    public int getCastStopBookmark() {
        return preferences.getInt(KEY_CAST_STOP_BOOKMARK, 0);
    }

    public void setChildAccountId(long childAccountId) {
        preferences.edit().putLong(KEY_CHILD_ACCOUNT_ID, childAccountId).apply();
    }

    public long getChildAccountId() {
        // Reads 0 when no child account id was saved.
        return preferences.getLong(KEY_CHILD_ACCOUNT_ID, 0);
    }

    public void setChildAccountName(String childAccountName) {
        preferences.edit().putString(KEY_CHILD_ACCOUNT_NAME, childAccountName).apply();
    }

    public String getChildAccountName() {
        // The child account name defaults to the empty string and the rating to 0.
        return preferences.getString(KEY_CHILD_ACCOUNT_NAME, "");
    }

    public void setChildAccountFPBRating(int childAccountFPBRating) {
        preferences.edit().putInt(KEY_CHILD_ACCOUNT_FPB_RATING, childAccountFPBRating).apply();
    }

    public int getChildAccountFPBRating() {
        return preferences.getInt(KEY_CHILD_ACCOUNT_FPB_RATING, 0);
    }

    /**
     * Reads the count, adds one and writes it back, then stores the current time. Every failed
     * attempt therefore restarts the five-minute window checked by clearRetryCountIfConditionMet.
     */
    public void incrementPinRetryCount() {
        int pinRetryCount = preferences.getInt(KEY_PIN_RETRY_COUNT, 0);
        pinRetryCount++;
        preferences.edit().putInt(KEY_PIN_RETRY_COUNT, pinRetryCount).apply();
        preferences.edit().putLong(KEY_PIN_RETRY_LIMIT_TIME, System.currentTimeMillis()).apply();
    }

    public void clearRetryCountIfConditionMet() {
        // With no time saved, the default is the current time, so the elapsed time is about 0 and
        // nothing is cleared.
        long timeElapsed = preferences.getLong(KEY_PIN_RETRY_LIMIT_TIME, System.currentTimeMillis());
        long currentTime = System.currentTimeMillis();
        long elapsedTime = currentTime - timeElapsed;
        // The count resets only when more than 300,000 ms have passed. For example, a stored time
        // of 1,000,000 read at 1,300,001 gives 300,001 and resets; read at 1,300,000 it does not.
        // The stored time is kept, so later calls keep resetting the count.
        if (elapsedTime > 5 * 60 * 1000)  // 5 minutes
            preferences.edit().putInt(KEY_PIN_RETRY_COUNT, 0).apply();
    }

    /**
     * Counts 0, 1 and 2 allow another try, and 3 or more block until clearRetryCountIfConditionMet
     * resets the count.
     */
    public boolean isPinRetryAllowed() {
        int pinRetryCount = preferences.getInt(KEY_PIN_RETRY_COUNT, 0);
        return pinRetryCount < 3;
    }

    public String getCurrentFirebaseToken() {
        // Returns the empty string when no token was saved.
        return preferences.getString(KEY_FIREBASE_TOKEN, "");
    }

    public void saveCurrentFirebaseToken(String firebaseToken) {
        preferences.edit().putString(KEY_FIREBASE_TOKEN, firebaseToken).apply();
    }

    public void saveAdCmsidParam(String cmsId) {
        preferences.edit().putString(KEY_AD_CMSID, cmsId).apply();
    }

    /**
     * The caller gives the fallback, unlike most getters here, which fix their own default.
     */
    public String getAdCmsid(String defValue) {
        return preferences.getString(KEY_AD_CMSID, defValue);
    }

    public void saveLanguageIsoCode(String languageIso) {
        // Stores the code lower-cased with the default locale's rules and writes it with commit();
        // a null argument throws before anything is written.
        preferences.edit().putString(KEY_LANGUAGE_ISO, languageIso.toLowerCase()).commit();
    }

    public String getLanguageIsoCode() {
        // Falls back to LANGUAGE_ISO_ENGLISH when nothing was saved.
        return preferences.getString(KEY_LANGUAGE_ISO, LANGUAGE_ISO_ENGLISH);
    }

    public void setPageLabelCssUrl(String pharosCSS) {
        preferences.edit().putString(KEY_PAGE_LABEL_CSS_URL, pharosCSS).apply();
    }

    public String getPageLabelCssUrl() {
        // Returns the empty string when no URL was saved.
        return preferences.getString(KEY_PAGE_LABEL_CSS_URL, "");
    }

    public void setChangeCountryData(Country m) {
        // Saves only the country's getCountryIP() text, Base64-encoded from its bytes in the
        // platform default charset; getChangeCountryData reverses these steps.
        String encodedString = Base64.encodeToString((m.getCountryIP()).getBytes(), Base64.DEFAULT);
        preferences.edit().putString(PREF_COUNTRY_INFO, encodedString).commit();
    }

    public String getChangeCountryData() {
        String encoded = preferences.getString(PREF_COUNTRY_INFO, "");
        // Decodes with the same DEFAULT flag used when saving, and new String uses the same
        // default charset as getBytes, so the saved text comes back unchanged.
        byte[] encodedBytes = Base64.decode(encoded, Base64.DEFAULT);
        new String(encodedBytes);
        return new String(encodedBytes);
    }

    public void setDetectedIsoCode(String countryIsoCode) {
        preferences.edit().putString(PREF_DETECTED_ISO_CODE, countryIsoCode).commit();
    }

    public String getDetectedIsoCode() {
        // Both ISO-code getters fall back to "ZA" when nothing is saved, and both setters write
        // with commit().
        return preferences.getString(PREF_DETECTED_ISO_CODE, "ZA");
    }

    public void setCountryIsoCode(String countryIsoCode) {
        preferences.edit().putString(PREF_COUNTRY_ISO_CODE, countryIsoCode).commit();
    }

    public String getCountryIsoCode() {
        return preferences.getString(PREF_COUNTRY_ISO_CODE, "ZA");
    }

    public void saveLocationDetected(String countryName) {
        preferences.edit().putString(KEY_DETECTED_COUNTRY, countryName).apply();
    }

    public void saveLocationRegistered(String countryName) {
        preferences.edit().putString(KEY_REGISTRATION_COUNTRY, countryName).apply();
    }

    /**
     * Falls back to the literal "DETECTED" rather than an empty string; loadLastLocationRegistered
     * does the same with "REGISTERED".
     */
    public String loadLastLocationDetected() {
        return preferences.getString(KEY_DETECTED_COUNTRY, "DETECTED");
    }

    public String loadLastLocationRegistered() {
        return preferences.getString(KEY_REGISTRATION_COUNTRY, "REGISTERED");
    }

    // Download and streaming quality
    public static class Quality {
        /**
         * These strings are exactly what the quality setters store, and MEDIUM is the default of
         * both quality getters; changing a value leaves choices saved under the old text
         * unmatched.
         */
        public final static String HIGH = "High";
        public final static String MEDIUM = "Medium";
        public final static String LOW = "Low";
    }
}

package com.accenture.avs.sdk.bo.generic;

import android.util.Log;

import com.accenture.avs.sdk.model.AVSException;
import com.accenture.avs.sdk.net.APIManager;
import com.accenture.avs.sdk.net.AVSResponse;
import com.accenture.avs.sdk.net.HttpException;
import com.accenture.avs.sdk.net.api.listeners.BaseImageListener;
import com.accenture.avs.sdk.net.api.listeners.BaseJsonListener;
import com.accenture.avs.sdk.objects.Language;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * GenericBO is a class to manage APIs call which are not strictly related to a specific category of apis.
 * Currently implements getActiveLanguages and captchaGenerator.
 */
public class GenericBO {

    private static volatile GenericBO sInstance;
    private static final String TAG = GenericBO.class.getName();
    private static final String KEY_ACTIVE_LANGUAGES = "activeLanguages";

    private APIManager mAPIManager;

    /**
     * Set either by the caller or by getActiveLanguages, whichever ran last.
     */
    private Language mCurrentDefaultLanguage;
    private List<Language> mCurrentActiveLanguages;

    private GenericBO() {
        super();

        // Taken once at construction. checkApi relies on this field rather than fetching the
        // manager again.
        mAPIManager = APIManager.getInstance();
    }

    /**
     * Built lazily on first call. The second null check inside the lock stops two threads that
     * both passed the first check from each creating an instance.
     */
    public static GenericBO getInstance() {
        if (sInstance == null) {
            synchronized (GenericBO.class) {
                if (sInstance == null) {
                    sInstance = new GenericBO();
                }
            }
        }
        return sInstance;
    }

    /**
     * Set the current default language. In case of languages change, this method should be invoked again.
     *
     * @param language the current default language
     */
    public void setCurrentDefaultLanguage(Language language) {
        mCurrentDefaultLanguage = language;
    }

    /**
     * @return the current default language
     */
    public Language getCurrentDefaultLanguage() {
        return mCurrentDefaultLanguage;
    }

    /**
     * @return The list of active languages.
     */
    public List<Language> getCurrentActiveLanguages() {
        // Null until getActiveLanguages succeeds with a result object. Returns the cached field
        // itself.
        return mCurrentActiveLanguages;
    }

    /**
     * Invokes the API to generate the captcha image
     *
     * @param listener The listener for handling async operation response
     */
    public void captchaGenerator(final ListenerGeneric listener) {
        checkApi();
        // The url passed to onSuccess is ignored; the listener gets only the response.
        mAPIManager.getGenericAPI().captchaGenerator(new BaseImageListener() {
            @Override
            public void onSuccess(String url, AVSResponse avsResponse) {
                listener.onCaptchaGeneratorCompleted(avsResponse);
            }

            @Override
            public void onError(HttpException exception) {
                Log.d(TAG, "Exception encountered while retrieving captcha ");
                listener.onGenericError(new AVSException(exception));
            }
        });
    }

    /**
     * Invokes the API to obtain the list of active languages.
     *
     * @param listener The listener for handling async operation response
     */
    public void getActiveLanguages(final ListenerGeneric listener) {
        checkApi();
        mAPIManager.getGenericAPI().getActiveLanguages(new BaseJsonListener() {
            @Override
            public void onSuccess(String url, AVSResponse avsResponse) {
                // Only a result code equal to "OK", in any letter case, counts as success. Any
                // other code goes to onGenericError with the response.
                if (avsResponse.getResultCode().equalsIgnoreCase("OK")) {
                    Log.d(TAG, "getActiveLanguages is OK");
                    List<Language> languages = new ArrayList<Language>();

                    JSONObject jobResult = avsResponse.getResult();
                    // Without a result object the cached list is left as it was, yet the listener
                    // still gets an empty list.
                    if (jobResult != null) {
                        JSONArray jsonArrayLanguages = jobResult.optJSONArray(KEY_ACTIVE_LANGUAGES);
                        // A missing languages array caches and delivers an empty list.
                        if (jsonArrayLanguages != null) {
                            for (int i = 0; i < jsonArrayLanguages.length(); i++) {
                                Language language = new Language(jsonArrayLanguages.optJSONObject(i));

                                // If several entries are default, the last one wins. If none is,
                                // the earlier default is kept.
                                if (language.isDefault()) {
                                    setCurrentDefaultLanguage(language);
                                }

                                languages.add(language);
                            }
                        }
                        mCurrentActiveLanguages = languages;
                    }
                    listener.onGetActiveLanguagesCompleted(avsResponse, languages);
                } else {
                    Log.d(TAG, "getActiveLanguages is KO");
                    listener.onGenericError(new AVSException(avsResponse, "GetActiveLanguages"));
                }
            }

            @Override
            public void onError(HttpException exception) {
                Log.d(TAG, "Exception encountered while getting active languages.");
                listener.onGenericError(new AVSException(exception));
            }
        });
    }

    /**
     * Checks the APIs are initialized
     */
    private void checkApi() {
        // Fails before any request is sent, so no listener callback fires.
        if (mAPIManager == null) {
            throw new IllegalStateException("Need to set default api first");
        }
    }
}

/*
 * Tracks two process-wide flags: whether a Firebase messaging token is stored in preferences, and
 * whether Google Play services are available. init reads the saved token and asks Firebase for one
 * only when none is saved, then checks Play services. onNewToken recomputes the token flag when
 * Firebase issues a new token. Both flags are static and start false, so hasToken() returns false
 * until init or onNewToken has run.
 */
package com.zalnono.vanilla.firebase;

import android.content.Context;
import android.text.TextUtils;

import com.zalnono.vanilla.VanillaApplication;
import com.zalnono.vanilla.utils.PreferencesManager;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessagingService;

import timber.log.Timber;

/**
 *	Small helper class to manage Firebase-related initializations
 */
public class VideoPlayInstanceIdService extends FirebaseMessagingService {
	/**
	 * Once this becomes true, checkAvailability never queries Play services again.
	 */
	protected static boolean isAvailable = false;
	private static boolean hasToken = false;


	public VideoPlayInstanceIdService() {
		Timber.d("VideoPlayInstanceIdService()");
	}


    /**
     * The application context must be a VanillaApplication, because getPreferencesManager casts
     * it; any other type throws ClassCastException.
     */
    public static void init(Context context) {
        hasToken = !TextUtils.isEmpty(getPreferencesManager(context).getCurrentFirebaseToken());
        Timber.d("init()  currentToken available = " + hasToken);

        if (!hasToken) {
            hasToken = obtainCurrentToken(context);
            Timber.d("init() after obtainCurrentToken() currentToken available = " + hasToken);
        }

		checkAvailability(context);
    }


	/**
	 * A false result is retried on later calls, while a true result is kept and never checked
	 * again.
	 */
	protected static void checkAvailability(Context context) {
        if(!isAvailable) {
            isAvailable = isApiAvailable(context);
        }

        Timber.d("checkAvailability: isAvailable = " + isAvailable);
    }


	public static boolean isApiAvailable(Context context) {
		boolean bRet = false;
		if (context == null) {
			return bRet;
		}

		GoogleApiAvailability gApi = GoogleApiAvailability.getInstance();
		int resultCode = gApi.isGooglePlayServicesAvailable(context);
		// Google Play services are available
		if (resultCode == ConnectionResult.SUCCESS) {
			bRet = true;
		}

		return bRet;
	}


	private static boolean obtainCurrentToken(Context context) {
        boolean success = false;
        try {
            // getToken can return null before a token is ready; an empty or null token saves
            // nothing and counts as failure.
            String token = FirebaseInstanceId.getInstance().getToken();
            Timber.d("FirebaseInstanceId.getInstance().getToken() : " + token);


            if (!TextUtils.isEmpty(token)) {
                getPreferencesManager(context).saveCurrentFirebaseToken(token);
                success = true;
            }
        } catch (IllegalStateException ex) {
            // This exception comes from FirebaseInstanceId when Firebase was not initialised; it
            // is logged and treated as no token, while any other exception propagates.
            Timber.e("Firebase is not initialized. Check google-services.json file, probably needs to be downloaded from Firebase console again and rewritten.");
        }

        return success;
    }


	private static PreferencesManager getPreferencesManager(Context context) {
		return ((VanillaApplication) context.getApplicationContext()).getAppComponent().getPreferencesManager();
	}


	@Override
	public void onNewToken(String token) {
		// The flag becomes false if no token can be read here, even when one was saved earlier.
		hasToken = obtainCurrentToken(this);
	}


	public static boolean hasToken() {
		return hasToken;
	}
}

/*
 * Screen that shows only a transparent progress layout while it resolves a live channel into
 * playback. onCreate reads the channel from the launching intent and then starts the CDN lookup,
 * the parental PIN dialog or device registration, depending on the error extra. Each of those
 * flows ends in openVideo or in finish. In openVideo the JSON of the CDN response is checked in
 * order: registration error, PIN error, then a playable resultObj. A correct PIN or a successful
 * registration result runs the lookup again. Every unhandled or failing branch finishes the
 * activity so the progress screen never stays open.
 */
package com.zalnono.vanilla.ui;

import android.content.Intent;
import android.os.Bundle;

import com.accenture.avs.sdk.bo.user.UserBO;
import com.accenture.avs.sdk.net.APIManager;
import com.accenture.avs.sdk.net.CDNResponse;
import com.accenture.avs.sdk.net.HttpException;
import com.accenture.avs.sdk.net.api.listeners.CDNListener;
import com.accenture.avs.sdk.objects.CDN;
import com.accenture.avs.sdk.objects.CDN_JSON;
import com.accenture.avs.sdk.objects.Channel;
import com.accenture.avs.sdk.objects.Content;
import com.zalnono.vanilla.GenericActivity;
import com.zalnono.vanilla.R;
import com.zalnono.vanilla.VanillaApplication;
import com.zalnono.vanilla.ui.parentalcontrol.ParentalControlDialogFragment;
import com.zalnono.vanilla.utils.ActivityUtils;
import com.zalnono.vanilla.utils.Log;
import com.zalnono.vanilla.utils.PlayerUtil;
import com.zalnono.vanilla.utils.PreferencesManager;

import javax.inject.Inject;

import org.json.JSONObject;

public class TuneInActivity extends GenericActivity implements ParentalControlDialogFragment.VerifiedParentalControlListeners {
	
	private static final String DIALOG_TAG = "dialog";
	private static final String ERROR_DESCRIPTION_KEY = "errorDescription";
	private static final String ERROR_RESULT_OBJECT_KEY = "resultObj";

	private static String TAG = TuneInActivity.class.getName();
	/**
	 * A src equal to this value in any case, such as "NA", is treated as having no playable
	 * source.
	 */
	private static final String NOT_AVAILABLE = "na";
	
	/**
	 * These fields are package-private so TuneInActivity_MembersInjector can assign them directly.
	 */
	@Inject UserBO userBO;
	@Inject 	APIManager apiManager;
	@Inject PreferencesManager preferencesManager;


	private Channel currentChannel;
	private CDN cdn;
        
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            ((VanillaApplication) getApplicationContext()).getAppComponent().inject(this);

            setContentView(R.layout.progress_bar_transparent);

            Intent intent = getIntent();
            currentChannel = intent.getParcelableExtra("tuneinchannel");
            cdn = intent.getParcelableExtra("tuneincdn");

            // A caller-supplied error skips the first lookup: ACN_3160 asks for the parental PIN,
            // ACN_3180 starts registration, and any other code finishes the activity.
            String error = intent.getStringExtra("tuneinerror");

            // With no channel there is nothing to look up, so the activity closes at once.
            if (currentChannel != null) {
                if (error == null) {
                    openVideo();
                } else {
                    if (error.equals("ACN_3160")) {
                        openParentalControlDialog();
                    } else if (error.equals("ACN_3180")) {
                        ActivityUtils.openDeviceRegistration(this);
                    } else {
                        finish();
                    }
                }
            } else {
                Log.d(TAG, "onCreate(): currentChanel == null!");
                finish();
            }

        }

    /**
     * The activity receives the PIN result through onCorrectParentalPin, which it implements as a
     * VerifiedParentalControlListeners.
     */
    private void openParentalControlDialog() {
        ParentalControlDialogFragment dialog = new ParentalControlDialogFragment();
        dialog.show(getSupportFragmentManager(), DIALOG_TAG);
    }

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// 17: device registration request, 2: device registered
		if( requestCode == 17 && data != null ) {
			// Both result code 2 and the stored registration flag are required; a null data
			// intent, another request code or any other result finishes the activity.
			if(resultCode == 2 && preferencesManager.isDeviceRegistered() ) {
				openVideo();
			} else {
				finish();
			}
		} else {
			finish();
		}
	}
	
	private void openVideo() {
		// The channel id string goes in two argument positions along with the LIVE content type;
		// each outcome is handled in the listener callbacks below.
		apiManager.getContentAPI().getCDN( currentChannel.getChannelId().toString(), null, Content.Type.LIVE.toString(), false, false, false, false, currentChannel.getChannelId().toString(), new CDNListener(){

			@Override
			public void onSuccess(String requestID, CDNResponse response) {
				try {
					JSONObject jsonObject = response.getJson();
					// getString throws when errorDescription is absent, so in that case the catch
					// block finishes the activity before resultObj is examined.
					if (jsonObject!=null 
				        && jsonObject.getString(ERROR_DESCRIPTION_KEY)!=null
				        && jsonObject.getString(ERROR_DESCRIPTION_KEY).equals("ACN_3180")) {
				    	
				    	ActivityUtils.openDeviceRegistration(TuneInActivity.this);
				    } else if (jsonObject!=null 
						    && jsonObject.getString(ERROR_DESCRIPTION_KEY)!=null
						    && jsonObject.getString(ERROR_DESCRIPTION_KEY).equals("ACN_3160")) {
	    
					    openParentalControlDialog();
				    } else if( jsonObject!=null && jsonObject.optString(ERROR_RESULT_OBJECT_KEY)!=null
				        && !jsonObject.getString(ERROR_RESULT_OBJECT_KEY).trim().equals("") ) {
						
				    	// If resultObj is a non-empty value that is not a JSON object,
				    	// getJSONObject throws and the catch block finishes the activity.
				    	JSONObject cdnJsonObject = jsonObject.getJSONObject(ERROR_RESULT_OBJECT_KEY);
						CDN_JSON cdnJson = new CDN_JSON( cdnJsonObject );
						cdn = new CDN(cdnJson);
						
						/* We have content to play */
						if( cdn.getSrc() != null && !cdn.getSrc().equals("") && !cdn.getSrc().equalsIgnoreCase(NOT_AVAILABLE)) {
							PlayerUtil.openLivePlayer(TuneInActivity.this, currentChannel);
						} else {
							finish();
						}
						
					} else {
						finish();
					}
				} catch( Exception e ) {
					Log.d(TAG, "openVideo() -> getCDN -> onSuccess(). Exception message: " + e.getMessage() );
					finish();
				}
			}

			@Override
			public void onError(HttpException error) {
				// The activity finishes whether or not an HttpException object was supplied.
				if(error==null) {
					Log.d(TAG, "TuneInActivity.openVideo() -> onError: " + "HttpException");
				} else {
					Log.d(TAG, "onError: " + error.getMessage());
				}
				
				finish();
			}
		});
	}

	@Override
	public void onCorrectParentalPin() {
		// The lookup is repeated only for a logged-in user; otherwise the activity closes.
		if( userBO.isLoggedIn() ) {
			openVideo();
		} else {
			finish();
		}
	}
}

package com.lorrelor.netpol.service;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class NetpolFirebaseInstanceIDService extends FirebaseInstanceIdService {

    private static final String TAG = NetpolFirebaseInstanceIDService.class.getSimpleName();

    @Override
    public void onTokenRefresh() {
        super.onTokenRefresh();

        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        Log.d(TAG,"NetpolFirebaseInstanceIDService: ");
        Context appContext = getApplicationContext();
        // commit writes synchronously, so the token is stored before the broadcast below. A null
        // token removes the regId entry.
        SharedPreferences prefs = appContext.getSharedPreferences("ah_firebase", Context.MODE_PRIVATE);

        SharedPreferences.Editor editor= prefs.edit();
        editor.putString("regId", refreshedToken);
        editor.commit();

        Log.e(TAG, "sendRegistrationToServer: token refreshed");

        Intent intent = new Intent("com.lorrelor.netpol.FIREBASE_REGISTRATION_COMPLETE");
        intent.putExtra("token", refreshedToken);
        // Local broadcast: only receivers inside this process get it.
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

}

/*
 * Handles two app broadcasts. On the Firebase-registration-complete action it reads the stored
 * regId from the private ah_firebase preferences and logs it. On pushNotification it shows the
 * message extra in a long toast. Any other action is ignored.
 */
package com.lorrelor.netpol.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.widget.Toast;

public class NetpolFirebaseReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        if(intent.getAction().equals("com.lorrelor.netpol.FIREBASE_REGISTRATION_COMPLETE"))
        {
            SharedPreferences sharedPreferences = context.getSharedPreferences("ah_firebase",Context.MODE_PRIVATE);

            // Null when no regId has been stored, and the log then prints the text null.
            String token = sharedPreferences.getString("regId", null);

            Log.e("APP : ", "Firebase reg id: " + token);

        }
        else if(intent.getAction().equals("pushNotification"))
        {
            // new push notification is received

            String message = intent.getStringExtra("message");

            Toast.makeText(context,"Push notification: "+message, Toast.LENGTH_LONG).show();
        }
    }
}

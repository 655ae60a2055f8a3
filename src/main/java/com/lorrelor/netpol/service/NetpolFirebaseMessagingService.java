package com.lorrelor.netpol.service;

import android.content.Intent;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.lorrelor.netpol.utils.FireBaseNotificationUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class NetpolFirebaseMessagingService extends FirebaseMessagingService
{
    private static final String TAG = NetpolFirebaseMessagingService.class.getSimpleName();

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage)
    {
        Log.e(TAG, "From : " + remoteMessage.getFrom());

        if (remoteMessage == null)
            return;

        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null)
        {
            RemoteMessage.Notification notification=remoteMessage.getNotification();
            Log.e(TAG, "Notification Body: " + notification.getBody());

            String message = notification.getBody();

            // Notification payloads are forwarded only while the app is in the foreground; in the
            // background nothing is sent from here.
            if (!FireBaseNotificationUtils.isAppIsInBackground(getApplicationContext())) {
                // app is in foreground, broadcast the push message
                Intent pushNotification = new Intent("pushNotification");
                pushNotification.putExtra("message", message);
                LocalBroadcastManager.getInstance(this).sendBroadcast(pushNotification);

            }
        }

        // Checked even when a notification payload was handled above, so one message can cause two
        // foreground broadcasts.
        if (remoteMessage.getData().size() > 0) {
            Log.e(TAG, "Data Payload: " + remoteMessage.getData().toString());

            try
            {
                // A payload that fails to parse is caught by the outer handler and only logged.
                JSONObject json = new JSONObject(remoteMessage.getData().toString());
                Log.e(TAG, "push json: " + json.toString());

                try
                {
                    // Every field read here is required. A missing or mistyped one throws
                    // JSONException, and nothing is broadcast.
                    JSONObject data = json.getJSONObject("data");
                    String title = data.getString("title");
                    String message = data.getString("message");
                    boolean isBackground = data.getBoolean("is_background");
                    String imageUrl = data.getString("image");
                    String timestamp = data.getString("timestamp");
                    JSONObject payload = data.getJSONObject("payload");

                    Log.e(TAG, "title: " + title);
                    Log.e(TAG, "message: " + message);
                    Log.e(TAG, "isBackground: " + isBackground);
                    Log.e(TAG, "payload: " + payload.toString());
                    Log.e(TAG, "imageUrl: " + imageUrl);
                    Log.e(TAG, "timestamp: " + timestamp);

                    // Only message is forwarded; title, image, timestamp, is_background and
                    // payload are just logged.
                    if (!FireBaseNotificationUtils.isAppIsInBackground(getApplicationContext())) {
                        // app is in foreground, broadcast the push message
                        Intent pushNotification = new Intent("pushNotification");
                        pushNotification.putExtra("message", message);
                        LocalBroadcastManager.getInstance(this).sendBroadcast(pushNotification);
                    }

                }

                catch (JSONException e) {
                    Log.e(TAG, "Json Exception: " + e.getMessage());
                } catch (Exception e) {
                    Log.e(TAG, "Exception: " + e.getMessage());
                }

            } catch (Exception e) {
                Log.e(TAG, "Exception: " + e.getMessage());
            }
        }
    }
}

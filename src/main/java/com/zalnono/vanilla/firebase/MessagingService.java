/*
 * Receives Firebase Cloud Messaging pushes and hands any URL found in the data payload to the
 * deep-links use case. The use case is injected on the first message that arrives while the field
 * is still null. createNotification is a separate static helper that builds and posts a system
 * notification for an intent the caller supplies. The notification channel, its id and the id
 * counter are static, so all service instances in the process share them. The channel is created
 * only while notifChannel is still null.
 */
package com.zalnono.vanilla.firebase;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.zalnono.vanilla.R;
import com.zalnono.vanilla.VanillaApplication;
import com.zalnono.vanilla.ui.deep_links.DeepLinksUseCase;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

import javax.inject.Inject;

public class MessagingService extends FirebaseMessagingService {
	protected static final String TAG = "Firebase token";
	/**
	 * Post-incremented for each posted notification, so each one gets its own id (1, 2, 3 and so
	 * on) and does not replace the one before it; the counter lasts for the life of the process.
	 */
	protected static int notifyID = 1;
	protected static NotificationChannel notifChannel = null;
	/**
	 * Stays empty until createNotificationChannel fills it from resources; the API 26+ builder
	 * reads it, so the channel must be created first.
	 */
	protected static String notifChannelId = "";
    protected static final int ICON_RES_ID = R.drawable.ic_notification_logo;

    /**
     * Null until injection runs; while it is null, sendNotification drops every message.
     */
    @Nullable
	@Inject
	DeepLinksUseCase deepLinksUseCase = null;

	/**
	 * Key in the data payload whose value is the deep-link URL.
	 */
	public static final String PARAM_URL = "click_action";


	public MessagingService() {
		Log.d(TAG, "MessagingService()");
	}


	@Override
	public void onDeletedMessages() {
		super.onDeletedMessages();
	}


	@Override
	public void onMessageSent(@NonNull String s) {
		super.onMessageSent(s);
	}


	@Override
	public void onSendError(@NonNull String s, @NonNull Exception e) {
		super.onSendError(s, e);
	}


	@Override
	public void onMessageReceived(RemoteMessage remoteMessage) {
		Log.d(TAG, "onMessageReceived from = " + remoteMessage.getFrom());

		// The null check keeps injection to one call per service instance instead of one per
		// message.
		if (deepLinksUseCase == null) {
			((VanillaApplication)getApplication()).getAppComponent().inject(this);
		}

		// Check if message contains a data payload (it contains URL link)
		if (remoteMessage.getData().size() > 0) {
			Map<String, String> params = remoteMessage.getData();
			Log.d(TAG, "onMessageReceived data = " + params);

			// A missing key gives null, and sendNotification then drops the message; messages with
			// an empty data map never reach this point, even if they have a notification part.
			String url = params.get(PARAM_URL);
			sendNotification(remoteMessage.getNotification(), url);
		}
	}


	private void sendNotification(@Nullable RemoteMessage.Notification notification, @Nullable String url) {
		// Both a use case and a non-empty URL are required; the notification part is passed on
		// even when it is null.
		if (deepLinksUseCase != null && !TextUtils.isEmpty(url)) {
			deepLinksUseCase.notifyDeepLink(this, url, notification);
		}
	}


	private static boolean useChannels() {
		// Notification channels exist only from API 26, which is why the builders below branch on
		// this.
		return Build.VERSION.SDK_INT >= 26;
	}


	private static void createNotificationChannel(Context context) {
		// Because notifChannel is static, later calls in the same process reuse the existing
		// channel and id.
		if (useChannels() && notifChannel == null) {
			CharSequence channelName = context.getString(R.string.notifications_channel_name);
			notifChannelId = context.getString(R.string.notifications_channel_id);
			notifChannel = new NotificationChannel(notifChannelId, channelName, NotificationManager.IMPORTANCE_DEFAULT);

			NotificationManager manager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
			manager.createNotificationChannel(notifChannel);
			Log.d(TAG, "createNotificationChannel() done");
		}
	}


	/**
	 * NewApi is suppressed because setChannelId needs API 26, and the code reaches it only after
	 * useChannels() returns true.
	 */
	@SuppressLint("NewApi")
	public static void createNotification(Context context, Intent intent, @Nullable RemoteMessage.Notification notification) {
		// A data message has no notification part: its notification has no title or text.
		String title = notification != null ? notification.getTitle() : null;
		String body = notification != null ? notification.getBody() : null;

		// NEW_TASK is needed because the context may not be an Activity; CLEAR_TOP together with
		// SINGLE_TOP reuses an existing instance of the target activity rather than stacking a new
		// one on top.
		intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
		// Keeps only the low 8 bits of the clock, so the request code is always 0 to 255; for
		// example, a time whose last byte is 0xA3 gives 163.
		int requestID = (int) System.currentTimeMillis() & 0xff;
		PendingIntent pendingIntent = PendingIntent.getActivity(context.getApplicationContext(), requestID, intent, PendingIntent.FLAG_UPDATE_CURRENT);

		// On API 26+ the channel must exist, and notifChannelId must be set, before setChannelId
		// and notify below.
		createNotificationChannel(context);
		Uri notifSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

		NotificationManager notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
		if (useChannels()) {
		    Notification.Builder notificationBuilder = new Notification.Builder(context);
		    notificationBuilder.setSmallIcon(R.drawable.ic_notification_logo)
                    .setContentTitle(title)
                    .setContentText(body)
                    .setChannelId(notifChannelId)
                    .setAutoCancel(true)
                    .setSound(notifSound)
                    .setContentIntent(pendingIntent);
			notificationManager.notify(notifyID++, notificationBuilder.build());
		} else {
		    // Pre-26 path: the compat builder is used with no channel.
		    NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context);
		    notificationBuilder.setSmallIcon(R.drawable.ic_notification_logo)
                    .setContentTitle(title)
                    .setContentText(body)
                    .setAutoCancel(true)
                    .setSound(notifSound)
                    .setContentIntent(pendingIntent);
			notificationManager.notify(notifyID++, notificationBuilder.build());
		}
	}
}

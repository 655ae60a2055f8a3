package com.zalnono.vanilla.firebase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.zalnono.vanilla.AppHost;
import com.zalnono.vanilla.R;
import com.zalnono.vanilla.ui.details.ContentDetailActivity;
import com.zalnono.vanilla.ui.menu.NavigationDrawerActivity;

import java.io.IOException;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

/**
 * A push message with a link, delivered as Android delivers it (Firebase's receiver, which starts
 * the app's messaging service), becomes a notification; its tap opens the linked screen.
 */
@RunWith(RobolectricTestRunner.class)
public class MessagingServiceTest {

    private static final String LINK = "https://video-play.example/dl/?screen=contentDetail&contentId=1002&subType=MOVIE";

    private AppHost host;

    @Before
    public void startHost() throws IOException {
        host = AppHost.start(true);
    }

    @After
    public void stopHost() {
        host.stop();
    }

    @Test
    public void aLinkMessageNotifiesAndItsTapOpensTheLinkedScreen() throws Exception {
        assertTrue(host.launch() instanceof NavigationDrawerActivity);
        Application app = RuntimeEnvironment.getApplication();
        ShadowNotificationManager notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));

        // a message without a link shows nothing; a data message and, while the app is in front,
        // a notification message with a link each give a notification
        deliver(message("m1", "not a link", false));
        deliver(message("m2", LINK, false));
        deliver(message("m3", LINK, true));
        AppHost.await(() -> notifications.getAllNotifications().size() == 2, "the notifications");

        List<Notification> shown = notifications.getAllNotifications();
        Notification notification = shown.get(0).extras.getString(Notification.EXTRA_TITLE) == null ? shown.get(1) : shown.get(0);
        assertEquals("New on Video Play", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Harbour Lights is here", notification.extras.getString(Notification.EXTRA_TEXT));

        Activity top = host.open(shadowOf(notification.contentIntent).getSavedIntent());
        assertTrue(host.describe(), top instanceof ContentDetailActivity);
        TextView title = top.findViewById(R.id.content_detail_title);
        AppHost.await(() -> "Harbour Lights".equals(title.getText().toString()), "the detail");
    }

    @Test
    public void aTapOnTheSystemsNotificationOpensTheLinkFromTheMainScreen() {
        // in the background the system shows the message and its tap starts the launcher with its data
        Intent tap = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName())
                .putExtra("click_action", LINK);

        Activity top = host.open(tap);

        assertTrue(host.describe(), top instanceof ContentDetailActivity);
        assertTrue(host.back() instanceof NavigationDrawerActivity);
    }

    /** A high-priority message as the device's Firebase connection broadcasts it to the app. */
    private static Intent message(String id, String link, boolean withNotification) {
        Intent message = new Intent("com.google.android.c2dm.intent.RECEIVE")
                .setPackage(RuntimeEnvironment.getApplication().getPackageName())
                .addFlags(Intent.FLAG_RECEIVER_FOREGROUND)
                .putExtra("from", "1234567890")
                .putExtra("google.message_id", id)
                .putExtra("click_action", link);
        if (withNotification) {
            message.putExtra("gcm.n.e", "1")
                    .putExtra("gcm.notification.title", "New on Video Play")
                    .putExtra("gcm.notification.body", "Harbour Lights is here");
        }
        return message;
    }

    /** Broadcasts the message and starts the service that the receiver asks for, as Android does. */
    private void deliver(Intent message) throws ClassNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions("com.google.android.c2dm.permission.SEND");
        app.sendBroadcast(message);
        host.settle();
        Intent start;
        do {
            start = shadowOf(app).getNextStartedService();
            assertTrue("no service started for " + message, start != null);
        } while (!"com.google.firebase.MESSAGING_EVENT".equals(start.getAction()));
        String name = app.getPackageManager().resolveService(start, 0).serviceInfo.name;
        @SuppressWarnings("unchecked")
        Class<? extends Service> type = (Class<? extends Service>) Class.forName(name);
        assertEquals(MessagingService.class, type);
        Robolectric.buildService(type, start).create().startCommand(0, 1);
        host.settle();
    }
}

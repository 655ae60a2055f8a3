package com.zalnono.vanilla.ui.details;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.accenture.avs.sdk.objects.Content;
import com.zalnono.vanilla.R;
import com.zalnono.vanilla.VanillaApplication;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.stub.BackendServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The detail screen with its real presenter and the app's component, against the backend
 * stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ContentDetailActivityTest.TestApplication.class)
public class ContentDetailActivityTest {

    private static BackendServer backend;

    @After
    public void stopBackend() {
        backend.stop();
    }

    @Test
    public void aGuestSeesTheDetailThePresenterLoadsAndIsOfferedTheSignIn() throws Exception {
        // As a rail hands it over: the id and the subtype only.
        Content content = new Content(new JSONObject("{\"contentId\":1002,\"objectSubtype\":\"MOVIE\"}"));

        ContentDetailActivity activity = Robolectric.buildActivity(ContentDetailActivity.class,
                ContentDetailActivity.createIntent(RuntimeEnvironment.getApplication(), content)).setup().get();
        TextView title = activity.findViewById(R.id.content_detail_title);
        await(() -> "Harbour Lights".equals(title.getText().toString()));

        // Util.getDescription leads with duration, country and year.
        assertTrue(text(activity, R.id.content_description)
                .endsWith(" - A fisherman's daughter and a visiting architect share one summer in Kalk Bay."));
        assertEquals("104 min", text(activity, R.id.duration));
        assertTrue(texts(activity.findViewById(R.id.directors_layout)).contains("Sipho Ndlovu"));
        assertTrue(texts(activity.findViewById(R.id.actors_layout)).contains("Naledi Khumalo"));

        // A priced title: a guest is asked to sign in, the purchase area waits for the login.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.loginButton).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.purchase_actions_layout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.favourite_button).getVisibility());
    }

    private static String text(ContentDetailActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static List<String> texts(ViewGroup group) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < group.getChildCount(); i++) {
            texts.add(((TextView) group.getChildAt(i)).getText().toString());
        }
        return texts;
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            shadowOf(Looper.getMainLooper()).idle();
            if (System.currentTimeMillis() > end) {
                fail("the detail did not arrive");
            }
            Thread.sleep(10);
        }
    }

    /**
     * The app as it starts, with the backend stand-in on a free port and the SDK pointed at it
     * through the saved host setting before the components are built.
     */
    public static class TestApplication extends VanillaApplication {

        @Override
        public void onCreate() {
            try {
                backend = new BackendServer();
                int port = backend.start(0);
                getSharedPreferences("com.accenture.avs.sdk", Context.MODE_PRIVATE).edit()
                        .putString("avs.client.net.host", "127.0.0.1:" + port).commit();
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            // A device always has one; Robolectric's starts empty.
            Settings.Secure.putString(getContentResolver(), Settings.Secure.ANDROID_ID, "5e1f00d5");
            super.onCreate();
        }
    }
}

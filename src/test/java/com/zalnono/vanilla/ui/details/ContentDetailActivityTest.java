package com.zalnono.vanilla.ui.details;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.accenture.avs.sdk.objects.Content;
import com.zalnono.vanilla.AppHost;
import com.zalnono.vanilla.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The detail screen with its real presenter and the app's component, against the backend
 * stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ContentDetailActivityTest {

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
    public void aGuestSeesTheDetailThePresenterLoadsAndIsOfferedTheSignIn() throws Exception {
        // As a rail hands it over: the id and the subtype only.
        Content content = new Content(new JSONObject("{\"contentId\":1002,\"objectSubtype\":\"MOVIE\"}"));

        Activity activity = host.open(ContentDetailActivity.createIntent(RuntimeEnvironment.getApplication(), content));
        TextView title = activity.findViewById(R.id.content_detail_title);
        AppHost.await(() -> "Harbour Lights".equals(title.getText().toString()), "the detail");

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

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static List<String> texts(ViewGroup group) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < group.getChildCount(); i++) {
            texts.add(((TextView) group.getChildAt(i)).getText().toString());
        }
        return texts;
    }
}

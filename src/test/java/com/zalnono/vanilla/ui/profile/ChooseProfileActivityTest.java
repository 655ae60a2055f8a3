package com.zalnono.vanilla.ui.profile;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.accenture.avs.sdk.objects.Content;
import com.zalnono.vanilla.AppHost;
import com.zalnono.vanilla.R;
import com.zalnono.vanilla.ui.details.ContentDetailActivity;
import com.zalnono.vanilla.ui.login.LoginActivityTest;
import com.zalnono.vanilla.ui.menu.NavigationDrawerActivity;

import java.io.IOException;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ChooseProfileActivityTest {

    private AppHost host;

    @Before
    public void startHost() throws IOException {
        host = AppHost.start(true);
    }

    @After
    public void stopHost() {
        host.stop();
    }

    static void tapDrawerItem(NavigationDrawerActivity main, String label) {
        RecyclerView list = main.findViewById(R.id.navigation_menu);
        for (int position = 0; position < list.getAdapter().getItemCount(); position++) {
            list.scrollToPosition(position);
            shadowOf(Looper.getMainLooper()).idle();
            View item = list.findViewHolderForAdapterPosition(position).itemView;
            if (AppHost.visibleTexts(item).contains(label)) {
                item.performClick();
                return;
            }
        }
        throw new AssertionError("No " + label + " in " + AppHost.visibleTexts(list));
    }

    @Test
    public void explore() throws Exception {
        NavigationDrawerActivity main = LoginActivityTest.signIn(host, 1);
        System.out.println("==1 " + host.describe());
        System.out.println("drawer " + AppHost.visibleTexts(main.findViewById(R.id.navigation_menu)));
        tapDrawerItem(main, "Profiles");
        host.settle();
        System.out.println("==2 " + host.describe());
        host.back();
        Content content = new Content(new JSONObject("{\"contentId\":1003,\"objectSubtype\":\"MOVIE\"}"));
        Activity d = host.open(ContentDetailActivity.createIntent(RuntimeEnvironment.getApplication(), content));
        host.settle();
        System.out.println("==3 " + host.describe());
        d.findViewById(R.id.otp_button_watch).performClick();
        host.settle();
        System.out.println("==4 " + host.describe());
        System.out.println("frags " + ((ContentDetailActivity) d).getSupportFragmentManager().getFragments());
    }
}

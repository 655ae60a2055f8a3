package com.zalnono.vanilla.ui.on_now;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.accenture.avs.sdk.bo.livechanneldiscovery.ListenerLiveChannelDiscoveryGenericImpl;
import com.accenture.avs.sdk.bo.livechanneldiscovery.LiveChannelDiscoveryBO;
import com.accenture.avs.sdk.bo.user.ListenerUserDevice;
import com.accenture.avs.sdk.bo.user.UserBO;
import com.accenture.avs.sdk.bo.user.listeners.ListenerUserSessionImpl;
import com.accenture.avs.sdk.data_layer.models.request.body.ChildAccountLoginBody;
import com.accenture.avs.sdk.net.AVSResponse;
import com.accenture.avs.sdk.objects.Channel;
import com.accenture.avs.sdk.objects.Profile;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zalnono.vanilla.AppHost;
import com.zalnono.vanilla.R;
import com.zalnono.vanilla.VanillaApplication;
import com.zalnono.vanilla.ui.menu.NavigationDrawerActivity;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.RuntimeEnvironment;

/**
 * The user's steps the live TV tests share: signing in (through the SDK, as the login screen
 * does), choosing a child profile, opening a drawer item, finding rows and dialogs on screen, and
 * what the stand-in's live.json has on air.
 */
public final class LiveTvSteps {

    private LiveTvSteps() {
    }

    public static VanillaApplication app() {
        return (VanillaApplication) RuntimeEnvironment.getApplication();
    }

    /** The channels with what airs at that time (in seconds), as the SDK's channel list and EPG calls give them. */
    public static List<Channel> channelsAiringAt(long seconds) {
        LiveChannelDiscoveryBO discovery = app().getAvsComponent().getLiveChannelDiscoveryBo();
        String agl = app().getAvsComponent().getRequestFactory().getAglPath();
        List<Channel> result = new ArrayList<>();
        discovery.getLiveChannels(agl, seconds, seconds + 1000, false, new ListenerLiveChannelDiscoveryGenericImpl() {
            @Override
            public void onGetLiveChannelsCompleted(AVSResponse response, List<Channel> channels) {
                discovery.getEPG(agl, channels, seconds, seconds + 1000, 0, 0, this, "GetEpg");
            }

            @Override
            public void onGetEPGCompleted(AVSResponse response, List<Channel> channels) {
                result.addAll(channels);
            }
        });
        AppHost.await(() -> !result.isEmpty(), "the channels");
        return result;
    }

    /** Signs in and registers this device with the account, as the login screen does. */
    public static void signIn(String user, String password) {
        signIn(user, password, true);
    }

    public static void signIn(String user, String password, boolean registerDevice) {
        UserBO userBO = app().getAppComponent().getUserBO();
        boolean[] done = new boolean[2];
        userBO.loginAndRetrieveProfile(user, password, false, app().getAvsComponent().getRequestFactory().buildSimpleRequest(),
                new ListenerUserSessionImpl() {
                    @Override
                    public void onLoginAndGetProfileCompleted(AVSResponse response, Profile profile) {
                        done[0] = true;
                    }
                });
        AppHost.await(() -> done[0], "the sign-in");
        if (!registerDevice) {
            return;
        }
        userBO.registerDevice(true, new ListenerUserDevice() {
            @Override
            public void onRegisterDeviceCompleted(AVSResponse response) {
                done[1] = true;
            }
        });
        AppHost.await(() -> done[1], "the device registration");
    }

    /** Switches the signed-in account to one of its child profiles, as the profile chooser does. */
    public static void chooseChildProfile(long childProfileId) {
        ChildAccountLoginBody body = new ChildAccountLoginBody();
        body.childProfileId = childProfileId;
        body.deviceId = app().getAvsComponent().getConfigManager().getDeviceUniqueId().toUpperCase();
        body.deviceIdType = app().getAvsComponent().getConfigManager().getProperty("accountDeviceIdType");
        boolean[] done = new boolean[1];
        app().getAppComponent().getUserBO().loginWithChildAccount(app().getAvsComponent().getRequestFactory().getAglPath(), body)
                .subscribe(response -> done[0] = response.isSuccessful(), error -> {
                });
        AppHost.await(() -> done[0], "the child profile");
    }

    /** The main screen, then a tap on the drawer item with that label. */
    public static NavigationDrawerActivity openFromDrawer(AppHost host, String label) {
        NavigationDrawerActivity activity = (NavigationDrawerActivity) host.open(
                new Intent(RuntimeEnvironment.getApplication(), NavigationDrawerActivity.class));
        tapDrawerItem(host, activity, label);
        return activity;
    }

    public static void tapDrawerItem(AppHost host, Activity activity, String label) {
        RecyclerView menu = activity.findViewById(R.id.navigation_menu);
        AppHost.await(() -> row(menu, R.id.tv_drawer_group_label, label) != null, "the menu item " + label);
        row(menu, R.id.tv_drawer_group_label, label).performClick();
        host.settle();
    }

    /** Live Channels from the drawer, then Watch on the channel's row (channels in live.json order). */
    public static Activity watchFromOnNow(AppHost host, int channelIndex) {
        NavigationDrawerActivity activity = openFromDrawer(host, "Live Channels");
        RecyclerView programmes = activity.findViewById(R.id.recyclerView_programs);
        AppHost.await(() -> rowsWith(programmes, R.id.play_on_now).size() > channelIndex, "the channels on air");
        rowsWith(programmes, R.id.play_on_now).get(channelIndex).findViewById(R.id.play_on_now).performClick();
        return host.settle();
    }

    /** Lays a list out tall enough for all its rows, as a scrolling user would see them. */
    public static void layOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 6000);
    }

    /** The list's row whose text view {@code textId} reads {@code text}, or null. */
    public static View row(RecyclerView list, int textId, String text) {
        layOut(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView view = list.getChildAt(i).findViewById(textId);
            if (view != null && text.contentEquals(view.getText())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** The rows of the list that hold the view {@code id}, top to bottom. */
    public static List<View> rowsWith(RecyclerView list, int id) {
        layOut(list);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).findViewById(id) != null) {
                rows.add(list.getChildAt(i));
            }
        }
        return rows;
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The dialog fragment shown under the tag, once it has its view. */
    public static <T extends Fragment> T awaitDialog(FragmentActivity activity, String tag, Class<T> type) {
        AppHost.await(() -> {
            Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(tag);
            return type.isInstance(fragment) && (fragment.getView() != null
                    || fragment instanceof DialogFragment && ((DialogFragment) fragment).getDialog() != null);
        }, type.getSimpleName());
        return type.cast(activity.getSupportFragmentManager().findFragmentByTag(tag));
    }

    public static boolean visible(View root, int id) {
        View view = root.findViewById(id);
        return view != null && view.getVisibility() == View.VISIBLE;
    }

    public static List<String> texts(ViewGroup root) {
        return AppHost.visibleTexts(root);
    }

    /** The stand-in's channels in their order, as live.json lists them. */
    public static List<JsonObject> channels() {
        try {
            String json = new String(Files.readAllBytes(Paths.get("stubs/server/data/live.json")), StandardCharsets.UTF_8);
            List<JsonObject> channels = new ArrayList<>();
            for (JsonElement channel : new JsonParser().parse(json).getAsJsonObject().getAsJsonArray("channels")) {
                channels.add(channel.getAsJsonObject());
            }
            return channels;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The slot of the channel's day schedule that is on air at the time (epoch seconds). */
    public static JsonObject onAir(JsonObject channel, long epochSecond) {
        ZoneId zone = ZoneId.systemDefault();
        LocalDate day = java.time.Instant.ofEpochSecond(epochSecond).atZone(zone).toLocalDate();
        for (JsonElement element : channel.getAsJsonArray("day")) {
            JsonObject slot = element.getAsJsonObject();
            long start = day.atTime(LocalTime.parse(slot.get("start").getAsString())).atZone(zone).toEpochSecond();
            if (start <= epochSecond && epochSecond < start + slot.get("minutes").getAsLong() * 60) {
                return slot;
            }
        }
        throw new IllegalStateException("Nothing on air on " + channel.get("name"));
    }

    /** The title on air on the channel now, or at the time given, whichever the screen shows. */
    public static boolean isOnAirTitle(JsonObject channel, long since, String title) {
        long now = System.currentTimeMillis() / 1000;
        return title.equals(onAir(channel, since).get("title").getAsString())
                || title.equals(onAir(channel, now).get("title").getAsString());
    }
}

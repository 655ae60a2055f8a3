package com.zalnono.vanilla.ui.on_now;

import static com.zalnono.vanilla.ui.on_now.LiveTvSteps.awaitDialog;
import static com.zalnono.vanilla.ui.on_now.LiveTvSteps.openFromDrawer;
import static com.zalnono.vanilla.ui.on_now.LiveTvSteps.rowsWith;
import static com.zalnono.vanilla.ui.on_now.LiveTvSteps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zalnono.vanilla.AppHost;
import com.zalnono.vanilla.R;
import com.zalnono.vanilla.ui.buy.BuyOptionDialogFragment;
import com.zalnono.vanilla.ui.menu.NavigationDrawerActivity;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.stream.Stream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Pre-booking a live event on the On now screen. The stand-in runs on a copy of its data in which
 * the sports channel shows one pre-bookable event all day, and the second account has that
 * channel, so the event is on air whenever the test runs.
 */
@RunWith(RobolectricTestRunner.class)
public class PreBookTest {

    private static final int SPORT_MAX = 2;

    private AppHost host;
    private Path data;

    @Before
    public void startHost() throws IOException {
        Path original = Paths.get("stubs/server/data");
        data = Files.createTempDirectory("live-data");
        try (Stream<Path> files = Files.walk(original)) {
            for (Path file : (Iterable<Path>) files::iterator) {
                Path copy = data.resolve(original.relativize(file).toString());
                if (Files.isDirectory(file)) {
                    Files.createDirectories(copy);
                } else {
                    Files.copy(file, copy);
                }
            }
        }
        JsonObject live = read("live.json");
        JsonObject sport = live.getAsJsonArray("channels").get(SPORT_MAX).getAsJsonObject();
        JsonObject event = new JsonObject();
        event.addProperty("start", "00:00");
        event.addProperty("minutes", 1440);
        event.addProperty("title", "FA Cup Final");
        event.addProperty("genre", "Sport");
        event.addProperty("pcLevel", 0);
        event.addProperty("description", "The final, live.");
        event.addProperty("eventType", "PREBOOK");
        JsonArray day = new JsonArray();
        day.add(event);
        sport.add("day", day);
        write("live.json", live);
        JsonObject users = read("users.json");
        for (JsonElement user : users.getAsJsonArray("users")) {
            if ("27820000002".equals(user.getAsJsonObject().get("username").getAsString())) {
                user.getAsJsonObject().getAsJsonArray("bought").add(sport.get("id"));
            }
        }
        write("users.json", users);
        System.setProperty("backend.stub.data", data.toString());
        host = AppHost.start(true);
    }

    @After
    public void stopHost() throws IOException {
        host.stop();
        System.clearProperty("backend.stub.data");
        try (Stream<Path> files = Files.walk(data)) {
            files.sorted((a, b) -> b.compareTo(a)).forEach(file -> file.toFile().delete());
        }
    }

    private JsonObject read(String name) throws IOException {
        return new JsonParser().parse(new String(Files.readAllBytes(data.resolve(name)), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    private void write(String name, JsonObject json) throws IOException {
        Files.write(data.resolve(name), new Gson().toJson(json).getBytes(StandardCharsets.UTF_8));
    }

    private View sportMaxRow(NavigationDrawerActivity activity) {
        RecyclerView programmes = activity.findViewById(R.id.recyclerView_programs);
        AppHost.await(() -> rowsWith(programmes, R.id.play_on_now).size() > SPORT_MAX, "the channels on air");
        List<View> rows = rowsWith(programmes, R.id.play_on_now);
        assertEquals("FA Cup Final", text(rows.get(SPORT_MAX), R.id.textView_program_name));
        // An event still to be booked shows neither the live mark nor its times.
        assertEquals(View.INVISIBLE, rows.get(SPORT_MAX).findViewById(R.id.imageView_live).getVisibility());
        return rows.get(SPORT_MAX);
    }

    @Test
    public void anEventIsPreBookedWithTheChannelsRights() {
        LiveTvSteps.signIn("27820000002", "secret2");
        NavigationDrawerActivity activity = openFromDrawer(host, "Live Channels");
        View row = sportMaxRow(activity);
        assertEquals("Pre-book", text(row, R.id.play_on_now));

        row.findViewById(R.id.play_on_now).performClick();
        AppHost.await(() -> "Pre-booked".equals(text(sportMaxRow(activity), R.id.play_on_now)), "the event pre-booked");
        assertFalse(sportMaxRow(activity).findViewById(R.id.play_on_now).isEnabled());
        // Pre-booking plays nothing.
        assertTrue(host.settle() instanceof NavigationDrawerActivity);
    }

    @Test
    public void withoutTheChannelPreBookingOffersItsSubscription() {
        LiveTvSteps.signIn("27820000001", "secret1");
        NavigationDrawerActivity activity = openFromDrawer(host, "Live Channels");
        View row = sportMaxRow(activity);
        assertEquals("Pre-book", text(row, R.id.play_on_now));

        row.findViewById(R.id.play_on_now).performClick();
        awaitDialog(activity, "dialog", BuyOptionDialogFragment.class);
        assertEquals("Pre-book", text(sportMaxRow(activity), R.id.play_on_now));
    }
}

package com.zalnono.vanilla.ui.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zalnono.vanilla.AppHost;
import com.zalnono.vanilla.R;
import com.zalnono.vanilla.VanillaApplication;
import com.zalnono.vanilla.ui.composer.page.PageListFragment;
import com.zalnono.vanilla.ui.download.EmptyDownloadFragment;
import com.zalnono.vanilla.ui.locale.ServiceBlockedActivity;
import com.zalnono.vanilla.ui.menu.NavigationDrawerActivity;
import com.zalnono.vanilla.upgrade.ApplicationUpgradeActivity;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.function.Consumer;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The app's start from the launcher, against the backend stand-in: upgrade check, location,
 * country configuration, properties, network sign-in and menu lead to the main screen, or to the
 * upgrade, service-blocked or no-network outcome.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private AppHost host;

    @After
    public void stopHost() {
        host.stop();
    }

    @Test
    public void theLauncherOpensTheMainScreenWithHome() throws IOException {
        host = AppHost.start(true);

        Activity top = host.launch();

        assertTrue(host.describe(), top instanceof NavigationDrawerActivity);
        Fragment home = ((NavigationDrawerActivity) top).getSupportFragmentManager().findFragmentById(R.id.frame_container);
        assertTrue(home instanceof PageListFragment);
        assertEquals("Home", home.getArguments().getString("title"));
        assertTrue(AppHost.visibleTexts(top.getWindow().getDecorView()).contains("Most watched"));
    }

    @Test
    public void withTheServerDownTheSplashOffersTheDownloads() throws IOException {
        host = AppHost.start(false);

        Activity splash = host.launch();

        assertTrue(host.describe(), splash instanceof SplashActivity);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        List<String> texts = AppHost.visibleTexts(dialog.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains(splash.getString(R.string.no_network_message)));

        // its one button opens My Downloads on the main screen, with nothing downloaded
        dialog.findViewById(R.id.dialog_button).performClick();
        Activity top = host.settle();
        assertTrue(host.describe(), top instanceof NavigationDrawerActivity);
        assertTrue(((NavigationDrawerActivity) top).getSupportFragmentManager()
                .findFragmentById(R.id.frame_container) instanceof EmptyDownloadFragment);
        // no country configuration came: downloads take the bitrate of the user's download quality
        assertTrue(((VanillaApplication) top.getApplication()).getAppComponent().getMediaSettingsProvider().getPreferredBitrate() > 0);
    }

    @Test
    public void aVersionBelowTheMinimumIsSentToTheUpgrade() throws IOException {
        host = startWith(config -> {
            JsonObject killSwitch = config.getAsJsonObject("version").getAsJsonObject("upgradeKillSwitch");
            killSwitch.addProperty("androidMinVersion", "7.2.2.16810");
            killSwitch.addProperty("alertMessage", "Please update");
            killSwitch.addProperty("androidDownloadUrl", "");
            killSwitch.addProperty("androidDownloadUrlVoda", "https://store.example/video-play.apk");
        });

        Activity top = host.launch();

        assertTrue(host.describe(), top instanceof ApplicationUpgradeActivity);
        assertEquals("Please update", ((TextView) top.findViewById(R.id.message)).getText().toString());
        // no store link: the operator's download is offered
        assertEquals(View.INVISIBLE, top.findViewById(R.id.google_play_button).getVisibility());
        assertEquals(View.VISIBLE, top.findViewById(R.id.vodacom_button).getVisibility());
    }

    @Test
    public void aBlockedCountryIsSentToTheServiceBlockedScreen() throws IOException {
        host = startWith(config -> {
            JsonObject toggles = config.getAsJsonObject("toggles");
            toggles.add("ZA", new JsonParser().parse("{\"ADI\":\"Y\",\"ADIURL\":\"${base}/img/service_blocked.png\"}"));
        });

        Activity top = host.launch();

        assertTrue(host.describe(), top instanceof ServiceBlockedActivity);
        ImageView image = top.findViewById(R.id.image);
        AppHost.await(() -> image.getDrawable() != null, "the country's service-blocked picture");
    }

    /** The stand-in on a copy of its data, with the configuration changed. */
    private static AppHost startWith(Consumer<JsonObject> change) throws IOException {
        Path source = Paths.get("stubs/server/data");
        Path copy = Files.createTempDirectory("stand-in-data");
        try (Stream<Path> files = Files.walk(source)) {
            for (Path file : files.collect(Collectors.toList())) {
                Path target = copy.resolve(source.relativize(file).toString());
                if (Files.isDirectory(file)) {
                    Files.createDirectories(target);
                } else {
                    Files.copy(file, target);
                }
            }
        }
        Path configFile = copy.resolve("config.json");
        JsonObject config = new JsonParser().parse(new String(Files.readAllBytes(configFile), StandardCharsets.UTF_8))
                .getAsJsonObject();
        change.accept(config);
        Files.write(configFile, config.toString().getBytes(StandardCharsets.UTF_8));

        String before = System.getProperty("backend.stub.data");
        System.setProperty("backend.stub.data", copy.toString());
        try {
            return AppHost.start(true);
        } finally {
            if (before == null) {
                System.clearProperty("backend.stub.data");
            } else {
                System.setProperty("backend.stub.data", before);
            }
        }
    }
}

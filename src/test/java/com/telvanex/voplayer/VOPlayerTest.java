package com.telvanex.voplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import com.sun.net.httpserver.HttpServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VOPlayerTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final List<String> events = new ArrayList<>();

    private VOPlayer newPlayer() {
        VOPlayer player = new VOPlayer(RuntimeEnvironment.getApplication());
        player.setOnPreparedListener(mp -> events.add("prepared"));
        player.setOnSeekCompleteListener(mp -> events.add("seek"));
        player.setOnCompletionListener(mp -> events.add("completion"));
        player.setOnErrorListener((mp, what, extra) -> events.add("error " + what + "/" + extra));
        return player;
    }

    /** A player prepared with an 18.5 s playlist of two segments. */
    private VOPlayer preparedMovie() throws Exception {
        File playlist = folder.newFile("movie.m3u8");
        try (FileOutputStream out = new FileOutputStream(playlist)) {
            out.write(("#EXTM3U\n#EXT-X-TARGETDURATION:10\n#EXTINF:10.0,\nsegment0.ts\n"
                    + "#EXTINF:8.5,\nsegment1.ts\n#EXT-X-ENDLIST\n").getBytes(StandardCharsets.UTF_8));
        }
        VOPlayer player = newPlayer();
        player.setDataSource(playlist.getAbsolutePath());
        player.prepareAsync();
        await(() -> events.contains("prepared"));
        return player;
    }

    /** Runs the main looper until the condition holds; the open runs on the player's own threads. */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void playsAPlaylistFromPrepareThroughCompletionToRelease() throws Exception {
        VOPlayer player = preparedMovie();
        assertEquals("[prepared]", events.toString());
        assertEquals(18500, player.getDuration());

        player.start();
        assertTrue(player.isPlaying());
        shadowOf(Looper.getMainLooper()).idleFor(3, TimeUnit.SECONDS);
        assertEquals(3000, player.getCurrentPosition());

        player.pause();
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        assertFalse(player.isPlaying());
        assertEquals(3000, player.getCurrentPosition());

        player.seekTo(17000);
        player.start();
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        assertEquals("[prepared, seek, completion]", events.toString());
        assertEquals(18500, player.getCurrentPosition());
        assertFalse(player.isPlaying());

        player.release();
        assertEquals(0, player.getCurrentPosition());
    }

    @Test
    public void aMissingSourceIsReportedAsANetworkErrorAndNeverPrepared() throws Exception {
        VOPlayer player = newPlayer();
        player.setDataSource(new File(folder.getRoot(), "gone.m3u8").getAbsolutePath());
        player.prepareAsync();
        await(() -> !events.isEmpty());
        // MEDIA_INFO_NETWORK / MEDIA_INFO_NETWORK_NO_FILE
        assertEquals("[error 4000/4002]", events.toString());
        assertEquals(0, player.getDuration());
        player.release();
    }

    @Test
    public void serverScrubbingAsksForASpritePageForEachStretchOfTheTitle() throws Exception {
        List<String> pages = Collections.synchronizedList(new ArrayList<>());
        HttpServer sprites = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        sprites.createContext("/sprites", exchange -> {
            pages.add(exchange.getRequestURI().getQuery());
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        sprites.start();
        try {
            VOPlayer player = preparedMovie();
            player.changeDisplayMode(VOPlayer.DISPLAY_MODE_CROP);

            // as setThumbnailUrl does; pages of 2 x 2 pictures a second apart cover 4 s each
            VOPlayer.ScrubbingSpriteInfo info = new VOPlayer.ScrubbingSpriteInfo();
            info.mInterval = 1000;
            info.mSpriteColums = 2;
            info.mSpriteLines = 2;
            new ScrubbingManager(player).configure(
                    "http://127.0.0.1:" + sprites.getAddress().getPort() + "/sprites?title=1", info);

            // buffering reaches 100% as playback starts: 18.5 s takes pages 0 to 4
            player.start();
            await(() -> pages.size() == 5);
            assertEquals("[title=1&page=0, title=1&page=1, title=1&page=2, title=1&page=3, title=1&page=4]",
                    pages.toString());
            player.release();
        } finally {
            sprites.stop(0);
        }
    }
}

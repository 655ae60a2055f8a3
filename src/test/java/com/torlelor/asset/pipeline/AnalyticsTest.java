package com.torlelor.asset.pipeline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AnalyticsTest {

    @Test
    public void trackedEventIsPostedToTheEndpointSetting() throws Exception {
        BlockingQueue<String> posts = new LinkedBlockingQueue<>();
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/pipeline/collector", exchange -> {
            posts.add(exchange.getRequestMethod() + " " + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        try {
            // init tracks the session start; the endpoint setting points the sender at the server.
            Application app = RuntimeEnvironment.getApplication();
            Analytics.init(app);
            Analytics.getInstance().getSettings().set(LibrarySettings.Constants.ENDPOINT,
                    "http://localhost:" + server.getAddress().getPort() + "/pipeline/collector");

            // A message waits request_timeout for others before its bulk is sent.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(app.getResources().getInteger(R.integer.request_timeout)));
            String post = posts.poll(10, TimeUnit.SECONDS);
            assertNotNull(post);
            assertEquals("POST", post.substring(0, 4));

            JsonObject event = new JsonParser().parse(post.substring(5)).getAsJsonObject().getAsJsonObject("event");
            assertEquals("video-play.example", event.get("domain").getAsString());
            JsonObject message = event.getAsJsonArray("messages").get(0).getAsJsonObject().getAsJsonObject("message");
            assertEquals("start_session", message.get("name").getAsString());
            assertEquals("navigation", message.get("category").getAsString());
        } finally {
            server.stop(0);
        }
    }
}

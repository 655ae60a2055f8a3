package com.accenture.avs.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.os.Parcel;
import android.provider.Settings;

import com.accenture.avs.sdk.bo.content.ContentBO;
import com.accenture.avs.sdk.bo.content.ListenerContentGeneric;
import com.accenture.avs.sdk.bo.user.ListenerUserSession;
import com.accenture.avs.sdk.data_layer.models.menu.MenuContainer;
import com.accenture.avs.sdk.data_layer.models.menu.MenuResponse;
import com.accenture.avs.sdk.data_layer.models.request.RequestFactory;
import com.accenture.avs.sdk.di.AvsAppApi;
import com.accenture.avs.sdk.di.AvsComponent;
import com.accenture.avs.sdk.di.BusinessModule;
import com.accenture.avs.sdk.di.DaggerAvsComponent;
import com.accenture.avs.sdk.di.NetModule;
import com.accenture.avs.sdk.model.AVSException;
import com.accenture.avs.sdk.net.AVSResponse;
import com.accenture.avs.sdk.net.ConfigManager;
import com.accenture.avs.sdk.net.HttpException;
import com.accenture.avs.sdk.net.PushNotificationListener;
import com.accenture.avs.sdk.net.PushNotificationManager;
import com.accenture.avs.sdk.net.api.listeners.BaseJsonListener;
import com.accenture.avs.sdk.net.util.AVSCookieStore;
import com.accenture.avs.sdk.objects.Content;
import com.accenture.avs.sdk.objects.MediaInfo;
import com.accenture.avs.sdk.objects.Profile;
import com.accenture.avs.sdk.player.AVSPlayerApiDoc;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Properties;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import javax.net.ssl.SSLContext;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The backend SDK as the app builds it (DaggerAvsComponent), against a local HTTPS server (the
 * stand-in's certificate, from the JVM's key store) that plays the AVS backend: the asset configuration, login, content detail and the composer menu.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AvsSdkTest {

    private static final String OK = "{\"resultCode\":\"OK\",\"errorDescription\":\"\",\"message\":\"\",\"resultObj\":%s}";

    private HttpsServer server;
    private Context context;
    private boolean tablet;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        // A device always has one; Robolectric's starts empty.
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "5e1f00d5");
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(SSLContext.getDefault()));
        server.createContext("/", this::answer);
        server.start();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    /** The backend: a user "anna"/"secret", content 42 (8: an empty object), a menu, the favourite check of row "row7"; anything else is a server error. */
    private void answer(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String query = String.valueOf(exchange.getRequestURI().getQuery());
        String body;
        if (path.endsWith("/USER/LOGIN")) {
            JsonObject credentials = new JsonParser().parse(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)).getAsJsonObject();
            boolean known = "anna".equals(credentials.get("username").getAsString()) && "secret".equals(credentials.get("password").getAsString());
            body = known ? String.format(OK, "{}")
                    : "{\"resultCode\":\"KO\",\"errorDescription\":\"ACN_3001\",\"message\":\"Wrong credentials\",\"resultObj\":{}}";
        } else if (query.contains("action=GetIsFavoriteContent") && query.contains("rowId=row7")) {
            body = String.format(OK, "{}");
        } else if (query.contains("action=GetProfile")) {
            body = String.format(OK, "{\"username\":\"anna\",\"userProfileData\":{\"preferredLanguage\":\"en\"}}");
        } else if (path.endsWith("/CONTENT/GETAGGREGATEDCONTENTDETAILS") && query.contains("contentId=42")) {
            body = String.format(OK, "{\"contentInfo\":[{\"contentId\":42,\"contentTitle\":\"Night Train\"}],\"variantsList\":[]}");
        } else if (path.endsWith("/CONTENT/GETAGGREGATEDCONTENTDETAILS") && query.contains("contentId=8")) {
            body = "{}";
        } else if (path.endsWith("/MENU/menu") && path.contains("/EMPTY/")) {
            body = String.format(OK, "{\"total\":\"0\",\"containers\":{}}");
        } else if (path.endsWith("/MENU/menu")) {
            body = String.format(OK, "{\"total\":\"1\",\"containers\":[{\"id\":\"home\",\"layout\":\"MENU\","
                    + "\"actions\":[{\"key\":\"onClick\",\"uri\":\"/PAGE/home\",\"targetType\":\"PAGE\"}],\"metadata\":{\"label\":\"Home\"},"
                    + "\"items\":[{\"id\":\"films\",\"actions\":[{\"uri\":\"/PAGE/films\",\"targetType\":\"FREE_TEXT\"}],\"metadata\":{\"label\":\"Films\"}}]}]}");
        } else {
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
            return;
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The SDK as the app builds it, pointed at the local server through the host setting. */
    private AvsComponent sdk() {
        context.getSharedPreferences("com.accenture.avs.sdk", Context.MODE_PRIVATE).edit()
                .putString("avs.client.net.host", "127.0.0.1:" + server.getAddress().getPort()).commit();
        return DaggerAvsComponent.builder()
                .netModule(new NetModule(new MemoryCookies()))
                .businessModule(new BusinessModule(new App()))
                .build();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            shadowOf(Looper.getMainLooper()).idle();
            if (System.currentTimeMillis() > end) {
                fail("no answer");
            }
            Thread.sleep(10);
        }
    }

    @Test
    public void configManagerReadsTheAssetProperties() throws IOException {
        Properties asset = new Properties();
        try (InputStream in = context.getAssets().open("avs.properties")) {
            asset.load(in);
        }
        ConfigManager config = new ConfigManager(new App());
        assertEquals(asset.getProperty("avs.client.net.host"), config.getHost());
        assertEquals(asset.getProperty("avs.client.net.protocol.secure") + "://" + asset.getProperty("avs.client.net.host")
                + asset.getProperty("avs.client.net.path"), config.getUrl());
        assertEquals(asset.getProperty("channel.smartphone"), config.getProperty("channel"));
        assertTrue(config.isAPICachePropertiesLoaded());

        // The saved host setting wins over the asset; a tablet takes the tablet channel.
        tablet = true;
        config = sdk().getConfigManager();
        assertEquals("127.0.0.1:" + server.getAddress().getPort(), config.getHost());
        assertEquals(asset.getProperty("channel.tablet"), config.getProperty("channel"));
    }

    @Test
    public void loginAnswersWithTheProfileOrTheServersRefusal() throws InterruptedException {
        AvsComponent sdk = sdk();
        RequestFactory requests = sdk.getRequestFactory();
        AtomicReference<Profile> profile = new AtomicReference<>();
        AtomicReference<AVSException> error = new AtomicReference<>();
        ListenerUserSession listener = new ListenerUserSession() {
            @Override
            public void onLoginAndGetProfileCompleted(AVSResponse response, Profile p) {
                profile.set(p);
            }

            @Override
            public void onSessionError(AVSException e) {
                error.set(e);
            }
        };

        sdk.getUserBo().loginAndRetrieveProfile("anna", "wrong", false, requests.buildSimpleRequest(), listener);
        await(() -> error.get() != null);
        assertNull(profile.get());

        error.set(null);
        sdk.getUserBo().loginAndRetrieveProfile("anna", "secret", false, requests.buildSimpleRequest(), listener);
        await(() -> profile.get() != null);
        assertEquals("anna", profile.get().getUsername());
        assertNull(error.get());
    }

    @Test
    public void contentDetailComesFromTheServerAndAServerErrorReachesTheListener() throws Exception {
        AvsComponent sdk = sdk();
        ContentBO contentBO = sdk.getContentBo();
        String agl = sdk.getRequestFactory().getAglPath();
        AtomicReference<MediaInfo> info = new AtomicReference<>();
        AtomicReference<AVSException> error = new AtomicReference<>();
        ListenerContentGeneric listener = new ListenerContentGeneric() {
            @Override
            public void onRetrieveMediaInfoCompleted(AVSResponse response, MediaInfo mediaInfo, AVSException e) {
                info.set(mediaInfo);
                error.set(e);
            }
        };

        contentBO.setCurrentContent(new Content(new JSONObject("{\"contentId\":42}")));
        retrieve(contentBO, agl, listener, error, info);
        assertNull(error.get());
        assertEquals("Night Train", info.get().getContentList().get(0).getContentTitle());

        contentBO.setCurrentContent(new Content(new JSONObject("{\"contentId\":7}")));
        info.set(null);
        retrieve(contentBO, agl, listener, error, info);
        assertNotNull(error.get());
        assertNull(info.get());

        // An answer without the result envelope cannot be parsed: that error reaches the listener too.
        contentBO.setCurrentContent(new Content(new JSONObject("{\"contentId\":8}")));
        retrieve(contentBO, agl, listener, error, info);
        assertNotNull(error.get());
        assertNull(info.get());
    }

    @Test
    public void favouriteCheckSendsTheRowId() throws InterruptedException {
        AtomicReference<Boolean> ok = new AtomicReference<>();
        sdk().getApiManager().getUserAPI().getIsFavoriteContent(42, "row7", new BaseJsonListener() {
            @Override
            public void onSuccess(String url, AVSResponse response) {
                ok.set(response.isSuccessful());
            }

            @Override
            public void onError(HttpException e) {
                ok.set(false);
            }
        });
        await(() -> ok.get() != null);
        assertTrue(ok.get());
    }

    @Test
    public void silentAndOrdinaryPushNotificationsReachTheirListenerMethods() {
        List<String> ordinary = new ArrayList<>();
        List<String> silent = new ArrayList<>();
        PushNotificationManager push = PushNotificationManager.getInstance();
        push.setPushNotificationListener(new PushNotificationListener() {
            @Override public void onRegisterDevice(AVSException exception) { }
            @Override public void onUnregisterDevice(AVSException exception) { }
            @Override public void onSendNotification(AVSException exception) { }
            @Override public void onNotificationReceived(String message) { ordinary.add(message); }
            @Override public void onSilentNotificationReceived(String message) { silent.add(message); }
        });

        push.receiveNotification("news", false);
        push.receiveNotification("sync", true);
        push.receiveNotification("plain", null);
        assertEquals(Arrays.asList("news", "plain"), ordinary);
        assertEquals(Arrays.asList("sync"), silent);
    }

    private void retrieve(ContentBO contentBO, String agl, ListenerContentGeneric listener,
            AtomicReference<AVSException> error, AtomicReference<MediaInfo> info) throws InterruptedException {
        error.set(null);
        contentBO.retrieveMediaInfo(agl, Content.InfoType.MINIMAL, null, listener);
        await(() -> error.get() != null || info.get() != null);
    }

    @Test
    public void menuIsParsedThroughTheContainerAdapterAndTravelsAsAnExtra() {
        AvsComponent sdk = sdk();
        MenuResponse menu = sdk.getComposerApiManager()
                .getMenu(sdk.getRequestFactory().buildMenuRequest(false, "")).toBlocking().first();

        assertTrue(menu.isSuccessful());
        MenuContainer home = menu.getContainers().get(0);
        assertEquals("Home", home.getMetadata().getLabel());
        assertEquals("/PAGE/home", home.getActions().get(0).getUri());
        assertEquals("Films", home.getItems().get(0).getMetadata().getLabel());
        assertTrue(com.accenture.avs.sdk.data_layer.models.menu.Actions.isFreeText(home.getItems().get(0).getActions()));

        // The login screens hand the menu on as the MENU_RESPONSE extra.
        Parcel parcel = Parcel.obtain();
        parcel.writeParcelable(menu, 0);
        parcel.setDataPosition(0);
        MenuResponse copy = parcel.readParcelable(MenuResponse.class.getClassLoader());
        parcel.recycle();
        List<MenuContainer> containers = copy.getContainers();
        assertEquals("films", containers.get(0).getItems().get(0).getId());

        // A containers object instead of an array gives an empty menu.
        MenuResponse empty = sdk.getComposerApiManager()
                .getMenu(sdk.getRequestFactory().buildMenuRequest(true, "EMPTY")).toBlocking().first();
        assertTrue(empty.getContainers().isEmpty());
    }

    private class App implements AvsAppApi {
        private final AVSPlayerApiDoc player = new AVSPlayerApiDoc() { };
        @Override public Context getContext() { return context; }
        @Override public String getBuildVersionName() { return "7.2.2"; }
        @Override public String getBuildVersionCode() { return "16809"; }
        @Override public AVSPlayerApiDoc getBitmovinPlayer() { return null; }
        // Nothing here plays: a player that does nothing.
        @Override public AVSPlayerApiDoc getOrcaPlayer() { return player; }
        @Override public boolean isTablet() { return tablet; }
        @Override public boolean isPushDownloadsEventsEnabled() { return false; }
        @Override public boolean isPushDownloadsDisabledByUser() { return false; }
        @Override public void updateDeviceNameForTrackingTool() { }
    }

    private static class MemoryCookies implements AVSCookieStore {
        private final Set<String> cookies = new HashSet<>();
        @Override public void setCookies(Set<String> c) { cookies.clear(); cookies.addAll(c); }
        @Override public Set<String> getCookies() { return cookies; }
        @Override public String getCookieValue(String key) { return null; }
        @Override public void removeCookieByName(Set<String> names) { cookies.removeAll(names); }
    }
}

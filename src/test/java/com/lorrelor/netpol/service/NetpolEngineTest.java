package com.lorrelor.netpol.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.Looper;
import android.telephony.TelephonyManager;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lorrelor.netpol.api.NetpolAdvisor;
import com.lorrelor.netpol.api.NetpolAsset;
import com.lorrelor.netpol.api.NetpolPack;
import com.lorrelor.netpol.api.NetpolPack.PackMode;
import com.lorrelor.netpol.api.NetpolPack.PackStatus;
import com.lorrelor.netpol.api.NetpolPack.PackType;
import com.lorrelor.netpol.api.NetpolSession;
import com.lorrelor.netpol.api.NetpolSessionConfiguration;
import com.lorrelor.netpol.api.NetpolTransferDef;
import com.lorrelor.netpol.components.ThriftorDBFactory;
import com.lorrelor.netpol.model.DeviceInfo;
import com.lorrelor.netpol.model.Pack;
import com.lorrelor.netpol.model.ThriftorTask;
import com.lorrelor.netpol.model.User;
import com.lorrelor.netpol.model.dao.ThriftorTaskDao;
import com.lorrelor.netpol.model.dao.UserDao;
import com.lorrelor.netpol.policy.NetpolServicePolicy;
import com.lorrelor.netpol.policy.NetpolServicePolicyManager;
import com.lorrelor.netpol.smartunnelauth.model.STUserdetail;
import com.lorrelor.netpol.ssl.NetpolTLSManager;
import com.lorrelor.netpol.utils.App;
import com.lorrelor.netpol.utils.Utils;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * The download engine's rules, through its own classes: packs and their balance (with the pack
 * manager and tunnel-auth servers played by a small HTTPS server on a free port, with the
 * stand-in's certificate), the service policy, and the transfer queue with its states.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NetpolEngineTest {

    private static final String MSISDN = "27820000001";

    private Application app;
    private HttpsServer server;
    private String base;
    /** Packs the pack-manager side knows, by id, and the usage records it received. */
    private final Map<String, JsonObject> serverPacks = new HashMap<>();
    private final List<JsonObject> usageReports = new ArrayList<>();
    /** While true the pack manager answers usage records with a server error. */
    private boolean usageDown;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The engine keeps its database helper and pack manager in statics; each test has its
        // own application, so they start again.
        clearStatic(ThriftorDBFactory.class, "databaseHelper");
        clearStatic(NetpolPackManager.class, "instance");
        App.setContext(app);
        App.updateHomeNetworkDetails();
        DeviceInfo.setAccMsisdn(MSISDN);
        DeviceInfo.setDeviceMsisdn(MSISDN);
        DeviceInfo.setDeviceID("device-1");
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_PHONE_STATE);

        server = HttpsServer.create(new InetSocketAddress("localhost", 0), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(SSLContext.getDefault()));
        server.createContext("/packman/v1/packs", this::packManager);
        server.createContext("/stauth/users/", this::tunnelAuth);
        server.start();
        base = "https://localhost:" + server.getAddress().getPort();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void packBalanceIsChargedLocallyAndReportedToThePackManager() throws Exception {
        onHomeMobileNetwork();
        addUser(null);
        NetpolAsset asset = new NetpolAsset(base + "/media/movie-1.mp4", "asset-1", 5000, "");

        // A data pack is fixed to one asset; the pack and its asset must be valid and unique.
        assertThrows(IllegalArgumentException.class, () -> NetpolPack.createPack("p0", PackType.PT_DATA, PackMode.PM_DYNAMIC));
        NetpolPack pack = NetpolPack.createPack("pack-1", PackType.PT_DATA, PackMode.PM_FIXED);
        pack.setAvailableDataInBytes(1000);
        assertEquals(PackStatus.PS_ERROR, pack.update());
        pack.addAsset(asset);
        assertEquals(PackStatus.PS_AVAILABLE, pack.update());
        assertThrows(IllegalArgumentException.class, () -> NetpolPack.createPack("pack-1", PackType.PT_DATA, PackMode.PM_FIXED));
        NetpolPack second = NetpolPack.createPack("pack-2", PackType.PT_DATA, PackMode.PM_FIXED);
        second.setAvailableDataInBytes(1000);
        second.addAsset(asset);
        assertEquals(PackStatus.PS_NONE, second.update());

        // A pack only the device knows is created at the pack manager when packs are synchronized.
        NetpolPackManager.getInstance().synchronizePacks();
        assertEquals(1000L, serverPacks.get("pack-1").get("remaining_value").getAsLong());

        List<String> packInfo = new ArrayList<>();
        listen("com.lorrelor.netpol.action.NETPOL_INFO", i -> packInfo.add(i.getStringExtra("com.lorrelor.netpol.extra.pack_status")));
        assertEquals(0, startSession(asset, 30));

        // Each transfer report is charged to the pack and sent to the pack manager as usage.
        assertEquals(NetpolPackManager.PackError.PE_OK, NetpolPackManager.getInstance().processTransferReport(report(asset, "pack-1", 600)));
        Pack stored = NetpolPackManager.getInstance().getPack(app, "pack-1");
        assertEquals(400, stored.getAvailableData());
        assertEquals(600, stored.getUsedData());
        assertEquals(600, usageReports.get(0).get("data_used").getAsLong());

        // Running out expires the pack and tells the app.
        assertEquals(NetpolPackManager.PackError.PE_EXPIRED_COMPLETE, NetpolPackManager.getInstance().processTransferReport(report(asset, "pack-1", 500)));
        stored = NetpolPackManager.getInstance().getPack(app, "pack-1");
        assertEquals(-100, stored.getAvailableData());
        assertEquals(PackStatus.PS_EXPIRED_COMPLETE.name(), stored.getPackStatus());
        assertEquals(-100L, serverPacks.get("pack-1").get("remaining_value").getAsLong());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, packInfo.size());
        assertEquals(PackStatus.PS_EXPIRED_COMPLETE.name(), packInfo.get(0));
    }

    @Test
    public void aUsageReportThatCouldNotBeSentIsChargedOnceWhenSentLater() throws Exception {
        onHomeMobileNetwork();
        addUser(null);
        NetpolAsset asset = new NetpolAsset(base + "/media/movie-3.mp4", "asset-3", 5000, "");
        NetpolPack pack = NetpolPack.createPack("pack-3", PackType.PT_DATA, PackMode.PM_FIXED);
        pack.setAvailableDataInBytes(1000);
        pack.addAsset(asset);
        assertEquals(PackStatus.PS_AVAILABLE, pack.update());
        NetpolPackManager.getInstance().synchronizePacks();
        assertEquals(0, startSession(asset, 30));

        NetpolPackManager.getInstance().processTransferReport(report(asset, "pack-3", 300));
        // The pack manager is down for the next report: it is kept and sent before the one after.
        usageDown = true;
        NetpolPackManager.getInstance().processTransferReport(report(asset, "pack-3", 200));
        usageDown = false;
        NetpolPackManager.getInstance().processTransferReport(report(asset, "pack-3", 100));
        assertEquals(600L, serverPacks.get("pack-3").get("used_value").getAsLong());
        assertEquals(400, NetpolPackManager.getInstance().getPack(app, "pack-3").getAvailableData());
    }

    @Test
    public void tunnelIsSwitchedOnAndOffWithSignedRequests() {
        addUser(u -> {
            u.setAuthUid("uid-1");
            u.setAuthToken("41");
            u.setAuthTransctionKey("tx-key");
        });
        NetpolOnDemandTransferAdvisor advisor = new NetpolOnDemandTransferAdvisor("VideoPlay");

        assertTrue(advisor.setSmartunnelUserStatus("pack-1", STUserdetail.ActionEnum.enable));
        User user = Utils.getCurrentUser(app);
        assertTrue(user.getSmarTunnelEnabled());
        assertEquals("42", user.getAuthToken());
        assertEquals("session-42", user.getAuthSessionKey());

        // Switching off is signed with the session key and leaves the user without the tunnel.
        assertTrue(advisor.setSmartunnelUserStatus("pack-1", STUserdetail.ActionEnum.disable));
        user = Utils.getCurrentUser(app);
        assertFalse(user.getSmarTunnelEnabled());
        assertEquals("43", user.getAuthToken());
    }

    @Test
    public void policyFollowsTheNetworkAndOpenTime() throws Exception {
        addUser(u -> u.setOpenTimeStarted(true));
        NetpolServicePolicyManager policies = NetpolServicePolicyManager.getInstance();
        TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);

        // Wi-Fi: downloads and fixed packs, no network control, no dynamic packs, no tunnel
        // (netpol.properties keeps the tunnel off on Wi-Fi).
        shadowOf(tm).setNetworkOperator("65501");
        shadowOf(tm).setSimOperator("65501");
        wifi.setWifiEnabled(true);
        assertEquals("D:true;NC:false;FP:true;DP:false;ST:false:OP:false", policies.getPolicy().toString());

        // Home mobile network: everything allowed.
        wifi.setWifiEnabled(false);
        assertEquals("D:true;NC:true;FP:true;DP:true;ST:true:OP:false", policies.getPolicy().toString());

        // Another network at home: no control, no dynamic packs, no tunnel.
        shadowOf(tm).setNetworkOperator("65510");
        assertEquals("D:true;NC:false;FP:true;DP:false;ST:false:OP:false", policies.getPolicy().toString());

        // Roaming, for a user who does not allow it: nothing.
        shadowOf(tm).setNetworkOperator("23415");
        shadowOf(tm).setIsNetworkRoaming(true);
        assertEquals("D:false;NC:false;FP:false;DP:false;ST:false:OP:false", policies.getPolicy().toString());

        // Open time started with a started open-time pack: an eligible asset goes by open time.
        shadowOf(tm).setNetworkOperator("65501");
        shadowOf(tm).setIsNetworkRoaming(false);
        assertEquals(PackStatus.PS_AVAILABLE, NetpolPack.createPack("ot-1", PackType.PT_OPENTIME, PackMode.PM_DYNAMIC).update());
        NetpolAsset eligible = new NetpolAsset(base + "/media/movie-2.mp4", "asset-2", 5000, "", true);
        NetpolServicePolicy openTime = policies.getPolicy(eligible);
        assertEquals("D:false;NC:true;FP:false;DP:false;ST:true:OP:true", openTime.toString());
        assertEquals("D:true;NC:true;FP:true;DP:true;ST:true:OP:false", policies.getPolicy().toString());
    }

    @Test
    public void transfersQueueByPriorityAndMoveThroughTheirStates() throws Exception {
        addUser(null);
        List<String> added = new ArrayList<>();
        listen("com.lorrelor.netpol.action.ADDFILE", i -> added.add(i.getStringExtra("com.lorrelor.netpol.extra.uid")));
        NetpolAsset first = new NetpolAsset(base + "/media/a.mp4", "a", 5000, "");
        NetpolAsset second = new NetpolAsset(base + "/media/b.mp4", "b", 5000, "");

        assertThrows(IllegalArgumentException.class, () -> new NetpolSessionConfiguration(app).setPriority(20));
        assertEquals(0, startSession(first, 40));
        assertEquals(3, startSession(first, 40));
        assertEquals(0, startSession(second, 30));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, added.size());

        // The lower priority number goes first.
        ArrayList<ThriftorTask> queue = Utils.sortTasks(new ArrayList<>(new ThriftorTaskDao(app).listAll()));
        assertEquals("b", queue.get(0).getAssetId());
        assertEquals("a", queue.get(1).getAssetId());

        NetpolSession session = NetpolSession.getSession(first.getURLString(), "a");
        assertNotNull(session);
        assertEquals(40, session.getConfiguration().getPriority());
        assertEquals(0, session.pauseTransfer());
        assertEquals(13, Utils.getTaskByUrlAssetId(first.getURLString(), "a").getTaskStatus());
        assertEquals(1, session.pauseTransfer());
        assertEquals(0, session.resumeTransfer());
        assertEquals(12, Utils.getTaskByUrlAssetId(first.getURLString(), "a").getTaskStatus());
        assertEquals(1, session.resumeTransfer());
        assertEquals(0, session.cancelTransfer());
        assertEquals(6, Utils.getTaskByUrlAssetId(first.getURLString(), "a").getTaskStatus());
    }

    @Test
    public void certificatesInTheEngineFolderAreTrusted() throws Exception {
        // The stand-in's certificate, as a .crt file in the engine's certificate folder.
        KeyStore trusted = KeyStore.getInstance("PKCS12");
        char[] password = System.getProperty("javax.net.ssl.trustStorePassword").toCharArray();
        try (FileInputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore"))) {
            trusted.load(in, password);
        }
        File certs = new File(app.getFilesDir(), "certs");
        certs.mkdirs();
        Files.write(new File(certs, "backend.crt").toPath(), trusted.getCertificate(trusted.aliases().nextElement()).getEncoded());
        clearStatic(NetpolTLSManager.class, "instance");

        SSLSocketFactory factory = NetpolTLSManager.getTLSManager(app).getNetpolSSLSocketFactory();
        try (SSLSocket socket = (SSLSocket) factory.createSocket("localhost", server.getAddress().getPort())) {
            socket.startHandshake();
        }
    }

    @Test
    public void storageThatIsNotReadyYetIsSetUpOnALaterCall() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        DeviceInfo.mExtDir = null;
        DeviceInfo.updateStorageInfo(new ContextWrapper(app) {
            @Override
            public File getExternalFilesDir(String type) {
                return null;
            }
        });
        DeviceInfo.updateStorageInfo(app);
        assertEquals(app.getExternalFilesDir(Environment.DIRECTORY_MOVIES).getPath(), DeviceInfo.mThriftorHome);
        assertTrue(new File(DeviceInfo.mThriftorHome, "temp").isDirectory());
        DeviceInfo.mExtDir = null;
        DeviceInfo.mThriftorHome = null;
    }

    @Test
    public void aTransferRequestPropertyWithoutAValueIsSet() {
        NetpolTransferDef.TransferRequest request = new NetpolTransferDef.TransferRequest(base + "/register", "{\"msisdn\":[\"" + MSISDN + "\"]}");
        request.setProperty("appid", "VideoPlay");
        Map<String, List<String>> params = request.extractParams();
        assertEquals(List.of("VideoPlay"), params.get("appid"));
        assertEquals(List.of(MSISDN), params.get("msisdn"));
    }

    // --- helpers

    private interface UserSetup {
        void apply(User user);
    }

    private interface OnIntent {
        void on(Intent intent);
    }

    private void addUser(UserSetup setup) {
        User user = new User("token-1");
        user.setAccMsisdn(MSISDN);
        user.setDeviceId("device-1");
        user.setPackMgrHost(base + "/packman/v1");
        user.setStAuth_addr(base + "/stauth");
        if (setup != null) {
            setup.apply(user);
        }
        new UserDao(app).insert(user);
    }

    private void onHomeMobileNetwork() {
        TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setNetworkOperator("65501");
        shadowOf(tm).setSimOperator("65501");
        ((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(false);
    }

    private void listen(String action, OnIntent onIntent) {
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                onIntent.on(intent);
            }
        }, new IntentFilter(action));
    }

    private int startSession(NetpolAsset asset, int priority) {
        NetpolSessionConfiguration config = new NetpolSessionConfiguration(app);
        config.setTransferType(NetpolTransferDef.TransferType.DOWNLOAD);
        config.enablePackUsage(true);
        config.setPriority(priority);
        return NetpolSession.createSession(app, config, asset).startTransfer();
    }

    private static NetpolTransferDef.TransferReport report(NetpolAsset asset, String packId, long bytes) {
        NetpolTransferDef.TransferReport report = new NetpolTransferDef.TransferReport(asset.getURLString(), asset.getAssetId(), MSISDN, "VideoPlay");
        report.setBytesRead(bytes);
        report.setPackDetails(packId, "proxy.local:3128");
        return report;
    }

    private static void clearStatic(Class<?> owner, String name) throws Exception {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }

    /** The pack manager: lists, finds and creates packs, and charges usage records to them. */
    private void packManager(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String id = path.substring("/packman/v1/packs".length()).replace("/", "");
        String method = exchange.getRequestMethod();
        synchronized (serverPacks) {
            if ("GET".equals(method) && id.isEmpty()) {
                JsonArray list = new JsonArray();
                serverPacks.values().forEach(list::add);
                reply(exchange, 200, list.toString());
            } else if ("GET".equals(method)) {
                JsonObject pack = serverPacks.get(id);
                reply(exchange, pack == null ? 404 : 200, pack == null ? "{}" : pack.toString());
            } else if (id.isEmpty()) {
                JsonObject pack = new JsonParser().parse(body(exchange)).getAsJsonObject();
                serverPacks.put(pack.get("pack_id").getAsString(), pack);
                JsonArray created = new JsonArray();
                created.add(pack);
                reply(exchange, 200, created.toString());
            } else if (usageDown) {
                reply(exchange, 500, "{}");
            } else {
                JsonObject usage = new JsonParser().parse(body(exchange)).getAsJsonObject();
                usageReports.add(usage);
                JsonObject pack = serverPacks.get(id);
                long used = pack.get("used_value").getAsLong() + usage.get("data_used").getAsLong();
                long remaining = pack.get("remaining_value").getAsLong() - usage.get("data_used").getAsLong();
                pack.addProperty("used_value", used);
                pack.addProperty("remaining_value", remaining);
                pack.addProperty("pack_status", remaining <= 0 ? "PS_EXPIRED_COMPLETE" : "PS_IN_USE");
                pack.addProperty("dev_created", pack.get("deviceid").getAsString());
                reply(exchange, 200, pack.toString());
            }
        }
    }

    /** The tunnel-auth server: a user's enable is signed with its transaction key, a disable with its session key. */
    private void tunnelAuth(HttpExchange exchange) throws IOException {
        JsonObject detail = new JsonParser().parse(body(exchange)).getAsJsonObject();
        String token = detail.get("t").getAsString();
        boolean enable = "enable".equals(detail.get("action").getAsString());
        String key = enable ? "tx-key" : "session-" + (Long.parseLong(token) - 1);
        if (!Utils.hashFunc(key, token).equals(detail.get("c").getAsString())) {
            reply(exchange, 403, "{}");
        } else {
            reply(exchange, 200, enable ? "{\"key\":\"session-" + token + "\"}" : "{}");
        }
    }

    private static String body(HttpExchange exchange) throws IOException {
        return new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
    }

    private static void reply(HttpExchange exchange, int code, String json) throws IOException {
        byte[] bytes = json.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    @Test
    public void losingTheMobileNetworkWithoutWifiLeavesNoNetwork() {
        addUser(null);
        onHomeMobileNetwork();
        NetpolServicePolicyManager policies = NetpolServicePolicyManager.getInstance();
        assertEquals("D:true;NC:true;FP:true;DP:true;ST:true:OP:false", policies.getPolicy().toString());
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setNetworkOperator("");
        assertEquals("D:false;NC:false;FP:false;DP:false;ST:false:OP:false", policies.getPolicy().toString());
    }

    @Test
    public void deletingASessionThatIsNotThereDeletesNothing() {
        assertEquals(0, SessionUtils.deleteSession(app, "no-such-session"));
    }

    @Test
    public void withoutAKnownLocationTheLocationIsZero() {
        assertArrayEquals(new double[2], Utils.get_lat_long(), 0);
    }

    @Test
    public void anUncaughtExceptionStillReachesTheHandlerInstalledBefore() throws Exception {
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        List<Throwable> seen = new ArrayList<>();
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> seen.add(e));
        try {
            clearStatic(App.class, "instance");
            App.getApp();
            Thread thread = new Thread(() -> {
                throw new IllegalStateException("boom");
            });
            thread.start();
            thread.join();
            assertEquals(1, seen.size());
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }

    @Test
    public void theSecondaryAdvisorAdvisesOnAnUploadReport() {
        addUser(null);
        NetpolAdvisor advisor = NetpolControllerFactory.getAdvisor(app, "VideoPlay", NetpolControllerFactory.ApplicationType.AT_BACKGROUND);
        NetpolTransferDef.TransferReport report = new NetpolTransferDef.TransferReport(base + "/upload/clip.mp4", "clip-1", MSISDN, "VideoPlay")
                .setTransferType(NetpolTransferDef.TransferType.UPLOAD);
        report.setBytesRead(500);
        NetpolTransferDef.TransferAdvice advice = advisor.onDataTransferred(report);
        assertNotNull(advice);
        assertEquals(200, advice.retCode);
    }

    @Test
    public void aTransferTheServerAsksForIsFoundByItsUrl() throws Exception {
        onHomeMobileNetwork();
        addUser(u -> u.setProto_addr(base + "/ep2/"));
        List<String> requests = new ArrayList<>();
        server.createContext("/ep2/", e -> {
            requests.add(e.getRequestURI().getPath());
            reply(e, 200, "{}");
        });
        NetpolAsset asset = new NetpolAsset(base + "/media/d.mp4", "d", 5000, "");
        assertEquals(0, startSession(asset, 30));
        assertEquals(0, NetpolSession.getSession(asset.getURLString(), "d").pauseTransfer());
        NetpolDownloadController controller = new NetpolDownloadController("localhost", 0, "device-1", null, MSISDN, MSISDN, null, null, "VideoPlay",
                (NetpolTransferAdvisor) NetpolControllerFactory.getAdvisor(app, "VideoPlay", NetpolControllerFactory.ApplicationType.AT_BACKGROUND));

        // Priority 0 marks a transfer the server asks for; the paused task is reported, not removed.
        NetpolTransferDef.TransferItem item = new NetpolTransferDef.TransferItem();
        item.url = asset.getURLString();
        item.id = "d";
        item.appId = "VideoPlay";
        item.status = "13";
        controller.updateStatus(item);
        assertTrue(requests.toString(), requests.contains("/ep2/updatefile"));
        assertFalse(requests.contains("/ep2/removefile"));
    }
}

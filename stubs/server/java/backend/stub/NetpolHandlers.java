/*
 * Local stand-in for the download engine's servers: the control server (/netpol/v3/getserver and
 * /netpol/v2: device registration, configuration, heartbeat advice from the files each device has
 * added, their status and transfer reports, device diagnostics), the pack manager (/packman/v1:
 * data, time and open-time packs per account, usage reports) and the tunnel authentication
 * (/smartunnelauth: challenge, user registration, activation keys), with their checks (client key,
 * HMAC of the challenge, increasing tokens). Devices, files and packs live in memory.
 */
package backend.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import static backend.stub.BackendServer.Call;
import static backend.stub.BackendServer.Reply;
import static backend.stub.BackendServer.num;
import static backend.stub.BackendServer.obj;
import static backend.stub.BackendServer.str;

final class NetpolHandlers {

    static final String CONTROL = "/netpol/v2/";
    static final String PACKMAN = "/packman/v1";
    static final String TUNNEL_AUTH = "/smartunnelauth";

    /** Control-server devices by DEVICEID: what they registered with. */
    private final Map<String, JsonObject> devices = new LinkedHashMap<>();
    /** The files each device added, by DEVICEID and then TASKID|URL, with their last status. */
    private final Map<String, Map<String, JsonObject>> files = new LinkedHashMap<>();
    /** Diagnostics, device status, policies and locations the devices sent. */
    final List<JsonObject> deviceReports = new ArrayList<>();

    private final Map<String, JsonObject> packs = new LinkedHashMap<>();
    /** Tunnel-auth users by uid: {u, d, m, t (last token), txKey, sessKey}. */
    private final Map<String, JsonObject> tunnelUsers = new LinkedHashMap<>();
    /** Challenges handed out and not yet used, by token. */
    private final Map<String, String> challenges = new LinkedHashMap<>();
    private long nextToken = System.currentTimeMillis() / 1000 * 1000;
    private final State state;

    private NetpolHandlers(State state) {
        this.state = state;
    }

    static void register(BackendServer b) {
        NetpolHandlers h = new NetpolHandlers(b.state);

        // ---- control server: the engine posts JSON fields and reads the JSON it gets back
        b.plain("POST", "/netpol/v3/getserver", call -> h.getServer(b, call));
        b.plain("POST", CONTROL + "registeruser", call -> h.registerUser(call));
        b.plain("POST", CONTROL + "getconfig", call -> h.registered(call) == null ? unknownDevice()
                : Reply.json(netpolConfig(b.data.config.getAsJsonObject("netpol"))));
        b.plain("POST", CONTROL + "hrtbeat", call -> h.heartbeat(call));
        b.plain("POST", CONTROL + "addfile", call -> h.addFile(call));
        b.plain("POST", CONTROL + "{command}", call -> h.fileOrReport(call, call.var("command")));
        // ---- pack manager
        b.plain("POST", PACKMAN + "/packs", call -> h.authorised(call) ? h.createPack(call) : refused());
        b.plain("GET", PACKMAN + "/packs", call -> h.authorised(call) ? h.listPacks(call) : refused());
        b.plain("GET", PACKMAN + "/packs/{pid}", call -> {
            if (!h.authorised(call)) {
                return refused();
            }
            synchronized (h) {
                JsonObject pack = h.packs.get(call.var("pid"));
                return pack == null ? Reply.status(404, obj("error", "pack not found")) : Reply.json(pack);
            }
        });
        b.plain("POST", PACKMAN + "/packs/{pid}", call -> h.reportUsage(call));
        b.plain("GET", PACKMAN + "/assets", call -> h.authorised(call) ? Reply.json(new JsonArray()) : refused());

        // ---- tunnel authentication
        b.plain("GET", TUNNEL_AUTH + "/challenge", call -> h.challenge(call));
        b.plain("POST", TUNNEL_AUTH + "/users", call -> h.addUser(call));
        b.plain("PUT", TUNNEL_AUTH + "/users/{uid}", call -> h.activate(call));
        b.plain("DELETE", TUNNEL_AUTH + "/users/{uid}", call -> {
            synchronized (h) {
                return h.tunnelUsers.remove(call.var("uid")) == null ? Reply.status(404, obj("error", "unknown user")) : Reply.json(new JsonObject());
            }
        });
    }

    // ---------------------------------------------------------------- control server

    private static Reply unknownDevice() {
        return Reply.status(403, obj("result", "NOK", "error", "device not registered"));
    }

    private static Reply result(String result) {
        return Reply.json(obj("result", result));
    }

    /** The addresses of the servers the engine talks to: all of them this stand-in. */
    private Reply getServer(BackendServer b, Call call) {
        JsonObject in = call.json();
        for (String key : new String[]{"MCC", "MNC", "DEVICEID", "APPID"}) {
            if (str(in, key, "").isEmpty()) {
                return Reply.status(400, obj("result", "NOK", "error", key + " required"));
            }
        }
        String host = b.base().substring("https://".length());
        String control = b.base() + CONTROL;
        // The smart proxy is the stand-in too: it answers requests for its own URLs sent as to a
        // proxy.
        return Reply.json(obj("addr", host, "VER", "3", "proto_addr", control, "report_addr", control, "diag_addr", control,
                "packmgr_addr", b.base() + PACKMAN, "spconfig", host, "stauth", b.base() + TUNNEL_AUTH));
    }

    private synchronized Reply registerUser(Call call) {
        JsonObject in = call.json();
        for (String key : new String[]{"DEVICEID", "APPID", "ACCMSISDN", "DEVTOKEN"}) {
            if (str(in, key, "").isEmpty() || "null".equals(str(in, key, ""))) {
                return Reply.status(400, obj("result", "NOK", "error", key + " required"));
            }
        }
        devices.put(str(in, "DEVICEID", ""), in);
        files.putIfAbsent(str(in, "DEVICEID", ""), new LinkedHashMap<>());
        return result("OK");
    }

    private synchronized JsonObject registered(Call call) {
        return devices.get(str(call.json(), "DEVICEID", ""));
    }

    /** Open time (HHMM start and stop, sent in the chunk-size fields) and the transfer settings. */
    private static JsonObject netpolConfig(JsonObject config) {
        return obj("minChunkSize", str(config, "openTimeStart", "-100"), "maxChunkSize", str(config, "openTimeStop", "-100"),
                "defaultChunkSize", num(config, "defaultChunkSize", 0), "expectedTimeInterval", num(config, "expectedTimeInterval", 60));
    }

    /**
     * The advice: a device that needs bandwidth and has unfinished files may fetch what is left of
     * them; otherwise there is nothing to do.
     */
    private synchronized Reply heartbeat(Call call) {
        JsonObject device = registered(call);
        if (device == null) {
            return result("NOK");
        }
        long left = 0;
        for (JsonObject file : files.get(str(device, "DEVICEID", "")).values()) {
            if (!finished(str(file, "TASKSTATUS", "0"))) {
                left += Math.max(0, Data.parseLong(str(file, "FILESIZE", "0"), 0) - Data.parseLong(str(file, "TOTALREAD", "0"), 0));
            }
        }
        if (left == 0 || !"Y".equals(str(call.json(), "NEEDBW", "N"))) {
            return result("NOFILES");
        }
        return Reply.json(obj("result", "GETFILES", "size", left, "wait", 0, "duration", 5, "users", 1));
    }

    /** Completed (4, 41), failed (5, 52) and removed (6) files need no more bandwidth. */
    private static boolean finished(String status) {
        return status.matches("4|41|5|52|6");
    }

    private synchronized Reply addFile(Call call) {
        JsonObject device = registered(call);
        JsonObject in = call.json();
        if (device == null) {
            return unknownDevice();
        }
        if (str(in, "URL", "").isEmpty() || Data.parseLong(str(in, "FILESIZE", ""), 0) <= 0) {
            return Reply.status(400, obj("result", "NOK", "error", "URL and FILESIZE required"));
        }
        JsonObject file = in.deepCopy();
        file.addProperty("TASKSTATUS", "0");
        files.get(str(device, "DEVICEID", "")).put(str(in, "TASKID", "") + "|" + str(in, "URL", ""), file);
        return result("OK");
    }

    /**
     * A file's status (updatefile), its removal (removefile) or a transfer report on it
     * (updpayldstatus); the device's diagnostics, status, policy and location are kept.
     */
    private synchronized Reply fileOrReport(Call call, String command) {
        JsonObject device = registered(call);
        JsonObject in = call.json();
        if (device == null) {
            return unknownDevice();
        }
        if (command.matches("vpdiag|ds|configstats|locupdate")) {
            in.addProperty("command", command);
            deviceReports.add(in);
            return result("OK");
        }
        Map<String, JsonObject> own = files.get(str(device, "DEVICEID", ""));
        String key = str(in, "TASKID", "") + "|" + str(in, "URL", "");
        JsonObject file = own.get(key);
        switch (command) {
            case "updatefile":
                if (file == null) {
                    return Reply.status(404, obj("result", "NOK", "error", "no such file"));
                }
                file.addProperty("TASKSTATUS", str(in, "TASKSTATUS", "0"));
                return result("OK");
            case "removefile":
                return own.remove(key) == null ? Reply.status(404, obj("result", "NOK", "error", "no such file")) : result("OK");
            case "updpayldstatus":
                if (file != null) {
                    file.addProperty("TOTALREAD", str(in, "TOTALREAD", "0"));
                    file.addProperty("TASKSTATUS", str(in, "STATUS", str(file, "TASKSTATUS", "0")));
                }
                return result("OK");
            default:
                return null;
        }
    }

    private static Reply refused() {
        return Reply.status(403, obj("error", "invalid session_key"));
    }

    /** The pack manager serves only the client key the engine is configured with. */
    private boolean authorised(Call call) {
        return System.getProperty("backend.stub.packmanKey", "YOUR_PACKMAN_CLIENT_KEY").equals(call.param("session_key"));
    }

    /** Reads a field written either snake_case (pack_id) or camelCase (packId). */
    private static String field(JsonObject o, String snake) {
        String value = str(o, snake, null);
        if (value == null) {
            StringBuilder camel = new StringBuilder();
            boolean up = false;
            for (char ch : snake.toCharArray()) {
                if (ch == '_') {
                    up = true;
                } else {
                    camel.append(up ? Character.toUpperCase(ch) : ch);
                    up = false;
                }
            }
            value = str(o, camel.toString(), null);
        }
        return value;
    }

    private synchronized Reply createPack(Call call) {
        JsonObject in = call.json();
        String type = field(in, "pack_type");
        if (type == null || !type.matches("PT_DATA|PT_TIME|PT_OPENTIME")) {
            return Reply.status(400, obj("error", "invalid pack_type " + type));
        }
        String id = field(in, "pack_id");
        if (id == null || id.isEmpty()) {
            id = "PK" + (packs.size() + 1);
        }
        long used = Data.parseLong(field(in, "used_value"), 0);
        long remaining = Data.parseLong(field(in, "remaining_value"), Data.parseLong(field(in, "duration"), 0) - used);
        JsonObject pack = new JsonObject();
        pack.addProperty("pack_id", id);
        pack.addProperty("pack_type", type);
        pack.addProperty("pack_mode", field(in, "pack_mode") == null ? "PM_FIXED" : field(in, "pack_mode"));
        pack.addProperty("pack_status", remaining > 0 ? "PS_AVAILABLE" : "PS_EXPIRED_UNUSED");
        pack.addProperty("nwa_mode", field(in, "nwa_mode") == null ? "NWA_AWARE" : field(in, "nwa_mode"));
        for (String key : new String[]{"accmsisdn", "deviceid", "devmsisdn", "app_id", "asset_id", "url", "validity_start", "validity_end"}) {
            pack.addProperty(key, field(in, key));
        }
        pack.addProperty("duration", used + remaining);
        pack.addProperty("volume", Data.parseLong(field(in, "volume"), 0));
        pack.addProperty("used_value", used);
        pack.addProperty("remaining_value", remaining);
        pack.addProperty("dev_created", String.valueOf(System.currentTimeMillis()));
        packs.put(id, pack);
        JsonArray reply = new JsonArray();
        reply.add(pack);
        return Reply.json(reply);
    }

    private synchronized Reply listPacks(Call call) {
        String user = call.param("accmsisdn", call.param("user"));
        if (user == null || user.isEmpty()) {
            return Reply.status(405, obj("error", "user required"));
        }
        JsonArray list = new JsonArray();
        for (JsonObject pack : packs.values()) {
            if (user.equals(str(pack, "accmsisdn", null))
                    && matches(call.param("pack_type"), pack, "pack_type")
                    && matches(call.param("pack_mode"), pack, "pack_mode")
                    && matches(call.param("pack_status"), pack, "pack_status")) {
                list.add(pack);
            }
        }
        return Reply.json(list);
    }

    private static boolean matches(String wanted, JsonObject pack, String key) {
        return wanted == null || wanted.equalsIgnoreCase(str(pack, key, ""));
    }

    /** A usage report moves the used amount from remaining to used; an empty pack is expired. */
    private synchronized Reply reportUsage(Call call) {
        JsonObject pack = packs.get(call.var("pid"));
        if (pack == null) {
            return Reply.status(404, obj("error", "pack not found"));
        }
        JsonObject record = call.json();
        long amount = "PT_DATA".equals(str(pack, "pack_type", "")) ? num(record, "data_used", 0) : num(record, "time_used", 0);
        if (amount < 0) {
            return Reply.status(400, obj("error", "negative usage"));
        }
        long remaining = Math.max(0, num(pack, "remaining_value", 0) - amount);
        pack.addProperty("used_value", num(pack, "used_value", 0) + amount);
        pack.addProperty("remaining_value", remaining);
        if (pack.get("dev_first_used") == null || pack.get("dev_first_used").isJsonNull()) {
            pack.addProperty("dev_first_used", String.valueOf(System.currentTimeMillis()));
        }
        pack.addProperty("pack_status", remaining == 0 ? "PS_EXPIRED_COMPLETE" : "PS_IN_USE");
        JsonObject info = new JsonObject();
        for (String key : new String[]{"pack_id", "pack_type", "pack_mode", "pack_status", "dev_created", "dev_first_used", "used_value", "remaining_value"}) {
            JsonElement e = pack.get(key);
            if (e != null) {
                info.add(key, e);
            }
        }
        return Reply.json(info);
    }

    // ---------------------------------------------------------------- tunnel authentication

    private synchronized Reply challenge(Call call) {
        String user = call.param("u", call.param("accmsisdn"));
        String device = call.param("d", call.param("deviceid"));
        if (user == null || user.isEmpty() || device == null || device.isEmpty()) {
            return Reply.status(400, obj("error", "u and d required"));
        }
        String t = String.valueOf(++nextToken);
        challenges.put(t, user + "|" + device);
        return Reply.json(obj("t", t));
    }

    /** Registers a user that answered a challenge with HMAC-SHA512(app secret, t). */
    private synchronized Reply addUser(Call call) {
        JsonObject in = call.json();
        String t = str(in, "t", "");
        String owner = challenges.remove(t);
        String expected = hmac(System.getProperty("backend.stub.tunnelSecret", "YOUR_SMARTUNNEL_APP_SECRET"), t);
        if (owner == null || !owner.equals(str(in, "u", "") + "|" + str(in, "d", "")) || !expected.equalsIgnoreCase(str(in, "c", ""))) {
            return Reply.status(401, obj("error", "challenge failed"));
        }
        String uid = "U" + (tunnelUsers.size() + 1);
        String txKey = state.token();
        tunnelUsers.put(uid, obj("u", str(in, "u", ""), "d", str(in, "d", ""), "m", str(in, "m", ""), "t", t, "txKey", txKey, "sessKey", null));
        return Reply.json(obj("uid", uid, "key", txKey));
    }

    /**
     * Enables or disables the tunnel for a pack. The token must be above the last one used and the
     * signature HMAC(transaction key, token) - HMAC(session key, token) for "disable".
     */
    private synchronized Reply activate(Call call) {
        JsonObject user = tunnelUsers.get(call.var("uid"));
        if (user == null) {
            return Reply.status(404, obj("error", "unknown user"));
        }
        JsonObject in = call.json();
        long t = Data.parseLong(str(in, "t", ""), -1);
        if (t <= Data.parseLong(str(user, "t", "0"), 0)) {
            return Reply.status(401, obj("error", "stale token"));
        }
        boolean disable = "disable".equalsIgnoreCase(str(in, "action", ""));
        String key = disable ? str(user, "sessKey", "") : str(user, "txKey", "");
        if (key.isEmpty() || !hmac(key, String.valueOf(t)).equalsIgnoreCase(str(in, "c", ""))) {
            return Reply.status(401, obj("error", "bad signature"));
        }
        user.addProperty("t", String.valueOf(t));
        if (disable) {
            user.add("sessKey", null);
            return Reply.json(obj("key", null));
        }
        String sessKey = state.token();
        user.addProperty("sessKey", sessKey);
        user.addProperty("packid", str(in, "packid", ""));
        return Reply.json(obj("key", sessKey));
    }

    static String hmac(String key, String value) {
        try {
            Mac mac = Mac.getInstance("HmacSHA512");
            mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA512"));
            StringBuilder sb = new StringBuilder();
            for (byte x : mac.doFinal(value.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format(Locale.ROOT, "%02x", x & 0xff));
            }
            return sb.toString();
        } catch (java.security.GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}

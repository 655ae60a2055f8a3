/*
 * Local stand-in for the download engine's servers: the pack manager (/packman/v1: data, time and
 * open-time packs per account, usage reports) and the tunnel authentication (/smartunnelauth:
 * challenge, user registration, activation keys), with their checks (client key, HMAC of the
 * challenge, increasing tokens). Packs live in memory.
 */
package backend.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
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

    static final String PACKMAN = "/packman/v1";
    static final String TUNNEL_AUTH = "/smartunnelauth";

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

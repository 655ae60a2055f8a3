/*
 * Local stand-in for the backend: the state it keeps in memory while it runs - sessions (the
 * avs_cookie the SDK stores), and per account its profiles, devices, favourites, bookmarks,
 * ratings, reminders, downloads, PIN attempts and bundle balances. Nothing is written to disk.
 */
package backend.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import static backend.stub.BackendServer.array;
import static backend.stub.BackendServer.num;
import static backend.stub.BackendServer.str;

final class State {

    static final String SESSION_COOKIE = "avs_cookie";
    static final int PIN_ATTEMPTS = 3;
    /** The error the SDK reads as "session expired / not logged in". */
    static final String SESSION_ERROR = "ACN_3147";

    private final SecureRandom random = new SecureRandom();
    private final AtomicInteger ids = new AtomicInteger(80000);
    final Map<String, Session> sessions = new ConcurrentHashMap<>();
    final Map<Long, Account> accounts = new LinkedHashMap<>();
    /** Opaque network-header tokens handed out by /getEncryptedHeader: token to phone number. */
    final Map<String, String> networkTokens = new ConcurrentHashMap<>();
    /** Pending registrations and password resets by reference id. */
    final Map<String, JsonObject> references = new ConcurrentHashMap<>();
    /** What the analytics pipeline's collector received, oldest first, and the visitor ids it handed out. */
    final List<JsonObject> collected = Collections.synchronizedList(new ArrayList<>());
    final List<String> visitorIds = Collections.synchronizedList(new ArrayList<>());

    State(Data data) {
        for (JsonElement e : data.users) {
            Account account = new Account(e.getAsJsonObject().deepCopy());
            accounts.put(account.userId, account);
        }
    }

    /** One signed-in client: the account, the profile in use and the device it said it is. */
    static final class Session {
        final String token;
        final Account account;
        long profileId;
        String deviceId;

        Session(String token, Account account, String deviceId) {
            this.token = token;
            this.account = account;
            this.profileId = account.userId;
            this.deviceId = deviceId;
        }

        /** The parental level of the profile in use (a child profile's filter value). */
        int pcLevel() {
            JsonObject child = account.child(profileId);
            if (child != null) {
                return (int) num(child, "filtervalue", 18);
            }
            return (int) num(account.profile, "parentalControlLevel", 18);
        }
    }

    /** One account with everything the server remembers about it. */
    static final class Account {
        final long userId;
        final JsonObject data;
        final JsonObject profile;
        final JsonArray childAccounts;
        final JsonArray devices;
        final List<Long> bought = new ArrayList<>();
        /** Folder id to folder: {folderID, folderName, folderType, items: [{favouriteID, contentId, contentType}]}. */
        final Map<Integer, JsonObject> folders = new LinkedHashMap<>();
        final Map<Long, Long> bookmarks = new ConcurrentHashMap<>();
        final Map<Long, Integer> ratings = new ConcurrentHashMap<>();
        /** Push topics (reminders) by device push token. */
        final Map<String, JsonArray> reminders = new ConcurrentHashMap<>();
        final Map<Long, JsonObject> downloads = new ConcurrentHashMap<>();
        final List<JsonObject> transactions = new ArrayList<>();
        int pinFailures;

        Account(JsonObject data) {
            this.data = data;
            this.userId = num(data, "userId", 0);
            this.profile = data.has("profile") ? data.getAsJsonObject("profile") : new JsonObject();
            this.childAccounts = array(data, "childAccounts");
            this.devices = array(data, "devices");
            data.add("childAccounts", childAccounts);
            data.add("devices", devices);
            for (JsonElement id : array(data, "bought")) {
                bought.add(id.getAsLong());
            }
        }

        String username() {
            return str(data, "username", "");
        }

        JsonObject child(long profileId) {
            for (JsonElement e : childAccounts) {
                if (num(e.getAsJsonObject(), "userId", -1) == profileId) {
                    return e.getAsJsonObject();
                }
            }
            return null;
        }

        JsonObject device(String uuid) {
            for (JsonElement e : devices) {
                if (str(e.getAsJsonObject(), "deviceUUID", "").equalsIgnoreCase(uuid)) {
                    return e.getAsJsonObject();
                }
            }
            return null;
        }
    }

    Account account(String username) {
        if (username == null) {
            return null;
        }
        String digits = username.replaceAll("[^0-9]", "");
        for (Account account : accounts.values()) {
            String own = account.username();
            // A local number (0820000001) matches the stored international one (27820000001).
            if (own.equalsIgnoreCase(username) || (digits.length() >= 9 && own.endsWith(digits.replaceFirst("^0+", "")))) {
                return account;
            }
        }
        return null;
    }

    Session session(String token) {
        return token == null ? null : sessions.get(token);
    }

    Session open(Account account, String deviceId) {
        Session session = new Session(token(), account, deviceId);
        sessions.put(session.token, session);
        return session;
    }

    void close(Session session) {
        if (session != null) {
            sessions.remove(session.token);
        }
    }

    String token() {
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    int nextId() {
        return ids.incrementAndGet();
    }

    /** Set-Cookie value that stores a session in the client. */
    static String sessionCookie(Session session) {
        return SESSION_COOKIE + "=" + session.token + "; Path=/";
    }

    /** Set-Cookie value that makes the client drop its session. */
    static String clearedSessionCookie() {
        return SESSION_COOKIE + "=; Path=/; Max-Age=0";
    }
}

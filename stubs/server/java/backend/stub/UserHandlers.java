/*
 * Local stand-in for the backend: accounts and sessions - sign-in (password and mobile network),
 * profile, child profiles, registration, password reset, devices, PIN checks, favourites,
 * reminders, balances and purchase history - answered from users.json and the in-memory state.
 */
package backend.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.Locale;

import static backend.stub.BackendServer.Call;
import static backend.stub.BackendServer.Reply;
import static backend.stub.BackendServer.array;
import static backend.stub.BackendServer.ko200;
import static backend.stub.BackendServer.num;
import static backend.stub.BackendServer.obj;
import static backend.stub.BackendServer.ok200;
import static backend.stub.BackendServer.str;

final class UserHandlers {

    private UserHandlers() {
    }

    static void register(BackendServer b) {
        State state = b.state;

        // ---- sign-in and sign-out
        b.agl("POST", "/USER/LOGIN", call -> {
            JsonObject credentials = call.json();
            State.Session current = call.session();
            String username = str(credentials, "username", null);
            // A "remember me" start sends no credentials: the stored session cookie decides.
            if (username == null && current != null) {
                return ok200(new JsonObject());
            }
            State.Account account = state.account(username);
            if (account == null || !str(account.data, "password", "").equals(str(credentials, "password", null))) {
                return ko200("ACN_3034", "The phone number or password is not correct.");
            }
            State.Session session = state.open(account, str(credentials, "accountDeviceId", ""));
            return ok200(new JsonObject()).cookie(State.sessionCookie(session));
        });
        b.agl("POST", "/USER/LOGINVODACOM", call -> {
            String msisdn = state.networkTokens.get(String.valueOf(call.header("encryptedMSISDN")));
            State.Account account = state.account(msisdn);
            if (account == null) {
                return ko200("ACN_1211", "This phone number has no account; please sign in.");
            }
            State.Session session = state.open(account, str(call.json(), "accountDeviceId", ""));
            return ok200(new JsonObject()).cookie(State.sessionCookie(session));
        });
        b.besc("Logout", call -> logout(state, call));
        b.agl(null, "/USER/LOGOUT", call -> logout(state, call));
        b.besc("CheckSession", call -> call.session() == null ? ko200(State.SESSION_ERROR, "Session expired") : ok200(new JsonObject()));
        b.agl(null, "/USER/KEEPALIVE", call -> call.session() == null ? ko200(State.SESSION_ERROR, "Session expired") : ok200(new JsonObject()));
        b.agl("GET", "/USER/GETLOGGEDINENCRYPTEDMSISDN", call -> {
            State.Session session = call.session();
            if (session == null) {
                return ko200(State.SESSION_ERROR, "User not logged in");
            }
            return ok200(obj("MSISDNToken", token(state, session.account.username()), "UserIDToken", token(state, String.valueOf(session.account.userId))));
        });
        b.agl("GET", "/USER/GETMSISDNFROMHEADER", call -> {
            String msisdn = state.networkTokens.get(String.valueOf(call.header("encryptedMSISDN")));
            return msisdn == null ? ko200("ACN_3034", "No phone number in the network header") : ok200(obj("MSISDN", msisdn));
        });

        // ---- profile and child profiles
        b.besc("GetProfile", call -> {
            State.Session session = call.session();
            return session == null ? ko200(State.SESSION_ERROR, "User not logged in") : ok200(profile(session));
        });
        b.agl("GET", "/USER/CHILDACCOUNTS", call -> withSession(call, session -> {
            JsonArray list = new JsonArray();
            JsonObject master = obj("userId", session.account.userId, "name", str(session.account.profile, "firstName", ""),
                    "firstname", str(session.account.profile, "firstName", ""), "surname", str(session.account.profile, "surname", ""),
                    "username", session.account.username(), "mobileNumber", session.account.username(),
                    "isMaster", true, "isAdmin", true, "purchaseEnabled", true, "status", "ACTIVE",
                    "filtervalue", num(session.account.profile, "parentalControlLevel", 18));
            list.add(master);
            for (JsonElement child : session.account.childAccounts) {
                JsonObject c = child.getAsJsonObject().deepCopy();
                c.addProperty("isMaster", false);
                c.addProperty("purchaseEnabled", false);
                c.addProperty("status", "ACTIVE");
                list.add(c);
            }
            return ok200(list);
        }));
        b.agl("POST", "/USER/CHILDACCOUNTS/LOGIN", call -> withSession(call, session -> {
            long profileId = num(call.json(), "childProfileId", -1);
            if (profileId != session.account.userId && session.account.child(profileId) == null) {
                return ko200("ACN_3034", "Unknown profile " + profileId);
            }
            session.profileId = profileId;
            return ok200(new JsonObject());
        }));
        b.agl("POST", "/USER/CHILDACCOUNTS", call -> withSession(call, session -> {
            String name = str(call.json(), "name", "").trim();
            if (name.isEmpty()) {
                return ko200("ACN_3034", "Missing Parameter name");
            }
            if (session.profileId != session.account.userId) {
                return ko200("ACN_3034", "Only the main profile can add profiles");
            }
            // The app's age ratings (A, PG, 7-9PG, 10-12PG, 13, 16, 18): the highest age the label names,
            // A for all ages, PG as the app counts it (6).
            String label = str(call.json(), "filterLevelLabel", "18");
            String level = label.replaceAll("^.*?(\\d+)\\D*$", "$1");
            session.account.childAccounts.add(obj("userId", state.nextId(), "name", name, "filtervalue",
                    level.matches("\\d+") ? Integer.parseInt(level) : "A".equalsIgnoreCase(label) ? 0 : "PG".equalsIgnoreCase(label) ? 6 : 18));
            return ok200(new JsonObject());
        }));
        b.agl("POST", "/USER/UPDATEPROFILE", call -> withSession(call, session -> {
            JsonObject body = call.json();
            for (String[] key : new String[][]{{"firstName", "firstName"}, {"lastName", "surname"}, {"email", "email"}}) {
                String value = str(body, key[0], null);
                if (value != null) {
                    session.account.profile.addProperty(key[1], value);
                }
            }
            return ok200(new JsonObject());
        }));

        // ---- registration and password reset: the one-time PIN goes out "by SMS" (the log)
        b.agl("POST", "/USER/REGISTER", call -> {
            JsonObject body = call.json();
            String username = str(body, "username", "");
            if (username.replaceAll("[^0-9]", "").length() < 9 || str(body, "password", "").length() < 4) {
                return ko200("ACN_3034", "Invalid Parameter username or password");
            }
            if (state.account(username) != null) {
                return ko200("ACN_3035", "This phone number already has an account.");
            }
            return Reply.json(BackendServer.ok(obj("referenceId", sendOtp(state, "REGISTER", body))));
        });
        b.agl("POST", "/USER/CREATE", call -> {
            JsonObject body = call.json();
            JsonObject pending = state.references.get(str(body, "referenceId", ""));
            if (pending == null || !"REGISTER".equals(str(pending, "kind", "")) || !str(pending, "otp", "").equals(str(body, "pin", null))) {
                return ko200("ACN_3162", "The code is not correct.");
            }
            state.references.remove(str(body, "referenceId", ""));
            JsonObject data = obj("userId", state.nextId(), "username", str(pending, "username", ""),
                    "password", str(body, "password", str(pending, "password", "")), "pin", "",
                    "profile", obj("firstName", str(body, "firstname", str(pending, "name", "")), "surname", str(body, "lastname", str(pending, "surname", "")),
                            "mobilePhone", str(pending, "username", ""), "preferredLanguage", "en", "parentalControlLevel", 18),
                    "bought", new JsonArray(), "childAccounts", new JsonArray(), "devices", new JsonArray(), "maxDevices", 3, "dataBalance", new JsonArray());
            State.Account account = new State.Account(data);
            synchronized (state.accounts) {
                state.accounts.put(account.userId, account);
            }
            return ok200(new JsonObject());
        });
        b.agl("POST", "/USER/FORGOTPASSWORDINIT", call -> {
            JsonObject body = call.json();
            if (state.account(str(body, "username", null)) == null) {
                return ko200("ACN_3034", "Unknown phone number");
            }
            return ok200(obj("referenceId", sendOtp(state, "PASSWORD", body)));
        });
        b.agl("POST", "/USER/FORGOTPASSWORD", call -> {
            JsonObject body = call.json();
            JsonObject pending = state.references.get(str(body, "referenceId", ""));
            if (pending == null || !str(pending, "otp", "").equals(str(body, "pin", null))) {
                return ko200("ACN_3162", "The code is not correct.");
            }
            State.Account account = state.account(str(pending, "username", null));
            String password = str(body, "password", str(pending, "password", ""));
            if (account == null || password.length() < 4) {
                return ko200("ACN_3034", "Invalid Parameter password");
            }
            account.data.addProperty("password", password);
            state.references.remove(str(body, "referenceId", ""));
            return ok200(new JsonObject());
        });

        // ---- devices
        b.besc("GetAccountDeviceList", call -> withSession(call, session -> ok200(obj(
                "deviceList", session.account.devices, "maxAllowedDevices", String.valueOf(num(session.account.data, "maxDevices", 3)),
                "maxAssociationsNumber", String.valueOf(num(session.account.data, "maxDevices", 3))))));
        b.besc("RegisterDevice", call -> withSession(call, session -> {
            String id = call.param("accountDeviceId", "");
            if (id.isEmpty()) {
                return ko200("ACN_3034", "Missing Parameter accountDeviceId");
            }
            State.Account account = session.account;
            if (account.device(id) == null) {
                if (account.devices.size() >= num(account.data, "maxDevices", 3)) {
                    return ko200("ACN_3201", "The maximum number of devices is reached.");
                }
                account.devices.add(obj("deviceUUID", id, "deviceUUIDType", call.param("accountDeviceIdType", ""),
                        "deviceModel", call.param("deviceModel", ""), "deviceBrand", call.param("deviceVendor", ""),
                        "deviceChannel", call.param("channel", "ANDROID"), "deviceAlias", call.param("deviceModel", "Android"),
                        "status", "ACTIVE", "isWhitelisted", "Y", "isPaired", "N", "isBlacklisted", "N",
                        "lastFruitionDate", System.currentTimeMillis()));
            }
            session.deviceId = id;
            return ok200(new JsonObject());
        }));
        b.besc("UpdateDeviceDetail", call -> withSession(call, session -> {
            JsonObject device = session.account.device(call.param("accountDeviceId", ""));
            if (device == null) {
                return ko200("ACN_3180", "The device is not registered.");
            }
            for (String key : new String[]{"deviceAlias", "deviceBrand", "deviceModel"}) {
                String value = call.param(key);
                if (value != null && !value.isEmpty()) {
                    device.addProperty(key, value);
                }
            }
            return ok200(new JsonObject());
        }));
        b.besc("RemoveDeviceAssociation", call -> withSession(call, session -> {
            JsonObject device = session.account.device(call.param("accountDeviceId", ""));
            if (device == null) {
                return ko200("ACN_3180", "The device is not registered.");
            }
            session.account.devices.remove(device);
            return ok200(new JsonObject());
        }));

        // ---- PIN
        b.besc("CheckPin", call -> withSession(call, session -> checkPin(session, call.param("userPin", ""))));

        // ---- favourites: folders of titles
        b.agl("GET", "/USER/GETFAVOURITE", call -> withSession(call, session -> {
            JsonArray folders = new JsonArray();
            boolean withItems = "Y".equalsIgnoreCase(call.param("retrieveFolderItemsFlag", "N"));
            String type = call.param("folderType");
            synchronized (session.account.folders) {
                for (JsonObject folder : session.account.folders.values()) {
                    if (type == null || type.equalsIgnoreCase(str(folder, "folderType", ""))) {
                        folders.add(folder(b.data, folder, withItems));
                    }
                }
            }
            return ok200(obj("FavouritesList", folders));
        }));
        // OK when one of the account's folders holds the title, KO (not a favourite) otherwise.
        b.besc("GetIsFavoriteContent", call -> withSession(call, session -> {
            long contentId = call.intParam("contentId", -1);
            synchronized (session.account.folders) {
                for (JsonObject folder : session.account.folders.values()) {
                    if (find(folder.getAsJsonArray("items"), contentId) != null) {
                        return ok200(new JsonObject());
                    }
                }
            }
            return ko200("ACN_3056", "Content " + contentId + " is not a favourite.");
        }));
        b.agl("GET", "/USER/ADDFAVOURITE", call -> withSession(call, session -> {
            String title = call.param("title", "").trim();
            if (title.isEmpty()) {
                return ko200("ACN_3034", "Missing Parameter title");
            }
            synchronized (session.account.folders) {
                for (JsonObject folder : session.account.folders.values()) {
                    if (str(folder, "folderName", "").equalsIgnoreCase(title)) {
                        return ko200("ACN_2014", "A folder named " + title + " already exists.");
                    }
                }
                int id = state.nextId();
                JsonObject folder = obj("folderID", id, "folderName", title, "folderType", call.param("folderType", "VOD"), "items", new JsonArray());
                session.account.folders.put(id, folder);
                return ok200(folder(b.data, folder, false));
            }
        }));
        b.agl("GET", "/USER/DELETEFAVOURITE", call -> withSession(call, session -> {
            synchronized (session.account.folders) {
                return session.account.folders.remove(call.intParam("folderID", -1)) == null
                        ? ko200("ACN_3034", "Unknown folder " + call.param("folderID")) : ok200(new JsonObject());
            }
        }));
        b.agl("GET", "/USER/UPDATEFAVOURITE", call -> withSession(call, session -> {
            synchronized (session.account.folders) {
                JsonObject folder = session.account.folders.get(call.intParam("favouriteFolderId", -1));
                if (folder == null) {
                    return ko200("ACN_3034", "Unknown folder " + call.param("favouriteFolderId"));
                }
                String operation = call.param("operationType", "").toUpperCase(Locale.ROOT);
                if ("UPDATE".equals(operation)) {
                    String title = call.param("title", "").trim();
                    if (title.isEmpty()) {
                        return ko200("ACN_3034", "Missing Parameter title");
                    }
                    folder.addProperty("folderName", title);
                    return ok200(new JsonObject());
                }
                JsonArray requested;
                try {
                    requested = new JsonParser().parse(call.param("reqJson", "[]")).getAsJsonArray();
                } catch (RuntimeException e) {
                    return ko200("ACN_3034", "Invalid Parameter reqJson");
                }
                JsonArray items = folder.getAsJsonArray("items");
                for (JsonElement e : requested) {
                    long contentId = num(e.getAsJsonObject(), "contentId", -1);
                    if ("ADD".equals(operation)) {
                        if (b.data.content(contentId) == null) {
                            return ko200("ACN_3056", "No content " + contentId);
                        }
                        if (find(items, contentId) == null) {
                            items.add(obj("favouriteID", state.nextId(), "contentId", contentId,
                                    "contentType", str(e.getAsJsonObject(), "contentType", "VOD")));
                        }
                    } else if ("DELETE".equals(operation)) {
                        items.remove(find(items, contentId));
                    } else {
                        return ko200("ACN_3034", "Invalid Parameter operationType");
                    }
                }
                return ok200(new JsonObject());
            }
        }));

        // ---- reminders: the push topics (programmes, series) a device subscribed to
        b.agl("POST", "/USER/PUSHNOTIFICATIONSREGISTRATION", call -> withSession(call, session -> {
            JsonObject body = call.json();
            String token = str(body, "fireBaseTokenId", "");
            if (token.isEmpty()) {
                return ko200("ACN_3034", "Missing Parameter fireBaseTokenId");
            }
            // Each registration adds its topics to the ones the device already has.
            JsonArray topics = session.account.reminders.computeIfAbsent(token, t -> new JsonArray());
            for (JsonElement topic : array(body, "fireBaseTopic")) {
                if (!topics.contains(topic)) {
                    topics.add(topic);
                }
            }
            // The app reads this reply's resultObj as text.
            return ok200(new JsonPrimitive(""));
        }));
        b.agl("POST", "/USER/PUSHNOTIFICATIONDETAILS", call -> withSession(call, session -> {
            JsonArray topics = session.account.reminders.get(str(call.json(), "fireBaseTokenId", ""));
            return ok200(obj("fireBaseTopic", topics == null ? new JsonArray() : topics));
        }));

        // ---- balances and purchase history
        b.agl("GET", "/USER/GETDATABALANCE", call -> withSession(call, session -> {
            JsonArray lines = new JsonArray();
            long total = 0;
            DateTimeFormatter format = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss").withZone(ZoneId.systemDefault());
            for (JsonElement e : array(session.account.data, "dataBalance")) {
                JsonObject line = e.getAsJsonObject();
                Instant from = Instant.now().minusSeconds(86400);
                // Data lines only (balance in KB); time bundles are the download engine's packs.
                if ("DATA".equalsIgnoreCase(str(line, "type", ""))) {
                    lines.add(obj("id", str(line, "id", ""), "name", str(line, "name", ""), "description", str(line, "name", ""),
                            "type", str(line, "type", "DATA"), "balance", str(line, "balance", "0"),
                            "fromDate", format.format(from), "toDate", format.format(from.plusSeconds(86400 * num(line, "days", 30)))));
                    total += num(line, "balance", 0);
                }
            }
            return ok200(obj("urlBalance", total, "lineItems", lines));
        }));
        // ---- vouchers: the captcha a client was shown must be typed back; the data sells no
        // vouchers, so a code past the captcha is unknown
        java.util.Map<String, String> captchas = new java.util.concurrent.ConcurrentHashMap<>();
        b.besc("CaptchaGenerator", call -> {
            String code = Long.toString(100000 + new java.security.SecureRandom().nextInt(900000), 36).toUpperCase(Locale.ROOT);
            captchas.put(call.session() == null ? "" : call.session().token, code);
            java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(200, 80, java.awt.image.BufferedImage.TYPE_INT_RGB);
            java.awt.Graphics2D g = image.createGraphics();
            g.setFont(new java.awt.Font(java.awt.Font.MONOSPACED, java.awt.Font.BOLD, 36));
            g.drawString(code, 30, 55);
            g.dispose();
            java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
            javax.imageio.ImageIO.write(image, "png", png);
            return new Reply(200, "image/png", png.toByteArray());
        });
        b.besc("UseVoucher", call -> withSession(call, session -> {
            String shown = captchas.remove(session.token);
            if (shown == null || !shown.equalsIgnoreCase(call.param("captchaCode", ""))) {
                return ko200("ACN_3099", "The captcha text does not match.");
            }
            return ko200("ACN_3170", "No voucher " + call.param("voucherID", "") + " exists.");
        }));
        b.agl("GET", "/USER/COMBINEDPURCHASEHISTORY", call -> withSession(call, session -> {
            String type = call.param("itemType", "ALL");
            JsonArray list = new JsonArray();
            for (Long id : session.account.bought) {
                JsonObject c = b.data.content(id);
                if (c == null) {
                    continue;
                }
                String itemType = "COLLECTION".equals(Data.subtype(c)) ? "BUNDLE" : Data.isBundle(c) ? "BUNDLE_GROUP" : "TVOD";
                if ("ALL".equalsIgnoreCase(type) || itemType.equalsIgnoreCase(type)) {
                    String price = String.valueOf(c.has("price") ? c.get("price").getAsDouble() : 0);
                    list.add(obj("itemId", id, "contentId", id, "userId", session.account.userId, "itemName", str(c, "title", ""),
                            "itemTitle", str(c, "title", ""), "itemType", itemType, "itemDescription", str(c, "description", ""),
                            "startDate", num(c, "contractStart", 0) / 1000, "endDate", num(c, "contractEnd", 0) / 1000, "statusDescription", "ACTIVE",
                            "originalPrice", price, "price", price, "transactionPrice", price, "currency", Shapes.CURRENCY,
                            "purchaseChannel", "ANDROID"));
                }
            }
            return ok200(obj("userPurchasesTransactions", list));
        }));
    }

    // ---------------------------------------------------------------- helpers

    interface SessionHandler {
        Reply handle(State.Session session) throws Exception;
    }

    /** Runs the handler for a signed-in client; others get the "not logged in" error. */
    static Reply withSession(Call call, SessionHandler handler) throws Exception {
        State.Session session = call.session();
        if (session == null) {
            return ko200(State.SESSION_ERROR, "User not logged in");
        }
        return handler.handle(session);
    }

    private static Reply logout(State state, Call call) {
        State.Session session = call.session();
        state.close(session);
        if (session != null && "true".equalsIgnoreCase(call.param("logoutDevice", "false"))) {
            JsonObject device = session.account.device(session.deviceId);
            if (device != null) {
                session.account.devices.remove(device);
            }
        }
        return ok200(new JsonObject()).cookie(State.clearedSessionCookie());
    }

    /** The GetProfile result: the account's profile fields and those of the profile in use. */
    static JsonObject profile(State.Session session) {
        State.Account account = session.account;
        JsonObject p = account.profile;
        JsonObject child = account.child(session.profileId);
        JsonObject o = new JsonObject();
        o.addProperty("userId", session.profileId);
        o.addProperty("username", account.username());
        o.addProperty("accountUsername", account.username());
        o.addProperty("mobilePhone", str(p, "mobilePhone", account.username()));
        o.addProperty("isMasterAccount", child == null ? "Y" : "N");
        o.addProperty("isAdmin", child == null ? "Y" : "N");
        o.addProperty("isFirstLogin", "N");
        o.addProperty("purchaseEnabled", child == null);
        o.addProperty("streamingEnabled", "Y");
        o.addProperty("userParentalControl", "Y");
        o.addProperty("userPcLevelVod", String.valueOf(session.pcLevel()));
        o.addProperty("userPCLevelEpg", String.valueOf(session.pcLevel()));
        o.addProperty("filterValue", session.pcLevel());
        o.addProperty("crmAccountType", str(p, "crmAccountType", ""));
        o.addProperty("crmAccountStatus", "ACTIVE");
        o.addProperty("accountDeviceId", session.deviceId == null ? "" : session.deviceId);
        o.addProperty("paymentMethod", "PREPAID".equalsIgnoreCase(str(p, "crmAccountType", "")) ? "AIRTIME" : "BILL");
        o.add("userProfileData", obj("firstName", child == null ? str(p, "firstName", "") : str(child, "name", ""),
                "surname", child == null ? str(p, "surname", "") : "", "email", str(p, "email", ""),
                "mobilePhone", str(p, "mobilePhone", account.username()), "mobileNumber", str(p, "mobilePhone", account.username()),
                "preferredLanguage", str(p, "preferredLanguage", "en"), "country", str(p, "country", "")));
        return o;
    }

    /** The account's PIN check (CheckPin, purchases), locked after {@link State#PIN_ATTEMPTS} wrong tries. */
    static Reply checkPin(State.Session session, String pin) {
        State.Account account = session.account;
        synchronized (account) {
            if (account.pinFailures >= State.PIN_ATTEMPTS) {
                return ko200("ACN_8116", "Too many wrong PINs: the PIN is locked. Please call customer care.");
            }
            String expected = str(account.data, "pin", "");
            if (expected.isEmpty() || !expected.equals(pin)) {
                account.pinFailures++;
                return ko200("ACN_3124", "The PIN is not correct.");
            }
            account.pinFailures = 0;
            return ok200(new JsonObject());
        }
    }

    /** The rights calls' check of the same PIN. */
    static boolean pinMatches(State.Session session, String pin) {
        return pin != null && pin.equals(str(session.account.data, "pin", null));
    }

    private static JsonObject find(JsonArray items, long contentId) {
        for (JsonElement e : items) {
            if (num(e.getAsJsonObject(), "contentId", -1) == contentId) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject folder(Data data, JsonObject folder, boolean withItems) {
        JsonObject details = obj("folderID", num(folder, "folderID", 0), "folderName", str(folder, "folderName", ""),
                "folderType", str(folder, "folderType", "VOD"), "favouriteId", num(folder, "folderID", 0),
                "folderSharingId", 0, "playlistDuration", 0, "_public", "N");
        JsonArray items = new JsonArray();
        int position = 0;
        for (JsonElement e : folder.getAsJsonArray("items")) {
            JsonObject item = e.getAsJsonObject();
            JsonObject c = data.content(num(item, "contentId", -1));
            if (withItems && c != null) {
                items.add(obj("favouriteID", num(item, "favouriteID", 0), "contentId", num(item, "contentId", 0),
                        "folderType", str(folder, "folderType", "VOD"), "contentName", str(c, "title", ""),
                        "contentType", str(item, "contentType", "VOD"), "bookmark", 0, "position", ++position,
                        "imageUrl", str(c, "id", "")));
            }
        }
        // FavouritesAddFolderResponse reads the details flat; the list reads them nested.
        JsonObject o = details.deepCopy();
        o.add("folderDetails", details);
        o.add("contentDetailsList", items);
        return o;
    }

    private static String token(State state, String value) {
        String token = state.token();
        state.networkTokens.put(token, value);
        return token;
    }

    private static String sendOtp(State state, String kind, JsonObject body) {
        String reference = state.token();
        String otp = String.format("%05d", Math.floorMod(reference.hashCode(), 100000));
        JsonObject pending = body.deepCopy();
        pending.addProperty("kind", kind);
        pending.addProperty("otp", otp);
        state.references.put(reference, pending);
        System.out.println("[backend stand-in] SMS to " + str(body, "username", "") + ": your code is " + otp);
        return reference;
    }

    /** Analytics events the app posts; kept per account (the last 100). */
    static void recordEvent(State.Account account, JsonObject event) {
        synchronized (account.transactions) {
            JsonArray events = array(account.data, "events");
            events.add(event);
            while (events.size() > 100) {
                events.remove(0);
            }
            account.data.add("events", events);
        }
    }
}

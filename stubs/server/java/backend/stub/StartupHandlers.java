/*
 * Local stand-in for the backend: what the app asks for while it starts and builds its screens -
 * upgrade switch, master configuration, feature toggles, countries, location, platform and remote
 * properties, the network header, the composer menu, pages and trays, static texts, events and
 * the analytics pipeline's collector.
 */
package backend.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import static backend.stub.BackendServer.Call;
import static backend.stub.BackendServer.Reply;
import static backend.stub.BackendServer.array;
import static backend.stub.BackendServer.flag;
import static backend.stub.BackendServer.ko200;
import static backend.stub.BackendServer.num;
import static backend.stub.BackendServer.obj;
import static backend.stub.BackendServer.ok200;
import static backend.stub.BackendServer.str;

final class StartupHandlers {

    /** The cookie USER/LOCATIONSET sets to override the detected country (the secret menu). */
    static final String LOCATION_COOKIE = "vcAcr";
    /** The client's session id, which the SDK's logging manager reads. */
    static final String SESSION_ID_COOKIE = "sessionId";

    private StartupHandlers() {
    }

    static void register(BackendServer b) {
        Data data = b.data;

        // ---- configuration files the app fetches by URL
        b.plain("GET", "/config/version.json", call -> Reply.json(data.config.get("version")));
        b.plain("GET", "/config/master_configuration.json", call -> Reply.json(masterConfiguration(b)));
        b.plain("GET", "/config/page_label.css", call -> Reply.text(200, "text/css", ".label{color:#ffffff;background:#e60000;}"));
        // The country configuration, on the host the app's setting app.config.host names.
        b.plain("GET", "/config_{iso}.json", call -> Reply.json(withBase(b, obj("ANDROID", data.toggles(call.var("iso")),
                "TABLET_ANDROID", data.toggles(call.var("iso"))))));
        b.plain("GET", "/getLocation_{list}.json", call -> Reply.json(obj("countries", data.config.get("countries"))));

        // ---- location, dev menu, country override
        b.agl("GET", "/USER/LOCATION", call -> {
            JsonObject country = country(b, call);
            JsonObject location = locationOf(country);
            Reply reply = ok200(obj("detected", Collections.singletonList(location), "registered", Collections.singletonList(location)));
            // The first call of a client opens its (analytics) session: the SDK's logging manager
            // stamps each log line with this cookie.
            return call.cookie(SESSION_ID_COOKIE) == null ? reply.cookie(SESSION_ID_COOKIE + "=" + b.state.token() + "; Path=/") : reply;
        });
        // The dev-menu check: the stand-in issues no token, so the secret menu stays closed.
        b.agl("GET", "/USER/GETSMOB", call -> ok200(obj("ipValidator", "")));
        b.agl("GET", "/USER/ALLOWOVERRIDE", call -> ok200(obj("override", str(data.config, "allowOverride", "Y"))));
        b.agl("GET", "/USER/LOCATIONSET/deleteCookie", call ->
                ok200(obj("secretCookie", "")).cookie(LOCATION_COOKIE + "=; Path=/; Max-Age=0"));
        b.agl("GET", "/USER/LOCATIONSET", call -> {
            String ip = call.param("setCookie", "");
            for (JsonElement e : data.config.getAsJsonArray("countries")) {
                JsonObject c = e.getAsJsonObject();
                if (str(c, "countryIP", "").equals(ip) || str(c, "countryIsoCode", "").equalsIgnoreCase(ip)) {
                    String value = str(c, "countryIsoCode", "");
                    return ok200(obj("secretCookie", value)).cookie(LOCATION_COOKIE + "=" + value + "; Path=/");
                }
            }
            return ko200("ACN_3034", "Unknown country address " + ip);
        });

        // ---- properties
        b.agl("GET", "/PLATFORM/GETPROPERTIES", call -> ok200(data.config.get("platformProperties")));
        b.agl("GET", "/config/properties", call -> ok200(withBase(b, data.config.get("remoteProperties"))));

        // ---- the mobile network's header enrichment: a token for the configured phone number
        b.plain("GET", "/getEncryptedHeader", call -> {
            String msisdn = System.getProperty("backend.stub.msisdn", "");
            if (msisdn.isEmpty()) {
                return Reply.text(200, "text/plain", "(null)");
            }
            String token = b.state.token();
            b.state.networkTokens.put(token, msisdn);
            return Reply.text(200, "text/plain", token);
        });

        // ---- composer: menu, pages, trays
        b.agl("GET", "/USER/GETMENUPROFILE", call -> {
            State.Session session = call.session();
            if (session == null) {
                return ko200(State.SESSION_ERROR, "User not logged in");
            }
            return ok200(obj("MenuCustomerCluster", "R", "MenuProfileTimer", "60"));
        });
        b.agl("GET", "/MENU/menu", call -> ok200(withBase(b, menu(data))));
        b.agl("GET", "/USER/GETPAGELABEL", call -> ok200(obj("PageID", call.param("pageId", ""), "PageLableName", "",
                "Platform", call.channel, "Status", "INACTIVE", "LabelText", "", "LabelURL", "", "StartTime", "", "EndTime", "",
                "LabelImage", new JsonArray())));
        b.agl("GET", "/PAGE/{id}", call -> page(b, call, call.var("id")));
        b.agl("GET", "/TRAY/SEARCH/{scope}", call -> tray(b, call, call.var("scope"), null));
        b.agl("GET", "/TRAY/MOSTWATCHED", call -> tray(b, call, "MOSTWATCHED", null));
        b.agl("GET", "/TRAY/EXTCOLLECTION/{id}", call -> tray(b, call, "COLLECTION", call.var("id")));
        b.agl("GET", "/TRAY/USER/BOOKMARKS", call -> tray(b, call, "BOOKMARKS", null));
        b.agl("GET", "/USER/PUSHDOWNLOADCONTENT", call -> {
            if (call.session() == null) {
                return ko200(State.SESSION_ERROR, "User not logged in");
            }
            // The curated titles go to the accounts that take push downloads.
            return BackendServer.flag(call.session().account.data, "pushDownloads") ? tray(b, call, "COLLECTION", "pushdownloads")
                    : ok200(obj("total", 0, "containers", new JsonArray()));
        });

        // ---- texts
        b.agl("GET", "/GETSTATICTEXT/{type}", call -> {
            String type = call.var("type").toUpperCase(Locale.ROOT);
            String lang = call.param("deviceLang", "en").toLowerCase(Locale.ROOT);
            if ("FAQ".equals(type)) {
                JsonObject faq = data.texts.getAsJsonObject("faq");
                JsonElement categories = faq.has(lang) ? faq.get(lang) : faq.get("en");
                return ok200(obj("text", "", "link", "", "categories", categories));
            }
            JsonObject folder = data.texts.getAsJsonObject("texts").getAsJsonObject(type);
            if (folder == null) {
                return ko200("ACN_3056", "No static text " + type);
            }
            JsonObject text = folder.has(lang) ? folder.getAsJsonObject(lang) : folder.getAsJsonObject("en");
            return ok200(obj("text", str(text, "text", ""), "link", str(text, "link", ""), "categories", new JsonArray()));
        });

        // The support chat page (the setting app.chat.url): the assistant's greeting (TOBI text),
        // addressed to the account whose phone number token the page is opened with.
        b.plain("GET", "/chat", call -> {
            JsonObject tobi = data.texts.getAsJsonObject("texts").getAsJsonObject("TOBI").getAsJsonObject("en");
            String msisdn = b.state.networkTokens.get(call.param("MSISDNToken", ""));
            String html = "<html><body><p>" + str(tobi, "text", "") + "</p><p>"
                    + (msisdn == null ? "You are not signed in." : "Signed in as " + msisdn + ".") + "</p></body></html>";
            return Reply.text(200, "text/html; charset=utf-8", html);
        });

        // ---- events and adverts
        b.plain("POST", "/event", call -> {
            JsonObject event = call.json();
            if (str(event, "eventType", "").isEmpty()) {
                return ko200("ACN_3034", "Missing Parameter eventType");
            }
            State.Session session = call.session();
            if (session != null) {
                UserHandlers.recordEvent(session.account, event);
            }
            return ok200(new JsonObject());
        });
        b.agl("GET", "/USER/GETADVERTISINGVIPSTATUS", call -> ok200(obj("VIPStatus", call.session() != null
                && "POSTPAID".equalsIgnoreCase(str(call.session().account.profile, "crmAccountType", "")))));

        // ---- the analytics pipeline: its visitor id service and its collector, which keeps each
        // bulk it receives (GET lists them)
        b.plain("GET", "/pipeline/uuid", call -> {
            String uuid = UUID.randomUUID().toString();
            b.state.visitorIds.add(uuid);
            return Reply.json(obj("uuid", uuid));
        });
        b.plain("POST", "/pipeline/collector", call -> {
            JsonObject body = call.json();
            if (!body.has("event") || !body.get("event").isJsonObject()) {
                return Reply.status(400, obj("text", "No data", "code", 5));
            }
            b.state.collected.add(body);
            return Reply.json(obj("text", "Success", "code", 0));
        });
        b.plain("GET", "/pipeline/collector", call -> Reply.json(obj("total", b.state.collected.size(),
                "events", new ArrayList<>(b.state.collected))));
    }

    /** The data with ${base} replaced by the server's own address. */
    static JsonElement withBase(BackendServer b, JsonElement data) {
        return new com.google.gson.JsonParser().parse(BackendServer.GSON.toJson(data).replace("${base}", b.base()));
    }

    // ---------------------------------------------------------------- location

    /** The client's country: the override cookie if set, else the data's default country. */
    static JsonObject country(BackendServer b, Call call) {
        String iso = call.cookie(LOCATION_COOKIE);
        JsonObject country = iso == null || iso.isEmpty() ? null : b.data.country(iso);
        return country != null ? country : b.data.country(str(b.data.config, "defaultCountry", "ZA"));
    }

    private static JsonObject locationOf(JsonObject country) {
        return obj("countryIsoCode", str(country, "countryIsoCode", ""), "detectedIsoCode", str(country, "detectedIsoCode", ""),
                "countryName", str(country, "countryName", ""), "currencyCode", str(country, "currencyCode", ""),
                "language", str(country, "language", "ENG"), "languageIsoCode", str(country, "languageIsoCode", "en"),
                "channelIdSuffix", str(country, "channelIdSuffix", ""));
    }

    private static JsonObject masterConfiguration(BackendServer b) {
        String base = b.base();
        JsonObject env = obj("NAME", "Local", "HTTP_METHOD", "https", "BASE_URL", base, "BASE_URL_OTT", base,
                "PLATFORM_MAPPING", obj("SMARTPHONE_ANDROID", "ANDROID", "TABLET_ANDROID", "TABLET_ANDROID", "IPHONE", "", "IPAD", ""),
                "IMAGE_BASE_URL", base + "/img", "UPGRADE_CONFIG_URL", base + "/config/version.json",
                "PAGE_LABEL_CSS_URL", base + "/config/page_label.css");
        return obj("AVS_ENVIRONMENT", Collections.singletonList(env));
    }

    // ---------------------------------------------------------------- composer

    private static JsonObject menuNode(JsonObject node, boolean container) {
        JsonObject o = new JsonObject();
        o.addProperty("id", str(node, "id", ""));
        o.addProperty("layout", "MENU");
        if (container) {
            o.addProperty("totalDepth", array(node, "items").size() > 0 ? 1 : 0);
        }
        o.add("actions", BackendServer.arr(Collections.singletonList(obj("key", "onClick", "uri", str(node, "uri", ""),
                "targetType", str(node, "targetType", "PAGE")))));
        o.add("metadata", obj("label", str(node, "label", "")));
        return o;
    }

    private static JsonObject menu(Data data) {
        JsonArray containers = new JsonArray();
        for (JsonElement e : data.pages.getAsJsonArray("menu")) {
            JsonObject node = e.getAsJsonObject();
            JsonObject container = menuNode(node, true);
            JsonArray items = new JsonArray();
            for (JsonElement child : array(node, "items")) {
                items.add(menuNode(child.getAsJsonObject(), false));
            }
            container.add("items", items);
            containers.add(container);
        }
        return obj("total", String.valueOf(containers.size()), "containers", containers);
    }

    private static Reply page(BackendServer b, Call call, String id) {
        JsonObject page = b.data.pages.getAsJsonObject("pages").getAsJsonObject(id);
        if (page == null) {
            return ko200("ACN_3056", "No page " + id);
        }
        boolean signedIn = call.session() != null;
        JsonArray strips = new JsonArray();
        for (JsonElement e : array(page, "strips")) {
            JsonObject s = e.getAsJsonObject();
            if (flag(s, "signedIn") && !signedIn) {
                continue;
            }
            JsonObject strip = new JsonObject();
            strip.addProperty("layout", str(s, "layout", "SMALL_CARDS"));
            strip.add("metadata", obj("label", str(s, "label", ""), "imageUrl", ""));
            strip.add("retrieveItems", obj("type", "TRAY", "uri", str(s, "uri", "")));
            JsonArray actions = new JsonArray();
            if (str(s, "layout", "").endsWith("_CARDS")) {
                // "View all" opens the strip's own tray as a grid.
                actions.add(obj("key", "onTitleClick", "uri", str(s, "uri", ""), "targetType", "TRAY"));
            }
            strip.add("actions", actions);
            strips.add(strip);
        }
        List<JsonElement> all = new ArrayList<>();
        strips.forEach(all::add);
        List<JsonElement> shown = Data.page(all, call.query);
        return ok200(obj("total", strips.size(), "metadata", obj("title", str(page, "title", ""), "gradient", ""),
                "containers", BackendServer.arr(shown)));
    }

    /**
     * A tray: VOD and MOSTWATCHED filter the catalogue with the query's filters (MOSTWATCHED sorts
     * by popularity), LIVE lists the channels, COLLECTION a curated list of pages.json, BOOKMARKS
     * the titles the signed-in profile started and did not finish. The answer fits both the
     * composer's TrayResponse and the search screens' SearchResponse.
     */
    static Reply tray(BackendServer b, Call call, String scope, String collection) {
        Data data = b.data;
        State.Session session = call.session();
        int pcLevel = session == null ? 18 : session.pcLevel();
        String layout = call.param("layout", "CONTENT_ITEM");
        List<JsonObject> items = new ArrayList<>();
        Map<Long, Long> bookmarks = session == null ? Collections.emptyMap() : session.account.bookmarks;
        switch (scope.toUpperCase(Locale.ROOT)) {
            case "LIVE": {
                String text = Data.first(call.query, "query", "criteria");
                String only = call.param("filter_channelId");
                List<JsonObject> channels = new ArrayList<>();
                for (JsonObject ch : data.channels.values()) {
                    JsonObject now = data.onAir(ch);
                    String haystack = (str(ch, "name", "") + " " + (now == null ? "" : str(now, "title", ""))).toLowerCase(Locale.ROOT);
                    if ((text == null || haystack.contains(text.toLowerCase(Locale.ROOT)))
                            && (only == null || only.equals(str(ch, "id", "")))) {
                        channels.add(Shapes.trayChannel(data, ch, layout));
                    }
                }
                List<JsonObject> paged = Data.page(channels, call.query);
                return ok200(obj("total", channels.size(), "containers", paged));
            }
            case "COLLECTION": {
                JsonArray ids = data.pages.getAsJsonObject("collections").getAsJsonArray(collection);
                if (ids == null) {
                    return ko200("ACN_3056", "No collection " + collection);
                }
                for (JsonElement id : ids) {
                    JsonObject c = data.content(id.getAsLong());
                    if (c != null && num(c, "pcLevel", 0) <= pcLevel) {
                        items.add(c);
                    }
                }
                break;
            }
            case "BOOKMARKS":
                if (session == null) {
                    return ko200(State.SESSION_ERROR, "User not logged in");
                }
                for (Map.Entry<Long, Long> e : bookmarks.entrySet()) {
                    JsonObject c = data.content(e.getKey());
                    if (c != null && e.getValue() > 0 && e.getValue() < num(c, "duration", Long.MAX_VALUE)) {
                        items.add(c);
                    }
                }
                break;
            case "MOSTWATCHED": {
                Map<String, String> q = new LinkedHashMap<>(call.query);
                q.put("orderBy", "popularity");
                q.put("sortOrder", "desc");
                items = data.search(q, pcLevel);
                break;
            }
            case "VOD":
            case "ALL":
                items = data.search(call.query, pcLevel);
                break;
            default:
                return ko200("ACN_3034", "Unknown tray " + scope);
        }
        List<JsonObject> paged = Data.page(items, call.query);
        JsonArray containers = new JsonArray();
        for (JsonObject c : paged) {
            containers.add(Shapes.trayItem(data, c, layout, bookmarks.get(num(c, "id", 0))));
        }
        return ok200(obj("total", items.size(), "containers", containers));
    }
}

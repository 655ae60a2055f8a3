/*
 * Local stand-in for the backend: the VOD side - content detail, aggregated detail of titles,
 * seasons and collections, rights, prices and products, search helpers, playback URLs (GETCDN),
 * stop/bookmark, downloads, ratings, and purchases, which go to the billing stand-in and are
 * refused as not paid.
 */
package backend.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import static backend.stub.BackendServer.Call;
import static backend.stub.BackendServer.Reply;
import static backend.stub.BackendServer.array;
import static backend.stub.BackendServer.flag;
import static backend.stub.BackendServer.ko;
import static backend.stub.BackendServer.ko200;
import static backend.stub.BackendServer.num;
import static backend.stub.BackendServer.obj;
import static backend.stub.BackendServer.ok;
import static backend.stub.BackendServer.ok200;
import static backend.stub.BackendServer.str;

final class ContentHandlers {

    static final int MAX_DOWNLOADS = 25;

    /** The downloads an account may hold at once: its own limit in the data, else the default. */
    static long maxDownloads(State.Account account) {
        return num(account.data, "maxDownloads", MAX_DOWNLOADS);
    }

    private ContentHandlers() {
    }

    static void register(BackendServer b) {
        Data data = b.data;

        // ---- detail
        // The detail calls carry the trailer URLs, on this server (${base}).
        b.agl("GET", "/CONTENT/DETAIL/VOD/{id}", call -> withContent(b, call.var("id"), c -> Reply.json(StartupHandlers.withBase(b,
                ok(obj("total", 1, "containers", Collections.singletonList(Shapes.detailContainer(data, c))))))));
        b.agl("GET", "/CONTENT/DCQ/DETAIL/VOD", call -> withContent(b, call.param("contentId"), c -> Reply.json(StartupHandlers.withBase(b,
                ok(obj("total", 1, "max_score", 1, "hits", Collections.singletonList(Shapes.contentHit(data, c))))))));
        // The SDK's aggregated detail (ContentBO.retrieveMediaInfo): the content in the legacy shape and its variant.
        b.agl("GET", "/CONTENT/GETAGGREGATEDCONTENTDETAILS", call -> withContent(b, call.param("contentId", call.param("id")),
                c -> ok200(obj("contentInfo", Collections.singletonList(legacyContent(c)), "variantsList", Collections.singletonList(legacyVariant(c))))));
        // A group of bundles (a series) lists its seasons; a bundle (season, collection) its items.
        b.agl("GET", "/CONTENT/GOB/DETAIL/{id}", call -> withContent(b, call.var("id"), c -> hits(data, data.items(c))));
        b.agl("GET", "/CONTENT/BUNDLE/DETAIL/{id}", call -> withContent(b, call.var("id"), c -> hits(data, data.items(c))));
        // The legacy bundle call (objects.AVSBundle): the bundle's fields and its items in the legacy content shape.
        b.agl("GET", "/CONTENT/BUNDLE", call -> withContent(b, call.param("bundleContentId", call.param("contentId")), c -> {
            JsonArray items = new JsonArray();
            for (JsonObject item : data.items(c)) {
                items.add(legacyContent(item));
            }
            JsonObject bundle = legacyContent(c);
            bundle.addProperty("bundleContentId", num(c, "id", 0));
            bundle.addProperty("bundleTitle", str(c, "title", ""));
            bundle.add("bundleContentList", items);
            return ok200(bundle);
        }));
        b.besc("GetContentList", call -> {
            JsonArray list = new JsonArray();
            for (JsonObject c : Data.page(data.search(call.query, pcLevel(call)), call.query)) {
                list.add(legacyContent(c));
            }
            return ok200(obj("contentList", list));
        });

        // ---- rights
        b.agl("GET", "/CONTENT/RIGHTS/{id}", call -> withContent(b, call.var("id"), c ->
                rightsReply(b, call, Collections.singletonList(c))));
        b.besc("CheckAggregatedContentRights", call -> {
            List<JsonObject> contents = new ArrayList<>();
            try {
                for (JsonElement v : array(new JsonParser().parse(call.param("reqJSON", "{}")).getAsJsonObject(), "variantsList")) {
                    JsonObject c = byCpId(data, num(v.getAsJsonObject(), "cp_id", -1));
                    if (c != null) {
                        contents.add(c);
                    }
                }
            } catch (RuntimeException e) {
                return ko200("ACN_3034", "Invalid Parameter reqJSON");
            }
            return contents.isEmpty() ? ko200("ACN_3056", "No content for these variants") : rightsReply(b, call, contents);
        });
        b.besc("CheckContentRights", call -> {
            String type = call.param("type", "VOD").toUpperCase(Locale.ROOT);
            long id = Data.parse(call.param("contentId"), -1);
            if (type.startsWith("LIVE") || type.startsWith("CHANNEL")) {
                JsonObject channel = data.channel(id);
                if (channel == null) {
                    return ko200("ACN_3056", "No channel " + id);
                }
                // The programme on air sets the parental level; a channel with rights answers ACN_3033.
                JsonObject onAir = data.onAir(channel);
                String parental = onAir == null ? null : parentalError(call, onAir);
                if (parental != null) {
                    return ko200(parental, "3160".equals(parental.substring(4)) ? "Enter the parental PIN." : "The PIN is not correct.");
                }
                if (!LiveHandlers.channelRights(call, channel)) {
                    return ko200(call.session() == null ? State.SESSION_ERROR : "ACN_3034", "No rights for this channel.");
                }
                JsonObject rights = ok(new JsonObject());
                rights.addProperty("errorDescription", "ACN_3033");
                rights.addProperty("message", "Have rights");
                return Reply.json(rights);
            }
            JsonObject c = data.content(id);
            if (c == null) {
                c = byCpId(data, Data.parse(call.param("cp_id"), -1));
            }
            if (c == null) {
                return ko200("ACN_3056", "No content " + id);
            }
            String parental = parentalError(call, c);
            if (parental != null) {
                return ko200(parental, "3160".equals(parental.substring(4)) ? "Enter the parental PIN." : "The PIN is not correct.");
            }
            if (canWatch(call, c)) {
                return ok200(new JsonObject());
            }
            return call.session() == null ? ko200(State.SESSION_ERROR, "Sign in to watch this title.")
                    : ko200("ACN_3035", "No active rental exists for this content.");
        });

        // ---- prices and products
        b.agl("GET", "/CONTENT/PRICE", call -> {
            JsonArray offers = new JsonArray();
            try {
                for (JsonElement so : array(new JsonParser().parse(call.param("reqJSON", "{}")).getAsJsonObject(), "solutionOfferList")) {
                    JsonObject c = bySoId(data, str(so.getAsJsonObject(), "so_id", ""));
                    if (c != null) {
                        offers.add(Shapes.offer(c));
                    }
                }
            } catch (RuntimeException e) {
                return ko200("ACN_3034", "Invalid Parameter reqJSON");
            }
            return ok200(obj("solutionOfferList", offers));
        });
        b.agl("GET", "/CONTENT/GETPRODUCTBYCONTENT", call -> {
            String type = call.param("type", "VOD").toUpperCase(Locale.ROOT);
            long id = Data.parse(call.param("contentId"), -1);
            JsonArray products = new JsonArray();
            if (type.startsWith("LIVE") || type.startsWith("CHANNEL")) {
                JsonObject ch = data.channel(id);
                if (ch == null) {
                    return ko200("ACN_3056", "No channel " + id);
                }
                for (JsonElement p : data.products.getAsJsonArray("packages")) {
                    JsonObject pkg = p.getAsJsonObject();
                    for (JsonElement tp : array(pkg, "technicalPackages")) {
                        if (str(tp.getAsJsonObject(), "packageName", "").equals(str(ch, "technicalPackage", ""))) {
                            products.add(product(str(pkg, "itemId", ""), str(pkg, "title", ""), "SVOD", pkg.get("price").getAsDouble(), products.size()));
                        }
                    }
                }
            } else {
                JsonObject c = data.content(id);
                if (c == null) {
                    return ko200("ACN_3056", "No content " + id);
                }
                List<JsonObject> sellers = new ArrayList<>();
                sellers.add(c);
                sellers.addAll(data.parents(c));
                for (JsonObject s : sellers) {
                    if (!flag(s, "free") && s.has("price")) {
                        products.add(product(String.valueOf(num(s, "id", 0)), str(s, "title", ""), "TVOD", s.get("price").getAsDouble(), products.size()));
                    }
                }
                // The subscriptions whose technical packages hold the title.
                for (JsonElement p : data.products.getAsJsonArray("packages")) {
                    JsonObject pkg = p.getAsJsonObject();
                    for (JsonElement tp : array(pkg, "technicalPackages")) {
                        if (str(tp.getAsJsonObject(), "packageName", "").equals(str(c, "technicalPackage", ""))) {
                            JsonObject product = product(str(pkg, "itemId", ""), str(pkg, "title", ""), "SVOD", pkg.get("price").getAsDouble(), products.size());
                            product.addProperty("itemType", "Subscription");
                            products.add(product);
                        }
                    }
                }
            }
            return ok200(obj("productDetail", products));
        });
        b.agl("GET", "/GETBUNDLEPRODUCTPRICING", call -> {
            double price = amount(call.param("price"));
            double seconds = Data.parse(call.param("videoDuration"), 0);
            double quality = Data.parse(call.param("quality"), 1700000);
            // Data costs R10 a gigabyte on top of the item: duration x bit rate.
            double gigabytes = seconds * quality / 8 / 1e9;
            return ok200(obj("bundlePrice", Math.round((price + gigabytes * 10) * 100) / 100.0));
        });
        b.agl("GET", "/GetProductWithPackages", call -> {
            List<String> wanted = new ArrayList<>();
            for (String id : call.param("solutionOfferIds", "").split(",")) {
                wanted.add(id.trim());
            }
            JsonArray list = new JsonArray();
            for (JsonElement p : data.products.getAsJsonArray("packages")) {
                JsonObject pkg = p.getAsJsonObject();
                if (wanted.contains(str(pkg, "itemId", ""))) {
                    JsonArray tps = new JsonArray();
                    int total = 0;
                    for (JsonElement tp : array(pkg, "technicalPackages")) {
                        int count = countPackage(data, str(tp.getAsJsonObject(), "packageName", ""));
                        total += count;
                        JsonObject t = tp.getAsJsonObject().deepCopy();
                        t.addProperty("contentCount", String.valueOf(count));
                        tps.add(t);
                    }
                    list.add(obj("itemId", str(pkg, "itemId", ""), "technicalPackages", tps, "totalContentCount", total));
                }
            }
            return ok200(obj("productDetails", list));
        });

        // ---- purchases: every payment goes to the billing stand-in, which answers "not paid"
        b.agl("POST", "/USER/PURCHASE", call -> UserHandlers.withSession(call, session -> {
            JsonObject body = call.json();
            long itemId = num(body, "itemId", -1);
            JsonObject c = data.content(itemId);
            if (c == null && data.channel(itemId) == null && bySoId(data, str(body, "itemName", "")) == null) {
                return ko200("ACN_3056", "No item " + itemId);
            }
            String pin = str(body, "pin", null);
            if (pin != null && !pin.isEmpty()) {
                Reply pinReply = UserHandlers.checkPin(session, pin);
                if (!isOk(pinReply)) {
                    return pinReply;
                }
            }
            if (c != null && canWatch(call, c)) {
                return ko200("ACN_3033", "An active rental exists for this content.");
            }
            Billing.Charge charge = b.billing.charge(session.account, String.valueOf(itemId), num(body, "price", 0), str(body, "currency", Shapes.CURRENCY));
            JsonObject reply = ko(charge.code, charge.message);
            reply.add("resultObj", obj("itemId", itemId, "transactionId", charge.transactionId, "referenceId", "",
                    "externalTransactionId", "", "purchaseValidated", false));
            return Reply.json(reply);
        }));
        b.agl("POST", "/USER/VALIDATEPURCHASE", call -> UserHandlers.withSession(call, session ->
                ko200("ACN_3034", "No purchase waits for validation: " + str(call.json(), "referenceId", ""))));
        b.agl("GET", "/USER/PAYMENTTRANSACTIONSTATUS", call -> UserHandlers.withSession(call, session -> {
            String id = call.param("contentId", call.param("sequenceId", ""));
            for (int i = session.account.transactions.size() - 1; i >= 0; i--) {
                JsonObject tx = session.account.transactions.get(i);
                if (id.equals(str(tx, "itemId", "")) || id.equals(str(tx, "transactionId", "").substring(2))) {
                    return ok200(obj("status", str(tx, "status", "")));
                }
            }
            return ko200("ACN_3263", "The request does not exist.");
        }));
        b.besc("PurchaseItemPGW", call -> UserHandlers.withSession(call, session -> {
            Billing.Charge charge = b.billing.charge(session.account, call.param("itemId", call.param("contentId", "")),
                    amount(call.param("price")), Shapes.CURRENCY);
            return ko200(charge.code, charge.message);
        }));
        b.besc("PurchaseItem", call -> UserHandlers.withSession(call, session -> {
            Billing.Charge charge = b.billing.charge(session.account, call.param("itemId", call.param("contentId", "")),
                    amount(call.param("price")), Shapes.CURRENCY);
            return ko200(charge.code, charge.message);
        }));
        // The web payment page: the billing stand-in refuses the charge and the page says so.
        b.plain("GET", "/payment/*", call -> {
            State.Session session = call.session();
            String message = "Sign in to pay.";
            if (session != null) {
                Billing.Charge charge = b.billing.charge(session.account, call.param("itemId", ""),
                        amount(call.param("price")), call.param("currency", Shapes.CURRENCY));
                message = charge.message;
            }
            // Back leads where the app's PPL cookie says the purchase started.
            String back = call.cookie("PPL") != null ? call.cookie("PPL") : "/#!/livetv";
            String html = "<html><body><h3>" + escape(call.param("itemName", "")) + "</h3><p>" + escape(message)
                    + "</p><p><a href=\"" + escape(back) + "\">Back</a></p></body></html>";
            return Reply.text(200, "text/html; charset=utf-8", html);
        });
        b.agl("GET", "/DATA/BUNDLE/DETAILS", call -> {
            JsonArray list = new JsonArray();
            for (JsonElement e : data.products.getAsJsonArray("dataBundles")) {
                JsonObject bundle = e.getAsJsonObject().deepCopy();
                bundle.addProperty("status", "ACTIVE");
                bundle.addProperty("FromDate", "");
                bundle.addProperty("ToDate", "");
                list.add(bundle);
            }
            return ok200(obj("inventoryDetails", list));
        });
        b.agl("POST", "/USER/PURCHASEDATA", call -> UserHandlers.withSession(call, session -> {
            JsonObject body = call.json();
            JsonObject bundle = null;
            for (JsonElement e : data.products.getAsJsonArray("dataBundles")) {
                if (str(e.getAsJsonObject(), "ItemID", "").equals(str(body, "ItemID", ""))) {
                    bundle = e.getAsJsonObject();
                }
            }
            if (bundle == null) {
                return ko200("ACN_3056", "No bundle " + str(body, "ItemID", ""));
            }
            String pin = str(body, "PurchasePin", null);
            if (pin != null) {
                Reply pinReply = UserHandlers.checkPin(session, pin);
                if (!isOk(pinReply)) {
                    return pinReply;
                }
            }
            Billing.Charge charge = b.billing.charge(session.account, str(bundle, "ItemID", ""),
                    amount(str(bundle, "PricePerItem", "0")), Shapes.CURRENCY);
            JsonObject reply = ko(charge.code, charge.message);
            reply.add("resultObj", obj("transactionId", charge.transactionId));
            return Reply.json(reply);
        }));
        b.agl("POST", "/USER/UPDATEDATAPURCHASERECORD", call -> UserHandlers.withSession(call, session -> {
            String id = str(call.json(), "TransactionID", "");
            for (JsonObject tx : session.account.transactions) {
                if (id.equals(str(tx, "transactionId", ""))) {
                    tx.addProperty("appStatus", str(call.json(), "Status", ""));
                    return ok200(new JsonObject());
                }
            }
            return ko200("ACN_3263", "The request does not exist.");
        }));

        // ---- playback URL, stop and bookmark, downloads
        b.agl("GET", "/USER/GETCDN", call -> cdn(b, call));
        b.besc("GetCDN", call -> cdn(b, call));
        b.besc("StopContent", call -> {
            State.Session session = call.session();
            long id = Data.parse(call.param("contentId"), -1);
            long bookmark = Data.parse(call.param("bookmark"), -1);
            if (session != null && data.content(id) != null && bookmark >= 0) {
                session.account.bookmarks.put(id, bookmark);
            }
            return ok200(new JsonObject());
        });
        b.besc("SetLastViewedContent", call -> UserHandlers.withSession(call, session -> {
            long id = Data.parse(call.param("contentId"), -1);
            if (data.content(id) == null) {
                return ko200("ACN_3056", "No content " + id);
            }
            session.account.bookmarks.putIfAbsent(id, Data.parseLong(call.param("bookmark"), 1));
            return ok200(new JsonObject());
        }));
        b.agl("POST", "/USER/DOWNLOAD/INIT", call -> UserHandlers.withSession(call, session -> {
            JsonObject body = call.json();
            long id = Data.parse(str(body, "assetID", ""), -1);
            JsonObject c = data.content(id);
            if (c == null) {
                return ko200("ACN_3056", "No content " + id);
            }
            if (!flag(c, "downloadable")) {
                return ko200("ACN_3263", "This title cannot be downloaded.");
            }
            if (!session.account.downloads.containsKey(id) && session.account.downloads.size() >= maxDownloads(session.account)) {
                return ko200("ACN_2030", "The maximum number of downloads is reached.");
            }
            JsonObject record = body.deepCopy();
            record.addProperty("deviceId", String.valueOf(session.deviceId));
            session.account.downloads.put(id, record);
            // The download calls answer a text in resultObj (the app's download SimpleResponse).
            return ok200(new JsonPrimitive(String.valueOf(id)));
        }));
        b.agl("POST", "/USER/DOWNLOAD/DELETE", call -> UserHandlers.withSession(call, session -> {
            long id = Data.parse(str(call.json(), "assetID", ""), -1);
            return session.account.downloads.remove(id) == null ? ko200("ACN_2017", "Download status not found.") : ok200(new JsonPrimitive(String.valueOf(id)));
        }));
        b.besc("NotifyDownload", call -> UserHandlers.withSession(call, session -> {
            long id = Data.parse(call.param("contentId"), -1);
            JsonObject record = session.account.downloads.get(id);
            if (record == null) {
                if (data.content(id) == null) {
                    return ko200("ACN_3056", "No content " + id);
                }
                record = obj("assetID", String.valueOf(id));
                session.account.downloads.put(id, record);
            }
            record.addProperty("delta", call.param("delta", "0"));
            if ("Y".equalsIgnoreCase(call.param("stop", "N"))) {
                record.addProperty("stopped", true);
            }
            return ok200(new JsonPrimitive(String.valueOf(id)));
        }));

        // ---- ratings
        b.agl("GET", "/CONTENT/GETRATING", call -> rating(b, call, false));
        b.agl("GET", "/CONTENT/SETRATING", call -> rating(b, call, true));

        // ---- search helpers
        b.agl("GET", "/CONTENT/AUTOCORRECT", call -> {
            String criteria = call.param("criteria", "");
            return ok200(obj("originalCriteria", criteria, "autoCorrectedCriteria", autocorrect(data, criteria)));
        });
        b.agl("GET", "/CONTENT/FACET", call -> {
            Map<String, String> q = new LinkedHashMap<>();
            if (call.param("objectSubtype") != null) {
                q.put("filter_objectSubtype", call.param("objectSubtype"));
            }
            Map<String, Integer> counts = new TreeMap<>();
            String facet = call.param("facet", "genres");
            for (JsonObject c : data.search(q, pcLevel(call))) {
                if (facet.toLowerCase(Locale.ROOT).startsWith("genre")) {
                    for (JsonElement g : array(c, "genres")) {
                        counts.merge(g.getAsString(), 1, Integer::sum);
                    }
                } else {
                    counts.merge(str(c, facet, Data.subtype(c)), 1, Integer::sum);
                }
            }
            JsonArray facets = new JsonArray();
            counts.forEach((k, v) -> facets.add(obj("key", k, "doc_count", v)));
            return ok200(obj("total", facets.size(), "facets", facets));
        });
        b.agl("GET", "/CONTENT/SEARCHVODEVENTS", call -> {
            // The titles of a comma-separated id list (My Favourites asks for its items' images).
            List<JsonObject> found = new ArrayList<>();
            for (String id : call.param("contentId", "").split(",")) {
                JsonObject c = data.content(Data.parse(id, -1));
                if (c != null && !found.contains(c)) {
                    found.add(c);
                }
            }
            return found.isEmpty() ? ko200("ACN_3056", "There is no content with id " + call.param("contentId", "") + ".") : hits(data, found);
        });
        b.agl("GET", "/USER/SELECTEDFORYOU", call -> {
            // Titles sharing a genre with what the profile rated or watched; else the most popular.
            State.Session session = call.session();
            List<String> liked = new ArrayList<>();
            if (session != null) {
                List<Long> seen = new ArrayList<>(session.account.ratings.keySet());
                seen.addAll(session.account.bookmarks.keySet());
                for (Long id : seen) {
                    JsonObject c = data.content(id);
                    for (JsonElement g : array(c, "genres")) {
                        liked.add(g.getAsString());
                    }
                }
            }
            Map<String, String> q = new LinkedHashMap<>();
            q.put("orderBy", "popularity");
            q.put("sortOrder", "desc");
            if (call.param("contentType") != null) {
                q.put("filter_objectSubtype", call.param("contentType"));
            }
            if (!liked.isEmpty()) {
                q.put("filter_genres", String.join(",", liked));
            }
            return StartupHandlers.tray(b, withQuery(call, q), "VOD", null);
        });
    }

    // ---------------------------------------------------------------- helpers

    interface ContentHandler {
        Reply handle(JsonObject content) throws Exception;
    }

    private static Reply withContent(BackendServer b, String id, ContentHandler handler) throws Exception {
        JsonObject c = b.data.content(Data.parse(id, -1));
        if (c == null) {
            return ko200("ACN_3056", "There is no content with id " + id + ".");
        }
        return handler.handle(c);
    }

    private static Reply hits(Data data, List<JsonObject> contents) {
        JsonArray hits = new JsonArray();
        for (JsonObject c : contents) {
            hits.add(Shapes.contentHit(data, c));
        }
        return ok200(obj("total", hits.size(), "max_score", 1, "hits", hits));
    }

    static boolean isOk(Reply reply) {
        return new String(reply.bytes, java.nio.charset.StandardCharsets.UTF_8).contains("\"resultCode\":\"OK\"");
    }

    static int pcLevel(Call call) {
        State.Session session = call.session();
        return session == null ? 18 : session.pcLevel();
    }

    private static JsonObject byCpId(Data data, long cpId) {
        for (JsonObject c : data.contents.values()) {
            if (num(c, "cpId", -2) == cpId) {
                return c;
            }
        }
        return null;
    }

    private static JsonObject bySoId(Data data, String soId) {
        return data.content(Data.parse(soId, -1));
    }

    /** The right to watch: free titles for everyone, others for an account that bought them or a bundle holding them. */
    static boolean canWatch(Call call, JsonObject c) {
        if (flag(c, "free")) {
            return true;
        }
        State.Session session = call.session();
        if (session == null) {
            return false;
        }
        if (session.account.bought.contains(num(c, "id", 0))) {
            return true;
        }
        for (JsonObject parent : call.backend.data.parents(c)) {
            if (session.account.bought.contains(num(parent, "id", 0))) {
                return true;
            }
        }
        return false;
    }

    /** ACN_3160 when a title is above the profile's level and no PIN came, ACN_3124 for a wrong PIN, else null. */
    static String parentalError(Call call, JsonObject c) {
        if (num(c, "pcLevel", 0) <= pcLevel(call)) {
            return null;
        }
        String pin = call.param("userPin");
        if (pin == null || pin.isEmpty()) {
            return "ACN_3160";
        }
        State.Session session = call.session();
        return session != null && UserHandlers.pinMatches(session, pin) ? null : "ACN_3124";
    }

    private static Reply rightsReply(BackendServer b, Call call, List<JsonObject> contents) {
        State.Session session = call.session();
        JsonArray variants = new JsonArray();
        String parental = null;
        long bookmark = 0;
        for (JsonObject c : contents) {
            boolean watch = canWatch(call, c);
            JsonObject v = new JsonObject();
            v.addProperty("cp_id", str(c, "cpId", str(c, "id", "")));
            v.addProperty("canWatch", watch ? "Y" : "N");
            v.addProperty("commerceModel", Shapes.commerceModel(c));
            v.addProperty("dwnNumber", flag(c, "downloadable") && watch ? 3 : 0);
            v.addProperty("dwnMaxDays", flag(c, "downloadable") && watch ? 30 : 0);
            v.addProperty("dwnNumberHours", flag(c, "downloadable") && watch ? 48 : 0);
            v.addProperty("maxPlayMinutesRemained", watch ? num(c, "duration", 0) / 60 : 0);
            v.addProperty("pt", "N");
            JsonArray offers = new JsonArray();
            if (!watch && c.has("price")) {
                offers.add(Shapes.offer(c));
            }
            v.add("solutionOfferList", offers);
            variants.add(v);
            String error = parentalError(call, c);
            parental = parental == null ? error : parental;
            if (session != null && session.account.bookmarks.containsKey(num(c, "id", 0))) {
                bookmark = session.account.bookmarks.get(num(c, "id", 0));
            }
        }
        JsonObject result = obj("bookmark", bookmark, "variantsList", variants);
        if (parental != null) {
            JsonObject reply = ko(parental, "ACN_3160".equals(parental) ? "Enter the parental PIN." : "The PIN is not correct.");
            reply.add("resultObj", result);
            return Reply.json(reply);
        }
        return ok200(result);
    }

    private static JsonObject product(String itemId, String title, String model, double price, int index) {
        return obj("itemId", itemId, "itemName", title, "itemTitle", title, "itemDescription", title, "itemType", model,
                "commerceModel", model, "itemPrice", price, "discountedPrice", price, "itemRecurringPrice", "SVOD".equals(model) ? price : 0.0,
                "discountedRecurringPrice", "SVOD".equals(model) ? price : 0.0, "currency", Shapes.CURRENCY,
                "startDate", System.currentTimeMillis() / 1000 - 86400, "endDate", 4102444800L, "status", "ACTIVE",
                "appleStoreId", "", "playStoreId", "", "impliedSO", new JsonArray(), "isImpliedBySO", new JsonArray(),
                "isNotAllowedBySO", new JsonArray(), "isRequiredBySO", new JsonArray(), "notAllowedSO", new JsonArray(),
                "requiresSO", new JsonArray(), "index", index);
    }

    private static int countPackage(Data data, String packageName) {
        int count = 0;
        for (JsonObject c : data.contents.values()) {
            if (packageName.equals(str(c, "technicalPackage", ""))) {
                count++;
            }
        }
        for (JsonObject ch : data.channels.values()) {
            if (packageName.equals(str(ch, "technicalPackage", ""))) {
                count++;
            }
        }
        return count;
    }

    /**
     * The playback (or download) URL of a title or channel, after the checks the service makes:
     * the item exists, the client may watch it, a signed-in client's device is registered, and a
     * download is allowed and within the limit. The manifest is served by this server.
     */
    static Reply cdn(BackendServer b, Call call) {
        Data data = b.data;
        State.Session session = call.session();
        String type = call.param("type", "VOD").toUpperCase(Locale.ROOT);
        long id = Data.parse(call.param("id", call.param("contentId")), -1);
        boolean live = type.startsWith("LIVE") || type.startsWith("CHANNEL");
        String path;
        if (live) {
            JsonObject channel = data.channel(id);
            if (channel == null) {
                return ko200("ACN_3056", "No channel " + id);
            }
            if (!LiveHandlers.channelRights(call, channel)) {
                return session == null ? ko200(State.SESSION_ERROR, "Sign in to watch this channel.")
                        : ko200("ACN_3034", "No rights for this channel.");
            }
            path = "/media/live/" + id + "/manifest.mpd";
        } else {
            JsonObject c = data.content(id);
            if (c == null) {
                return ko200("ACN_3056", "There is no content with id " + id + ".");
            }
            if (Data.isBundle(c)) {
                return ko200("ACN_3034", "A " + Data.subtype(c) + " has no video of its own.");
            }
            if (!canWatch(call, c)) {
                return session == null ? ko200(State.SESSION_ERROR, "Sign in to watch this title.")
                        : ko200("ACN_3035", "No active rental exists for this content.");
            }
            if ("Y".equalsIgnoreCase(call.param("isDownload", "N"))) {
                if (session == null) {
                    return ko200(State.SESSION_ERROR, "User not logged in");
                }
                if (!flag(c, "downloadable")) {
                    return ko200("ACN_3263", "This title cannot be downloaded.");
                }
                if (!session.account.downloads.containsKey(id) && session.account.downloads.size() >= maxDownloads(session.account)) {
                    return ko200("ACN_2030", "The maximum number of downloads is reached.");
                }
                session.account.downloads.putIfAbsent(id, obj("assetID", String.valueOf(id), "deviceId", String.valueOf(session.deviceId)));
            }
            path = "/media/vod/" + id + "/manifest.mpd";
        }
        if (session != null && (session.deviceId == null || session.account.device(session.deviceId) == null)) {
            return ko200("ACN_3180", "This device is not registered.");
        }
        return Reply.json(ok(obj("src", b.mediaBase() + path)));
    }

    private static Reply rating(BackendServer b, Call call, boolean set) throws Exception {
        return withContent(b, call.param("itemId"), c -> {
            long id = num(c, "id", 0);
            State.Session session = call.session();
            if (set) {
                if (session == null) {
                    return ko200(State.SESSION_ERROR, "User not logged in");
                }
                int value = Data.parse(call.param("rating"), 0);
                if (value < 1 || value > 5) {
                    return ko200("ACN_3034", "Invalid Parameter rating");
                }
                session.account.ratings.put(id, value);
            }
            // The average counts the data's star rating as one vote plus every account's vote.
            int votes = 1;
            double sum = num(c, "starRating", 3);
            for (State.Account account : b.state.accounts.values()) {
                Integer r = account.ratings.get(id);
                if (r != null) {
                    votes++;
                    sum += r;
                }
            }
            Integer own = session == null ? null : session.account.ratings.get(id);
            return ok200(obj("totalVotes", votes, "userRating", own == null ? 0 : own,
                    "averageRating", Math.round(sum / votes * 10) / 10.0, "isLike", own != null && own >= 4 ? "Y" : "N"));
        });
    }

    /** The closest title word to a misspelt criteria (edit distance at most 2), or the criteria. */
    private static String autocorrect(Data data, String criteria) {
        String needle = criteria.trim().toLowerCase(Locale.ROOT);
        String best = criteria;
        int bestDistance = 3;
        for (JsonObject c : data.contents.values()) {
            for (String word : str(c, "title", "").toLowerCase(Locale.ROOT).split("\\W+")) {
                if (word.equals(needle)) {
                    return criteria;
                }
                int d = distance(needle, word);
                if (d < bestDistance) {
                    bestDistance = d;
                    best = word;
                }
            }
        }
        return best;
    }

    private static int distance(String a, String b) {
        int[] prev = new int[b.length() + 1];
        for (int j = 0; j <= b.length(); j++) {
            prev[j] = j;
        }
        for (int i = 1; i <= a.length(); i++) {
            int[] cur = new int[b.length() + 1];
            cur[0] = i;
            for (int j = 1; j <= b.length(); j++) {
                cur[j] = Math.min(Math.min(cur[j - 1] + 1, prev[j] + 1), prev[j - 1] + (a.charAt(i - 1) == b.charAt(j - 1) ? 0 : 1));
            }
            prev = cur;
        }
        return prev[b.length()];
    }

    static double amount(String s) {
        try {
            return s == null ? 0 : Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static Call withQuery(Call call, Map<String, String> q) {
        call.query.putAll(q);
        return call;
    }

    /** A content's variant as the SDK's objects.Variant reads it; its rights come from CheckAggregatedContentRights. */
    private static JsonObject legacyVariant(JsonObject c) {
        return obj("cp_id", str(c, "cpId", str(c, "id", "")), "videoType", Shapes.videoType(c), "urlPictures", str(c, "id", ""),
                "contentType", Shapes.commerceModel(c), "commerceModel", Shapes.commerceModel(c),
                "dwnNumber", flag(c, "downloadable") ? 3 : 0, "dwnMaxDays", flag(c, "downloadable") ? 30 : 0,
                "dwnNumberHours", flag(c, "downloadable") ? 48 : 0,
                "audioLangList", Collections.singletonList(obj("audioLangName", "English", "isPreferred", "Y")),
                "subtitlesLangList", Collections.singletonList(obj("subtitleId", "eng", "subtitleLanguageName", "English")));
    }

    /** A catalogue item in the legacy content-list shape (objects.Content). */
    private static JsonObject legacyContent(JsonObject c) {
        long id = num(c, "id", 0);
        return obj("contentId", id, "contentTitle", str(c, "title", ""), "title", str(c, "title", ""),
                "contentDescription", str(c, "description", ""), "description", str(c, "description", ""), "longDescription", str(c, "description", ""),
                "shortDescription", str(c, "description", ""), "genre", Shapes.genre(c), "year", str(c, "year", ""),
                "duration", num(c, "duration", 0), "pcLevel", num(c, "pcLevel", 0), "objectSubtype", Data.subtype(c),
                "contentType", Shapes.commerceModel(c), "urlPictures", String.valueOf(id), "price", c.has("price") ? c.get("price").getAsDouble() : 0.0,
                "seriesId", str(c, "seriesId", ""), "season", str(c, "season", ""), "episodeNumber", str(c, "episode", ""),
                "episodeTitle", str(c, "episodeTitle", ""), "cpid", str(c, "cpId", ""));
    }
}

/*
 * Local stand-in for the backend: the data files under stubs/server/data (catalogue, channels and
 * their day schedules, composer pages, accounts, products, texts, configuration) and the queries
 * the handlers run on them (filters, sorting, bundles, the EPG of any window).
 */
package backend.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Predicate;

import static backend.stub.BackendServer.array;
import static backend.stub.BackendServer.flag;
import static backend.stub.BackendServer.num;
import static backend.stub.BackendServer.str;

final class Data {

    final JsonObject pages;
    final JsonObject config;
    final JsonObject texts;
    final JsonObject products;
    final JsonArray users;
    final Map<Integer, JsonObject> contents = new LinkedHashMap<>();
    final Map<Integer, JsonObject> channels = new LinkedHashMap<>();
    final ZoneId zone = ZoneId.systemDefault();
    /** The base URL of the server's media, once it listens. */
    String base = "";

    Data(Path dir) throws IOException {
        for (JsonElement e : read(dir, "catalogue.json").getAsJsonArray("contents")) {
            contents.put(e.getAsJsonObject().get("id").getAsInt(), e.getAsJsonObject());
        }
        for (JsonElement e : read(dir, "live.json").getAsJsonArray("channels")) {
            channels.put(e.getAsJsonObject().get("id").getAsInt(), e.getAsJsonObject());
        }
        pages = read(dir, "pages.json");
        config = read(dir, "config.json");
        texts = read(dir, "texts.json");
        products = read(dir, "products.json");
        users = read(dir, "users.json").getAsJsonArray("users");
    }

    private static JsonObject read(Path dir, String name) throws IOException {
        String text = new String(Files.readAllBytes(dir.resolve(name)), StandardCharsets.UTF_8);
        return new JsonParser().parse(text).getAsJsonObject();
    }

    // ---------------------------------------------------------------- catalogue

    JsonObject content(long id) {
        return contents.get((int) id);
    }

    static String subtype(JsonObject c) {
        return str(c, "subtype", "MOVIE");
    }

    static boolean isBundle(JsonObject c) {
        return c.has("items");
    }

    List<JsonObject> items(JsonObject bundle) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement id : array(bundle, "items")) {
            JsonObject item = content(id.getAsInt());
            if (item != null) {
                list.add(item);
            }
        }
        return list;
    }

    /** The bundles holding a content: its season, its series, the collections that list it. */
    List<JsonObject> parents(JsonObject c) {
        List<JsonObject> list = new ArrayList<>();
        int id = c.get("id").getAsInt();
        for (JsonObject other : contents.values()) {
            for (JsonElement item : array(other, "items")) {
                if (item.getAsInt() == id) {
                    list.add(other);
                }
            }
        }
        JsonObject series = c.has("seriesId") ? content(num(c, "seriesId", 0)) : null;
        if (series != null && !list.contains(series)) {
            list.add(series);
        }
        return list;
    }

    /** Titles shown on a channel's schedule, i.e. what catch-up offers. */
    boolean airs(JsonObject c) {
        long id = num(c, "id", 0);
        for (JsonObject channel : channels.values()) {
            for (JsonElement slot : array(channel, "day")) {
                if (num(slot.getAsJsonObject(), "contentId", -1) == id) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The catalogue filtered and sorted by the query parameters the app sends to the search and
     * tray calls: query/criteria (title, people, genres), filter_objectSubtype, filter_genres,
     * filter_title, filter_excludeContentId, filter_contentType, filter_free, filter_catchUp,
     * filter_technicalPackages, dFilter_nokids_content; orderBy (title, year, popularity, date),
     * sortOrder/sortDirection; from/to or maxResults page the result.
     */
    List<JsonObject> search(Map<String, String> q, int maxPcLevel) {
        List<Predicate<JsonObject>> rules = new ArrayList<>();
        String text = first(q, "query", "criteria", "filter_title", "title");
        if (text != null && !text.trim().isEmpty()) {
            String needle = text.trim().toLowerCase(Locale.ROOT);
            rules.add(c -> searchable(c).contains(needle));
        }
        // filter_title (the search's best matches) looks at the title alone.
        String titleText = first(q, "filter_title");
        if (titleText != null && !titleText.trim().isEmpty()) {
            String needle = titleText.trim().toLowerCase(Locale.ROOT);
            rules.add(c -> str(c, "title", "").toLowerCase(Locale.ROOT).contains(needle));
        }
        String subtypes = first(q, "filter_objectSubtype", "objectSubtype", "contentType");
        if (subtypes != null && !subtypes.isEmpty() && !"ALL".equalsIgnoreCase(subtypes)) {
            List<String> wanted = upperList(subtypes.replace("VODSERIES", "SERIES"));
            if (wanted.contains("VOD")) {
                wanted.addAll(Arrays.asList("MOVIE", "SERIES", "EPISODE"));
            }
            rules.add(c -> wanted.contains(subtype(c)));
        }
        String contentType = first(q, "filter_ContentType");
        if (contentType != null && !contentType.isEmpty()) {
            List<String> wanted = upperList(contentType);
            rules.add(c -> wanted.contains(subtype(c)) || wanted.contains("VOD"));
        }
        String genres = first(q, "filter_genres", "genre");
        if (genres != null && !genres.isEmpty()) {
            List<String> wanted = upperList(genres);
            rules.add(c -> {
                for (JsonElement g : array(c, "genres")) {
                    if (wanted.contains(g.getAsString().toUpperCase(Locale.ROOT))) {
                        return true;
                    }
                }
                return false;
            });
        }
        String exclude = first(q, "filter_excludeContentId", "filter_excludeGOBId");
        if (exclude != null && !exclude.isEmpty()) {
            List<String> ids = upperList(exclude);
            rules.add(c -> !ids.contains(str(c, "id", "")));
        }
        String free = first(q, "filter_free");
        if (free != null) {
            boolean wantFree = "Y".equalsIgnoreCase(free);
            rules.add(c -> flag(c, "free") == wantFree);
        }
        if ("Y".equalsIgnoreCase(first(q, "filter_catchUp"))) {
            rules.add(this::airs);
        }
        String packages = first(q, "filter_technicalPackages");
        if (packages != null && !packages.isEmpty()) {
            List<String> wanted = upperList(packages);
            rules.add(c -> wanted.contains(str(c, "technicalPackage", "").toUpperCase(Locale.ROOT))
                    || wanted.contains(packageId(str(c, "technicalPackage", ""))));
        }
        if ("Y".equalsIgnoreCase(first(q, "dFilter_nokids_content"))) {
            rules.add(c -> num(c, "pcLevel", 0) > 0);
        }
        rules.add(c -> num(c, "pcLevel", 0) <= maxPcLevel);

        List<JsonObject> result = new ArrayList<>();
        for (JsonObject c : contents.values()) {
            if (rules.stream().allMatch(r -> r.test(c))) {
                result.add(c);
            }
        }
        String orderBy = first(q, "orderBy", "ordering");
        if (orderBy != null && !orderBy.isEmpty()) {
            Comparator<JsonObject> order;
            switch (orderBy.toLowerCase(Locale.ROOT)) {
                case "year":
                case "date":
                case "contractstartdate":
                case "startdate":
                    order = Comparator.comparing(c -> str(c, "year", "") + "/" + num(c, "contractStart", 0));
                    break;
                case "popularity":
                case "mostwatched":
                case "rating":
                    order = Comparator.comparingLong(c -> num(c, "popularity", 0));
                    break;
                default:
                    order = Comparator.comparing(c -> str(c, "title", "") + " " + str(c, "episodeTitle", ""));
            }
            String direction = first(q, "sortOrder", "sortDirection");
            result.sort("desc".equalsIgnoreCase(direction) ? order.reversed() : order);
        }
        return result;
    }

    /** The id products.json gives the technical package of that name (the app filters by it), or "". */
    String packageId(String packageName) {
        for (JsonElement p : products.getAsJsonArray("packages")) {
            for (JsonElement tp : array(p.getAsJsonObject(), "technicalPackages")) {
                if (str(tp.getAsJsonObject(), "packageName", "").equals(packageName)) {
                    return str(tp.getAsJsonObject(), "id", "");
                }
            }
        }
        return "";
    }

    /** from/to (inclusive, 0-based) or maxResults/size cut the list to one page. */
    static <T> List<T> page(List<T> list, Map<String, String> q) {
        int from = parse(first(q, "from", "startIndex"), 0);
        int to = parse(first(q, "to", "endIndex"), Integer.MAX_VALUE - 1);
        int max = parse(first(q, "maxResults", "size", "hits"), Integer.MAX_VALUE);
        from = Math.max(0, Math.min(from, list.size()));
        long end = Math.min(list.size(), Math.min(to + 1L, (long) from + max));
        return end <= from ? new ArrayList<>() : new ArrayList<>(list.subList(from, (int) end));
    }

    static long parseLong(String s, long fallback) {
        try {
            return s == null ? fallback : Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private String searchable(JsonObject c) {
        StringBuilder sb = new StringBuilder();
        sb.append(str(c, "title", "")).append(' ').append(str(c, "episodeTitle", ""));
        for (String key : new String[]{"actors", "directors", "genres"}) {
            for (JsonElement e : array(c, key)) {
                sb.append(' ').append(e.getAsString());
            }
        }
        return sb.toString().toLowerCase(Locale.ROOT);
    }

    static String first(Map<String, String> q, String... keys) {
        for (String key : keys) {
            for (Map.Entry<String, String> e : q.entrySet()) {
                if (e.getKey().equalsIgnoreCase(key) && e.getValue() != null) {
                    return e.getValue();
                }
            }
        }
        return null;
    }

    static int parse(String s, int fallback) {
        try {
            return s == null ? fallback : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static List<String> upperList(String csv) {
        List<String> list = new ArrayList<>();
        for (String part : csv.split("[,;|]")) {
            if (!part.trim().isEmpty()) {
                list.add(part.trim().toUpperCase(Locale.ROOT));
            }
        }
        return list;
    }

    // ---------------------------------------------------------------- live and EPG

    JsonObject channel(long id) {
        return channels.get((int) id);
    }

    /**
     * The programmes of a channel that overlap [fromSec, toSec), from its day schedule repeated
     * on every day. Each gets a stable programme id from the channel, the day and the slot.
     */
    List<JsonObject> programmes(JsonObject channel, long fromSec, long toSec) {
        List<JsonObject> list = new ArrayList<>();
        JsonArray day = array(channel, "day");
        LocalDate date = LocalDate.ofEpochDay(Math.floorDiv(fromSec, 86400L)).minusDays(1);
        LocalDate last = LocalDate.ofEpochDay(Math.floorDiv(toSec, 86400L)).plusDays(1);
        for (; !date.isAfter(last); date = date.plusDays(1)) {
            for (int slot = 0; slot < day.size(); slot++) {
                JsonObject s = day.get(slot).getAsJsonObject();
                long start = date.atTime(LocalTime.parse(str(s, "start", "00:00"))).atZone(zone).toEpochSecond();
                long end = start + num(s, "minutes", 60) * 60;
                if (end > fromSec && start < toSec) {
                    JsonObject p = s.deepCopy();
                    p.addProperty("programId", num(channel, "id", 0) * 1000000 + date.toEpochDay() % 10000 * 100 + slot);
                    p.addProperty("startTime", start);
                    p.addProperty("endTime", end);
                    list.add(p);
                }
            }
        }
        return list;
    }

    /** The programme on air now on a channel. */
    JsonObject onAir(JsonObject channel) {
        long now = System.currentTimeMillis() / 1000;
        List<JsonObject> list = programmes(channel, now, now + 1);
        return list.isEmpty() ? null : list.get(0);
    }

    /** A programme by the id {@link #programmes} gives it. */
    JsonObject programme(long programId) {
        JsonObject channel = channel(programId / 1000000);
        if (channel == null) {
            return null;
        }
        long now = System.currentTimeMillis() / 1000;
        for (JsonObject p : programmes(channel, now - 8 * 86400L, now + 8 * 86400L)) {
            if (num(p, "programId", -1) == programId) {
                return p;
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- configuration

    JsonObject country(String iso) {
        for (JsonElement e : config.getAsJsonArray("countries")) {
            if (str(e.getAsJsonObject(), "countryIsoCode", "").equalsIgnoreCase(iso)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The feature toggles of a country: the defaults with that country's overrides. */
    JsonObject toggles(String iso) {
        JsonObject all = config.getAsJsonObject("toggles");
        JsonObject merged = all.getAsJsonObject("default").deepCopy();
        JsonObject own = all.getAsJsonObject(iso.toUpperCase(Locale.ROOT));
        if (own != null) {
            for (Map.Entry<String, JsonElement> e : own.entrySet()) {
                merged.add(e.getKey(), e.getValue());
            }
        }
        return merged;
    }
}

/*
 * Local stand-in for the backend: turns the catalogue, channel and programme records of the data
 * files into the JSON shapes the app parses (tray items, search hits, content detail containers,
 * aggregated "hits", rights, legacy channel and programme objects). Field names follow the app's
 * model classes (their @SerializedName or field names, or the keys of their JSON constructors).
 */
package backend.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static backend.stub.BackendServer.array;
import static backend.stub.BackendServer.flag;
import static backend.stub.BackendServer.num;
import static backend.stub.BackendServer.obj;
import static backend.stub.BackendServer.str;

final class Shapes {

    static final String CURRENCY = "ZAR";

    private Shapes() {
    }

    /** The item's own commerceModel (AVOD: free with adverts), else VOD for free titles, TVOD for
     * titles to rent, SVOD for titles that come with a subscription. */
    static String commerceModel(JsonObject c) {
        return str(c, "commerceModel", flag(c, "free") ? "VOD" : c.has("price") ? "TVOD" : "SVOD");
    }

    static String videoType(JsonObject c) {
        return str(c, "videoType", "SD_DASH");
    }

    static String genre(JsonObject c) {
        JsonArray genres = array(c, "genres");
        return genres.size() == 0 ? "" : genres.get(0).getAsString();
    }

    private static String joined(JsonObject c, String key) {
        List<String> parts = new ArrayList<>();
        for (JsonElement e : array(c, key)) {
            parts.add(e.getAsString());
        }
        return String.join(", ", parts);
    }

    private static JsonObject action(String uri, String targetType) {
        return obj("key", "onClick", "uri", uri, "targetType", targetType);
    }

    /**
     * A tray item. The same calls feed the composer (tray.TrayContent with tray.Metadata) and the
     * search screens (content.AVSContent with content.Metadata), so the metadata carries the
     * fields of both; pcExtendedRatings, a string in one and a list in the other, is left out.
     */
    static JsonObject trayItem(Data data, JsonObject c, String layout, Long bookmark) {
        long id = num(c, "id", 0);
        JsonObject m = new JsonObject();
        m.addProperty("contentId", String.valueOf(id));
        m.addProperty("externalContentId", "EXT-" + id);
        m.addProperty("title", str(c, "title", ""));
        m.addProperty("titleBrief", str(c, "title", ""));
        m.addProperty("shortDescription", str(c, "description", ""));
        m.addProperty("longDescription", str(c, "description", ""));
        m.addProperty("pictureUrl", String.valueOf(id));
        m.addProperty("imageUrl", String.valueOf(id));
        m.addProperty("duration", String.valueOf(num(c, "duration", 0)));
        m.addProperty("year", str(c, "year", ""));
        m.addProperty("genre", genre(c));
        m.add("genres", array(c, "genres"));
        m.addProperty("rating", str(c, "rating", ""));
        m.addProperty("parentalControlLevel", String.valueOf(num(c, "pcLevel", 0)));
        m.addProperty("pcLevel", num(c, "pcLevel", 0));
        m.addProperty("starRating", num(c, "starRating", 0));
        m.addProperty("country", str(c, "country", ""));
        m.addProperty("externalId", "EXT-" + id);
        m.add("availableAlso", new JsonArray());
        m.addProperty("type", commerceModel(c));
        m.addProperty("contentType", commerceModel(c));
        m.addProperty("objectType", "VOD");
        m.addProperty("contentSubtype", Data.subtype(c));
        m.add("videoType", BackendServer.arr(Collections.singletonList(videoType(c))));
        m.add("contentOptions", BackendServer.arr(flag(c, "downloadable") ? Collections.singletonList("DOWNLOAD") : Collections.emptyList()));
        m.add("supportedDevices", BackendServer.arr(java.util.Arrays.asList("ANDROID", "TABLET_ANDROID")));
        m.add("directors", array(c, "directors"));
        m.add("actors", array(c, "actors"));
        m.add("anchors", new JsonArray());
        m.add("authors", new JsonArray());
        m.add("languages", BackendServer.arr(Collections.singletonList("eng")));
        m.addProperty("contractStartDate", num(c, "contractStart", 0));
        m.addProperty("contractEndDate", num(c, "contractEnd", 0));
        m.addProperty("seriesId", (int) num(c, "seriesId", 0));
        m.addProperty("season", (int) num(c, "season", 0));
        m.addProperty("episodeNumber", (int) num(c, "episode", 0));
        if (c.has("seriesId")) {
            JsonObject series = data.content(num(c, "seriesId", 0));
            m.add("seriesObj", obj("seriesName", series == null ? "" : str(series, "title", ""),
                    "season", String.valueOf(num(c, "season", 0)), "episodeNumber", String.valueOf(num(c, "episode", 0)),
                    "episodeTitle", str(c, "episodeTitle", "")));
        }
        m.add("packageList", BackendServer.arr(Collections.singletonList(obj("packageId", 9000 + (flag(c, "free") ? 1 : 2),
                "packageName", str(c, "technicalPackage", "VOD"), "packageType", commerceModel(c)))));
        m.add("playback", obj("audioLanguages", new JsonArray(), "subtitles", new JsonArray()));
        if (bookmark != null) {
            m.addProperty("bookmark", String.valueOf(bookmark));
        }
        JsonObject item = new JsonObject();
        item.addProperty("id", String.valueOf(id));
        item.addProperty("layout", layout);
        item.add("actions", BackendServer.arr(Collections.singletonList(action("/CONTENT/DETAIL/VOD/" + id, "DETAILS"))));
        item.add("metadata", m);
        if (bookmark != null) {
            item.addProperty("bookmark", bookmark);
        }
        item.addProperty("isDownloadItem", false);
        item.addProperty("primeTime", false);
        item.addProperty("purchaseEndDate", 0);
        return item;
    }

    /** A channel as a composer tray item, with what is on now as its description. */
    static JsonObject trayChannel(Data data, JsonObject ch, String layout) {
        long id = num(ch, "id", 0);
        JsonObject now = data.onAir(ch);
        JsonObject m = new JsonObject();
        m.addProperty("contentId", String.valueOf(id));
        m.addProperty("externalContentId", "CH-" + id);
        m.addProperty("title", str(ch, "name", ""));
        m.addProperty("shortDescription", now == null ? "" : str(now, "title", ""));
        m.addProperty("longDescription", str(ch, "description", ""));
        m.addProperty("pictureUrl", "ch" + id);
        m.addProperty("duration", now == null ? "0" : String.valueOf(num(now, "endTime", 0) - num(now, "startTime", 0)));
        m.addProperty("genre", now == null ? "" : str(now, "genre", ""));
        m.addProperty("parentalControlLevel", now == null ? "0" : String.valueOf(num(now, "pcLevel", 0)));
        m.addProperty("pcLevel", now == null ? 0 : num(now, "pcLevel", 0));
        m.addProperty("type", flag(ch, "free") ? "FVOD" : "SVOD");
        m.addProperty("contentType", "LIVE");
        m.addProperty("objectType", "CHANNEL");
        m.addProperty("contentSubtype", "CHANNEL");
        m.add("playback", obj("audioLanguages", new JsonArray(), "subtitles", new JsonArray()));
        JsonObject item = new JsonObject();
        item.addProperty("id", String.valueOf(id));
        item.addProperty("layout", layout);
        item.add("actions", BackendServer.arr(Collections.singletonList(action("/LIVE/CHANNEL/" + id, "LIVE"))));
        item.add("metadata", m);
        return item;
    }

    /** The bundles a content belongs to (objects.ContentBundle). */
    static JsonArray bundles(Data data, JsonObject c) {
        JsonArray list = new JsonArray();
        int order = 0;
        for (JsonObject parent : data.parents(c)) {
            list.add(obj("bundleId", num(parent, "id", 0), "bundleSubtype", Data.subtype(parent),
                    "bundleType", "SEASON".equals(Data.subtype(parent)) || "SERIES".equals(Data.subtype(parent)) ? "GOB" : "BUNDLE",
                    "orderId", ++order, "isParent", false));
        }
        return list;
    }

    /** The platform variant of a content: video type, its video, packages, download rules, languages. */
    static JsonObject platformVariant(Data data, JsonObject c) {
        long id = num(c, "id", 0);
        JsonObject v = new JsonObject();
        v.addProperty("cpId", num(c, "cpId", id));
        v.addProperty("videoType", videoType(c));
        v.addProperty("pictureUrl", String.valueOf(id));
        v.addProperty("videoUrl", Data.isBundle(c) ? "" : data.base + "/media/vod/" + id + "/manifest.mpd");
        v.addProperty("trailerUrl", str(c, "trailer", ""));
        v.addProperty("hasTrailer", c.has("trailer"));
        v.addProperty("dwnNumber", flag(c, "downloadable") ? 3 : 0);
        v.addProperty("downloadMaxDays", flag(c, "downloadable") ? 30 : 0);
        v.addProperty("downloadHoursFromFirstPlay", flag(c, "downloadable") ? 48 : 0);
        v.add("technicalPackages", BackendServer.arr(Collections.singletonList(obj("packageId", flag(c, "free") ? 9001 : 9002,
                "packageName", str(c, "technicalPackage", "VOD"), "packageType", commerceModel(c)))));
        v.add("audioLanguages", BackendServer.arr(Collections.singletonList(obj("audioId", "eng", "audioLanguageName", "English", "isPreferred", true))));
        v.add("subtitlesLanguages", BackendServer.arr(Collections.singletonList(obj("subtitleId", "eng", "subtitleLanguageName", "English"))));
        v.addProperty("logoSmall", "");
        v.addProperty("logoMedium", "");
        v.addProperty("logoBig", "");
        return v;
    }

    /** Metadata in the shape of both content-detail models (SDK and app ContentMetadata). */
    static JsonObject detailMetadata(Data data, JsonObject c) {
        long id = num(c, "id", 0);
        JsonObject m = new JsonObject();
        m.addProperty("contentId", id);
        m.addProperty("externalId", "EXT-" + id);
        m.addProperty("title", str(c, "title", ""));
        m.addProperty("titleBrief", str(c, "title", ""));
        m.addProperty("episodeTitle", str(c, "episodeTitle", ""));
        m.addProperty("longDescription", str(c, "description", ""));
        m.addProperty("shortDescription", str(c, "description", ""));
        m.addProperty("description", str(c, "description", ""));
        m.addProperty("country", str(c, "country", ""));
        m.addProperty("year", str(c, "year", ""));
        m.addProperty("contractStartDate", num(c, "contractStart", 0));
        m.addProperty("contractEndDate", num(c, "contractEnd", 0));
        m.add("availableAlso", new JsonArray());
        m.addProperty("objectType", "VOD");
        m.addProperty("objectSubtype", Data.subtype(c));
        m.addProperty("contentSubtype", Data.subtype(c));
        m.addProperty("duration", num(c, "duration", 0));
        m.add("genres", array(c, "genres"));
        m.addProperty("pcLevel", num(c, "pcLevel", 0));
        m.addProperty("pcLevelVod", String.valueOf(num(c, "pcLevel", 0)));
        m.addProperty("pcVodLabel", str(c, "rating", ""));
        m.add("pcExtendedRatings", BackendServer.arr(Collections.singletonList(str(c, "rating", ""))));
        m.addProperty("parentalAdvisory", str(c, "rating", ""));
        m.addProperty("starRating", num(c, "starRating", 0));
        m.addProperty("pictureUrl", String.valueOf(id));
        m.addProperty("contentType", commerceModel(c));
        // the app's ContentMetadata reads the content type from its EMF attributes
        m.add("emfAttributes", obj("ContentType", commerceModel(c)));
        m.addProperty("type", commerceModel(c));
        m.addProperty("language", "eng");
        m.addProperty("metadataLanguage", "eng");
        m.addProperty("contentProvider", "Video Play");
        m.add("contentOptions", BackendServer.arr(flag(c, "downloadable") ? Collections.singletonList("DOWNLOAD") : Collections.emptyList()));
        m.addProperty("seriesId", (int) num(c, "seriesId", 0));
        JsonObject series = c.has("seriesId") ? data.content(num(c, "seriesId", 0)) : null;
        m.addProperty("seriesTitle", series == null ? "" : str(series, "title", ""));
        m.addProperty("season", (int) num(c, "season", 0));
        m.addProperty("episodeNumber", (int) num(c, "episode", 0));
        m.addProperty("primaryCategoryId", 0);
        m.add("actors", array(c, "actors"));
        m.add("directors", array(c, "directors"));
        m.add("authors", new JsonArray());
        m.add("anchors", new JsonArray());
        m.add("searchKeywords", array(c, "genres"));
        m.add("chapters", new JsonArray());
        m.addProperty("isParent", Data.isBundle(c));
        m.addProperty("isEncrypted", false);
        m.addProperty("isGeoBlocked", false);
        m.addProperty("isADVAllowed", false);
        m.addProperty("isAdult", false);
        m.addProperty("isLatest", false);
        m.addProperty("comingSoon", false);
        m.addProperty("leavingSoon", false);
        m.addProperty("advTags", "");
        return m;
    }

    /** A content-detail container (app net.model.content.details.ContentContainer). */
    static JsonObject detailContainer(Data data, JsonObject c) {
        JsonObject container = new JsonObject();
        container.addProperty("id", str(c, "id", ""));
        container.addProperty("layout", "CONTENT_DETAIL");
        container.add("metadata", detailMetadata(data, c));
        container.add("bundles", bundles(data, c));
        container.add("platformVariants", BackendServer.arr(Collections.singletonList(platformVariant(data, c))));
        container.add("categories", new JsonArray());
        return container;
    }

    /** A search-engine hit whose _source holds the content (ContentSource). */
    static JsonObject contentHit(Data data, JsonObject c) {
        JsonObject source = new JsonObject();
        source.addProperty("contentId", num(c, "id", 0));
        source.addProperty("platformName", "ANDROID");
        source.add("metadata", detailMetadata(data, c));
        source.add("platformVariants", BackendServer.arr(Collections.singletonList(platformVariant(data, c))));
        source.add("containers", obj("categories", new JsonArray(), "bundles", bundles(data, c)));
        source.add("suggest", obj("input", BackendServer.arr(Collections.singletonList(str(c, "title", ""))),
                "payload", obj("title", str(c, "title", ""), "objectSubtype", Data.subtype(c), "objectType", "VOD", "contentId", str(c, "id", ""))));
        return hit("content", source, str(c, "id", ""));
    }

    /** A search-engine hit whose _source holds a live channel (LiveChannelSource). */
    static JsonObject channelHit(JsonObject ch) {
        long id = num(ch, "id", 0);
        JsonObject m = new JsonObject();
        m.addProperty("contentId", id);
        m.addProperty("channelId", id);
        m.addProperty("title", str(ch, "name", ""));
        m.addProperty("name", str(ch, "name", ""));
        m.addProperty("callLetter", str(ch, "callLetter", ""));
        m.addProperty("defaultChannelNumber", num(ch, "number", id));
        m.addProperty("longDescription", str(ch, "description", ""));
        m.addProperty("objectType", "CHANNEL");
        m.addProperty("pictureUrl", "ch" + id);
        m.addProperty("isActive", true);
        JsonObject packageInfo = obj("packageId", 9100 + id, "packageName", str(ch, "technicalPackage", "LIVE"), "packageType", flag(ch, "free") ? "FVOD" : "SVOD");
        JsonObject variant = obj("cpId", id, "videoType", "SD_DASH", "pictureUrl", "ch" + id,
                "technicalPackages", BackendServer.arr(Collections.singletonList(packageInfo)),
                "audioLanguages", new JsonArray(), "subtitlesLanguages", new JsonArray(),
                "logoSmall", "ch" + id, "logoMedium", "ch" + id, "logoBig", "ch" + id);
        JsonObject source = obj("channelId", id, "metadata", m,
                "platformVariants", BackendServer.arr(Collections.singletonList(variant)),
                "technicalPackages", BackendServer.arr(Collections.singletonList(packageInfo)));
        return hit("liveChannel", source, String.valueOf(id));
    }

    private static JsonObject hit(String kind, JsonObject source, String id) {
        JsonObject hit = new JsonObject();
        hit.addProperty("_id", id);
        hit.addProperty("_index", kind);
        hit.addProperty("_type", kind);
        hit.addProperty("_score", 1);
        hit.add("_source", obj(kind, source));
        return hit;
    }

    /** A solution offer (objects.SolutionOffer) for renting a priced content. */
    static JsonObject offer(JsonObject c) {
        long id = num(c, "id", 0);
        double price = c.has("price") ? c.get("price").getAsDouble() : 0;
        return obj("so_id", String.valueOf(id), "itemPrice", price, "discountedPrice", price,
                "itemRecurringPrice", 0.0, "discountedRecurringPrice", 0.0,
                "rentalPeriod", (int) num(c, "rentalHours", 48), "validityPeriod", (int) num(c, "rentalHours", 48),
                "currency", CURRENCY, "commerceModel", "TVOD", "solutionOfferType", "TVOD", "rights", "PLAYBACK",
                "priceCategoryDescription", "Rent for " + num(c, "rentalHours", 48) + " hours");
    }

    /** A legacy live channel object (objects.Channel JSON constructor keys). */
    static JsonObject legacyChannel(JsonObject ch, List<JsonObject> programmes) {
        long id = num(ch, "id", 0);
        JsonObject o = new JsonObject();
        o.addProperty("channelId", id);
        o.addProperty("channelName", str(ch, "name", ""));
        o.addProperty("channelDescription", str(ch, "description", ""));
        o.addProperty("callLetter", str(ch, "callLetter", ""));
        o.addProperty("defaultChannelNumber", num(ch, "number", id));
        o.addProperty("regionalChannelNumber", num(ch, "number", id));
        o.addProperty("externalChannelID", "CH-" + id);
        o.addProperty("externalChannelId", "CH-" + id);
        o.addProperty("channelLogoSmall", "ch" + id);
        o.addProperty("channelLogoMedium", "ch" + id);
        o.addProperty("channelLogoBig", "ch" + id);
        o.addProperty("channelType", "LIVE");
        o.addProperty("contentType", "LIVE");
        o.addProperty("isActive", true);
        o.addProperty("isRecordable", "N");
        o.addProperty("isDefault", id == 101 ? "Y" : "N");
        o.addProperty("disAllowedAdv", "N");
        o.addProperty("AssetKey", "CH-" + id);
        o.add("packageList", BackendServer.arr(Collections.singletonList(obj("packageId", 9100 + id,
                "packageName", str(ch, "technicalPackage", "LIVE"), "packageType", flag(ch, "free") ? "FVOD" : "SVOD"))));
        JsonArray list = new JsonArray();
        for (JsonObject p : programmes) {
            list.add(legacyProgramme(ch, p));
        }
        o.add("programList", list);
        return o;
    }

    /** A legacy programme object (objects.Program JSON constructor keys); times in seconds. */
    static JsonObject legacyProgramme(JsonObject ch, JsonObject p) {
        long start = num(p, "startTime", 0);
        long end = num(p, "endTime", 0);
        long now = System.currentTimeMillis() / 1000;
        JsonObject o = new JsonObject();
        o.addProperty("programId", num(p, "programId", 0));
        o.addProperty("contentId", num(p, "programId", 0));
        o.addProperty("liveContentId", num(ch, "id", 0));
        o.addProperty("channelId", str(ch, "id", ""));
        o.addProperty("callLetter", str(ch, "callLetter", ""));
        o.addProperty("defaultChannelNumber", num(ch, "number", 0));
        o.addProperty("title", str(p, "title", ""));
        o.addProperty("titleBrief", str(p, "title", ""));
        o.addProperty("contentTitle", str(p, "title", ""));
        o.addProperty("shortDescription", str(p, "description", ""));
        o.addProperty("longdescription", str(p, "description", ""));
        o.addProperty("contentDescription", str(p, "description", ""));
        o.addProperty("startTime", start);
        o.addProperty("endTime", end);
        o.addProperty("starttime", start);
        o.addProperty("endtime", end);
        o.addProperty("duration", end - start);
        o.addProperty("pcLevel", String.valueOf(num(p, "pcLevel", 0)));
        o.addProperty("pcLevelEpg", String.valueOf(num(p, "pcLevel", 0)));
        o.addProperty("objectType", "PROGRAM");
        o.addProperty("objectSubtype", str(p, "genre", ""));
        o.addProperty("videoType", "SD_DASH");
        o.addProperty("urlPictures", "ch" + num(ch, "id", 0));
        o.addProperty("status", start <= now && now < end ? "ON_AIR" : end <= now ? "PAST" : "FUTURE");
        o.addProperty("isCatchUp", end <= now && p.has("contentId"));
        o.addProperty("isStartOver", false);
        o.addProperty("isRecordable", false);
        o.addProperty("isAdult", false);
        o.addProperty("isActive", true);
        o.addProperty("isHD", "N");
        o.addProperty("isEncrypted", "N");
        o.addProperty("isBlackout", "N");
        if (p.has("contentId")) {
            o.addProperty("externalContentId", "EXT-" + num(p, "contentId", 0));
        }
        if (p.has("eventType")) {
            o.addProperty("eventType", str(p, "eventType", ""));
        }
        return o;
    }
}

/*
 * Local stand-in for the backend: live TV - the channel list (composer and legacy shapes), the EPG
 * of any window computed from each channel's day schedule, programme details, catch-up listing
 * and channel rights.
 */
package backend.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import static backend.stub.BackendServer.Call;
import static backend.stub.BackendServer.flag;
import static backend.stub.BackendServer.ko200;
import static backend.stub.BackendServer.num;
import static backend.stub.BackendServer.obj;
import static backend.stub.BackendServer.ok200;
import static backend.stub.BackendServer.str;

final class LiveHandlers {

    private LiveHandlers() {
    }

    static void register(BackendServer b) {
        Data data = b.data;

        // One path, two callers: the app's Retrofit service reads hits/_source.liveChannel and
        // channelList, the SDK's channel list reads channelList with each channel's programmes
        // inside the requested window (startTime/endTime, seconds).
        b.agl("GET", "/LIVE/GETCHANNELLIST", call -> {
            long now = System.currentTimeMillis() / 1000;
            long from = Data.parseLong(call.param("startTime"), now);
            long to = Data.parseLong(call.param("endTime"), now + 1);
            List<String> packages = csv(call.param("technicalPackages"));
            List<JsonObject> channels = new ArrayList<>();
            for (JsonObject ch : data.channels.values()) {
                if (packages.isEmpty() || packages.contains(str(ch, "technicalPackage", "").toUpperCase(Locale.ROOT))) {
                    channels.add(ch);
                }
            }
            List<JsonObject> paged = Data.page(channels, call.query);
            JsonArray hits = new JsonArray();
            JsonArray list = new JsonArray();
            for (JsonObject ch : paged) {
                hits.add(Shapes.channelHit(ch));
                list.add(Shapes.legacyChannel(ch, data.programmes(ch, from, Math.max(to, from + 1))));
            }
            return ok200(obj("total", channels.size(), "hits", hits, "channelList", list));
        });
        b.agl("GET", "/LIVE/GETEPG", call -> {
            long now = System.currentTimeMillis() / 1000;
            long from = Data.parseLong(call.param("startTimeStamp"), now - 3600);
            long to = Data.parseLong(call.param("endTimeStamp"), from + 86400);
            if (to <= from) {
                return ko200("ACN_3034", "Invalid Parameter endTimeStamp");
            }
            List<String> ids = csv(call.param("channelId"));
            int first = Data.parse(call.param("startChannel"), 0);
            int last = Data.parse(call.param("endChannel"), Integer.MAX_VALUE);
            int perChannel = Data.parse(call.param("maxResultsPerChannel"), Integer.MAX_VALUE);
            JsonArray list = new JsonArray();
            int index = 0;
            for (JsonObject ch : data.channels.values()) {
                boolean wanted = ids.isEmpty() ? (index >= first && (last == 0 && first == 0 || index <= last)) : ids.contains(str(ch, "id", ""));
                index++;
                if (!wanted) {
                    continue;
                }
                List<JsonObject> programmes = data.programmes(ch, from, to);
                list.add(Shapes.legacyChannel(ch, programmes.subList(0, Math.min(perChannel, programmes.size()))));
            }
            return ok200(obj("channelList", list));
        });
        b.besc("GetLiveInfo", call -> {
            JsonObject programme = data.programme(Data.parse(call.param("contentId"), -1));
            if (programme == null) {
                return ko200("ACN_3056", "No programme " + call.param("contentId"));
            }
            JsonObject channel = data.channel(num(programme, "programId", 0) / 1000000);
            JsonObject result = Shapes.legacyProgramme(channel, programme);
            JsonObject title = programme.has("contentId") ? data.content(num(programme, "contentId", 0)) : null;
            if (title != null) {
                result.addProperty("longdescription", str(title, "description", str(programme, "description", "")));
                result.addProperty("seriesId", str(title, "seriesId", ""));
                result.addProperty("season", num(title, "season", 0));
                result.addProperty("episodeId", str(title, "episode", ""));
            }
            return ok200(result);
        });
        b.besc("GetCatchUpTVChannelsList", call -> {
            long now = System.currentTimeMillis() / 1000;
            long from = Data.parseLong(call.param("startTimeStamp"), now - 7 * 86400L);
            JsonArray list = new JsonArray();
            for (JsonObject ch : data.channels.values()) {
                List<JsonObject> past = new ArrayList<>();
                for (JsonObject p : data.programmes(ch, from, now)) {
                    if (p.has("contentId") && num(p, "endTime", 0) <= now) {
                        past.add(p);
                    }
                }
                if (!past.isEmpty()) {
                    list.add(Shapes.legacyChannel(ch, past));
                }
            }
            return ok200(obj("channelList", list));
        });
        b.besc("SearchLive", call -> {
            String query = call.param("query", "").toLowerCase(Locale.ROOT);
            long now = System.currentTimeMillis() / 1000;
            JsonArray list = new JsonArray();
            for (JsonObject ch : data.channels.values()) {
                List<JsonObject> found = new ArrayList<>();
                for (JsonObject p : data.programmes(ch, now, now + 86400)) {
                    if (str(p, "title", "").toLowerCase(Locale.ROOT).contains(query)) {
                        found.add(p);
                    }
                }
                if (!found.isEmpty() || str(ch, "name", "").toLowerCase(Locale.ROOT).contains(query)) {
                    list.add(Shapes.legacyChannel(ch, found));
                }
            }
            return ok200(obj("channelList", list));
        });
    }

    /** The right to watch a channel: free channels for everyone, others for accounts that bought them. */
    static boolean channelRights(Call call, JsonObject channel) {
        if (flag(channel, "free")) {
            return true;
        }
        State.Session session = call.session();
        return session != null && session.account.bought.contains(num(channel, "id", 0));
    }

    private static List<String> csv(String value) {
        if (value == null || value.trim().isEmpty()) {
            return Collections.emptyList();
        }
        List<String> list = new ArrayList<>();
        for (String part : value.split("[,;]")) {
            if (!part.trim().isEmpty()) {
                list.add(part.trim().toUpperCase(Locale.ROOT));
            }
        }
        return list;
    }
}

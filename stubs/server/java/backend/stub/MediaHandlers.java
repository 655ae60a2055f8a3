/*
 * Local stand-in for the backend's media side: the DASH manifests (filled from the templates in
 * data/media) and small generated segments that players and downloads fetch, subtitles, images,
 * and the DRM licence server, which refuses every licence (the catalogue holds no encrypted
 * titles).
 */
package backend.stub;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Instant;
import java.time.temporal.ChronoUnit;

import static backend.stub.BackendServer.Call;
import static backend.stub.BackendServer.Reply;
import static backend.stub.BackendServer.num;
import static backend.stub.BackendServer.obj;
import static backend.stub.BackendServer.str;

final class MediaHandlers {

    static final int SEGMENT_SECONDS = 60;
    static final int SEGMENT_BYTES = 16 * 1024;

    private MediaHandlers() {
    }

    static void register(BackendServer b) {
        b.plain("GET", "/media/{kind}/{id}/manifest.mpd", call -> manifest(b, call));
        // Subtitles beside the video (the folder of the variant's videoUrl) and under /subtitles.
        BackendServer.Handler subtitles = call -> {
            JsonObject c = b.data.content(Data.parse(call.var("id"), -1));
            if (c == null) {
                return Reply.text(404, "text/plain", "no subtitles");
            }
            return Reply.text(200, "text/vtt", template(b, "subtitles.vtt").replace("${title}", str(c, "title", "")));
        };
        b.plain("GET", "/media/vod/{id}/{lang}.sub", subtitles);
        b.plain(null, "/media/{kind}/{id}/{file}", call -> segment(b, call));
        b.plain("GET", "/subtitles/{id}/{lang}.vtt", subtitles);
        b.plain(null, "/img/*", call -> {
            Path image = b.dataDir.resolve("img").resolve(call.var("rest").endsWith("service_blocked.png") ? "service_blocked.png" : "placeholder.png");
            return new Reply(200, "image/png", Files.readAllBytes(image));
        });
        // The licence server stand-in grants no licence.
        b.plain(null, "/license", call -> Reply.status(403, obj("error", "licence refused by the local stand-in")));
    }

    private static String template(BackendServer b, String name) throws java.io.IOException {
        return new String(Files.readAllBytes(b.dataDir.resolve("media").resolve(name)), StandardCharsets.UTF_8);
    }

    private static Reply manifest(BackendServer b, Call call) throws java.io.IOException {
        long id = Data.parse(call.var("id"), -1);
        String base = b.base();
        if ("live".equals(call.var("kind"))) {
            if (b.data.channel(id) == null) {
                return Reply.text(404, "text/plain", "no channel " + id);
            }
            Instant now = Instant.now().truncatedTo(ChronoUnit.SECONDS);
            String mpd = template(b, "live.mpd").replace("${start}", now.minusSeconds(3600).toString())
                    .replace("${now}", now.toString()).replace("${segment}", String.valueOf(SEGMENT_SECONDS));
            return Reply.text(200, "application/dash+xml", mpd);
        }
        JsonObject c = b.data.content(id);
        if (c == null || Data.isBundle(c)) {
            return Reply.text(404, "text/plain", "no video for " + id);
        }
        String mpd = template(b, "vod.mpd").replace("${duration}", String.valueOf(num(c, "duration", 0)))
                .replace("${segment}", String.valueOf(SEGMENT_SECONDS)).replace("${base}", base).replace("${id}", String.valueOf(id));
        return Reply.text(200, "application/dash+xml", mpd);
    }

    /** init.mp4 or seg-N.m4s: bytes made from the item and the segment number; N past the end is 404. */
    private static Reply segment(BackendServer b, Call call) {
        long id = Data.parse(call.var("id"), -1);
        String file = call.var("file");
        boolean live = "live".equals(call.var("kind"));
        JsonObject item = live ? b.data.channel(id) : b.data.content(id);
        if (item == null) {
            return Reply.text(404, "text/plain", "no media " + id);
        }
        long number;
        if ("init.mp4".equals(file)) {
            number = 0;
        } else if (file.matches("seg-\\d+\\.m4s")) {
            number = Long.parseLong(file.substring(4, file.length() - 4));
            long count = (num(item, "duration", 0) + SEGMENT_SECONDS - 1) / SEGMENT_SECONDS;
            if (number < 1 || (!live && number > count)) {
                return Reply.text(404, "text/plain", "no segment " + number);
            }
        } else {
            return Reply.text(404, "text/plain", "no file " + file);
        }
        byte[] bytes = new byte[number == 0 ? 1024 : SEGMENT_BYTES];
        byte[] label = ("stand-in media " + call.var("kind") + " " + id + " segment " + number + "\n").getBytes(StandardCharsets.US_ASCII);
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = label[i % label.length];
        }
        return new Reply(200, "video/mp4", bytes);
    }
}

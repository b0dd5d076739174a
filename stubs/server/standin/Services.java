// Part of the stand-in server (not the real services): registers every service path the app calls and
// answers the settings, the table sync, the channel reports, images and streams.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URI;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Services {

    private static boolean registered;
    private static final List<Map<String, String>> reports = new ArrayList<>();

    private Services() {
    }

    static synchronized void registerAll() {
        if (registered) {
            return;
        }
        registered = true;
        // settings: URL_SERVICE_TECHNOMAI + URL_SERVICE_APP_INFO (Constant.kt)
        StandInServer.route("/ads_state.php", Services::settings);
        // table sync: WebService, ServiceEmergency, ServiceQuotes
        StandInServer.route("/app_service/rest/sync/", Services::sync);
        StandInServer.route("/technomai_service/rest/service/report_channel", Services::report);
        LottoService.register();
        FeedService.register();
        DramaService.register();
        // anything else: the Graph videos edge, images and streams by their path, else 404
        StandInServer.route("/", Services::media);
    }

    static synchronized List<Map<String, String>> reports() {
        return new ArrayList<>(reports);
    }

    /** GET ?id=N: the app's settings of that id, as the AppsResources am_* fields. */
    private static StandInServer.Reply settings(URI uri, String body) {
        JsonElement app = Data.file("settings.json").get(Data.query(uri).getOrDefault("id", ""));
        return app == null ? StandInServer.Reply.status(404, "unknown app") : StandInServer.Reply.json(app.toString());
    }

    /** GET sync/<service>?dupdate=D: the rows of that service changed after D, oldest first. */
    private static StandInServer.Reply sync(URI uri, String body) {
        JsonElement rows = Data.file("sync.json").get(Data.tail(uri));
        Map<String, String> q = Data.query(uri);
        String after = q.get("dupdate");
        if (rows == null || after == null) {
            return StandInServer.Reply.status(404, "unknown service");
        }
        List<JsonObject> newer = new ArrayList<>();
        for (JsonElement row : rows.getAsJsonArray()) {
            if (Data.str(row.getAsJsonObject(), "dupdate", "").compareTo(after) > 0) {
                newer.add(row.getAsJsonObject());
            }
        }
        newer.sort((a, b) -> Data.str(a, "dupdate", "").compareTo(Data.str(b, "dupdate", "")));
        JsonArray out = new JsonArray();
        newer.forEach(out::add);
        return StandInServer.Reply.json(out.toString());
    }

    /** POST the report's JSON: kept in memory; the reply names its number. */
    private static StandInServer.Reply report(URI uri, String body) {
        JsonObject json = Data.body(body);
        if (!json.has("channel_name") || !json.has("message")) {
            return StandInServer.Reply.status(400, "no report");
        }
        Map<String, String> report = new LinkedHashMap<>();
        json.entrySet().forEach(e -> report.put(e.getKey(), e.getValue().isJsonNull() ? null : e.getValue().getAsString()));
        int id;
        synchronized (Services.class) {
            reports.add(report);
            // Reports live only in this JVM's memory, and a report's id is its position in the
            // list: the first report gets 1, the second 2.
            id = reports.size();
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("status", "success");
        reply.addProperty("id", String.valueOf(id));
        return StandInServer.Reply.json(reply.toString());
    }

    private static StandInServer.Reply media(URI uri, String body) {
        if (uri.getPath() != null && uri.getPath().matches("/[^/]+/videos")) {
            return FeedService.graphVideos(uri, body);
        }
        String path = uri.getPath() == null ? "" : uri.getPath().toLowerCase();
        if (path.matches(".*\\.(png|jpe?g|gif|webp|ico)$") || path.contains("/image/") || path.startsWith("/img/")) {
            // Every path taken as an image gets the same image.png bytes as image/png, whatever
            // image or file type the path names.
            return new StandInServer.Reply(200, "image/png", Data.bytes("image.png"));
        }
        if (path.startsWith("/stream/") || path.contains(";stream") || path.matches(".*\\.(m3u8|mp3|aac|m4a|mp4|ts)$")) {
            // Every path taken as a stream gets the same stream.wav bytes as audio/wav, even when
            // the path names a playlist or video type such as m3u8 or mp4.
            return new StandInServer.Reply(200, "audio/wav", Data.bytes("stream.wav"));
        }
        return StandInServer.Reply.status(404, "not found");
    }
}

// Part of the stand-in server (not the real drama service): episodes and their videos from data/drama.json,
// keyed by the drama's url_details.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URI;
import java.util.Map;

final class DramaService {

    static final String BASE = "/drama_service/rest/service_drama/";

    private DramaService() {
    }

    static void register() {
        StandInServer.route(BASE + "get_list_and_video_each5", DramaService::each5);
        StandInServer.route(BASE + "get_video_list", DramaService::videoList);
        StandInServer.route(BASE + "get_drama_list", DramaService::dramaList);
    }

    /** {"url":u,"page":p,"pageToken":t,"maxLoad":m}: m episodes of drama u from position t, with their videos. */
    private static StandInServer.Reply each5(URI uri, String body) {
        JsonObject req = Data.body(body);
        JsonElement drama = Data.file("drama.json").get(Data.str(req, "url", ""));
        if (drama == null) {
            return StandInServer.Reply.status(404, "unknown drama");
        }
        JsonArray episodes = drama.getAsJsonObject().getAsJsonArray("episodes");
        int from = Data.num(Data.str(req, "pageToken", "0"), 0);
        int count = Data.num(Data.str(req, "maxLoad", "5"), 5);
        int page = Data.num(Data.str(req, "page", "1"), 1);
        JsonArray items = new JsonArray();
        for (JsonElement e : Data.slice(episodes, from, count)) {
            JsonObject item = episode(drama.getAsJsonObject(), e.getAsJsonObject());
            item.add("videos", e.getAsJsonObject().get("videos"));
            items.add(item);
        }
        JsonObject next = new JsonObject();
        next.addProperty("isNextPage", String.valueOf(from + count < episodes.size()));
        next.addProperty("startNext", String.valueOf(from + count));
        next.addProperty("startPage", String.valueOf(page + 1));
        JsonObject out = new JsonObject();
        out.add("items", items);
        out.add("nextPageToken", next);
        return StandInServer.Reply.json(out.toString());
    }

    /** {"href":h}: the videos of episode h, or its page content when it has none. */
    private static StandInServer.Reply videoList(URI uri, String body) {
        String href = Data.str(Data.body(body), "href", "");
        for (Map.Entry<String, JsonElement> d : Data.file("drama.json").entrySet()) {
            for (JsonElement e : d.getValue().getAsJsonObject().getAsJsonArray("episodes")) {
                JsonObject ep = e.getAsJsonObject();
                if (href.equals(Data.str(ep, "href", null))) {
                    JsonObject content = new JsonObject();
                    content.addProperty("single_content", Data.str(ep, "content", ""));
                    JsonObject out = new JsonObject();
                    out.add("items", ep.get("videos").deepCopy());
                    out.add("content", content);
                    return StandInServer.Reply.json(out.toString());
                }
            }
        }
        return StandInServer.Reply.status(404, "unknown episode");
    }

    /** {"url":u}: every episode of drama u, without videos. */
    private static StandInServer.Reply dramaList(URI uri, String body) {
        JsonElement drama = Data.file("drama.json").get(Data.str(Data.body(body), "url", ""));
        if (drama == null) {
            return StandInServer.Reply.status(404, "unknown drama");
        }
        JsonArray items = new JsonArray();
        for (JsonElement e : drama.getAsJsonObject().getAsJsonArray("episodes")) {
            items.add(episode(drama.getAsJsonObject(), e.getAsJsonObject()));
        }
        JsonObject out = new JsonObject();
        out.add("items", items);
        return StandInServer.Reply.json(out.toString());
    }

    private static JsonObject episode(JsonObject drama, JsonObject ep) {
        JsonObject item = new JsonObject();
        item.addProperty("image", Data.str(ep, "image", Data.str(drama, "image", "")));
        item.addProperty("title", Data.str(ep, "title", ""));
        item.addProperty("dramaName", Data.str(drama, "dramaName", ""));
        item.addProperty("description", Data.str(drama, "description", ""));
        item.addProperty("href", Data.str(ep, "href", ""));
        return item;
    }
}

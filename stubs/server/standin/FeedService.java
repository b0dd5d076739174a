// Part of the stand-in server (not the real feeds): news, quote pages' posts, social videos (the Graph videos
// edge too) and the YouTube feed, from data/news.json, data/social.json and data/yt.json.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URI;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

final class FeedService {

    private FeedService() {
    }

    static void register() {
        StandInServer.route("/news_service/rest/news/get_category", FeedService::newsCategory);
        StandInServer.route("/news_service/rest/news/get_news", FeedService::news);
        StandInServer.route("/feed/json", FeedService::newsFeed);
        StandInServer.route("/technomai_service/rest/service/get_quote_social", FeedService::quoteSocial);
        StandInServer.route("/drama_service/rest/service/get_fb_feed", FeedService::socialVideos);
        StandInServer.route("/drama_service/rest/service/get_yt_feed_and_playlist", FeedService::youtube);
    }

    private static StandInServer.Reply newsCategory(URI uri, String body) {
        JsonObject out = new JsonObject();
        out.add("items", Data.file("news.json").get("categories").deepCopy());
        return StandInServer.Reply.json(out.toString());
    }

    /** {"cateId":c,"notNewsID":"0,12","limit":"10"}: the first news of category c not listed. */
    private static StandInServer.Reply news(URI uri, String body) {
        JsonObject req = Data.body(body);
        String cateId = Data.str(req, "cateId", "");
        List<String> shown = Arrays.asList(Data.str(req, "notNewsID", "").split(","));
        int limit = Data.num(Data.str(req, "limit", "10"), 10);
        JsonArray items = new JsonArray();
        for (JsonElement e : Data.file("news.json").getAsJsonArray("news")) {
            JsonObject n = e.getAsJsonObject();
            if (items.size() < limit && cateId.equals(Data.str(n, "cateId", null)) && !shown.contains(Data.str(n, "id", ""))) {
                JsonObject item = n.deepCopy();
                item.remove("cateId");
                items.add(item);
            }
        }
        JsonObject out = new JsonObject();
        out.add("items", items);
        return StandInServer.Reply.json(out.toString());
    }

    /** GET ?paged=n&limit=m: that page of the news feed, as a JSON Feed. */
    private static StandInServer.Reply newsFeed(URI uri, String body) {
        Map<String, String> q = Data.query(uri);
        int limit = Data.num(q.getOrDefault("limit", "10"), 10);
        int page = Data.num(q.getOrDefault("paged", "1"), 1);
        JsonObject feed = Data.file("news.json").getAsJsonObject("feed");
        JsonObject out = new JsonObject();
        out.addProperty("version", "https://jsonfeed.org/version/1");
        out.addProperty("title", Data.str(feed, "title", ""));
        out.add("items", Data.slice(feed.getAsJsonArray("items"), (page - 1) * limit, limit));
        return StandInServer.Reply.json(out.toString());
    }

    /** {"channelID":p,"limit":"15","nextPageToken":t}: posts of page p from t (a position). */
    private static StandInServer.Reply quoteSocial(URI uri, String body) {
        JsonObject req = Data.body(body);
        JsonElement posts = Data.file("social.json").getAsJsonObject("quotePages").get(Data.str(req, "channelID", ""));
        if (posts == null) {
            return StandInServer.Reply.status(404, "{\"error\":\"unknown page\"}");
        }
        int from = Data.num(Data.str(req, "nextPageToken", "0"), 0);
        int limit = Data.num(Data.str(req, "limit", "15"), 15);
        JsonObject out = new JsonObject();
        out.add("data", Data.slice(posts.getAsJsonArray(), from, limit));
        JsonObject paging = new JsonObject();
        if (from + limit < posts.getAsJsonArray().size()) {
            paging.addProperty("next", String.valueOf(from + limit));
        }
        out.add("paging", paging);
        return StandInServer.Reply.json(out.toString());
    }

    /** {"channelID":p,"limit":"15","after":c}: videos of page p after cursor c (a position). */
    private static StandInServer.Reply socialVideos(URI uri, String body) {
        JsonObject req = Data.body(body);
        JsonObject out = videos(Data.str(req, "channelID", ""), Data.num(Data.str(req, "after", "0"), 0), Data.num(Data.str(req, "limit", "15"), 15));
        return out == null ? StandInServer.Reply.status(404, "{\"error\":\"unknown page\"}") : StandInServer.Reply.json(out.toString());
    }

    /**
     * The Graph videos edge, GET /<page id>/videos?limit=n[&after=c]: videos of that page after cursor c (a
     * position), with the next page's URL while more remain; an unknown page gets Graph's error object.
     */
    static StandInServer.Reply graphVideos(URI uri, String body) {
        // No access_token is read or checked; Graph refuses such a call with an OAuthException
        // asking for a token.
        Map<String, String> q = Data.query(uri);
        String page = uri.getPath().split("/")[1];
        // The after value is taken as a list position; Graph's cursors are opaque strings, usable
        // only as Graph returned them.
        int from = Data.num(q.getOrDefault("after", "0"), 0);
        int limit = Data.num(q.getOrDefault("limit", "25"), 25);
        JsonObject out = videos(page, from, limit);
        if (out == null) {
            // Graph's own error for this case also carries an fbtrace_id and a longer message.
            JsonObject error = new JsonObject();
            error.addProperty("message", "Unsupported get request. Object with ID '" + page + "' does not exist");
            error.addProperty("type", "GraphMethodException");
            error.addProperty("code", 100);
            JsonObject reply = new JsonObject();
            reply.add("error", error);
            return new StandInServer.Reply(400, "application/json; charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
        }
        // Only next is ever added; Graph's paging also gives previous once an earlier page exists.
        if (from + limit < Data.file("social.json").getAsJsonObject("videoPages").getAsJsonArray(page).size()) {
            q.put("after", String.valueOf(from + limit));
            StringBuilder next = new StringBuilder(uri.getScheme() + "://" + uri.getHost() + uri.getRawPath());
            q.forEach((k, v) -> next.append(next.indexOf("?") < 0 ? "?" : "&").append(k).append('=').append(URLEncoder.encode(v, StandardCharsets.UTF_8)));
            out.getAsJsonObject("paging").addProperty("next", next.toString());
        }
        return StandInServer.Reply.json(out.toString());
    }

    /** Videos [from, from + limit) of a page of data/social.json with their cursors; null for an unknown page. */
    private static JsonObject videos(String page, int from, int limit) {
        JsonElement videos = Data.file("social.json").getAsJsonObject("videoPages").get(page);
        if (videos == null) {
            return null;
        }
        JsonObject cursors = new JsonObject();
        cursors.addProperty("before", String.valueOf(from));
        cursors.addProperty("after", String.valueOf(from + limit));
        JsonObject paging = new JsonObject();
        paging.add("cursors", cursors);
        JsonObject out = new JsonObject();
        out.add("data", Data.slice(videos.getAsJsonArray(), from, limit));
        out.add("paging", paging);
        return out;
    }

    /**
     * {"feedtype":"channel"|"playlist"|"query", "channelID"/"playlistID", "nextPageToken", "limit", "query"}:
     * a JSON array of videos from the token's position; each carries the next page's token ("" at the end).
     */
    private static StandInServer.Reply youtube(URI uri, String body) {
        JsonObject req = Data.body(body);
        JsonObject yt = Data.file("yt.json");
        String type = Data.str(req, "feedtype", "channel");
        JsonArray all = new JsonArray();
        if (type.equals("playlist")) {
            JsonElement list = yt.getAsJsonObject("playlists").get(Data.str(req, "playlistID", ""));
            if (list != null) {
                all = list.getAsJsonArray();
            }
        } else {
            JsonElement list = yt.getAsJsonObject("channels").get(Data.str(req, "channelID", ""));
            if (list != null) {
                all = list.getAsJsonArray();
            }
            if (type.equals("query")) {
                all = matching(list == null ? allChannels(yt) : all, Data.str(req, "query", ""));
            }
        }
        int from = Data.num(Data.str(req, "nextPageToken", "0"), 0);
        int limit = Data.num(Data.str(req, "limit", "15"), 15);
        JsonArray page = Data.slice(all, from, limit);
        String next = from + limit < all.size() ? String.valueOf(from + limit) : "";
        for (JsonElement v : page) {
            v.getAsJsonObject().addProperty("nextPageToken", next);
        }
        return StandInServer.Reply.json(page.toString());
    }

    private static JsonArray allChannels(JsonObject yt) {
        JsonArray all = new JsonArray();
        yt.getAsJsonObject("channels").entrySet().forEach(e -> all.addAll(e.getValue().getAsJsonArray()));
        return all;
    }

    /** Videos whose title or description holds one of the words of the query. */
    private static JsonArray matching(JsonArray videos, String query) {
        JsonArray out = new JsonArray();
        for (JsonElement v : videos) {
            String text = Data.str(v.getAsJsonObject(), "title", "") + " " + Data.str(v.getAsJsonObject(), "description", "");
            for (String word : query.trim().split("\\s+")) {
                if (!word.isEmpty() && text.contains(word)) {
                    out.add(v);
                    break;
                }
            }
        }
        return out;
    }
}

// Part of the stand-in server (not the real lottery service): draws and lottery news from data/lotto.json.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URI;

final class LottoService {

    static final String BASE = "/lotto_service/rest/service_lotto/";
    static final int DATES_PER_PAGE = 10;
    static final int NEWS_PER_PAGE = 10;

    private LottoService() {
    }

    static void register() {
        StandInServer.route(BASE + "getCurrentLotto", LottoService::current);
        StandInServer.route(BASE + "getListDate", LottoService::listDate);
        StandInServer.route(BASE + "getLottoByDate", LottoService::byDate);
        StandInServer.route(BASE + "getNews/", LottoService::news);
        StandInServer.route(BASE + "getContent/", LottoService::content);
    }

    private static JsonArray draws() {
        return Data.file("lotto.json").getAsJsonArray("draws");
    }

    /** Type 1: the newest draw. */
    private static StandInServer.Reply current(URI uri, String body) {
        JsonObject draw = draws().get(0).getAsJsonObject();
        JsonObject out = new JsonObject();
        out.add("ItemsTitle", title(draw, false));
        out.add("ItemsLotto", draw.get("Items").deepCopy());
        return StandInServer.Reply.json(out.toString());
    }

    /** Type 2, {"page":"n"}: that page of the draws, newest first. */
    private static StandInServer.Reply listDate(URI uri, String body) {
        int page = Data.num(Data.str(Data.body(body), "page", "1"), 1);
        JsonArray items = new JsonArray();
        for (JsonElement d : Data.slice(draws(), (page - 1) * DATES_PER_PAGE, DATES_PER_PAGE)) {
            items.add(title(d.getAsJsonObject(), true));
        }
        JsonObject out = new JsonObject();
        out.add("Items", items);
        return StandInServer.Reply.json(out.toString());
    }

    /** Type 3, {"href":h}: the prizes of the draw at h. */
    private static StandInServer.Reply byDate(URI uri, String body) {
        String href = Data.str(Data.body(body), "href", "");
        for (JsonElement d : draws()) {
            if (href.equals(Data.str(d.getAsJsonObject(), "Href", null))) {
                JsonObject out = new JsonObject();
                out.add("Items", d.getAsJsonObject().get("Items").deepCopy());
                return StandInServer.Reply.json(out.toString());
            }
        }
        return StandInServer.Reply.status(404, "unknown draw");
    }

    /** Types 4, 6, 8, {"page":"n"}: that page of the type's news; past the end, no items. */
    private static StandInServer.Reply news(URI uri, String body) {
        JsonElement list = Data.file("lotto.json").getAsJsonObject("news").get(Data.tail(uri));
        if (list == null) {
            return StandInServer.Reply.status(404, "unknown news type");
        }
        int page = Data.num(Data.str(Data.body(body), "page", "1"), 1);
        JsonArray items = new JsonArray();
        for (JsonElement e : Data.slice(list.getAsJsonArray(), (page - 1) * NEWS_PER_PAGE, NEWS_PER_PAGE)) {
            JsonObject item = e.getAsJsonObject();
            item.remove("Content");
            items.add(item);
        }
        JsonObject out = new JsonObject();
        out.add("Items", items);
        return StandInServer.Reply.json(out.toString());
    }

    /** Types 5, 7, 9, {"href":h}: the page of the news item at h of list 4, 6, 8, as HTML. */
    private static StandInServer.Reply content(URI uri, String body) {
        int type = Data.num(Data.tail(uri), 0);
        JsonElement list = Data.file("lotto.json").getAsJsonObject("news").get(String.valueOf(type - 1));
        String href = Data.str(Data.body(body), "href", "");
        if (list != null) {
            for (JsonElement e : list.getAsJsonArray()) {
                JsonObject item = e.getAsJsonObject();
                if (href.equals(Data.str(item, "Href", null))) {
                    return StandInServer.Reply.html("<html><body><h2>" + Data.str(item, "Title", "") + "</h2><img src=\""
                            + Data.str(item, "Image", "") + "\"/><p>" + Data.str(item, "Content", "") + "</p></body></html>");
                }
            }
        }
        return StandInServer.Reply.status(404, "unknown news");
    }

    private static JsonObject title(JsonObject draw, boolean withHref) {
        JsonObject t = new JsonObject();
        t.addProperty("Title", Data.str(draw, "Title", ""));
        t.addProperty("TitleShort", Data.str(draw, "TitleShort", ""));
        if (withHref) {
            t.addProperty("Href", Data.str(draw, "Href", ""));
        }
        return t;
    }
}

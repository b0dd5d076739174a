// Part of the stand-in server (not the real services): reads its data files under stubs/server/data
// (another folder with -Dstandin.data=...) and the JSON of requests.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

final class Data {

    private static final Map<String, JsonElement> cache = new HashMap<>();

    private Data() {
    }

    static Path dir() {
        return Paths.get(System.getProperty("standin.data", "stubs/server/data"));
    }

    static synchronized JsonObject file(String name) {
        return cache.computeIfAbsent(name, n -> JsonParser.parseString(new String(bytes(n), StandardCharsets.UTF_8)))
                .getAsJsonObject();
    }

    static byte[] bytes(String name) {
        try {
            return Files.readAllBytes(dir().resolve(name));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The request body as a JSON object; an empty or non-object body gives an empty one. */
    static JsonObject body(String body) {
        try {
            JsonElement e = JsonParser.parseString(body);
            return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }

    static Map<String, String> query(URI uri) {
        Map<String, String> map = new HashMap<>();
        String q = uri.getRawQuery();
        if (q == null) {
            return map;
        }
        for (String pair : q.split("&")) {
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            try {
                map.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return map;
    }

    static String str(JsonObject o, String key, String fallback) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? fallback : e.getAsString();
    }

    /** A whole number sent as text; anything else gives the fallback. */
    static int num(String text, int fallback) {
        try {
            return Integer.parseInt(text.trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    /** Items [from, from + count) of the array. */
    static JsonArray slice(JsonArray all, int from, int count) {
        JsonArray out = new JsonArray();
        for (int i = Math.max(0, from); i < all.size() && i < from + count; i++) {
            out.add(all.get(i).deepCopy());
        }
        return out;
    }

    /** The last path segment of a route like /getNews/{type}. */
    static String tail(URI uri) {
        String p = uri.getPath();
        return p.substring(p.lastIndexOf('/') + 1);
    }
}

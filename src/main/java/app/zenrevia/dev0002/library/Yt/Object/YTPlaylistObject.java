/*
 * Gson reads either JSON form into one YTPlaylistObject through FeedListReader, which the class
 * annotation attaches. An object goes straight to Gson's reflective reading. An array of feed
 * videos is first rebuilt as an object with items and nextPageToken keys and then read the same
 * way. Callers then walk getItems, each Item's Snippet, its Thumbnails and its ResourceId, with
 * one shape for both sources. Writing always produces the object form.
 */
package app.zenrevia.dev0002.library.Yt.Object;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.annotations.JsonAdapter;
import com.google.gson.annotations.SerializedName;
import com.google.gson.internal.Streams;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.List;

/**
 * One page of a playlist's videos in the YouTube playlistItems form, with the token of the next
 * page. The feed service answers a playlist with its own list form (an array of videos, each
 * carrying the next page's token); that list is read into the same items.
 */
@JsonAdapter(YTPlaylistObject.FeedListReader.class)
public class YTPlaylistObject {

    private String nextPageToken;
    private List<Item> items;

    public String getNextPageToken() {
        return nextPageToken;
    }

    public List<Item> getItems() {
        return items;
    }

    public static class Item {

        private Snippet snippet;

        public Snippet getSnippet() {
            return snippet;
        }
    }

    public static class Snippet {

        private String title;
        private String description;
        private String channelTitle;
        private Thumbnails thumbnails;
        private ResourceId resourceId;

        public String getTitle() {
            return title;
        }

        public String getDescription() {
            return description;
        }

        public String getChannelTitle() {
            return channelTitle;
        }

        public Thumbnails getThumbnails() {
            return thumbnails;
        }

        public ResourceId getResourceId() {
            return resourceId;
        }
    }

    public static class Thumbnails {

        private Thumbnail high;
        /**
         * Mapped by name because default is a Java keyword; on the feed path this is filled from
         * thumbnailURL, while high takes thumbnailURLHD.
         */
        @SerializedName("default")
        private Thumbnail _default;

        public Thumbnail getHigh() {
            return high;
        }

        public Thumbnail getDefault() {
            return _default;
        }
    }

    public static class Thumbnail {

        private String url;

        public String getUrl() {
            return url;
        }
    }

    public static class ResourceId {

        private String videoId;

        public String getVideoId() {
            return videoId;
        }
    }

    static class FeedListReader implements TypeAdapterFactory {
        @Override
        public <T> TypeAdapter<T> create(final Gson gson, final TypeToken<T> type) {
            // getDelegateAdapter skips past this factory, so the delegate is the reflective
            // adapter Gson would use without the annotation; asking gson.getAdapter(type) here
            // would come back to this factory and recurse.
            final TypeAdapter<T> delegate = gson.getDelegateAdapter(this, type);
            return new TypeAdapter<T>() {
                @Override
                public void write(JsonWriter out, T value) throws IOException {
                    delegate.write(out, value);
                }

                @Override
                public T read(JsonReader in) throws IOException {
                    // The whole value is parsed into a tree first so its kind can be checked
                    // before a path is chosen; the delegate then reads from that tree instead of
                    // the stream.
                    JsonElement json = Streams.parse(in);
                    if (!json.isJsonArray()) {
                        return delegate.fromJsonTree(json);
                    }
                    JsonArray items = new JsonArray();
                    String nextPageToken = null;
                    // Each element must be a JSON object, or getAsJsonObject throws. A key absent
                    // from a video gives null from get, which add stores as JSON null, so that
                    // field reads back as null. channelTitle is never set on this path.
                    for (JsonElement e : json.getAsJsonArray()) {
                        JsonObject video = e.getAsJsonObject();
                        JsonObject high = new JsonObject();
                        high.add("url", video.get("thumbnailURLHD"));
                        JsonObject small = new JsonObject();
                        small.add("url", video.get("thumbnailURL"));
                        JsonObject thumbnails = new JsonObject();
                        thumbnails.add("high", high);
                        thumbnails.add("default", small);
                        JsonObject resourceId = new JsonObject();
                        resourceId.add("videoId", video.get("id"));
                        JsonObject snippet = new JsonObject();
                        snippet.add("title", video.get("title"));
                        snippet.add("description", video.get("description"));
                        snippet.add("thumbnails", thumbnails);
                        snippet.add("resourceId", resourceId);
                        JsonObject item = new JsonObject();
                        item.add("snippet", snippet);
                        items.add(item);
                        // A later video's token overwrites an earlier one, so the last video
                        // carrying nextPageToken decides. Example: tokens on the first and third
                        // of three videos give the third's. With no token at all, or an empty
                        // array, the page's token is null.
                        if (video.has("nextPageToken")) {
                            nextPageToken = video.get("nextPageToken").getAsString();
                        }
                    }
                    JsonObject page = new JsonObject();
                    page.addProperty("nextPageToken", nextPageToken);
                    page.add("items", items);
                    return delegate.fromJsonTree(page);
                }
            };
        }
    }
}

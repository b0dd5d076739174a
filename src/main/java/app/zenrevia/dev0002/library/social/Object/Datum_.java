/*
 * Gson fills one entry of Datum.Comments data, with the author's name one level down in From;
 * every field is null when its key is absent.
 */
package app.zenrevia.dev0002.library.social.Object;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One comment on a video.
 */
public class Datum_ {

    @SerializedName("from")
    @Expose
    private From from;
    @SerializedName("message")
    @Expose
    private String message;
    /**
     * An Integer, so an absent like_count reads as null; unboxing it into an int would throw.
     */
    @SerializedName("like_count")
    @Expose
    private Integer likeCount;

    public From getFrom() {
        return from;
    }

    public String getMessage() {
        return message;
    }

    public Integer getLikeCount() {
        return likeCount;
    }

    public static class From {

        @SerializedName("name")
        @Expose
        private String name;

        public String getName() {
            return name;
        }
    }

}

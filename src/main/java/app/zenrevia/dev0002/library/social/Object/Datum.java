/*
 * Gson fills a Datum from one element of a page's data array, with its comments nested as Comments
 * holding Datum_ entries. Every field has both SerializedName and Expose, so it is read the same
 * whether or not the Gson instance excludes fields without Expose.
 */
package app.zenrevia.dev0002.library.social.Object;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One video of a page, with its comments.
 */
public class Datum {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("created_time")
    @Expose
    private String createdTime;
    @SerializedName("picture")
    @Expose
    private String picture;
    @SerializedName("source")
    @Expose
    private String source;
    @SerializedName("comments")
    @Expose
    private Comments comments;

    public String getId() {
        return id;
    }

    public String getDescription() {
        return description;
    }

    public String getCreatedTime() {
        return createdTime;
    }

    public String getPicture() {
        return picture;
    }

    public String getSource() {
        return source;
    }

    public Comments getComments() {
        return comments;
    }

    public static class Comments {

        /**
         * Stays null when the comments object has no data key; comments itself is null when
         * absent.
         */
        @SerializedName("data")
        @Expose
        private List<Datum_> data = null;

        public List<Datum_> getData() {
            return data;
        }
    }

}

/*
 * The top level of a page response: Gson reads data into Datum objects and reaches the after
 * cursor through paging, then cursors. Any level can be null when its key is absent, so
 * getPaging().getCursors().getAfter() needs a check at each step.
 */
package app.zenrevia.dev0002.library.social.Object;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FacebookJsonPojo {

    @SerializedName("data")
    @Expose
    private List<Datum> data = null;
    @SerializedName("paging")
    @Expose
    private Paging paging;

    public List<Datum> getData() {
        return data;
    }

    public Paging getPaging() {
        return paging;
    }

    public static class Paging {

        @SerializedName("cursors")
        @Expose
        private Cursors cursors;

        public Cursors getCursors() {
            return cursors;
        }
    }

    public static class Cursors {

        @SerializedName("after")
        @Expose
        private String after;

        public String getAfter() {
            return after;
        }
    }

}

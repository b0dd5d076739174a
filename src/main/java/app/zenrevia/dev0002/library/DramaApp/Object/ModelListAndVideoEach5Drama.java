/*
 * Has no constructor and no setters for the reply fields. Those fields keep whatever the reply
 * reader assigns, and stay null when the reply lacks them. Episodes hang off items, each with its
 * own array of playable parts, and the token says whether and where to fetch more.
 */
package app.zenrevia.dev0002.library.DramaApp.Object;

/**
 * One page of a drama's episode list, each episode with its video parts, and where the next
 * page starts.
 */
public class ModelListAndVideoEach5Drama {

    private Items[] items;
    private NextPageToken nextPageToken;

    public Items[] getItems() {
        return items;
    }

    public NextPageToken getNextPageToken() {
        return nextPageToken;
    }

    public static class NextPageToken {

        /**
         * All three stay strings as received, including the yes/no flag, and nothing here parses
         * or checks them.
         */
        private String isNextPage;
        private String startNext;
        private String startPage;

        public String getIsNextPage() {
            return isNextPage;
        }

        public String getStartNext() {
            return startNext;
        }

        public String getStartPage() {
            return startPage;
        }
    }

    public static class Items {

        // Row kind in the list (0 first row, 1 the others); set by the list, not sent.
        private transient int type;
        private String image;
        private String title;
        private String dramaName;
        private String description;
        private String href;
        /**
         * The parts of this episode, in the reply's order; null when the reply carried none.
         */
        private Videos[] videos;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getImage() {
            return image;
        }

        public String getTitle() {
            return title;
        }

        public String getDramaName() {
            return dramaName;
        }

        public String getDescription() {
            return description;
        }

        public String getHref() {
            return href;
        }

        public Videos[] getVideos() {
            return videos;
        }
    }

    /**
     * Has the same two fields as ModelListVideoDrama.Items but is a separate type, so the two are
     * not interchangeable.
     */
    public static class Videos {

        private String iFrame;
        private String urlVideo;

        public String getIFrame() {
            return iFrame;
        }

        public String getUrlVideo() {
            return urlVideo;
        }
    }
}

/*
 * Gson target for the raw body returned by ServiceAppsNews.getTechnomaiNews, which leaves parsing
 * to its caller; fields are matched to JSON keys by name.
 */
package app.zenrevia.dev0002.library.NewsApp.ModelTechnomaiNews;

/**
 * One page of the news feed in JSON Feed form: the feed title and its items.
 */
public class ModelTechnomaiNews {

    private String title;
    private Items[] items;

    public String getTitle() {
        return title;
    }

    public Items[] getItems() {
        return items;
    }

    /**
     * The snake_case field names are the JSON Feed item keys themselves, so they must keep that
     * exact spelling for Gson to fill them; absent keys stay null.
     */
    public static class Items {

        private String url;
        private String title;
        private String content_html;
        private String image;
        private String date_published;

        public String getUrl() {
            return url;
        }

        public String getTitle() {
            return title;
        }

        public String getContent_html() {
            return content_html;
        }

        public String getImage() {
            return image;
        }

        public String getDate_published() {
            return date_published;
        }
    }
}

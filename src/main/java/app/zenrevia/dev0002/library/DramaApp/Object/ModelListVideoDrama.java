/*
 * Items gives each part as an iFrame HTML string and a urlVideo address, and Content wraps the
 * single_content text. All fields keep what the reply reader assigns, and stay null when the reply
 * lacks them.
 */
package app.zenrevia.dev0002.library.DramaApp.Object;

/**
 * Video parts of one episode; an episode with no parts carries its page content instead.
 */
public class ModelListVideoDrama {

    private Items[] items;
    private Content content;

    public Items[] getItems() {
        return items;
    }

    public Content getContent() {
        return content;
    }

    public static class Items {

        private String iFrame;
        private String urlVideo;

        public String getIFrame() {
            return iFrame;
        }

        public String getUrlVideo() {
            return urlVideo;
        }
    }

    public static class Content {

        private String single_content;

        public String getSingle_content() {
            return single_content;
        }
    }
}

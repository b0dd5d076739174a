/*
 * Each Item gives one episode's name, drama name, description, page href and image address as
 * strings, and null for any the reply omits.
 */
package app.zenrevia.dev0002.library.DramaApp.Object;

/**
 * Episode list of a drama as the drama list service returns it.
 */
public class ModelListDrama {

    private Item[] items;

    public static class Item {

        private String description;
        private String dramaName;
        private String href;
        private String image;
        private String title;

        public String getDescription() {
            return description;
        }

        public String getDramaName() {
            return dramaName;
        }

        public String getHref() {
            return href;
        }

        public String getImage() {
            return image;
        }

        public String getTitle() {
            return title;
        }
    }
}

/*
 * DummyItem bundles three final strings set once in its constructor. Nothing checks them, so any
 * of them may be null.
 */
package app.zenrevia.dev0002.library.LottoApp.dummy;

/**
 * Item type of the lotto list callbacks.
 */
public class DummyContent {

    public static class DummyItem {
        public final String id;
        public final String content;
        public final String details;

        public DummyItem(String id, String content, String details) {
            this.id = id;
            this.content = content;
            this.details = details;
        }
    }
}

/*
 * Response of ServiceAppsNews.getNews; getItems is null when the body has no items key.
 */
package app.zenrevia.dev0002.library.NewsApp.ModelNewsContents;

/**
 * News of one category, leaving out the ids the request listed as already shown.
 */
public class ModelNewsContents {

    private Items[] items;

    public Items[] getItems() {
        return items;
    }
}

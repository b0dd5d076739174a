/*
 * Response of the category request in ServiceAppsNews; getItems returns null when the body has no
 * items key.
 */
package app.zenrevia.dev0002.library.NewsApp.ModelNewsCategory;

/**
 * News categories; each item's more2 names its group ("news", "lotto" or "sport").
 */
public class ModelNewsCategory {

    private Items[] items;

    public Items[] getItems() {
        return items;
    }
}

/*
 * One news entry of a category as Gson reads it, matched to JSON keys by field name. A key missing
 * from the response leaves its field null, and renaming a field silently stops it being filled.
 */
package app.zenrevia.dev0002.library.NewsApp.ModelNewsContents;

public class Items {

    private String id;
    private String date;
    private String contents;
    private String description;
    private String href;
    private String image;
    private String title;

    public String getId() {
        return id;
    }

    public String getDate() {
        return date;
    }

    public String getContents() {
        return contents;
    }

    public String getDescription() {
        return description;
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

/*
 * A plain mutable holder for one news row: a producer fills it through the setters and the list
 * reads it back through the getters, with no checks or conversion in between.
 */
package app.zenrevia.dev0002.library.NewsApp.Model;

/**
 * One news row as the news list shows it, filled from either news service.
 */
public class ModelSoccorItems {

    /**
     * Every field stays null until its setter runs, so any value a producer does not set reaches
     * the list as null.
     */
    private String date;
    private String contents;
    private String description;
    private String href;
    private String image;
    private String title;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getContents() {
        return contents;
    }

    public void setContents(String contents) {
        this.contents = contents;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getHref() {
        return href;
    }

    public void setHref(String href) {
        this.href = href;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}

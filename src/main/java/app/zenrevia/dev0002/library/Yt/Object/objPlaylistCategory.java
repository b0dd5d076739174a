/*
 * A plain holder for one category row, filled through its setters; every column, the id included,
 * is kept as a String, and only id and name have getters.
 */
package app.zenrevia.dev0002.library.Yt.Object;

/**
 * One row of playlist_category.
 */
public class objPlaylistCategory {

    private String id;
    private String name;
    private String icon;
    private String more;
    /**
     * Kept as given, with no parsing; a null from the caller stays null.
     */
    private String dupdate;
    private String more2;
    private String more3;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setMore(String more) {
        this.more = more;
    }

    public void setDupdate(String dupdate) {
        this.dupdate = dupdate;
    }

    public void setMore2(String more2) {
        this.more2 = more2;
    }

    public void setMore3(String more3) {
        this.more3 = more3;
    }

}

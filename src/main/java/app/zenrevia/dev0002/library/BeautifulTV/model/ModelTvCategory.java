/*
 * Holds one television category as strings with read-only getters, set once in the constructor.
 */
package app.zenrevia.dev0002.library.BeautifulTV.model;

/**
 * One mytv_category row in its column order (id, name, dupdate, status, icon, more, more2).
 */
public class ModelTvCategory {
    private String id;
    private String name;
    private String icon;
    private String more;

    /**
     * Arguments follow the table's column order; id, name, icon and more are kept.
     */
    public ModelTvCategory(String id, String name, String dupdate, String status, String icon, String more, String more2) {
        this.id = id;
        this.name = name;
        this.icon = icon;
        this.more = more;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public String getMore() {
        return more;
    }
}

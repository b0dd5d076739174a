/*
 * Holds one joined station row for the details screen's list: getters return the stored strings
 * unchanged, and only the header flag can be set after construction.
 */
package app.zenrevia.dev0002.library.BeautifulRadio.model;

/**
 * One station row of the myradio2 and category join, built by position: id 0, name 1, url 4,
 * icon 5 and the category name 16.
 */
public class ModelStationAll {
    String id;
    String name;
    String url;
    String icon;
    String cateName;
    String isHeader;

    /**
     * Callers must pass all twenty-one values in the row's column order, since the constructor
     * takes them by position; id, name, url, icon, isHeader and cateName are stored.
     */
    public ModelStationAll(String id, String name, String description, String tags, String url, String icon,
                           String category, String isHeader, String isPlay, String metaKey, String metaVar,
                           String open, String openUrl, String openPackage, String streamFrom, String caseCmd,
                           String cateName, String cid, String iconOff, String dupdate, String doubleTap) {
        this.id = id;
        this.name = name;
        this.url = url;
        this.icon = icon;
        this.isHeader = isHeader;
        this.cateName = cateName;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public String getIcon() {
        return icon;
    }

    /**
     * The details screen shows this only when the row is the station that plays now.
     */
    public String getCateName() {
        return cateName;
    }

    /**
     * Replaces the header flag given at construction.
     */
    public void setIsHeader(String isHeader) {
        this.isHeader = isHeader;
    }
}

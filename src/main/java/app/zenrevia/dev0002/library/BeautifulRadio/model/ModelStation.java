/*
 * Holds one station row as strings, filled by position through the constructor, and offers
 * read-only getters; nothing here parses or changes the values.
 */
package app.zenrevia.dev0002.library.BeautifulRadio.model;

/**
 * One myradio2 row as the station list reads it; every field is the string stored in the table.
 */
public class ModelStation {
    String id;
    String name;
    String icon;
    String url;
    String fav;
    String dupdate;

    /**
     * The arguments follow the row's column order; id, name, icon, url, fav and lastUpdate are
     * stored, the last under the name dupdate.
     */
    public ModelStation(String id, String name, String icon, String url, String type, String m3uUrl,
                        String aacPlusUrl, String geo, String fav, String logo, String nowSong,
                        String press, String music, String lastUpdate) {
        this.id = id;
        this.name = name;
        this.icon = icon;
        this.url = url;
        this.fav = fav;
        this.dupdate = lastUpdate;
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

    public String getUrl() {
        return url;
    }

    /**
     * The raw text from the table; elsewhere a favourite is the value '1'.
     */
    public String getFav() {
        return fav;
    }

    public String getDupdate() {
        return dupdate;
    }
}

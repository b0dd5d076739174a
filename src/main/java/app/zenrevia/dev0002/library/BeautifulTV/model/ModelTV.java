/*
 * Holds one television row as strings for the screens that list or play it, set once in the
 * constructor and read through getters; nothing is parsed or checked.
 */
package app.zenrevia.dev0002.library.BeautifulTV.model;

/**
 * One mytv row in its column order (id, name, category, image, url, status, details, dupdate,
 * ch_id, favourite, more) plus the name of its mytv_channel.
 */
public class ModelTV {
    private String id;
    private String name;
    private String image;
    private String url;
    private String dupdate;
    private String ch_id;
    private String favourite;
    private String more;
    private String channelName;

    /**
     * The first eleven arguments must follow the row's column order and the twelfth is the joined
     * channel name; id, name, image, url, dupdate, ch_id, favourite, more and channelName are
     * kept.
     */
    public ModelTV(String id, String name, String category, String image, String url, String status,
                   String details, String dupdate, String ch_id, String favourite, String more, String channelName) {
        this.id = id;
        this.name = name;
        this.image = image;
        this.url = url;
        this.dupdate = dupdate;
        this.ch_id = ch_id;
        this.favourite = favourite;
        this.more = more;
        this.channelName = channelName;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getUrl() {
        return url;
    }

    public String getDupdate() {
        return dupdate;
    }

    public String getCh_id() {
        return ch_id;
    }

    /**
     * The raw stored text; no meaning is given to it here.
     */
    public String getFavourite() {
        return favourite;
    }

    public String getMore() {
        return more;
    }

    public String getChannelName() {
        return channelName;
    }
}

/*
 * A plain holder filled through setters, one per column plus the two channel values. Every value,
 * ids and date_onair included, is a String stored without parsing or checks, and a field never set
 * stays null.
 */
package app.zenrevia.dev0002.library.Yt.Object;

/**
 * One row of playlist_items with the YouTube id and name of its playlist_channel.
 */
public class objPlaylistItems {

    private String id;
    private String name;
    /**
     * channel_id is the row's own column and channelYT_ID is the channel's YouTube id; they are
     * held separately, and setting one does not change the other.
     */
    private String channel_id;
    private String category_id;
    /**
     * image and url are stored as given; nothing here checks that they are well-formed links, and
     * an unset one reads back as null.
     */
    private String image;
    private String url;
    private String date_onair;
    private String status;
    private String more;
    private String more2;
    private String more3;
    private String dupdate;
    private String channelYT_ID;
    private String channel_NameYT;

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setChannel_id(String channel_id) {
        this.channel_id = channel_id;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setDate_onair(String date_onair) {
        this.date_onair = date_onair;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMore() {
        return more;
    }

    public void setMore(String more) {
        this.more = more;
    }

    public void setMore2(String more2) {
        this.more2 = more2;
    }

    public void setMore3(String more3) {
        this.more3 = more3;
    }

    public void setDupdate(String dupdate) {
        this.dupdate = dupdate;
    }

    public String getChannelYT_ID() {
        return channelYT_ID;
    }

    public void setChannelYT_ID(String channelYT_ID) {
        this.channelYT_ID = channelYT_ID;
    }

    public String getChannel_NameYT() {
        return channel_NameYT;
    }

    public void setChannel_NameYT(String channel_NameYT) {
        this.channel_NameYT = channel_NameYT;
    }

}

package app.zenrevia.dev0002.library.BeautifulTV.model;

/**
 * One row of the mytv, mytv_channel, mytv_category join: the 11 mytv columns, the 7 mytv_channel
 * columns (id, name, category, image, more, dupdate, status) and the 7 mytv_category columns.
 */
public class ModelTVChannelAll {
    private String id;
    private String name;
    private String category;
    private String image;
    private String url;
    private String status;
    private String details;
    private String dupdate;
    private String ch_id;
    private String favourite;
    private String more;
    private String channel_id;
    private String channel_name;
    private String channel_category;
    private String channel_image;
    private String channel_more;
    private String channel_dupdate;
    private String channel_status;
    private String category_id;
    private String category_name;
    private String category_dupdate;
    private String category_status;
    private String category_icon;
    private String category_more;
    private String category_more2;

    public ModelTVChannelAll(String id, String name, String category, String image, String url, String status,
                             String details, String dupdate, String ch_id, String favourite, String more,
                             String channel_id, String channel_name, String channel_category, String channel_image,
                             String channel_more, String channel_dupdate, String channel_status,
                             String category_id, String category_name, String category_dupdate, String category_status,
                             String category_icon, String category_more, String category_more2) {
        this.id = id;
        this.name = name;
        this.category = category;
        this.image = image;
        this.url = url;
        this.status = status;
        this.details = details;
        this.dupdate = dupdate;
        this.ch_id = ch_id;
        this.favourite = favourite;
        this.more = more;
        this.channel_id = channel_id;
        this.channel_name = channel_name;
        this.channel_category = channel_category;
        this.channel_image = channel_image;
        this.channel_more = channel_more;
        this.channel_dupdate = channel_dupdate;
        this.channel_status = channel_status;
        this.category_id = category_id;
        this.category_name = category_name;
        this.category_dupdate = category_dupdate;
        this.category_status = category_status;
        this.category_icon = category_icon;
        this.category_more = category_more;
        this.category_more2 = category_more2;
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

    public String getCh_id() {
        return ch_id;
    }

    public String getMore() {
        return more;
    }

    public String getChannel_id() {
        return channel_id;
    }

    public String getChannel_name() {
        return channel_name;
    }
}

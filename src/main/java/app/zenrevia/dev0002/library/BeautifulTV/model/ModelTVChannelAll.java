/*
 * Holds the values of one joined television row that the channel screens read, fixed at
 * construction and exposed through getters only; nothing here converts or checks them.
 */
package app.zenrevia.dev0002.library.BeautifulTV.model;

/**
 * One row of the mytv, mytv_channel, mytv_category join: the 11 mytv columns, the 7 mytv_channel
 * columns (id, name, category, image, more, dupdate, status) and the 7 mytv_category columns.
 */
public class ModelTVChannelAll {
    private String name;
    private String image;
    private String url;
    private String ch_id;
    private String more;
    private String channel_id;
    private String channel_name;

    /**
     * The twenty-five arguments must come in the join's column order, eleven, then seven, then
     * seven, because they are taken by position; of these the item's name, image, url, ch_id and
     * more, and the channel's id and name, are stored.
     */
    public ModelTVChannelAll(String id, String name, String category, String image, String url, String status,
                             String details, String dupdate, String ch_id, String favourite, String more,
                             String channel_id, String channel_name, String channel_category, String channel_image,
                             String channel_more, String channel_dupdate, String channel_status,
                             String category_id, String category_name, String category_dupdate, String category_status,
                             String category_icon, String category_more, String category_more2) {
        this.name = name;
        this.image = image;
        this.url = url;
        this.ch_id = ch_id;
        this.more = more;
        this.channel_id = channel_id;
        this.channel_name = channel_name;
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

    /**
     * Comes from the mytv_channel half of the join, separately from ch_id on the mytv row.
     */
    public String getChannel_id() {
        return channel_id;
    }

    public String getChannel_name() {
        return channel_name;
    }
}

/*
 * Mutable holder for one quote page row, with every column kept as a String. Only id, name,
 * page_id and image have getters; category_id, details, more, more2, more3, status and dupdate can
 * be set but are never read back through this class.
 */
package app.zenrevia.dev0002.library.QuoteApp.Model.Social;

/**
 * One quote_social row (a page whose posts are shown as quotes), in the table's column order.
 */
public class ModelQuoteSocialList {

    /**
     * The sync upserts quote_social rows by id, so id identifies the row across syncs. A later
     * copy with the same id overwrites the columns it carries.
     */
    private String id;
    private String category_id;
    private String name;
    private String page_id;
    private String image;
    private String details;
    private String more;
    private String more2;
    private String more3;
    private String status;
    private String dupdate;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPage_id() {
        return page_id;
    }

    public void setPage_id(String page_id) {
        this.page_id = page_id;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setDetails(String details) {
        this.details = details;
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

    public void setStatus(String status) {
        this.status = status;
    }

    public void setDupdate(String dupdate) {
        this.dupdate = dupdate;
    }
}

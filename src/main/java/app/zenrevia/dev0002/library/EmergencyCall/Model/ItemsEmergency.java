/*
 * A mutable bean filled through its setters and read through its getters, with every column kept
 * as a string. image, more2, status and dupdate can be set but have no getter here.
 */
package app.zenrevia.dev0002.library.EmergencyCall.Model;

/**
 * One emergency number: the emergency row's columns, its category's title, and whether the row
 * opens its category in the list.
 */
public class ItemsEmergency {

    private String id;
    private String category_id;
    private String title;
    private String details;
    private String image;
    private String more;
    private String more2;
    private String status;
    private String dupdate;
    /**
     * Kept next to category_id, but nothing here keeps the two in step, so whoever fills the bean
     * sets both.
     */
    private String category_name;
    /**
     * Defaults to false, so a bean is an ordinary row unless setHeader(true) is called.
     */
    private boolean header;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCategory_id() {
        return category_id;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public void setImage(String image) {
        this.image = image;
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

    public void setStatus(String status) {
        this.status = status;
    }

    public void setDupdate(String dupdate) {
        this.dupdate = dupdate;
    }

    public String getCategory_name() {
        return category_name;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public boolean isHeader() {
        return header;
    }

    public void setHeader(boolean header) {
        this.header = header;
    }
}

/*
 * Mutable holder for one quote. Every column, ids and flags included, is kept as a String and is
 * set and read through plain accessors with no parsing or checks.
 */
package app.zenrevia.dev0002.library.QuoteApp.Model;

/**
 * One row of quote_word, in its column order.
 */
public class ItemQuote {

    /**
     * The sync writes quote_word rows by id in WebService.updateTable, so this id is the key a
     * later sync uses to replace the stored row.
     */
    private String id;
    private String categoryId;
    private String title;
    private String image;
    private String details;
    private String author;
    /**
     * fav, status and the more fields are Strings, not numbers or booleans. Compare or parse them
     * as text, and expect null for any value that was never set.
     */
    private String fav;
    private String more;
    private String more2;
    private String more3;
    private String status;
    /**
     * Has the same name as the value the sync query filters on: getStringFrom asks only for rows
     * whose dupdate is later than the date it is given.
     */
    private String dupdate;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getFav() {
        return fav;
    }

    public void setFav(String fav) {
        this.fav = fav;
    }

    public String getMore() {
        return more;
    }

    public void setMore(String more) {
        this.more = more;
    }

    public String getMore2() {
        return more2;
    }

    public void setMore2(String more2) {
        this.more2 = more2;
    }

    public String getMore3() {
        return more3;
    }

    public void setMore3(String more3) {
        this.more3 = more3;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getDupdate() {
        return dupdate;
    }

    public void setDupdate(String dupdate) {
        this.dupdate = dupdate;
    }
}

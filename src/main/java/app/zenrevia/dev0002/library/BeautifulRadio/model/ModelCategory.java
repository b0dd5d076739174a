/*
 * Holds one category record as seven string fields, filled by the constructor and exposed through
 * getters and setters. No field is checked or converted, so nulls and any text are stored as
 * given.
 */
package app.zenrevia.dev0002.library.BeautifulRadio.model;

public class ModelCategory {
    /**
     * Every field is package-private, so classes in the same package can also read or change them
     * without the setters.
     */
    String cateID;
    String cateName;
    String cateIcon;
    String cateMore;
    String cateMore2;
    String cateStatus;
    String cateDupdate;

    public String getCateID() {
        return cateID;
    }

    public void setCateID(String cateID) {
        this.cateID = cateID;
    }

    public String getCateName() {
        return cateName;
    }

    public void setCateName(String cateName) {
        this.cateName = cateName;
    }

    public String getCateIcon() {
        return cateIcon;
    }

    public void setCateIcon(String cateIcon) {
        this.cateIcon = cateIcon;
    }

    public String getCateMore() {
        return cateMore;
    }

    public void setCateMore(String cateMore) {
        this.cateMore = cateMore;
    }

    public String getCateMore2() {
        return cateMore2;
    }

    public void setCateMore2(String cateMore2) {
        this.cateMore2 = cateMore2;
    }

    public String getCateStatus() {
        return cateStatus;
    }

    public void setCateStatus(String cateStatus) {
        this.cateStatus = cateStatus;
    }

    public String getCateDupdate() {
        return cateDupdate;
    }

    public void setCateDupdate(String cateDupdate) {
        this.cateDupdate = cateDupdate;
    }

    /**
     * Arguments are taken in the same order as the fields are declared; callers that build a
     * category from row data must pass the values in that order.
     */
    public ModelCategory(String cateID, String cateName, String cateIcon, String cateMore, String cateMore2, String cateStatus, String cateDupdate) {
        this.cateID = cateID;
        this.cateName = cateName;
        this.cateIcon = cateIcon;
        this.cateMore = cateMore;
        this.cateMore2 = cateMore2;
        this.cateStatus = cateStatus;
        this.cateDupdate = cateDupdate;
    }

}

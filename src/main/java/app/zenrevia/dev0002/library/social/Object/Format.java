/*
 * Gson data model for one JSON object that carries an embed HTML string, a filter, a picture
 * string and an integer height and width. Each field maps to the JSON key named in its annotation
 * and has a plain getter and setter.
 */
package app.zenrevia.dev0002.library.social.Object;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Format {

    @SerializedName("embed_html")
    @Expose
    private String embedHtml;
    @SerializedName("filter")
    @Expose
    private String filter;
    /**
     * Height and width are boxed Integers, so a key missing from the JSON leaves them null rather
     * than zero.
     */
    @SerializedName("height")
    @Expose
    private Integer height;
    @SerializedName("picture")
    @Expose
    private String picture;
    @SerializedName("width")
    @Expose
    private Integer width;

    public String getEmbedHtml() {
        return embedHtml;
    }

    public void setEmbedHtml(String embedHtml) {
        this.embedHtml = embedHtml;
    }

    public String getFilter() {
        return filter;
    }

    public void setFilter(String filter) {
        this.filter = filter;
    }

    public Integer getHeight() {
        return height;
    }

    public void setHeight(Integer height) {
        this.height = height;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public Integer getWidth() {
        return width;
    }

    public void setWidth(Integer width) {
        this.width = width;
    }

}

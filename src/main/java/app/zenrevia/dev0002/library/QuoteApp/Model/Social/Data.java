/*
 * Gson target for one post. Each field is filled from the JSON key of the same name, snake_case
 * ones included, and a key the post lacks leaves its getter returning null.
 */
package app.zenrevia.dev0002.library.QuoteApp.Model.Social;

/**
 * One post of a social page.
 */
public class Data {

    private String name;
    private String message;
    private String link;
    private String created_time;
    private String source;
    private String full_picture;
    private String picture;

    public String getName() {
        return name;
    }

    public String getMessage() {
        return message;
    }

    public String getLink() {
        return link;
    }

    public String getCreated_time() {
        return created_time;
    }

    public String getSource() {
        return source;
    }

    public String getFull_picture() {
        return full_picture;
    }

    public String getPicture() {
        return picture;
    }
}

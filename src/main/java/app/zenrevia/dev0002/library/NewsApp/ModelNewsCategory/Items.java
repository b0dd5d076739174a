/*
 * One news category; Gson fills id, name and more2 from the JSON keys of the same names, since
 * there are no setters.
 */
package app.zenrevia.dev0002.library.NewsApp.ModelNewsCategory;

public class Items {

    private String id;
    private String name;
    private String more2;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getMore2() {
        return more2;
    }
}

/*
 * Keeps every column as a string, including status, the two extra fields and dupdate, with no
 * parsing.
 */
package app.zenrevia.dev0002.library.EmergencyCall.Model;

/**
 * One row of the emergency database's category table, as the category list holds it.
 */
public class ItemsCategory {

    private String id;
    private String title;
    private String details;
    private String image;
    private String status;
    private String more;
    private String more2;
    private String dupdate;
}

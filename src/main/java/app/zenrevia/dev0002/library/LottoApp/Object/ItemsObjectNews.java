/*
 * Holds one news entry. Its capitalised fields have no setters and are read only through getters,
 * which return null when a field is unset.
 */
package app.zenrevia.dev0002.library.LottoApp.Object;

public class ItemsObjectNews {
    private String Title;

    private String Image;

    private String Description;

    private String Href;

    public String getTitle ()
    {
        return Title;
    }

    public String getImage ()
    {
        return Image;
    }

    public String getDescription ()
    {
        return Description;
    }

    public String getHref ()
    {
        return Href;
    }
}

/*
 * Like a news entry but with a Date string. All five fields have getters only, and each returns
 * null when its source left it unset.
 */
package app.zenrevia.dev0002.library.LottoApp.Object;

public class ItemsStatNews {
    private String Title;

    private String Date;

    private String Image;

    private String Description;

    private String Href;

    public String getTitle ()
    {
        return Title;
    }

    public String getDate ()
    {
        return Date;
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

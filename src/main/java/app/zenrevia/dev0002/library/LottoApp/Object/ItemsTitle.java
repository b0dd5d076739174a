/*
 * All three strings are read-only here, with no setters or constructor. They keep whatever the
 * reply reader assigns, or null.
 */
package app.zenrevia.dev0002.library.LottoApp.Object;

/**
 * Title of one draw: the long title, the short date label and, in the draw list, the href that
 * asks for that draw's results.
 */
public class ItemsTitle {
    private String Title;

    private String TitleShort;

    private String Href;

    public String getTitle ()
    {
        return Title;
    }

    public String getTitleShort ()
    {
        return TitleShort;
    }

    public String getHref ()
    {
        return Href;
    }
}

/*
 * Groups an array of number-and-title entries with one ItemsTitle object; each reference is stored
 * as given and handed back by plain getters and setters.
 */
package app.zenrevia.dev0002.library.LottoApp.Object;

public class ObjectLottoCurrent {
    private ItemsLotto[] ItemsLotto;

    private ItemsTitle ItemsTitle;

    public ItemsLotto[] getItemsLotto ()
    {
        return ItemsLotto;
    }

    public void setItemsLotto (ItemsLotto[] ItemsLotto)
    {
        this.ItemsLotto = ItemsLotto;
    }

    public ItemsTitle getItemsTitle ()
    {
        return ItemsTitle;
    }

    public void setItemsTitle (ItemsTitle ItemsTitle)
    {
        this.ItemsTitle = ItemsTitle;
    }

    @Override
    public String toString()
    {
        // Concatenating an array prints its type and identity hash rather than its elements, and a
        // null field prints as null.
        return "ClassPojo [ItemsLotto = "+ItemsLotto+", ItemsTitle = "+ItemsTitle+"]";
    }
}

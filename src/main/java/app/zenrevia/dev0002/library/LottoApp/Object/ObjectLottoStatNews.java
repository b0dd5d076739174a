/*
 * Wraps one ItemsStatNews array, and getItems gives null when it was never set.
 */
package app.zenrevia.dev0002.library.LottoApp.Object;

/**
 * One page of lotto statistics news.
 */
public class ObjectLottoStatNews {
    private ItemsStatNews[] Items;

    public ItemsStatNews[] getItems ()
    {
        return Items;
    }
}

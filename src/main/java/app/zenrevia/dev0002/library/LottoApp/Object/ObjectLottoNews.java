/*
 * Only a wrapper for the Items array, and getItems returns null when none was received.
 */
package app.zenrevia.dev0002.library.LottoApp.Object;

/**
 * One page of lotto news (the hot list or the tips list, by service type).
 */
public class ObjectLottoNews {
    private ItemsObjectNews[] Items;

    public ItemsObjectNews[] getItems ()
    {
        return Items;
    }
}

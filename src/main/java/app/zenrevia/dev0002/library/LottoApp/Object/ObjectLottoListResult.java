/*
 * getItems returns the array itself, or null if the reply carried none.
 */
package app.zenrevia.dev0002.library.LottoApp.Object;

/**
 * Prize rows of the draw asked for by href.
 */
public class ObjectLottoListResult {
    private ItemsResult[] Items;

    public ItemsResult[] getItems ()
    {
        return Items;
    }
}

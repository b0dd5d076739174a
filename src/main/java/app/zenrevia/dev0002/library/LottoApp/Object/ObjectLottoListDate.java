/*
 * Wraps the reply's Items array, and getItems returns null, not an empty array, when none arrived.
 */
package app.zenrevia.dev0002.library.LottoApp.Object;

/**
 * List of past draws, newest first; each item carries the href that asks for its results.
 */
public class ObjectLottoListDate {
    private ItemsTitle[] Items;

    public ItemsTitle[] getItems ()
    {
        return Items;
    }
}

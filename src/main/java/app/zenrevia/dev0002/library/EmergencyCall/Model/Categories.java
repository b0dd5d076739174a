/*
 * Plain data holder for an array of ItemsCategory with a getter and setter; toString prints the
 * array reference, not its elements.
 */
package app.zenrevia.dev0002.library.EmergencyCall.Model;

public class Categories{

    private ItemsCategory[] itemsCategory;

    public ItemsCategory[] getItemsCategory() {
        return itemsCategory;
    }

    public void setItemsCategory(ItemsCategory[] itemsCategory) {
        this.itemsCategory = itemsCategory;
    }

    @Override
    public String toString() {
        return "ClassPojo [itemsCategory = " + itemsCategory + "]";
    }
}

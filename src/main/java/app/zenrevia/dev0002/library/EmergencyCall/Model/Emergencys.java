/*
 * Plain data holder for an array of ItemsEmergency with a getter and setter; toString prints the
 * array reference, not the items inside it.
 */
package app.zenrevia.dev0002.library.EmergencyCall.Model;

public class Emergencys{

    private ItemsEmergency[] itemsEmergency;

    public ItemsEmergency[] getItemsEmergency() {
        return itemsEmergency;
    }

    public void setItemsEmergency(ItemsEmergency[] itemsEmergency) {
        this.itemsEmergency = itemsEmergency;
    }

    @Override
    public String toString() {
        return "ClassPojo [itemsEmergency = " + itemsEmergency + "]";
    }

}

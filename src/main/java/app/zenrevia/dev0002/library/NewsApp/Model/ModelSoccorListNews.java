/*
 * Wraps a list of ModelSoccorItems and exposes it through a getter and setter.
 */
package app.zenrevia.dev0002.library.NewsApp.Model;

import java.util.ArrayList;
import java.util.List;

public class ModelSoccorListNews {

    private List<ModelSoccorItems> items;

    /**
     * Starting with an empty list means getItems never returns null unless setItems(null) is
     * called later.
     */
    public ModelSoccorListNews(){
        items = new ArrayList<>();
    }

    public List<ModelSoccorItems> getItems() {
        return items;
    }

    /**
     * Stores the given reference as it is, so later changes the caller makes to that list show
     * through getItems.
     */
    public void setItems(List<ModelSoccorItems> items) {
        this.items = items;
    }
}

/*
 * Holds a single static call that fixes a BottomNavigationView's label and item layout.
 */
package app.zenrevia.dev0002.library.Calendar;

import android.support.design.widget.BottomNavigationView;
import android.support.design.bottomnavigation.LabelVisibilityMode;

/**
 * Keeps every bottom-bar item the same width with its label shown, instead of the shifting mode
 * the bar uses for more than three items.
 */
public class BottomNavigationViewHelper {

    /**
     * Always shows every item's label and stops the items from moving sideways when one is
     * selected.
     */
    public static void disableShiftMode(BottomNavigationView view) {
        view.setLabelVisibilityMode(LabelVisibilityMode.LABEL_VISIBILITY_LABELED);
        view.setItemHorizontalTranslationEnabled(false);
    }
}

/*
 * Holds one shared set of public view references (a list, a status layout, a station label, a
 * status button and an icon) for other code to assign and read, with no behaviour of its own.
 */
package app.zenrevia.dev0002.library.objectApp;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.rey.material.widget.Button;

public class Widget {
    private static Widget Instance;

    public ListView gridStation;
    public LinearLayout linearStatus;
    public TextView txtStation;
    public Button btStatus;
    public ImageView imgIcon;

    public static Widget getInstance() {
        if (Instance == null)
            Instance = new Widget();
        return Instance;
    }

    public Widget() {

    }
}

/*
 * Makes Caldroid build every month page with CaldroidSampleCustomAdapter, passing it the
 * fragment's activity, Caldroid data and extra data.
 */
package app.zenrevia.dev0002.library.Calendar.CalendarOld.Caldroid;

import android.util.Log;

import com.roomorama.caldroid.CaldroidFragment;
import com.roomorama.caldroid.CaldroidGridAdapter;

/**
 * Sample to demonstrate how to use custom view in CaldroidFragment
 *
 */
public class CaldroidSampleCustomFragment extends CaldroidFragment {

    @Override
    public CaldroidGridAdapter getNewDatesGridAdapter(int month, int year) {
        Log.e("5555555","CaldroidSampleCustomFragment");
        return new CaldroidSampleCustomAdapter(getActivity(), month, year,
                getCaldroidData(), extraData);
    }

}

/*
 * Inflates the about layout, applies the shared typeface and sizes through AppsResources, and
 * fills the name from resources and the version from the package manager.
 */
package app.zenrevia.dev0002.library.ActivityApp;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.zenrevia.dev0002.R;

/**
 * About page: the app's name, its installed version and what it holds.
 */
public class FragmentAbout extends Fragment {

    public static FragmentAbout newInstance() {
        return new FragmentAbout();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_about, container, false);
        TextView txtAboutName = (TextView) view.findViewById(R.id.txtAboutName);
        TextView txtAboutVersion = (TextView) view.findViewById(R.id.txtAboutVersion);
        TextView txtAboutDetail = (TextView) view.findViewById(R.id.txtAboutDetail);
        // The detail text keeps the text from its layout; only its typeface and size are set here.
        AppsResources.getInstance().setTypeFaceTextView(getActivity(), txtAboutName, 24, true);
        AppsResources.getInstance().setTypeFaceTextView(getActivity(), txtAboutVersion, 16);
        AppsResources.getInstance().setTypeFaceTextView(getActivity(), txtAboutDetail, 18);

        txtAboutName.setText(getString(R.string.app_name));
        String version;
        try {
            // Asks the package manager about this app's own package; the checked exception still
            // has to be caught.
            version = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // A package that is not found shows a dash instead of a version.
            version = "-";
        }
        // about_version is a format string that takes the version as its argument.
        txtAboutVersion.setText(getString(R.string.about_version, version));
        return view;
    }
}

/*
 * Shows the settings and info menu. After the layout is inflated, onViewCreated finds the buttons
 * and titles, applies fonts through AppsResources, and then calls setupVisible, which shows or
 * hides frameFragment based on a flag in AppsResources. onHandlerClickEvent then wires the buttons
 * to the radio settings and about screens, the station report popup, the privacy page and the
 * app's store listing. Each button except rate calls countShowAds before acting.
 */
package app.zenrevia.dev0002.library.BeautifulRadio.Fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.zenrevia.dev0002.R;
import app.zenrevia.dev0002.library.ActivityApp.ActivityAbout;
import app.zenrevia.dev0002.library.ActivityApp.ActivityRadioSetting;
import app.zenrevia.dev0002.library.ActivityApp.AppsResources;
import app.zenrevia.dev0002.library.objectApp.PopupReportChannel;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link MiscFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class MiscFragment extends Fragment {
    /**
     * Bundle keys shared by newInstance and onCreate.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    private TextView txtSettingTitle;
    private TextView txtAboutTitle;

    Button btAbout,btPrivacy,btRate,btTimeStop,btReport;

    FrameLayout frameFragment;

    public MiscFragment() {
        // Required empty public constructor
    }


    /**
     * Stores both strings in the argument Bundle, so onCreate can read them back after the system
     * recreates the fragment.
     */
    public static MiscFragment newInstance(String param1, String param2) {
        MiscFragment fragment = new MiscFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment was made with the empty constructor, leaving both
        // parameters null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }

    }

    /**
     * Only inflates the layout; the views are looked up in onViewCreated, which receives the view
     * returned here.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_misc, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        btAbout = (Button) view.findViewById(R.id.btAbout1);
        btPrivacy = (Button) view.findViewById(R.id.btPrivacy1);
        btRate = (Button) view.findViewById(R.id.btRate);
        btTimeStop = (Button) view.findViewById(R.id.btTimeStop);
        txtSettingTitle = (TextView) view.findViewById(R.id.txtSettingTitle);
        btReport = (Button) view.findViewById(R.id.btReport);
        txtAboutTitle = (TextView) view.findViewById(R.id.txtAboutTitle);
        frameFragment = (FrameLayout) view.findViewById(R.id.frameFragment);
        // Every button gets the app font at size 18, and the two section titles get size 21 with
        // the extra flag set.
        AppsResources.getInstance().setTypeFaceButton(getActivity(),btAbout,18);
        AppsResources.getInstance().setTypeFaceButton(getActivity(),btPrivacy,18);
        AppsResources.getInstance().setTypeFaceButton(getActivity(),btRate,18);
        AppsResources.getInstance().setTypeFaceButton(getActivity(),btTimeStop,18);
        AppsResources.getInstance().setTypeFaceButton(getActivity(),btReport,18);
        AppsResources.getInstance().setTypeFaceTextView(getActivity(),txtSettingTitle,21,true);
        AppsResources.getInstance().setTypeFaceTextView(getActivity(),txtAboutTitle,21,true);

        setupVisible();
        onHandlerClickEvent();
    }

    private void setupVisible() {
        // A plain substring check: any value of am_menuunlock with "on" anywhere in it shows the
        // frame, and any other value hides it.
        if(AppsResources.getInstance().am_menuunlock.contains("on")){
            frameFragment.setVisibility(View.VISIBLE);
        }else {
            frameFragment.setVisibility(View.GONE);
        }
    }

    private void onHandlerClickEvent() {

        // Opens the radio settings screen with a right-to-left slide transition.
        btTimeStop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppsResources.getInstance().countShowAds();
                Intent intentCat = new Intent(getActivity(), ActivityRadioSetting.class);
                getActivity().startActivity(intentCat);
                getActivity().overridePendingTransition(R.anim.right_in, R.anim.left_out);
            }
        });

        btReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppsResources.getInstance().countShowAds();
                // The report popup is anchored to txtSettingTitle, with a fixed title and the
                // table name myradio2.
                PopupReportChannel.getInstance().showPopup(getActivity(),txtSettingTitle,"แจ้งรายงานสถานี","myradio2");
            }
        });

        btAbout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppsResources.getInstance().countShowAds();
                Intent intentCat = new Intent(getActivity(), ActivityAbout.class);
                getActivity().startActivity(intentCat);
                getActivity().overridePendingTransition(R.anim.right_in, R.anim.left_out);
            }
        });

        btRate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToGooglwPlayStore();
            }
        });

        btPrivacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppsResources.getInstance().countShowAds();
                // ACTION_VIEW hands the privacy page to whatever app on the device handles web
                // links.
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://privacy-policy.example/"));
                getActivity().startActivity(i);
                getActivity().overridePendingTransition(R.anim.right_in, R.anim.left_out);
            }
        });

    }

    /**
     * Builds a market: URI from the app's own package name, so the listing shown always matches
     * the installed package. If no app can handle the URI, the ActivityNotFoundException is caught
     * and a toast is shown instead of crashing.
     */
    private void goToGooglwPlayStore() {
        Uri uri = Uri.parse("market://details?id=" + getActivity().getPackageName());
        Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(myAppLinkToMarket);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(getActivity(), "You don't have Google Play installed", Toast.LENGTH_LONG).show();
        }
    }
}

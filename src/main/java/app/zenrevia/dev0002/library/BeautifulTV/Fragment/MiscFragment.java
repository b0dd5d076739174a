/*
 * Settings and about screen. onViewCreated styles the buttons and titles, shows frameFragment only
 * when am_menuunlock contains "on", hides the timer button, and then wires each button. The
 * buttons start the settings or about activity, open the channel report popup, open the privacy
 * page in a viewer, or open this app's store listing. Every button except rate calls countShowAds
 * before acting.
 */
package app.zenrevia.dev0002.library.BeautifulTV.Fragment;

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

public class MiscFragment extends Fragment {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Filled from the arguments in onCreate but not read anywhere else in this class.
     */
    private String mParam1;
    private String mParam2;

    Button btAbout,btPrivacy,btRate,btTimeStop;
    Button btReport;
    private TextView txtSettingTitle;
    private TextView txtAboutTitle;

    public MiscFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment MiscFragment.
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
        // Without arguments both parameters stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_misc, container, false);
    }

    /**
     * Container shown only when the unlock flag contains "on".
     */
    FrameLayout frameFragment;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Views are looked up from the view passed to onViewCreated. The typeface calls,
        // setupVisible and onHandlerClickEvent below all need them to be non-null, so this lookup
        // must come first.
        btAbout = (Button) view.findViewById(R.id.btAbout1);
        btPrivacy = (Button) view.findViewById(R.id.btPrivacy1);
        btRate = (Button) view.findViewById(R.id.btRate);
        btTimeStop = (Button) view.findViewById(R.id.btTimeStop);
        txtSettingTitle = (TextView) view.findViewById(R.id.txtSettingTitle);
        btReport = (Button) view.findViewById(R.id.btReport);
        txtAboutTitle = (TextView) view.findViewById(R.id.txtAboutTitle);
        frameFragment = (FrameLayout) view.findViewById(R.id.frameFragment);

        AppsResources.getInstance().setTypeFaceButton(getActivity(), btAbout, 18);
        AppsResources.getInstance().setTypeFaceButton(getActivity(), btPrivacy, 18);
        AppsResources.getInstance().setTypeFaceButton(getActivity(), btRate, 18);
        AppsResources.getInstance().setTypeFaceButton(getActivity(), btTimeStop, 18);
        AppsResources.getInstance().setTypeFaceButton(getActivity(), btReport, 18);
        AppsResources.getInstance().setTypeFaceTextView(getActivity(), txtSettingTitle, 21,true);
        AppsResources.getInstance().setTypeFaceTextView(getActivity(), txtAboutTitle, 21,true);

        setupVisible();
        onHandlerClickEvent();
    }

    private void setupVisible() {
        // The timer button is hidden whatever the flag is, although its click listener is still
        // attached below.
        btTimeStop.setVisibility(View.GONE);
        if(AppsResources.getInstance().am_menuunlock.contains("on")){
            frameFragment.setVisibility(View.VISIBLE);
        }else{
            frameFragment.setVisibility(View.GONE);
        }

    }

    private void onHandlerClickEvent() {


        btTimeStop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AppsResources.getInstance().countShowAds();

                Intent intent = new Intent(getActivity(), ActivityRadioSetting.class);
                getActivity().startActivity(intent);
                getActivity().overridePendingTransition(R.anim.right_in, R.anim.left_out);
            }
        });



        btReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                AppsResources.getInstance().countShowAds();

                // The report popup is anchored on txtSettingTitle and given a fixed title and
                // "myradio2", not a particular channel.
                PopupReportChannel.getInstance().showPopup(getActivity(),txtSettingTitle,"แจ้งรายงานสถานี","myradio2");



            }
        });
        btAbout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AppsResources.getInstance().countShowAds();

                Intent intent = new Intent(getActivity(), ActivityAbout.class);
                getActivity().startActivity(intent);
                getActivity().overridePendingTransition(R.anim.right_in, R.anim.left_out);
            }
        });
        btRate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the other buttons, rating does not call countShowAds first.
                goToGooglwPlayStore();

            }
        });
        btPrivacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AppsResources.getInstance().countShowAds();

                // Opens the privacy page with ACTION_VIEW, launched from the activity with the
                // same slide transition as the other screens.
                Uri uri = Uri.parse("https://policy.example/privacy/");
                Intent downloadIntent = new Intent(Intent.ACTION_VIEW, uri);
                getActivity().startActivity(downloadIntent);
                getActivity().overridePendingTransition(R.anim.right_in, R.anim.left_out);
            }
        });

    }
    private void goToGooglwPlayStore() {

        Uri uri = Uri.parse("market://details?id=" + getActivity().getPackageName());
        Intent downloadIntent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(downloadIntent);
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(getActivity(), "You don't have Google Play installed", Toast.LENGTH_LONG).show();
        }
    }
}

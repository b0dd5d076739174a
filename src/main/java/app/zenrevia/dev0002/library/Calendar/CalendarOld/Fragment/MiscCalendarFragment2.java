/*
 * Builds a settings-and-info screen for the calendar from the fragment_misc_calendar layout,
 * styling its buttons, radio buttons and titles through AppsResources. A two-button radio group
 * mirrors the integer preference "calendar" in SharePerf: 0 selects the first button, and any
 * other value selects the second. The calendar-setting button is hidden on each view creation, and
 * its handler opens ActivityRadioSetting. The other buttons open a report popup, the about screen,
 * the privacy URL and the store page. A frame is shown or hidden from the am_menuunlock flag.
 */
package app.zenrevia.dev0002.library.Calendar.CalendarOld.Fragment;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import app.zenrevia.dev0002.R;
import app.zenrevia.dev0002.library.ActivityApp.ActivityAbout;
import app.zenrevia.dev0002.library.ActivityApp.ActivityRadioSetting;
import app.zenrevia.dev0002.library.ActivityApp.AppsResources;
import app.zenrevia.dev0002.library.objectApp.PopupReportChannel;
import app.zenrevia.dev0002.library.objectApp.SharePerf;

public class MiscCalendarFragment2 extends Fragment {

    /**
     * These fields are null until onViewCreated assigns them, and every helper below assumes that
     * has already happened.
     */
    FrameLayout frameFragment;
    Button btCalendarSetting;
    Button btReport;
    Button btAbout;
    Button btPrivacy;
    Button btRate;
    TextView txtSettingTitle;
    TextView txtAboutTitle;

    private RadioGroup radioGroup;
    private RadioButton radioCal1;
    private RadioButton radioCal2;

    // TODO: Rename parameter arguments, choose names that match
    // the fragment initialization parameters, e.g. ARG_ITEM_NUMBER
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    // TODO: Rename and change types of parameters
    private String mParam1;
    private String mParam2;

    /**
     * Fragments are re-created through this no-argument constructor, so any values have to go in
     * the arguments bundle that newInstance sets.
     */
    public MiscCalendarFragment2() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment MiscCalendarFragment2.
     */
    // TODO: Rename and change types and number of parameters
    public static MiscCalendarFragment2 newInstance(String param1, String param2) {
        // The arguments bundle survives re-creation by the framework, and onCreate reads the two
        // strings back under the same keys.
        MiscCalendarFragment2 fragment = new MiscCalendarFragment2();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With the plain constructor there is no bundle, so both fields stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    /**
     * false keeps the inflater from attaching the view, because the fragment manager adds it to
     * the container.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_misc_calendar, container, false);
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The lookups come first because the styling calls and setup helpers below use these
        // fields directly.
        radioGroup = (RadioGroup) view.findViewById(R.id.radioGroup);
        radioCal1 = (RadioButton) view.findViewById(R.id.radioCal1);
        radioCal2 = (RadioButton) view.findViewById(R.id.radioCal2);
        btAbout = (Button) view.findViewById(R.id.btAbout1);
        btPrivacy = (Button) view.findViewById(R.id.btPrivacy1);
        btRate = (Button) view.findViewById(R.id.btRate);
        btCalendarSetting = (Button) view.findViewById(R.id.btCalendarSetting);
        txtSettingTitle = (TextView) view.findViewById(R.id.txtSettingTitle);
        btReport = (Button) view.findViewById(R.id.btReport);
        txtAboutTitle = (TextView) view.findViewById(R.id.txtAboutTitle);
        frameFragment = (FrameLayout) view.findViewById(R.id.frameFragment);

        // Size 18 is used for buttons and 21, with the true flag, for the titles. The radio
        // buttons are passed to the button method, which is valid because RadioButton extends
        // Button.
        AppsResources.getInstance().setTypeFaceButton(getActivity(), btAbout, 18);
        AppsResources.getInstance().setTypeFaceButton(getActivity(), btPrivacy, 18);
        AppsResources.getInstance().setTypeFaceButton(getActivity(), btRate, 18);
        AppsResources.getInstance().setTypeFaceButton(getActivity(), btCalendarSetting, 18);
        AppsResources.getInstance().setTypeFaceButton(getActivity(), btReport, 18);
        AppsResources.getInstance().setTypeFaceTextView(getActivity(), txtSettingTitle, 21, true);
        AppsResources.getInstance().setTypeFaceTextView(getActivity(), txtAboutTitle, 21, true);
        AppsResources.getInstance().setTypeFaceButton(getActivity(), radioCal1, 18);
        AppsResources.getInstance().setTypeFaceButton(getActivity(), radioCal2, 18);

        // setupVisible hides the setting button before its listener is attached.
        // settingRadioButton comes last and prepares SharePerf itself.
        setupVisible();
        onHandlerClickEvent();
        settingRadioButton();
    }

    private void settingRadioButton() {
        // The activity is handed to SharePerf before the "calendar" value is read or written
        // below.
        SharePerf.getInstance().setup(getActivity());
        // The saved choice is applied before the listener exists, so restoring it does not store
        // it again.
        updateRadioChanged();
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // An id that matches neither button, such as -1 after the group is cleared, leaves
                // index 0, so the first calendar is saved.
                int checkIndex = 0;
                if (checkedId == R.id.radioCal1) {
                    Log.e("calendar", "calendar1");
                    checkIndex = 0;
                } else if (checkedId == R.id.radioCal2) {
                    Log.e("calendar", "calendar2");
                    checkIndex = 1;
                }
                // Saves 0 or 1 and then re-reads it through updateRadioChanged, so the checked
                // button always reflects the stored value.
                SharePerf.getInstance().setIntValue("calendar", checkIndex);
                updateRadioChanged();
            }
        });
    }

    private void updateRadioChanged() {
        // Exactly 0 checks the first button. 1 or any other stored number checks the second.
        if (SharePerf.getInstance().getIntValue("calendar") == 0) {
            radioCal1.setChecked(true);
            radioCal2.setChecked(false);
        } else {
            radioCal1.setChecked(false);
            radioCal2.setChecked(true);
        }
    }

    private void setupVisible() {
        // The setting button is removed from the layout every time the view is created, so its
        // click handler only runs if the button is shown again.
        btCalendarSetting.setVisibility(View.GONE);

        // contains matches a substring: "on" makes the frame visible and "off" hides it. A null
        // flag throws NullPointerException.
        if (AppsResources.getInstance().am_menuunlock.contains("on")) {
            frameFragment.setVisibility(View.VISIBLE);
        } else {
            frameFragment.setVisibility(View.GONE);
        }
    }

    /**
     * All handlers in this method except rate call countShowAds before their action.
     */
    private void onHandlerClickEvent() {
        btCalendarSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppsResources.getInstance().countShowAds();
                // Opens ActivityRadioSetting and then swaps in the slide transition for this
                // switch.
                Intent intent = new Intent(getActivity(), ActivityRadioSetting.class);
                getActivity().startActivity(intent);
                getActivity().overridePendingTransition(R.anim.right_in, R.anim.left_out);
            }
        });
        btReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppsResources.getInstance().countShowAds();
                PopupReportChannel.getInstance().showPopup(getActivity(), radioGroup, "แจ้งรายงานปฏิทิน", "myradio2");
            }
        });
        btAbout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppsResources.getInstance().countShowAds();
                // The custom animation is set immediately after startActivity, so it applies to
                // this transition instead of the default one.
                Intent intent = new Intent(getActivity(), ActivityAbout.class);
                getActivity().startActivity(intent);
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
                // The link is read from the privacy_url string resource and handed to any app that
                // accepts ACTION_VIEW for it.
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.privacy_url)));
                getActivity().startActivity(browserIntent);
                getActivity().overridePendingTransition(R.anim.right_in, R.anim.left_out);
            }
        });
    }

    private void goToGooglwPlayStore() {
        Uri uri = Uri.parse("market://details?id=" + getActivity().getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            // Started through the fragment itself. A long toast is shown instead when no app can
            // open market links.
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(getActivity(), "You don't have Google Play installed", Toast.LENGTH_LONG).show();
        }
    }
}

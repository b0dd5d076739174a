/*
 * Builds a menu screen whose buttons open other screens of the app, plus a radio group that stores
 * which TV screen is the default. onCreateView inflates the layout, and onViewCreated then looks
 * up every view, applies typefaces, and calls setupVisibleButton, setupOnClickListener and
 * initSettingTV in that order. Visibility and listener setup both read the shared AppsResources
 * singleton's am_menuunlock string: a value containing "off" hides most content buttons, while one
 * containing "on" attaches their click handlers. Most handlers call countShowAds, start an
 * activity with the right_in/left_out slide, and many also finish the host activity.
 */
package app.zenrevia.dev0002.library.MenuApp;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import app.zenrevia.dev0002.R;
import app.zenrevia.dev0002.library.ActivityApp.ActivityAbout;
import app.zenrevia.dev0002.library.ActivityApp.ActivityDrama;
import app.zenrevia.dev0002.library.ActivityApp.ActivityLotto;
import app.zenrevia.dev0002.library.radio.MainRadioActivity;
import app.zenrevia.dev0002.library.ActivityApp.ActivitySC;
import app.zenrevia.dev0002.library.ActivityApp.ActivityTV;
import app.zenrevia.dev0002.library.ActivityApp.ActivityYT_V2;
import app.zenrevia.dev0002.library.ActivityApp.AppsResources;
import app.zenrevia.dev0002.library.BeautifulRadio.BeautifulRadioMainActivity;
import app.zenrevia.dev0002.library.BeautifulTV.BeautifulTVMainActivity;
import app.zenrevia.dev0002.library.NewsApp.ActivityNews;
import app.zenrevia.dev0002.library.Yt.YT_AppcompatActivity;
import app.zenrevia.dev0002.library.newDesignCalendar.UI.NewCalendarNewDesignActivity;
import app.module.newDesign.SharePrefs;
import app.module.newDesign.UI.MainActivity.MainNewAppActivity;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link FragmentMenuForBeautiful#newInstance} factory method to
 * create an instance of this fragment.
 */
public class FragmentMenuForBeautiful extends Fragment {
    private FloatingActionButton fab;
    private AppBarLayout appbar;
    private CollapsingToolbarLayout toolbarlayout;
    private Toolbar toolbar;
    private TextView txtMenuOther;
    private TextView txtTitleSettingChooseTV;
    /**
     * These three buttons sit in one RadioGroup, and their position among its children is the
     * number stored as the default TV choice.
     */
    private RadioButton radioTVNew;
    private RadioButton radioTVClassic1;
    private RadioButton radioTVClassic2;

    /**
     * All button fields stay null until onViewCreated assigns them, so every method that uses them
     * must run after those lookups.
     */
    private Button btTV;
    private Button btRadio;
    private Button btVideoSocial;
    private Button btYTCategory;
    private Button btDrama;
    private Button btYT;
    private Button btNews;
    private Button btLotto;
    private Button btAbout;
    private Button btPrivacy;
    private Button btEmergency;
    private Button btQuote;
    private Button btBeautyRadio;
    private Button btBeautyTV;
    private Button btCalendar;

    public FragmentMenuForBeautiful() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment. The parameters are not used.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment FragmentMenuForBeautiful.
     */
    public static FragmentMenuForBeautiful newInstance(String param1, String param2) {
        // The fragment gets an empty Bundle, so getArguments() returns a non-null but empty bundle
        // for instances made here.
        FragmentMenuForBeautiful fragment = new FragmentMenuForBeautiful();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_fragment_menu_beautiful, container, false);
    }
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Each cast assumes the layout gives that id this view type. findViewById returns null for
        // an id missing from the layout, and the typeface or listener calls below would then throw
        // NullPointerException.
        fab = (FloatingActionButton)view.findViewById(R.id.fab);
        appbar = (AppBarLayout) view.findViewById(R.id.app_bar);
        toolbarlayout = (CollapsingToolbarLayout) view.findViewById(R.id.toolbar_layout);
        toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        btQuote = (Button)view.findViewById(R.id.btQuote);
        btTV = (Button)view.findViewById(R.id.btTV);
        btRadio = (Button)view.findViewById(R.id.btRadio);
        btVideoSocial = (Button)view.findViewById(R.id.btVideoSocial);
        btYTCategory = (Button)view.findViewById(R.id.btYTCategory);
        btDrama = (Button)view.findViewById(R.id.btDrama);
        btYT = (Button)view.findViewById(R.id.btYT);
        btNews = (Button)view.findViewById(R.id.btNews);
        btLotto = (Button)view.findViewById(R.id.btLotto);
        btAbout = (Button)view.findViewById(R.id.btAbout);
        btPrivacy = (Button)view.findViewById(R.id.btPrivacy);

        btEmergency = (Button)view.findViewById(R.id.btEmergency);
        btBeautyRadio = (Button)view.findViewById(R.id.btBeautyRadio);
        btBeautyTV = (Button)view.findViewById(R.id.btBeautyTV);
        btCalendar = (Button)view.findViewById(R.id.btCalendar);

        // All fifteen buttons get the same call with the value 18, so a change to one button's
        // styling must be repeated for each.
        AppsResources.getInstance().setTypeFaceButton(getActivity(),btTV,18);
        AppsResources.getInstance().setTypeFaceButton(getActivity(),btRadio,18);
        AppsResources.getInstance().setTypeFaceButton(getActivity(),btVideoSocial,18);
        AppsResources.getInstance().setTypeFaceButton(getActivity(),btYTCategory,18);
        AppsResources.getInstance().setTypeFaceButton(getActivity(),btDrama,18);
        AppsResources.getInstance().setTypeFaceButton(getActivity(),btYT,18);
        AppsResources.getInstance().setTypeFaceButton(getActivity(),btNews,18);
        AppsResources.getInstance().setTypeFaceButton(getActivity(),btLotto,18);
        AppsResources.getInstance().setTypeFaceButton(getActivity(),btAbout,18);
        AppsResources.getInstance().setTypeFaceButton(getActivity(),btPrivacy,18);
        AppsResources.getInstance().setTypeFaceButton(getActivity(),btEmergency,18);
        AppsResources.getInstance().setTypeFaceButton(getActivity(),btQuote,18);
        AppsResources.getInstance().setTypeFaceButton(getActivity(),btBeautyRadio,18);
        AppsResources.getInstance().setTypeFaceButton(getActivity(),btBeautyTV,18);
        AppsResources.getInstance().setTypeFaceButton(getActivity(),btCalendar,18);

        txtMenuOther = (TextView)view.findViewById(R.id.txtMenuOther);
        // This heading uses a different overload from the radio texts: the value is 21 and an
        // extra true flag is passed.
        AppsResources.getInstance().setTypeFaceTextView(getActivity(),txtMenuOther,21,true);

        // Visibility and listeners are set only after every button field above is assigned. The TV
        // settings are wired last, using the same view.
        setupVisibleButton();
        setupOnClickListener();
        initSettingTV(view);
    }
    /**
     * Looks up the default-TV radio group, styles it, shows the stored choice, and saves each
     * later change through SharePrefs.
     */
    private void initSettingTV(View view){
        radioTVNew = (RadioButton)view.findViewById(R.id.radioTVNew);
        radioTVClassic1 = (RadioButton)view.findViewById(R.id.radioTVClassic1);
        radioTVClassic2 = (RadioButton)view.findViewById(R.id.radioTVClassic2);
        RadioGroup group = (RadioGroup) view.findViewById(R.id.radioGroup);
        txtTitleSettingChooseTV = (TextView)view.findViewById(R.id.txtTitleSettingChooseTV);

        AppsResources.getInstance().setTypeFaceTextView(getActivity(),txtTitleSettingChooseTV,21);
        AppsResources.getInstance().setTypeFaceTextView(getActivity(),radioTVNew,19);
        AppsResources.getInstance().setTypeFaceTextView(getActivity(),radioTVClassic1,19);
        AppsResources.getInstance().setTypeFaceTextView(getActivity(),radioTVClassic2,19);
        // The stored value picks the checked button: 0 checks radioTVNew, 1 checks
        // radioTVClassic1, and any other value (2, or anything unexpected) checks radioTVClassic2.
        int selectdDefaulTV = new SharePrefs(getActivity()).getSelectdDefaulTV();
        if (selectdDefaulTV == 0){
            radioTVNew.setChecked(true);
        }else if (selectdDefaulTV == 1){
            radioTVClassic1.setChecked(true);
        }else{
            radioTVClassic2.setChecked(true);
        }
        // The listener is attached only after the stored choice has been checked. If it were
        // attached before, the setChecked calls above would fire it on every view creation, which
        // would save the value again and call backToHomeActivity.
        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // The argument i is the checked button's view id, and it is turned into the
                // button's child position. For example, if radioTVClassic1 is the group's second
                // child, 1 is stored, which matches the restore branch above. This holds only
                // while the layout keeps that child order with nothing in front.
                int indexOfChild = radioGroup.indexOfChild(radioGroup.findViewById(i));
                new SharePrefs(getActivity()).setSelectdDefaulTV(indexOfChild);
                Log.e("currentSelect","currentSelect radioGroup = "+indexOfChild);
                // The new choice is saved before backToHomeActivity runs, so the value is already
                // stored when that call returns control.
                AppsResources.getInstance().backToHomeActivity(getActivity());
            }
        });
    }
    /**
     * btAbout and btPrivacy always get listeners. Every other button gets one only when
     * am_menuunlock contains "on".
     */
    private void setupOnClickListener() {
        btAbout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each handler calls countShowAds before navigating, except btTV, which opens the
                // chooser dialog instead.
                AppsResources.getInstance().countShowAds();
                Intent intent = new Intent(getActivity(), ActivityAbout.class);
                startActivity(intent);
                // overridePendingTransition is called right after startActivity so that the slide
                // animation applies to this transition. About does not finish the host, so
                // pressing back returns to this menu.
                getActivity().overridePendingTransition(R.anim.right_in, R.anim.left_out);
            }
        });
        btPrivacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppsResources.getInstance().countShowAds();
                // ACTION_VIEW hands the web URI to whatever installed app handles it.
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://policy.example/privacy/"));
                startActivity(i);
                getActivity().overridePendingTransition(R.anim.right_in, R.anim.left_out);
            }
        });
        // contains is a substring test, so any value holding "on" enables these handlers.
        if(AppsResources.getInstance().am_menuunlock.contains("on")){

            btQuote.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppsResources.getInstance().countShowAds();
                    Intent intent = new Intent(getActivity(), ActivityMenuQuoteSocial.class);
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.right_in, R.anim.left_out);
                    // finish() removes the host activity after the new screen starts, so pressing
                    // back from that screen does not return to this menu.
                    getActivity().finish();
                }
            });
            btEmergency.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppsResources.getInstance().countShowAds();
                    Intent intent = new Intent(getActivity(), ActivityMenuEmergency.class);
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.right_in, R.anim.left_out);
                    getActivity().finish();
                }
            });
            btTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The TV button opens a chooser dialog instead of starting a screen directly.
                    // No countShowAds call happens on this path.
                    dialogChooseTV_UI();
                }
            });
            btRadio.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppsResources.getInstance().countShowAds();
                    Intent intent = new Intent(getActivity(), MainRadioActivity.class);
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.right_in, R.anim.left_out);
                    getActivity().finish();
                }
            });
            btVideoSocial.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppsResources.getInstance().countShowAds();
                    Intent intent = new Intent(getActivity(), ActivitySC.class);
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.right_in, R.anim.left_out);
                    getActivity().finish();
                }
            });
            btYTCategory.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppsResources.getInstance().countShowAds();
                    Intent intent = new Intent(getActivity(), ActivityYT_V2.class);
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.right_in, R.anim.left_out);
                    getActivity().finish();
                }
            });
            btYT.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppsResources.getInstance().countShowAds();
                    Intent intent = new Intent(getActivity(), YT_AppcompatActivity.class);
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.right_in, R.anim.left_out);
                    getActivity().finish();
                }
            });
            btDrama.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppsResources.getInstance().countShowAds();
                    Intent intent = new Intent(getActivity(), ActivityDrama.class);
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.right_in, R.anim.left_out);
                    getActivity().finish();
                }
            });
            btNews.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppsResources.getInstance().countShowAds();
                    Intent intent = new Intent(getActivity(), ActivityNews.class);
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.right_in, R.anim.left_out);
                    getActivity().finish();
                }
            });
            btLotto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppsResources.getInstance().countShowAds();
                    Intent intent = new Intent(getActivity(), ActivityLotto.class);
                    startActivity(intent);
                    // Unlike most handlers here, the lotto handler does not call finish(), so
                    // pressing back returns to this menu.
                    getActivity().overridePendingTransition(R.anim.right_in, R.anim.left_out);
                }
            });
            btBeautyRadio.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppsResources.getInstance().countShowAds();
                    Intent intent = new Intent(getActivity(), BeautifulRadioMainActivity.class);
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.right_in, R.anim.left_out);
                    getActivity().finish();
                }
            });
            btBeautyTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppsResources.getInstance().countShowAds();
                    Intent intent = new Intent(getActivity(), BeautifulTVMainActivity.class);
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.right_in, R.anim.left_out);
                    getActivity().finish();
                }
            });
            btCalendar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppsResources.getInstance().countShowAds();
                    Intent intent = new Intent(getActivity(), NewCalendarNewDesignActivity.class);
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.right_in, R.anim.left_out);
                    getActivity().finish();
                }
            });
        }
    }

    /**
     * A value containing "off" hides ten buttons. Any other value, "on" included, shows nine of
     * them. btBeautyTV is hidden in both branches. Quote, Emergency, About, Privacy and
     * BeautyRadio are never touched, so they keep the visibility set in the layout.
     */
    private void setupVisibleButton() {
        if(AppsResources.getInstance().am_menuunlock.contains("off")){
            btTV.setVisibility(View.GONE);
            btRadio.setVisibility(View.GONE);
            btVideoSocial.setVisibility(View.GONE);
            btYTCategory.setVisibility(View.GONE);
            btDrama.setVisibility(View.GONE);
            btYT.setVisibility(View.GONE);
            btNews.setVisibility(View.GONE);
            btLotto.setVisibility(View.GONE);
            btBeautyTV.setVisibility(View.GONE);//off
            btCalendar.setVisibility(View.GONE);//off
        }else {
            btTV.setVisibility(View.VISIBLE);
            btRadio.setVisibility(View.VISIBLE);
            btVideoSocial.setVisibility(View.VISIBLE);
            btYTCategory.setVisibility(View.VISIBLE);
            btDrama.setVisibility(View.VISIBLE);
            btYT.setVisibility(View.VISIBLE);
            btNews.setVisibility(View.VISIBLE);
            btLotto.setVisibility(View.VISIBLE);
            btBeautyTV.setVisibility(View.GONE);//off
            btCalendar.setVisibility(View.VISIBLE);
        }
    }
    private void doRateLink() {
        Uri uri = Uri.parse("market://details?id="+getActivity().getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(getActivity(), "You don't have Google Play installed", Toast.LENGTH_LONG).show();
        }
    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }
    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Shows a three-item list dialog. Index 0 opens BeautifulTVMainActivity, index 1 opens
     * MainNewAppActivity, and any other index opens ActivityTV. The host activity is not finished
     * on this path.
     */
    private void dialogChooseTV_UI() {
        // Creating and Building the Dialog
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getActivity());
        builder.setTitle("เลือกการแสดงผล?");
        builder.setItems(new CharSequence[]
                        {"อัพเดตใหม่ทีวีไทย"
                                , "ทีวีแบบเรียบง่าย 1"
                                , "ทีวีแบบเรียบง่าย 2"
                        },
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The 'which' argument contains the index position
                        // of the selected item
                        Intent intent;
                        if (which == 0) {
                            intent = new Intent(getActivity(),BeautifulTVMainActivity.class);
                        }
                        else if (which == 1) {
                            intent = new Intent(getActivity(),MainNewAppActivity.class);
                        }
                        else {
                            intent = new Intent(getActivity(),ActivityTV.class);
                        }
                        // The activity starts and the slide transition is applied before the
                        // dialog is dismissed.
                        startActivity(intent);
                        getActivity().overridePendingTransition(R.anim.right_in, R.anim.left_out);
                        dialog.dismiss();
                    }
                });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

}

/*
 * Runs the main menu screen. It binds the layout's buttons, styles them through the shared
 * AppsResources singleton, and sends each tap to another screen, a chooser dialog or the store
 * listing. Flags on that singleton decide which buttons show (am_menuunlock containing "off"),
 * whether most of them get handlers (am_menuunlock containing "on"), and whether ads load (online
 * and am_status "1"). A radio group saves the default TV layout in SharePrefs as a child index and
 * returns to the home activity when it changes. Back asks for confirmation before the activity
 * closes.
 */
package app.zenrevia.dev0002.library.MenuApp;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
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
import app.norralio.expense_manager.New.AdsManager.AdsManager;
import app.module.newDesign.SharePrefs;
import app.module.newDesign.UI.MainActivity.MainNewAppActivity;

public class ActivityMenu extends AppCompatActivity {

	/**
	 * Of these, only btAbout and btPrivacy get click handlers whatever am_menuunlock holds; the
	 * rest depend on that flag.
	 */
	private Button btYTCategory,btDrama,btYT,btNews,btLotto,btAbout,btPrivacy,btTV,btEmergency,btQuote,btRadio,btBeautyRadio,btBeautyTV;
	private Button btCalendar,btVideoSocial;
	private TextView txtMenuOther;
	/**
	 * The three default-TV choices; each one's position among radioGroup's children is the number
	 * saved to SharePrefs.
	 */
	private RadioButton radioTVNew,radioTVClassic1,radioTVClassic2;
	private TextView txtTitleSettingChooseTV;

	private Toolbar toolbar;

	private FloatingActionButton fab;
	private AppBarLayout appbar;

	private CollapsingToolbarLayout toolbarlayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_menu_app);

		fab = (FloatingActionButton) findViewById(R.id.fab);

		appbar = (AppBarLayout) findViewById(R.id.app_bar);

        toolbarlayout = (CollapsingToolbarLayout) findViewById(R.id.toolbar_layout);
		toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);

		// Every button must be found here before setupVisibleButton and setupOnClickListener run,
		// because both call methods on these fields directly.
		btQuote 	= (Button) findViewById(R.id.btQuote);
		btTV 		= (Button) findViewById(R.id.btTV);
		btRadio 	= (Button) findViewById(R.id.btRadio);
		btVideoSocial 	= (Button) findViewById(R.id.btVideoSocial);
		btYTCategory = (Button) findViewById(R.id.btYTCategory);
		btDrama = (Button) findViewById(R.id.btDrama);
		btYT 		= (Button) findViewById(R.id.btYT);
		btNews 		= (Button) findViewById(R.id.btNews);
		btLotto 	= (Button) findViewById(R.id.btLotto);
		btAbout 	= (Button) findViewById(R.id.btAbout);
		btPrivacy 	= (Button) findViewById(R.id.btPrivacy);
		btEmergency = (Button) findViewById(R.id.btEmergency);
		btBeautyRadio 	= (Button) findViewById(R.id.btBeautyRadio);
		btBeautyTV = (Button) findViewById(R.id.btBeautyTV);
		btCalendar = (Button) findViewById(R.id.btCalendar);

		initSettingTV(this);

		// Every menu button gets the shared typeface at size 19 from the AppsResources singleton.
		AppsResources.getInstance().setTypeFaceButton(this, btTV,19);
		AppsResources.getInstance().setTypeFaceButton(this, btRadio,19);
		AppsResources.getInstance().setTypeFaceButton(this, btVideoSocial,19);
		AppsResources.getInstance().setTypeFaceButton(this, btYTCategory,19);
		AppsResources.getInstance().setTypeFaceButton(this, btDrama,19);
		AppsResources.getInstance().setTypeFaceButton(this, btYT,19);
		AppsResources.getInstance().setTypeFaceButton(this, btNews,19);
		AppsResources.getInstance().setTypeFaceButton(this, btLotto,19);
		AppsResources.getInstance().setTypeFaceButton(this, btAbout,19);
		AppsResources.getInstance().setTypeFaceButton(this, btPrivacy,19);
		AppsResources.getInstance().setTypeFaceButton(this, btEmergency,19);
		AppsResources.getInstance().setTypeFaceButton(this, btQuote,19);
		AppsResources.getInstance().setTypeFaceButton(this, btBeautyRadio,19);
		AppsResources.getInstance().setTypeFaceButton(this, btBeautyTV,19);
		AppsResources.getInstance().setTypeFaceButton(this, btCalendar,19);

		txtMenuOther =  (TextView) findViewById(R.id.txtMenuOther);
        AppsResources.getInstance().setTypeFaceTextView(this, txtMenuOther, 21 , true);


		FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);

		fab.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Appears as the store page is being opened by doRateLink just below.
				Snackbar.make(view, "ให้คะแนน/ตรวจสอบอัพเดต", Snackbar.LENGTH_LONG)
						.setAction("Action", null).show();

				doRateLink();
			}
		});
		// Visibility tests am_menuunlock for "off" and wiring tests it for "on", so a value
		// containing both hides these buttons but still gives them handlers.
		setupVisibleButton();
		setupOnClickListener();

		// Ads are set up last, after the menu is fully built; see addAds for the conditions.
		addAds();
	}

	/**
	 * Shows the saved default-TV choice in the radio buttons, then listens for changes; activity
	 * serves as the context for SharePrefs and for the return home.
	 */
	private void initSettingTV(final Activity activity) {
		radioTVNew = (RadioButton) findViewById(R.id.radioTVNew);
		radioTVClassic1 = (RadioButton) findViewById(R.id.radioTVClassic1);
		radioTVClassic2 = (RadioButton) findViewById(R.id.radioTVClassic2);
		RadioGroup radioGroup = (RadioGroup) findViewById(R.id.radioGroup);
		txtTitleSettingChooseTV = (TextView) findViewById(R.id.txtTitleSettingChooseTV);
		AppsResources.getInstance().setTypeFaceTextView(this, txtTitleSettingChooseTV,21);
		AppsResources.getInstance().setTypeFaceTextView(this, radioTVNew,16);
		AppsResources.getInstance().setTypeFaceTextView(this, radioTVClassic1,16);
		AppsResources.getInstance().setTypeFaceTextView(this, radioTVClassic2,16);

		SharePrefs sharePrefs = new SharePrefs(activity);
		// Saved value 0 checks the first option and 1 the second; any other value, such as 2 or a
		// negative number, checks the third.
		int currentSelect = sharePrefs.getSelectdDefaulTV();
		if(currentSelect == 0) {
			radioTVNew.setChecked(true);
			radioTVClassic1.setChecked(false);
			radioTVClassic2.setChecked(false);
		}
		else if(currentSelect == 1) {
			radioTVNew.setChecked(false);
			radioTVClassic1.setChecked(true);
			radioTVClassic2.setChecked(false);
		}
		else {
			radioTVNew.setChecked(false);
			radioTVClassic1.setChecked(false);
			radioTVClassic2.setChecked(true);
		}

		// The listener is attached only after the saved choice is checked above, so restoring that
		// state neither saves it again nor sends the user home.
		radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {

				// Turns the view id into the button's position in the group: if radioTVClassic1 is
				// the second child, tapping it stores 1, which the check above maps back to that
				// button.
				int checkId = group.indexOfChild(group.findViewById(checkedId));
				SharePrefs sharePrefs = new SharePrefs(activity);
				sharePrefs.setSelectdDefaulTV(checkId);
				Log.e("currentSelect", "currentSelect radioGroup = " + checkId);

				// Every change returns to the home activity immediately after the new value is
				// saved.
				AppsResources.getInstance().backToHomeActivity(activity);

			}
		});
	}


	/**
	 * Replaces the default back behaviour with a confirm dialog; super is not called, so only the
	 * positive button closes the activity.
	 */
	@Override
	public void onBackPressed() {

		AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);

		alertDialog.setTitle("คุณต้องการออกจากโปรแกรมหรือไม่?");
		alertDialog.setPositiveButton("ใช่", new DialogInterface.OnClickListener(){
			@Override
			public void onClick(DialogInterface dialog, int which) {
				finish();
				// Called right after finish so that the closing uses these animations instead of
				// the default ones.
				overridePendingTransition(R.anim.right_in, R.anim.left_out);
			}});
		// The negative handler is empty: the dialog closes on its own and the menu stays open.
		alertDialog.setNegativeButton("ไม่ใช่", new DialogInterface.OnClickListener(){
			@Override
			public void onClick(DialogInterface dialog, int which) {

			}});
		AlertDialog alert = alertDialog.create();
		alert.show();

	}

	/**
	 * Opens this app's store listing by building a market: URI from the running package name.
	 */
	private void doRateLink(){
		// you can also use BuildConfig.APPLICATION_ID
		Uri uri = Uri.parse("market://details?id=" + getPackageName());
		Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
		try {
			startActivity(goToMarket);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
		}
	}


	/**
	 * The inner if is the outer one's only body, so ads load only when the device is online and
	 * am_status equals "1"; otherwise layout_left is left untouched.
	 */
	private void addAds() {

		if(AppsResources.getInstance().isOnline(this))
			if(AppsResources.getInstance().am_status.equals("1")) {

				LinearLayout layoutLeft = (LinearLayout) findViewById(R.id.layout_left);
				AdsManager.Companion.getInstance().setupAds(this, layoutLeft);
			}
	}

	/**
	 * Toggles ten buttons together; btAbout, btPrivacy, btQuote, btEmergency and btBeautyTV are
	 * not touched here and keep their layout visibility.
	 */
	private void setupVisibleButton() {
        // Uses contains rather than equals, so any value with "off" inside it, such as "off" or
        // "menuoff", hides the group.
        if(AppsResources.getInstance().am_menuunlock.contains("off")) {
            btTV.setVisibility(View.GONE);
            btRadio.setVisibility(View.GONE);
            btVideoSocial.setVisibility(View.GONE);
            btYTCategory.setVisibility(View.GONE);
            btDrama.setVisibility(View.GONE);
            btYT.setVisibility(View.GONE);
            btNews.setVisibility(View.GONE);
            btLotto.setVisibility(View.GONE);
            btBeautyRadio.setVisibility(View.GONE);
            btCalendar.setVisibility(View.GONE);
        }
        else {
            btTV.setVisibility(View.VISIBLE);
            btRadio.setVisibility(View.VISIBLE);
            btVideoSocial.setVisibility(View.VISIBLE);
            btYTCategory.setVisibility(View.VISIBLE);
            btDrama.setVisibility(View.VISIBLE);
            btYT.setVisibility(View.VISIBLE);
            btNews.setVisibility(View.VISIBLE);
            btLotto.setVisibility(View.VISIBLE);
            btBeautyRadio.setVisibility(View.VISIBLE);
            btCalendar.setVisibility(View.VISIBLE);
        }
    }

	/**
	 * Apart from btTV, each handler calls countShowAds and then starts its screen with the
	 * right_in/left_out transition. Handlers that also call finish take the menu off the back
	 * stack; About, Privacy, Quote, Emergency and Lotto do not, so back returns here from those.
	 */
	private void setupOnClickListener() {
        btAbout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                AppsResources.getInstance().countShowAds();
                Intent intent = new Intent(ActivityMenu.this,
                        ActivityAbout.class);
                startActivity(intent);
                overridePendingTransition(R.anim.right_in, R.anim.left_out);
            }
        });

        btPrivacy.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                AppsResources.getInstance().countShowAds();
                // Opens the policy page in whichever app handles ACTION_VIEW for an https address.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri
                        .parse("https://privacy-site.example/policy/"));
                startActivity(intent);
                overridePendingTransition(R.anim.right_in, R.anim.left_out);

            }
        });
        // Every handler from here through btCalendar is attached only when am_menuunlock contains
        // "on"; otherwise these buttons get no click handler from this method.
        if(AppsResources.getInstance().am_menuunlock.contains("on")) {

			btBeautyTV.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				AppsResources.getInstance().countShowAds();
				Intent intent = new Intent(ActivityMenu.this,
						BeautifulTVMainActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.right_in, R.anim.left_out);
				finish();
			}
		});

			btBeautyRadio.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					AppsResources.getInstance().countShowAds();
					Intent intent = new Intent(ActivityMenu.this,
							BeautifulRadioMainActivity.class);
					startActivity(intent);
					overridePendingTransition(R.anim.right_in, R.anim.left_out);
					finish();
				}
			});


			btQuote.setOnClickListener(new	View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				AppsResources.getInstance().countShowAds();
				Intent intent = new Intent(ActivityMenu.this,
						ActivityMenuQuoteSocial.class);
				startActivity(intent);
				overridePendingTransition(R.anim.right_in, R.anim.left_out);
			}
		});

			btEmergency.setOnClickListener(new	View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				AppsResources.getInstance().countShowAds();
				Intent intent = new Intent(ActivityMenu.this,
						ActivityMenuEmergency.class);
				startActivity(intent);
				overridePendingTransition(R.anim.right_in, R.anim.left_out);
			}
		});


			btTV.setOnClickListener(new	View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				// Hands off to a chooser dialog and, unlike the other buttons, does not call
				// countShowAds.
				dialogChooseTV_UI();

			}
		});

			btRadio.setOnClickListener(new	View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				AppsResources.getInstance().countShowAds();
				Intent intent = new Intent(ActivityMenu.this,
						MainRadioActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.right_in, R.anim.left_out);
				finish();
			}
		});

			btVideoSocial.setOnClickListener(new	View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				AppsResources.getInstance().countShowAds();
				Intent intent = new Intent(ActivityMenu.this,
						ActivitySC.class);
				startActivity(intent);
				overridePendingTransition(R.anim.right_in, R.anim.left_out);
				finish();
			}
		});

	btYTCategory.setOnClickListener(new	View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				AppsResources.getInstance().countShowAds();
				Intent intent = new Intent(ActivityMenu.this,
						ActivityYT_V2.class);
				startActivity(intent);
				overridePendingTransition(R.anim.right_in, R.anim.left_out);
				finish();
			}
		});

	btYT.setOnClickListener(new	View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				AppsResources.getInstance().countShowAds();
				Intent intent = new Intent(ActivityMenu.this,
						YT_AppcompatActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.right_in, R.anim.left_out);
				finish();
				}
		});

			btDrama.setOnClickListener(new	View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					AppsResources.getInstance().countShowAds();
					Intent intent = new Intent(ActivityMenu.this,
							ActivityDrama.class);
					startActivity(intent);
					overridePendingTransition(R.anim.right_in, R.anim.left_out);
					finish();
				}
			});

	btNews.setOnClickListener(new	View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					AppsResources.getInstance().countShowAds();
					Intent intent = new Intent(ActivityMenu.this,
							ActivityNews.class);
					startActivity(intent);
					overridePendingTransition(R.anim.right_in, R.anim.left_out);
					finish();
				}
			});



	btLotto.setOnClickListener(new	View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					AppsResources.getInstance().countShowAds();

					Intent intent = new Intent(ActivityMenu.this,
							ActivityLotto.class);
					startActivity(intent);
					overridePendingTransition(R.anim.right_in, R.anim.left_out);
				}
			});

        btCalendar.setOnClickListener(new  View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                AppsResources.getInstance().countShowAds();
                Intent intent = new Intent(ActivityMenu.this,
                        NewCalendarNewDesignActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.right_in, R.anim.left_out);
                finish();
            }
        });
    }
    }

	/**
	 * Asks which TV screen to open for this one visit; unlike the radio group in initSettingTV,
	 * the choice is not saved.
	 */
	private void dialogChooseTV_UI() {
		AlertDialog.Builder builder = new AlertDialog.Builder(ActivityMenu.this);
		builder.setTitle("เลือกการแสดงผล?");
		String arr[] = new String[]{"อัพเดตใหม่ทีวีไทย","ทีวีแบบเรียบง่าย 1","ทีวีแบบเรียบง่าย 2"};
		builder.setItems(arr, new DialogInterface.OnClickListener(){
			@Override
			public void onClick(DialogInterface dialog, int which) {

				Intent intent;
				// The tapped item's position picks the screen: 0 opens BeautifulTVMainActivity, 1
				// opens MainNewAppActivity, and anything else opens ActivityTV. The menu is not
				// finished, so back returns to it.
				if(which == 0) intent = new Intent(ActivityMenu.this,
						BeautifulTVMainActivity.class);
				else if(which == 1) intent = new Intent(ActivityMenu.this,
						MainNewAppActivity.class);
				else intent = new Intent(ActivityMenu.this,
						ActivityTV.class);


				startActivity(intent);
				overridePendingTransition(R.anim.right_in, R.anim.left_out);

				// Dismissed after the chosen screen has been started.
				dialog.dismiss();

			}
		});

		AlertDialog alert = builder.create();
		alert.show();
	}

}

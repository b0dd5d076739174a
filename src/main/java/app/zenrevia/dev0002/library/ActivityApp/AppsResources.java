/*
 * Process-wide singleton holding shared app state and helpers: lazily prepared database wrappers,
 * conversions from yyyy-MM-dd style strings to display strings with Buddhist-era years (Gregorian
 * year + 543), typeface setup, a connectivity check, dialogs, a calendar popup and navigation back
 * to a home activity. Many public fields pass state between screens, for example actionBar written
 * by ActivityYT_V2 and selectDate read by addAppointment, so a writer must set a field before a
 * reader uses it. Each database getter prepares its database on the first call and returns the
 * cached wrapper afterwards. Most date helpers fall back to the current date or return their input
 * unchanged instead of throwing.
 */
package app.zenrevia.dev0002.library.ActivityApp;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.CountDownTimer;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import app.zenrevia.dev0002.DM.newDesignDevDev2.UI.Home.MainDevDev2HomeActivity;
import app.zenrevia.dev0002.R;
import app.zenrevia.dev0002.library.BeautifulTV.BeautifulTVMainActivity;
import app.zenrevia.dev0002.library.DramaApp.Object.DatabaseAMARD;
import app.zenrevia.dev0002.library.DramaApp.Object.ModelListAndVideoEach5Drama;
import app.zenrevia.dev0002.library.Yt.DatabaseYT;
import app.zenrevia.dev0002.library.Yt.YTListFragment;
import app.zenrevia.dev0002.library.objectApp.DatabaseEmergency;
import app.zenrevia.dev0002.library.objectApp.DatabaseLeague;
import app.zenrevia.dev0002.library.objectApp.DatabaseQuote;
import app.zenrevia.dev0002.library.objectApp.DatabaseRadio;
import app.zenrevia.dev0002.library.objectApp.FontCache;
import app.zenrevia.dev0002.library.social.DatabaseFB;
import app.zenrevia.dev0002.library.tv.DatabaseTV;
import app.norralio.expense_manager.New.AdsManager.AdsManager;
import app.module.newDesign.SharePrefs;
import app.module.newDesign.UI.MainActivity.MainNewAppActivity;

import com.prolificinteractive.materialcalendarview.CalendarDay;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;

public class AppsResources {
	/**
	 * Created by the first getInstance call and kept for the life of the process.
	 */
	private static AppsResources Instance;
	private DatabaseTV dbTV;
	private DatabaseFB dbFB;
	private DatabaseRadio dbRadio;
	DatabaseYT dbYT;
	DatabaseAMARD dbDrama;
	private DatabaseLeague dbLeague;
	private DatabaseEmergency dbEmergency;
	private DatabaseQuote dbQuote;
	/**
	 * Public fields below are written and read by several screens; none are reset by this class
	 * except isQueryAppointment in addAppointment.
	 */
	public ModelListAndVideoEach5Drama.Videos[] ListSelectVideo;
	public HashMap<String,String> selectDrama ;
	public Date selectDate;
	public ArrayList<String> arrEventDate;
	public AppCompatActivity activityHome = null;
	public ActionBar actionBarActivityRadioSetting,actionBar;
	public Boolean isActivityRadioSetting;
	public int selectMonth = 0;
	public String param1,param2;
	public YTListFragment fragmentYT;
	public Boolean permissionCalendar = false;
	public BottomNavigationView navigation = null;
	public String appColor = "#465075";
	public String strPerfUnLock = "social_1";
	public String facebookFeedID = "HighlightsHD.tv";
	public int curGrup = 0,curChild =0;
	public int storeExpand[] = new int[6];
	public String curTVURL = "";
	public String titleTv = "";
	public String ytFeedID = "";
	public String am_yt_url = "";
	public String ytChannel = "";
	public String nextPageSC = "";
	public int selectDramaID = 0 ;
	public String selectDramaFav = "0";
	public boolean isFirst = false;
	public String curPlay = "";
	public ArrayList<HashMap<String, String>> arrAppointment = new ArrayList<HashMap<String, String>>();
	public ArrayList<HashMap<String, String>> arrEvent = new ArrayList<HashMap<String, String>>();
	public ArrayList<CalendarDay> arrDateMaterialHoliday = new ArrayList<CalendarDay>();
	public ArrayList<CalendarDay> arrDatetMaterialAppointment = new ArrayList<CalendarDay>();
	public ArrayList<CalendarDay> arrDateMaterialImportance = new ArrayList<CalendarDay>();
	public ArrayList<CalendarDay> arrDateMaterialBuddha = new ArrayList<CalendarDay>();
	public ArrayList<String> arrDateBuddha = new ArrayList<String>();
	public ArrayList<String> arrDateImportant = new ArrayList<String>();
	public ArrayList<String> arrAppointmentDate = new ArrayList<String>();
	/**
	 * Set back to false by addAppointment after the calendar insert screen is launched.
	 */
	private boolean isQueryAppointment = false;

	public String am_activity = "" ;
	public String am_yt_lotto_channel = "UCrd8dvF3mc7Oo6cd5Pfb0jA";
	public String am_banner = "" ;
	public String am_fullscreen = "";
	public String am_status = "0";
	public String am_menuunlock = "menu=on";
	public String am_logo_status = "logo=on";
	public String am_fban_banner = "";
	public String am_fban_fullScreen = "";
	public String am_update_vcode = "1";
	public String am_update_url = "";
	public String am_update_message = "";
	public String am_fbToken = "";
	public String am_modAds = "17";
	public String am_update_method = "";
	public String am_message = "";
	public String am_message_go = "";
	public String am_help_url = "";
	public String am_fbplay = "inapp";
	public String am_showBanner = "";

	public String sleepTimer = "";
	public Boolean isTimer = false;
	public CountDownTimer counTime = null ;
	/**
	 * Lazy creation with no synchronization, so the instance is meant to be reached from the main
	 * thread.
	 */
	public static AppsResources getInstance(){
		if (Instance == null){
			Instance = new AppsResources();
		}
		return Instance;
	}
	/**
	 * True when the database file at path holds tables of its own. The empty database that a
	 * failed asset copy leaves, once it is opened again, holds none, so it is copied again.
	 */
	public static boolean hasOwnTables(String path) {
		try {
			SQLiteDatabase db = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READWRITE);
			try {
				// Excluding android_metadata, the table Android adds on its own, means a file
				// holding only that table still counts as empty.
				return DatabaseUtils.longForQuery(db, "select count(*) from sqlite_master where type = 'table' and name <> 'android_metadata'", null) > 0;
			} finally {
				db.close();
			}
		} catch (Exception e) {
			// A missing or unopenable file, or a failed query, reads as having no tables, so the
			// caller copies again.
			return false;
		}
	}

	/**
	 * On the first call the wrapper is created, its database prepared with createDataBase, opened
	 * and closed again; later calls skip all of that and return the cached wrapper, keeping the
	 * context passed the first time.
	 */
	public DatabaseTV getTVDatabase(Context context) {
		if(this.dbTV == null) {
			this.dbTV = new DatabaseTV(context);
			this.dbTV.createDataBase();
			this.dbTV.openDataBase();
			this.dbTV.close();
		}
		return dbTV;
	}
	/**
	 * Same first-call preparation as getTVDatabase.
	 */
	public DatabaseFB getDBFB(Context context) {
		if(this.dbFB == null) {
			this.dbFB = new DatabaseFB(context);
			this.dbFB.createDataBase();
			this.dbFB.openDataBase();
			this.dbFB.close();
		}
		return dbFB;
	}
	public DatabaseRadio getDbRadio(Context context) {
		if(this.dbRadio == null) {
			this.dbRadio = new DatabaseRadio(context);
			this.dbRadio.createDataBase();
			this.dbRadio.openDataBase();
			this.dbRadio.close();
		}
		return dbRadio;
	}
	/**
	 * Same first-call preparation as getTVDatabase; dbYT and dbDrama are package-visible, so code
	 * in this package can also read the cached wrapper directly.
	 */
	public DatabaseYT getDatabaseYT(Context context) {
		if(this.dbYT == null) {
			this.dbYT = new DatabaseYT(context);
			this.dbYT.createDataBase();
			this.dbYT.openDataBase();
			this.dbYT.close();
		}
		return dbYT;
	}
	public DatabaseAMARD getDBDrama(Context context) {
		if(this.dbDrama == null) {
			this.dbDrama = new DatabaseAMARD(context);
			this.dbDrama.createDataBase();
			this.dbDrama.openDataBase();
			this.dbDrama.close();
		}
		return dbDrama;
	}
	/**
	 * Same first-call preparation as getTVDatabase.
	 */
	public DatabaseEmergency getDBEmergency(Context context) {
		if(this.dbEmergency == null) {
			this.dbEmergency = new DatabaseEmergency(context);
			this.dbEmergency.createDataBase();
			this.dbEmergency.openDataBase();
			this.dbEmergency.close();
		}
		return dbEmergency;
	}
	public DatabaseLeague getDBLeague(Context context) {
		if(this.dbLeague == null) {
			this.dbLeague = new DatabaseLeague(context);
			this.dbLeague.createDataBase();
			this.dbLeague.openDataBase();
			this.dbLeague.close();
		}
		return dbLeague;
	}
	public DatabaseQuote getDBQuote(Context context) {
		if(this.dbQuote == null) {
			this.dbQuote = new DatabaseQuote(context);
			this.dbQuote.createDataBase();
			this.dbQuote.openDataBase();
			this.dbQuote.close();
		}
		return dbQuote;
	}
	/**
	 * Applies the shared light font from FontCache, a size in scaled pixels and white text; any
	 * failure, such as a missing font asset, is only logged and leaves the view partly styled.
	 */
	public void setTypeFaceTextView(Context context, TextView tv, int size)
	{
		try {
			Typeface typeface = FontCache.getInstance().get("fonts/f-Light.ttf", context);
			tv.setTypeface(typeface);
			tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
			Color color = new Color();
			tv.setTextColor(Color.parseColor("#FFFFFF"));
		}catch (Exception ex){
			Log.e("error","err : "+ex);
		}
	}
	/**
	 * Like the three-argument form, but with Typeface.BOLD when isBold is true; a null isBold
	 * throws on unboxing and is only logged.
	 */
	public void setTypeFaceTextView(Context context, TextView tv, int size,Boolean isBold)
	{
		try {
			Typeface typeface = FontCache.getInstance().get("fonts/f-Light.ttf", context);
			if(isBold)
				tv.setTypeface(typeface, Typeface.BOLD);
			else
				tv.setTypeface(typeface);

			tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
			Color color = new Color();
			tv.setTextColor(Color.parseColor("#FFFFFF"));
		}catch (Exception ex){
			Log.e("error","err : "+ex);
		}
	}
	/**
	 * Button version of setTypeFaceTextView, with the same font, sp size, white text and logging
	 * on failure.
	 */
	public void setTypeFaceButton(Context context, Button tv, int size)
	{
		try {
			Typeface typeface = FontCache.getInstance().get("fonts/f-Light.ttf", context);
			tv.setTypeface(typeface);
			tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
			Color color = new Color();
			tv.setTextColor(Color.parseColor("#FFFFFF"));
		}catch (Exception ex){
			Log.e("error","err : "+ex);
		}
	}
	/**
	 * False when there is no active network or when the lookup itself throws; a network still
	 * connecting counts as online.
	 */
	public boolean isOnline(Context context) {
		try {
			ConnectivityManager cm =(ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo netInfo = cm.getActiveNetworkInfo();
			return netInfo != null && netInfo.isConnectedOrConnecting();

		}  catch (Exception ex) {
			return false;
		}
	}
	/**
	 * A new formatter per call, using the device time zone.
	 */
	public String getCurrentDate() {
		DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		return dateFormat.format(new Date());
	}
	public String getCurrentDateTime() {
		DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		return dateFormat.format(new Date());
	}
	/**
	 * Normalizes a yyyy-MM-dd string by parsing and reformatting it; padding is added (day 5 of
	 * month 1 comes out as -01-05) and the lenient parser rolls day 30 of month 2 into month 3.
	 * Unparseable input yields the current date.
	 */
	public String getChangeToDate(String sdate){
		Date date;
		DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		try {
			date = sdf.parse(sdate);
		}catch (Exception e){
			date = new Date();
		}
		sdate = dateFormat.format(date);
		return sdate;
	}
	/**
	 * Reformats a yyyy-MM-dd string as d/MMM/yyyy, with the month name in the default locale and
	 * the Gregorian year kept; unparseable input gives the current date.
	 */
	public String getStringDateThai(String sdate){
		Date date;
		DateFormat dateFormat = new SimpleDateFormat("d/MMM/yyyy");
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		try {
			date = sdf.parse(sdate);
		}catch (Exception eff){
			date = new Date();
		}
		sdate = dateFormat.format(date);
		return sdate;
	}
	// Get Current Year
	public String getThisYear() {
		Calendar now = Calendar.getInstance();
		return String.valueOf(now.get(Calendar.YEAR));
	}
	/**
	 * Same pattern as getStringDateThai with the hour and minute carried over; unparseable input
	 * gives the current date and time.
	 */
	public String getStringDateTimeThai(String sdate){
		Date date;

		DateFormat dateFormat = new SimpleDateFormat("d/MMM/yyyy HH:mm");
		// Uses HH, the 0 to 23 hour field, for both parse and format.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		try {
			date = sdf.parse(sdate);
		}catch (Exception eff){
			date = new Date();
		}
		sdate = dateFormat.format(date);
		return sdate;
	}
	/**
	 * Reformats a yyyy-MM-dd string into any caller pattern; an invalid pattern throws from the
	 * SimpleDateFormat constructor, outside the try.
	 */
	public String getStringDateWithFormat(String sdate,String sformat){
		Date date;
		DateFormat dateFormat = new SimpleDateFormat(sformat);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		try {
			date = sdf.parse(sdate);
		}catch (Exception eff){
			date = new Date();
		}
		sdate = dateFormat.format(date);
		return sdate;
	}


	/**
	 * Each entry's index equals its Calendar.MONTH value; matching ignores case, so "jan" and
	 * "JAN" both match.
	 */
	String[] strMonName = { "jan","Feb","Mar","Apr","May","Jun","Jul","Aug","Sep","Oct","Nov","Dec"};
	/**
	 * Expects "day month-name year" separated by single spaces; a month name not in strMonName
	 * silently becomes index 0. Example: "5 Mar 2000" becomes "05/" plus the month abbreviation
	 * plus "/2543". Too few parts or non-numeric day or year leaves strDate unchanged, as the
	 * exception is swallowed.
	 */
	public String getThaiDateFromDMY(String strDate)
	{
		try {
			int posMo = 0 ;
			String [] arrDate =  strDate.split(" ");
			String sDe = arrDate[0];
			String sMo = arrDate[1];
			String sYe = arrDate[2];
			for(int i = 0 ;  i < strMonName.length  ; i++ ){
				if(sMo.equalsIgnoreCase(strMonName[i])){
					posMo = i;
					break;
				}
			}
			Calendar cal   = Calendar.getInstance();
			cal.set(Calendar.DATE, Integer.parseInt(sDe));
			cal.set(Calendar.MONTH, posMo);
			cal.set(Calendar.YEAR, Integer.parseInt(sYe));
			Locale locale = new Locale("us");
			SimpleDateFormat df = new SimpleDateFormat("dd/MMM/",locale);
			// Only day and month go through the formatter; the year is appended by hand with 543
			// added, so it needs no era support from the locale.
			strDate = df.format(cal.getTime()) + (Integer.parseInt(sYe) + 543);
		}catch (Exception ex)
		{

		}

		return strDate;
	}
	/**
	 * Formats now with the caller's pattern; an invalid pattern is logged and gives an empty
	 * string.
	 */
	public String getCurrentDate(String strFormat){
		String ret = "";
		try {
			Date c = new Date();

			Locale locale = new Locale("us");
			SimpleDateFormat df = new SimpleDateFormat(strFormat,locale);
			ret = df.format(c);
		}catch (Exception ex){
			Log.e("error", "getThaiDateFromYMD : " + ex);
		}
		return ret;
	}
	/**
	 * Splits yyyy-MM-dd on '-'; the month has 1 subtracted because Calendar months start at 0.
	 * Example: "2000-03-05" gives "05/" plus the month abbreviation plus "/2543". Bad input is
	 * logged and returned unchanged.
	 */
	public String getThaiDateFromYMD(String strDate)
	{
		try {
			String [] arrDate =  strDate.split("-");
			String sDe = arrDate[2];
			String sMo = arrDate[1];
			String sYe = arrDate[0];
			Calendar cal   = Calendar.getInstance();
			cal.set(Calendar.DATE, Integer.parseInt(sDe));
			cal.set(Calendar.MONTH, Integer.parseInt(sMo)-1);
			cal.set(Calendar.YEAR, Integer.parseInt(sYe));
			Locale locale = new Locale("us");
			SimpleDateFormat df = new SimpleDateFormat("dd/MMM/",locale);
			String sdate = df.format(cal.getTime());
			sdate += String.valueOf(543+ Integer.parseInt(sYe));
			strDate = sdate;
		}catch (Exception ex){
			Log.e("error", "getThaiDateFromYMD : " + ex);
		}
		return strDate;
	}
	public String getThaiDateFromHHMMSS(String strDate)
	{
		Date date;
		// hh is the 1 to 12 hour field; only the date part survives, which is then handed to
		// getThaiDateFromYMD. A parse failure returns the input unchanged.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
		SimpleDateFormat formatday = new SimpleDateFormat("yyyy-MM-dd");
		try {
			date = formatter.parse(strDate);
			strDate = formatday.format(date );
			strDate = getThaiDateFromYMD(strDate);
		}catch (Exception ex){
		}
		return strDate;
	}








	/**
	 * Only requests finalization and collection; the runtime may ignore both.
	 */
	public void freeMemory(){
		System.runFinalization();
		Runtime.getRuntime().gc();
		System.gc();
	}
	public void showDialog(Activity activity, String msg){
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle("แจ้งเตือน!");
		builder.setMessage(msg);
		builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create();
		// The dialog is shown only while the activity is not finishing, since showing a window for
		// a finishing activity can fail.
		if (!activity.isFinishing()) {
			builder.show();
		}
	}

	/**
	 * Delegates to AdsManager; this is the hook both ActivityYT_V2 and backToHomeActivity use
	 * before navigating.
	 */
	public void countShowAds(){
		AdsManager.Companion.getInstance().countShowAds();
	}
	/**
	 * Takes yyyy-MM-ddTHH:mm with optional seconds and optional +HH:MM, +HHMM or -HH offset,
	 * converts it to UTC+7 and returns "<label> H:mm", where the label is a fixed word when that
	 * date equals today's device date and formatShow's text otherwise. The hour is not
	 * zero-padded; the minute is.
	 */
	public String getDateString(String strDate){
		String startTimeYMD = format.format(new Date());
		String []arrInput = strDate.split("T");
		String dateFormat = "";
		// The offset after + or - is read and removed from the time part; a string without T
		// throws here.
		String strTime = arrInput[1];
		int iOffset = 0;
		// The search runs on the time part only, so the dashes of the date never count as a sign;
		// a trailing Z is not a sign and is dropped later by the two-character minute cut, giving
		// offset 0.
		int posSign = Math.max(strTime.indexOf('+'), strTime.indexOf('-'));
		if(posSign >= 0) {
			String sOffset = strTime.substring(posSign + 1).replace(":", "");
			iOffset = Integer.parseInt(sOffset.substring(0, Math.min(2, sOffset.length()))) * 60;
			if(sOffset.length() >= 4)
				iOffset += Integer.parseInt(sOffset.substring(2, 4));
			if(strTime.charAt(posSign) == '-')
				iOffset = -iOffset;
			strTime = strTime.substring(0, posSign);
		}
		String[] arrYMD = arrInput[0].split("-");
		String[] arrHM = strTime.split(":");
		// shift the time from its own offset to seven hours ahead of UTC, carrying into the date
		Calendar calShift = new GregorianCalendar(TimeZone.getTimeZone("UTC"));
		calShift.clear();
		calShift.set(Integer.parseInt(arrYMD[0]), Integer.parseInt(arrYMD[1]) - 1, Integer.parseInt(arrYMD[2]), Integer.parseInt(arrHM[0]), Integer.parseInt(arrHM[1].substring(0, Math.min(2, arrHM[1].length()))));
		// Example: "2000-01-01T20:30:00+00:00" gives offset 0 and adds 420 minutes, landing on
		// 03:30 of the next day; with -05:00 the offset is -300 and 720 minutes are added. Working
		// in a UTC calendar keeps daylight rules of the device zone out of the shift.
		calShift.add(Calendar.MINUTE, 7 * 60 - iOffset);
		int sYear = calShift.get(Calendar.YEAR);
		int iMonth = calShift.get(Calendar.MONTH);
		int sDate = calShift.get(Calendar.DATE);
		// startTimeYMD comes from format, which uses the device time zone, so "today" means today
		// on the device.
		if(String.format(Locale.US, "%04d-%02d-%02d", sYear, iMonth + 1, sDate).equals(startTimeYMD)) {
			dateFormat = "วันนี้";
		}
		else {
			Calendar cal = Calendar.getInstance();
			cal.set(Calendar.YEAR, sYear);
			cal.set(Calendar.MONTH, iMonth);
			cal.set(Calendar.DATE, sDate);
			dateFormat = formatShow.format(cal.getTime());
		}

		int iHH = calShift.get(Calendar.HOUR_OF_DAY);

		// Reads the minute from the shifted calendar, not from the input string, so minute carries
		// from the shift are included.
		String strReturn  = iHH+":"+String.format(Locale.US, "%02d", calShift.get(Calendar.MINUTE));
		return dateFormat+" "+strReturn;
	}
	/**
	 * Shows a focusable popup centered on the anchor's window with up to three lines; strBuddha
	 * and strImportance must be non-null, strAppointment may be null. The add button opens the
	 * calendar insert screen through addAppointment.
	 */
	public void popupWindowCalendar(String strBuddha, String strImportance, String strAppointment, View anchor, final Activity activity){
		PopupWindow popupWindow = new PopupWindow(activity);
		View layout = activity.getLayoutInflater().inflate(R.layout.app_popup_window, null);
		TextView tvBuddha = (TextView) layout.findViewById(R.id.tvBuddha);
		TextView tvImportance = (TextView) layout.findViewById(R.id.tvImportance);
		TextView tvAppointment = (TextView) layout.findViewById(R.id.tvAppointment);
		((Button) layout.findViewById(R.id.btAdd)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AppsResources.this.addAppointment(activity);
			}
		});
		setTypeFaceTextView(activity, tvBuddha, 18);
		setTypeFaceTextView(activity, tvImportance, 18);
		setTypeFaceTextView(activity, tvAppointment, 18);
		// A line is made visible only when its text is non-empty.
		if(strBuddha.length() > 0) {
			tvBuddha.setVisibility(View.VISIBLE);
			tvBuddha.setText(strBuddha);
		}
		if(strImportance.length() > 0) {
			tvImportance.setVisibility(View.VISIBLE);
			tvImportance.setText(strImportance);
		}
		if(strAppointment != null && strAppointment.length() > 0) {
			tvAppointment.setVisibility(View.VISIBLE);
			tvAppointment.setText(strAppointment);
		}
		popupWindow.setContentView(layout);
		popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		// A background drawable is set so the popup responds to outside touches and closes.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.showAtLocation(anchor, Gravity.CENTER, 1, 1);
	}
	/**
	 * Requires selectDate to be set; it opens the system calendar's insert-event screen with the
	 * start time on that day at the current hour and minute. Any exception, including a null
	 * selectDate or no app handling the intent, shows a toast instead.
	 */
	public void addAppointment(Activity activity){
		try {
			Intent intent = new Intent(Intent.ACTION_INSERT);
			intent.setType("vnd.android.cursor.item/event");
			String strDate = new SimpleDateFormat("yyyy-MM-dd").format(selectDate);
			// getCurrentDateTime returns yyyy-MM-dd HH:mm, so after splitting on the space, index
			// 1 holds HH:mm.
			String[] arrDateTime = getInstance().getCurrentDateTime().split(" ");
			String[] arrDate = strDate.split("-");
			String[] arrTime = arrDateTime[1].split(":");
			String sYe = arrDate[0];
			String sMo = arrDate[1];
			String sDe = arrDate[2];
			String sHH = arrTime[0];
			String sMM = arrTime[1];
			int iYe = Integer.parseInt(sYe);
			int iMo = Integer.parseInt(sMo);
			int iDe = Integer.parseInt(sDe);
			int iHH = Integer.parseInt(sHH);
			int iMM = Integer.parseInt(sMM);
			// selected day at the current time of day
			intent.putExtra("beginTime", new GregorianCalendar(iYe, iMo - 1, iDe, iHH, iMM).getTimeInMillis());
			activity.startActivity(intent);
			getInstance().isQueryAppointment = false;
		}catch (Exception ex){
			Toast.makeText(activity, "พบปัญหาไม่สามารถเพิ่มนัดหมายได้!", Toast.LENGTH_SHORT).show();
		}
	}
	/**
	 * Counts an ad view, finishes the caller, then starts the default home; finish only takes
	 * effect after this method returns, so the start still works.
	 */
	public void backToHomeActivity(Activity activity){
		getInstance().countShowAds();
		activity.finish();
		goDefaultIntent(activity);
	}
	/**
	 * am_activity equal to "dummy" wins; otherwise the stored preference chooses the target: 0 and
	 * 1 each pick one activity, and any other value picks ActivityTV.
	 */
	public void goDefaultIntent(Activity activity){
		Intent intent;
		if(getInstance().am_activity.equals("dummy")) {
			intent = new Intent(activity, MainDevDev2HomeActivity.class);
		}
		else {
			int selectdDefaulTV = new SharePrefs(activity).getSelectdDefaulTV();
			if(selectdDefaulTV == 0)
				intent = new Intent(activity, BeautifulTVMainActivity.class);
			else if(selectdDefaulTV == 1)
				intent = new Intent(activity, MainNewAppActivity.class);
			else
				intent = new Intent(activity, ActivityTV.class);
		}
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.right_in, R.anim.left_out);
	}
	/**
	 * Shared by getDateString; instance fields, so both are ready before any method runs, and they
	 * are used without synchronization.
	 */
	SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
	SimpleDateFormat formatShow = new SimpleDateFormat("EEE/dd/MMM/yyyy");
}

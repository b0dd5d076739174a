/*
 * Builds Thai-language text for the events and appointments on one date and shows it in a popup.
 * getTodayDetails and getCalendatDetails query DBCalendar with the date formatted as yyyy-MM-dd.
 * They sort each event row into one of three category strings by its event name, then add the
 * matching entries from the shared appointment list in AppsResources. The category strings are
 * fields of the singleton and are overwritten on every call. The popup methods read them back
 * through the getters, so a detail method must run for the wanted date before a popup is opened,
 * or the popup shows the previous date's text.
 */
package app.zenrevia.dev0002.library.Calendar.CalendarOld.Object;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import app.zenrevia.dev0002.R;
import app.zenrevia.dev0002.library.ActivityApp.AppsResources;
import app.zenrevia.dev0002.library.Calendar.Object.DBCalendar;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * Single shared holder of the last computed category strings; all callers reach it through
 * getInstance, so any detail call replaces what an earlier caller stored.
 */
public class ObjectCalendar {
    /**
     * Entries for rows whose event equals the first compared literal. They are appended with no
     * separator, so a second such row on the same date continues on the same line.
     */
    String strBuddha ="";
    /**
     * Entries for rows matching neither compared event name, one per line.
     */
    String strImportance ="";
    /**
     * Entries for rows matching the second compared event name, one per line.
     */
    String strHollidays ="";
    /**
     * Empty when no appointment falls on the date; otherwise a quoted header line followed by one
     * tab-indented entry per appointment, each ending in a newline.
     */
    String strAppointment ="";
    /**
     * A leading newline followed by the toThaiDate form of the date; the popups trim it before
     * display.
     */
    String strCurday ="";
    private static ObjectCalendar ourInstance;
    /**
     * Gives both the DB query key and the string that appointment dates are compared against, so
     * both sides must use the yyyy-MM-dd form.
     */
    private static final DateFormat FORMATTER = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * Lazily creates the instance on the first call; every later call returns that same object.
     */
    public static ObjectCalendar getInstance() {
        if (ourInstance == null) {
            ourInstance = new ObjectCalendar();
        }
        return ourInstance;
    }

    public String getStrBuddha() {
        return strBuddha;
    }
    public String getStrImportance() {
        return strImportance;
    }
    public String getStrHollidays() {
        return strHollidays;
    }
    public String getStrAppointment() {
        return strAppointment;
    }
    public String getStrCurday() {
        return strCurday;
    }

    /**
     * Returns the date header followed by every non-empty category, each followed by a newline. As
     * a side effect it leaves the category fields filled for the popup methods. It differs from
     * getCalendatDetails only in putting strCurday at the front of the result.
     */
    public String getTodayDetails(Date date){
        ArrayList<HashMap<String,String>> arrCal = DBCalendar.getInstance().getEventCalendar(FORMATTER.format(date));
        // Resetting every field first keeps entries from the previously queried date from leaking
        // into this one.
        strBuddha ="";
        strImportance ="";
        strHollidays ="";
        strAppointment ="";
        strCurday ="";
        strCurday ="\nวันที่ "+toThaiDate(date);
        if (arrCal.size() > 0) {
            String strEvent ="\n";
            for (int i = 0; i < arrCal.size(); i++) {
                String event = arrCal.get(i).get("event");
                String details = arrCal.get(i).get("details");
                strEvent +="\""+event+"\"\n\t- "+details;
                strEvent +="\n";
                Log.e("event", "event : " + event + " | details : " + details);
                // Each row goes into exactly one bucket by exact string match on its event name.
                // Because equals is called on event, each row must carry a non-null "event" value.
                if(event.equals("วันพระ")){
                    // A null details value makes getDetailsEvent return null, and the
                    // concatenation then appends the text "null".
                    strBuddha +="- "+ getDetailsEvent(details,event);
                }else if(event.equals("วันหยุดราชการ")){
                    Log.e("data", "date : " + event + " | details : " + details);
                    // Several holiday or other-event rows on one day are each kept, one per line.
                    strHollidays +=(strHollidays.length()>0?"\n":"")+"- "+ getDetailsEvent(details,event);
                }else{
                    strImportance +=(strImportance.length()>0?"\n":"")+"- "+ getDetailsEvent(details,event);
                }
            }
        }else{
            Log.e("event","event no data");
        }
        // The appointment list is read directly from AppsResources, so its contents at call time
        // decide what appears here.
        ArrayList<HashMap<String, String>> mylist =  AppsResources.getInstance().arrAppointment;
        if(mylist.size()>0){
            for (int j = 0; j < mylist.size(); j++) {
                HashMap<String, String> map = mylist.get(j);
                String str = map.get("startDatesTime");
                // getChangeToDate must turn the stored start timestamp into yyyy-MM-dd text,
                // because only an exact string match with the formatted date counts.
                str = AppsResources.getInstance().getChangeToDate(str);
                if(FORMATTER.format(date).equals(str)) {
                    // The header is written once, then every appointment on this date is
                    // appended after it.
                    if(strAppointment.length()==0) strAppointment = "\"นัดหมาย\"\n";
                    strAppointment += "\t- " + getAppointmentDetail(mylist.get(j));
                    strAppointment += "\n";
                }
            }
        }
        // The sections always come in a fixed order: date, the first event bucket, holidays, other
        // events, then appointments. Empty buckets are skipped entirely, so no blank lines appear
        // for them.
        String sumAll = strCurday+"\n";
        if(strBuddha.length()>0){
            sumAll += strBuddha+"\n";
        }
        if(strHollidays.length()>0){
            sumAll += strHollidays+"\n";
        }
        if(strImportance.length()>0){
            sumAll += strImportance+"\n";
        }
        if(strAppointment.length()>0){
            sumAll += strAppointment+"\n";
        }
        Log.e("event","event : "+sumAll);
        return sumAll;
    }

    /**
     * Same bucketing as getTodayDetails, but the returned text has no date header. strCurday is
     * still set so a popup can show the date. When the date has no events and no appointments, the
     * result is an empty string.
     */
    public String getCalendatDetails(Date date){
        ArrayList<HashMap<String,String>> arrCal = DBCalendar.getInstance().getEventCalendar(FORMATTER.format(date));
        strBuddha ="";
        strImportance ="";
        strHollidays ="";
        strAppointment ="";
        strCurday ="";
        String strEvent ="";
        strCurday ="\nวันที่ "+toThaiDate(date);
        if (arrCal.size() > 0) {
            strEvent ="\n";
            for (int i = 0; i < arrCal.size(); i++) {
                String event = arrCal.get(i).get("event");
                String details = arrCal.get(i).get("details");
                strEvent +="\""+event+"\"\n\t- "+details;
                strEvent +="\n";
                Log.e("event", "event : " + event + " | details : " + details);
                // Same three-way split as in getTodayDetails; a change to one method's rules would
                // need the same change here to keep both outputs consistent.
                if(event.equals("วันพระ")){
                    strBuddha +="- "+ getDetailsEvent(details,event);
                }else if(event.equals("วันหยุดราชการ")){
                    Log.e("data", "date : " + event + " | details : " + details);
                    strHollidays +=(strHollidays.length()>0?"\n":"")+"- "+ getDetailsEvent(details,event);
                }else{
                    strImportance +=(strImportance.length()>0?"\n":"")+"- "+ getDetailsEvent(details,event);
                }
            }
        }else{
            Log.e("event","event no data");
        }
        ArrayList<HashMap<String, String>> mylist =  AppsResources.getInstance().arrAppointment;
        if(mylist.size()>0){
            for (int j = 0; j < mylist.size(); j++) {
                HashMap<String, String> map = mylist.get(j);
                String str = map.get("startDatesTime");
                str = AppsResources.getInstance().getChangeToDate(str);
                if(FORMATTER.format(date).equals(str)) {
                    if(strAppointment.length()==0) strAppointment = "\"นัดหมาย\"\n";
                    strAppointment += "\t- " + getAppointmentDetail(mylist.get(j));
                    strAppointment += "\n";
                }
            }
        }
        // Starting from an empty string is what makes a date without data return "" rather than
        // just a newline.
        String sum ="";
        if(strBuddha.length()>0){
            sum += strBuddha+"\n";
        }
        if(strHollidays.length()>0){
            sum += strHollidays+"\n";
        }
        if(strImportance.length()>0){
            sum += strImportance+"\n";
        }
        if(strAppointment.length()>0){
            sum += strAppointment+"\n";
        }
        Log.e("event","event : "+sum);
        return sum;
    }

    // Returns the words following the first four-digit number in the text
    public String getDetailsEvent(String txt,String event){
        // A null text is returned as is, before the event comparison, so in that case event may
        // even be null.
        if(txt==null) return txt;
        // Splitting on a single space means consecutive spaces produce empty tokens, and these are
        // kept in the output.
        String[] str = txt.split(" ");
        String detailsText ="";
        // For the first compared event name, the event name itself leads the result, e.g. "<event>
        // foo bar" for details "x 2563 foo bar".
        if(event.equals("วันพระ")){
            detailsText +=event+" ";
        }
        // The flag is tested before the current token is checked, so the year token itself is
        // never copied; copying starts with the token after it. Later four-digit tokens are copied
        // like any other.
        int yearFound = 0;
        try {
            for (int i = 0; i < str.length ; i++) {
                if(yearFound==1){
                    detailsText +=str[i];
                    // A space goes between copied tokens but not after the last one. When no
                    // four-digit token exists, the result is only the optional event prefix, or an
                    // empty string.
                    if(i!=str.length-1){
                        detailsText +=" ";
                    }
                }
                String checkTxt = str[i];
                if (checkTxt.length() == 4 && checkTxt.matches("[0-9]+")) {
                    yearFound = 1;
                }
            }
        }catch (Exception e){

        }
        return detailsText;
    }

    protected static String toThaiDate(Date date) {
        // The Gregorian year is read as a number so that 543 can be added. For example, 2020
        // becomes 2563.
        int year=Integer.parseInt(new SimpleDateFormat("yyyy").format(date));
        year +=543;//convert to thai year.
        // The weekday and month abbreviations follow the device's default locale, because this
        // SimpleDateFormat is built without an explicit Locale. The result looks like
        // weekday/day/month/ followed by the shifted year.
        return new SimpleDateFormat("EEE/dd/MMM/").format(date)+year;
    }

    /**
     * Produces the start and end times as "start - end", then adds a labelled line for the name,
     * the description and the location, each only when that value is non-null and non-empty. An
     * appointment with none of these gives just the time range.
     */
    public static String getAppointmentDetail(HashMap<String, String> mList){
        String txt = "";
        String nameOfEvent = mList.get("nameOfEvent");
        String descriptions = mList.get("descriptions");
        String startDatesTime = mList.get("startDatesTime");
        String endDatesTime = mList.get("endDatesTime");
        String location = mList.get("eventLocation");
        // Both timestamps are formatted by AppsResources, so what these raw map values look like
        // depends on how that list was filled.
        txt += AppsResources.getInstance().getStringDateTimeThai(startDatesTime)+" - "+AppsResources.getInstance().getStringDateTimeThai(endDatesTime);
        if(nameOfEvent!=null&&!nameOfEvent.equals("")){
            txt +="\nกิจกรรม : "+ (nameOfEvent==null?"ไม่ระบุชื่อกิจกรรม":nameOfEvent);
        }
        if(descriptions!=null&&!descriptions.equals("")){
            txt +="\nรายละเอียด : "+ (descriptions==null?"ไม่มีรายละเอียด":descriptions);
        }
        if(location!=null&&!location.equals("")){
            txt +="\nสถานที่ : "+ (location==null?"ไม่ได้ระบุสถานที่":location);
        }
        return txt;
    }

    /**
     * Shows the popup built from the singleton's current category strings, hiding each card whose
     * string is empty. When the popup is dismissed, it makes the given action bar layout visible
     * again, if one was passed.
     */
    public void popupWindowCalendar(final String headerText,View anchorView,Activity activity,final LinearLayout actionBarLinearLayout) {

        final PopupWindow popupWindow = new PopupWindow(activity);
        View popupTaskView = activity.getLayoutInflater().inflate(R.layout.app_popup_new_window_calendar, null);
        ScrollView scrollView = (ScrollView) popupTaskView.findViewById(R.id.scrollView1);
        final CardView layoutCardAppointment = (CardView) popupTaskView.findViewById(R.id.cardAppointment);
        final TextView txtTitleDetailAppointment = (TextView) popupTaskView.findViewById(R.id.txtDetailsAppointment);
        final TextView txtTitleAppointment = (TextView) popupTaskView.findViewById(R.id.txtTitleAppointment);

        final CardView layoutCardImportant = (CardView) popupTaskView.findViewById(R.id.cardImportant);
        final TextView txtTitleDetailImportant = (TextView) popupTaskView.findViewById(R.id.txtDetailsImportant);
        final TextView txtTitleImportant = (TextView) popupTaskView.findViewById(R.id.txtTitleImportant);

        final CardView layoutCardHolliday = (CardView) popupTaskView.findViewById(R.id.cardHolliday);
        final TextView txtTitleDetailHolliday = (TextView) popupTaskView.findViewById(R.id.txtDetailsHolliday);
        final TextView txtTitleHolliday = (TextView) popupTaskView.findViewById(R.id.txtTitleHolliday);

        final CardView layoutCardDhamma = (CardView) popupTaskView.findViewById(R.id.cardDhamma);
        final TextView txtTitleDetailDhamma = (TextView) popupTaskView.findViewById(R.id.txtDetailsDhamma);
        final TextView txtTitleDhamma = (TextView) popupTaskView.findViewById(R.id.txtTitleDhamma);


        final TextView txtSelectDate = (TextView) popupTaskView.findViewById(R.id.txtSelectDate);

        TextView tSelectDate = (TextView) popupTaskView.findViewById(R.id.txtSelectDate);
        AppsResources.getInstance().setTypeFaceTextView(activity,tSelectDate,20,true);
        tSelectDate.setTextColor(Color.WHITE);


        AppsResources.getInstance().setTypeFaceTextView(activity,txtTitleAppointment,18,true);
        AppsResources.getInstance().setTypeFaceTextView(activity,txtTitleDhamma,18,true);
        AppsResources.getInstance().setTypeFaceTextView(activity,txtTitleHolliday,18,true);
        AppsResources.getInstance().setTypeFaceTextView(activity,txtTitleImportant,18,true);

        AppsResources.getInstance().setTypeFaceTextView(activity,txtTitleDetailAppointment,18,true);
        AppsResources.getInstance().setTypeFaceTextView(activity,txtTitleDetailDhamma,18,true);
        AppsResources.getInstance().setTypeFaceTextView(activity,txtTitleDetailHolliday,18,true);
        AppsResources.getInstance().setTypeFaceTextView(activity,txtTitleDetailImportant,18,true);

        txtTitleDetailDhamma.setTextColor(Color.WHITE);
        txtTitleDetailHolliday.setTextColor(Color.WHITE);
        txtTitleDetailImportant.setTextColor(Color.WHITE);
        txtTitleDetailAppointment.setTextColor(Color.WHITE);

        // Values are read through the shared instance, not from this object's own fields; the two
        // are the same object only when this object was obtained from getInstance.
        String buddha = ObjectCalendar.getInstance().getStrBuddha();
        String appointment = ObjectCalendar.getInstance().getStrAppointment();
        String Olliday = ObjectCalendar.getInstance().getStrHollidays();
        String Important = ObjectCalendar.getInstance().getStrImportance();
        String txtCurdate = ObjectCalendar.getInstance().getStrCurday();

        // Display text is trimmed to drop the leading and trailing newlines added during building,
        // while visibility below is decided on the untrimmed values.
        txtTitleDetailDhamma.setText(buddha.trim());
        txtTitleDetailAppointment.setText(appointment.trim());
        txtTitleDetailHolliday.setText(Olliday.trim());
        txtTitleDetailImportant.setText(Important.trim());
        txtSelectDate.setText(txtCurdate.trim());

        // GONE rather than INVISIBLE, so an empty category takes no space and the remaining cards
        // close up inside the scroll view.
        if (buddha != null && !buddha.equals("")) {
            layoutCardDhamma.setVisibility(View.VISIBLE);
        }else{
            layoutCardDhamma.setVisibility(View.GONE);
        }

        if (Olliday != null && !Olliday.equals("")) {
            layoutCardHolliday.setVisibility(View.VISIBLE);
        }else{
            layoutCardHolliday.setVisibility(View.GONE);
        }

        if (Important != null && !Important.equals("")) {
            layoutCardImportant.setVisibility(View.VISIBLE);
        }else{
            layoutCardImportant.setVisibility(View.GONE);
        }

        if (appointment != null && !appointment.equals("")) {
            layoutCardAppointment.setVisibility(View.VISIBLE);
        }else{
            layoutCardAppointment.setVisibility(View.GONE);
        }
        // Set action when pop up dismiss
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                // The null check lets callers pass no action bar without the dismiss handler
                // failing.
                if (actionBarLinearLayout != null){
                    actionBarLinearLayout.setVisibility(View.VISIBLE);
                }
            }
        });
        Button btAdd = (Button) popupTaskView.findViewById(R.id.btAdd);
        btAdd.setOnClickListener(new Button.OnClickListener(){
            public void onClick(View v) {
                // Adding an appointment does not rebuild the category strings, so the open popup
                // keeps its old text until a detail method runs again and a new popup is shown.
                AppsResources.getInstance().addAppointment(activity);
            }
        });

        // Set content view
        popupWindow.setContentView(popupTaskView);
        // Full width and content height; the inflated layout's own scroll view handles content
        // that is taller than the screen.
        popupWindow.setWidth(RadioGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(RadioGroup.LayoutParams.WRAP_CONTENT);

        // With the popup focusable, outside-touchable and given a background drawable, a tap
        // outside it or the back key dismisses it. On older platform versions, outside-touch
        // dismissal depends on a background being set.
        popupWindow.setOutsideTouchable(true);

        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Centred in the anchor view's window with a one-pixel offset on each axis; anchorView
        // only supplies the window to attach to.
        popupWindow.showAtLocation(anchorView, Gravity.CENTER, 1, 1);

    }

    /**
     * Same popup and card rules as the four-argument version, but with no action bar to restore,
     * so its dismiss handler has nothing to do.
     */
    public void popupWindowCalendar(View anchorView,Activity activity) {

        final PopupWindow popupWindow = new PopupWindow(activity);
        View popupTaskView = activity.getLayoutInflater().inflate(R.layout.app_popup_new_window_calendar, null);
        ScrollView scrollView = (ScrollView) popupTaskView.findViewById(R.id.scrollView1);
        final CardView layoutCardAppointment = (CardView) popupTaskView.findViewById(R.id.cardAppointment);
        final TextView txtTitleDetailAppointment = (TextView) popupTaskView.findViewById(R.id.txtDetailsAppointment);
        final TextView txtTitleAppointment = (TextView) popupTaskView.findViewById(R.id.txtTitleAppointment);

        final CardView layoutCardImportant = (CardView) popupTaskView.findViewById(R.id.cardImportant);
        final TextView txtTitleDetailImportant = (TextView) popupTaskView.findViewById(R.id.txtDetailsImportant);
        final TextView txtTitleImportant = (TextView) popupTaskView.findViewById(R.id.txtTitleImportant);

        final CardView layoutCardHolliday = (CardView) popupTaskView.findViewById(R.id.cardHolliday);
        final TextView txtTitleDetailHolliday = (TextView) popupTaskView.findViewById(R.id.txtDetailsHolliday);
        final TextView txtTitleHolliday = (TextView) popupTaskView.findViewById(R.id.txtTitleHolliday);

        final CardView layoutCardDhamma = (CardView) popupTaskView.findViewById(R.id.cardDhamma);
        final TextView txtTitleDetailDhamma = (TextView) popupTaskView.findViewById(R.id.txtDetailsDhamma);
        final TextView txtTitleDhamma = (TextView) popupTaskView.findViewById(R.id.txtTitleDhamma);


        final TextView txtSelectDate = (TextView) popupTaskView.findViewById(R.id.txtSelectDate);

        TextView tSelectDate = (TextView) popupTaskView.findViewById(R.id.txtSelectDate);
        AppsResources.getInstance().setTypeFaceTextView(activity,tSelectDate,20,true);
        tSelectDate.setTextColor(Color.WHITE);


        AppsResources.getInstance().setTypeFaceTextView(activity,txtTitleAppointment,18,true);
        AppsResources.getInstance().setTypeFaceTextView(activity,txtTitleDhamma,18,true);
        AppsResources.getInstance().setTypeFaceTextView(activity,txtTitleHolliday,18,true);
        AppsResources.getInstance().setTypeFaceTextView(activity,txtTitleImportant,18,true);

        AppsResources.getInstance().setTypeFaceTextView(activity,txtTitleDetailAppointment,18,true);
        AppsResources.getInstance().setTypeFaceTextView(activity,txtTitleDetailDhamma,18,true);
        AppsResources.getInstance().setTypeFaceTextView(activity,txtTitleDetailHolliday,18,true);
        AppsResources.getInstance().setTypeFaceTextView(activity,txtTitleDetailImportant,18,true);

        txtTitleDetailDhamma.setTextColor(Color.WHITE);
        txtTitleDetailHolliday.setTextColor(Color.WHITE);
        txtTitleDetailImportant.setTextColor(Color.WHITE);
        txtTitleDetailAppointment.setTextColor(Color.WHITE);

        String buddha = ObjectCalendar.getInstance().getStrBuddha();
        String appointment = ObjectCalendar.getInstance().getStrAppointment();
        String Olliday = ObjectCalendar.getInstance().getStrHollidays();
        String Important = ObjectCalendar.getInstance().getStrImportance();
        String txtCurdate = ObjectCalendar.getInstance().getStrCurday();

        txtTitleDetailDhamma.setText(buddha.trim());
        txtTitleDetailAppointment.setText(appointment.trim());
        txtTitleDetailHolliday.setText(Olliday.trim());
        txtTitleDetailImportant.setText(Important.trim());
        txtSelectDate.setText(txtCurdate.trim());

        // Card visibility follows the same non-empty tests as the other overload, so both popups
        // show the same cards for the same stored strings.
        if (buddha != null && !buddha.equals("")) {
            layoutCardDhamma.setVisibility(View.VISIBLE);
        }else{
            layoutCardDhamma.setVisibility(View.GONE);
        }

        if (Olliday != null && !Olliday.equals("")) {
            layoutCardHolliday.setVisibility(View.VISIBLE);
        }else{
            layoutCardHolliday.setVisibility(View.GONE);
        }

        if (Important != null && !Important.equals("")) {
            layoutCardImportant.setVisibility(View.VISIBLE);
        }else{
            layoutCardImportant.setVisibility(View.GONE);
        }

        if (appointment != null && !appointment.equals("")) {
            layoutCardAppointment.setVisibility(View.VISIBLE);
        }else{
            layoutCardAppointment.setVisibility(View.GONE);
        }
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {

            }
        });
        Button btAdd = (Button) popupTaskView.findViewById(R.id.btAdd);
        btAdd.setOnClickListener(new Button.OnClickListener(){
            public void onClick(View v) {
                // Uses the activity passed into this call; the popup stays open while the
                // appointment flow runs.
                AppsResources.getInstance().addAppointment(activity);
            }
        });

        // Set content view
        popupWindow.setContentView(popupTaskView);
        popupWindow.setWidth(RadioGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(RadioGroup.LayoutParams.WRAP_CONTENT);

        popupWindow.setOutsideTouchable(true);

        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.showAtLocation(anchorView, Gravity.CENTER, 1, 1);

    }
    /**
     * Returns an empty string for every date and leaves the category fields untouched, so popups
     * still show whatever the last detail call stored.
     */
    public String getCalendatDetailsByType(Date date){


        return "";
    }
}

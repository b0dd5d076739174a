/*
 * Shows a month calendar with event markers and, below it, up to four cards of text for the chosen
 * day. When the view is created, onViewCreated keeps the root view in a field so that initWidget
 * can look up the widgets, style them, select today, attach the weekend, single-day and four event
 * decorators, and fill the cards. A tap on a day goes through onDateSelected to popupDateSelect.
 * That method records the date in the AppsResources singleton, asks ObjectCalendar for the day's
 * text and popup, and then refreshes the cards from strings held by ObjectCalendar. Both the
 * marked dates and the day text come from those shared singletons rather than from state kept in
 * this fragment.
 */
package app.zenrevia.dev0002.library.Calendar.CalendarOld.Fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import app.zenrevia.dev0002.R;
import app.zenrevia.dev0002.library.ActivityApp.AppsResources;
import app.zenrevia.dev0002.library.Calendar.CalendarOld.Object.ObjectCalendar;
import app.zenrevia.dev0002.library.Calendar.CalendarOld.decorators.EventDecorator;
import app.zenrevia.dev0002.library.Calendar.CalendarOld.decorators.HighlightWeekendsDecorator;
import app.zenrevia.dev0002.library.Calendar.CalendarOld.decorators.OneDayDecorator;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;
import com.prolificinteractive.materialcalendarview.OnMonthChangedListener;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class FragmentMaterialMonthCalendar extends Fragment implements OnDateSelectedListener, OnMonthChangedListener {
    /**
     * Bundle keys that newInstance writes and onCreate reads back into mParam1 and mParam2.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;
    /**
     * Root view saved by onViewCreated; initWidget looks up every card, text view and the calendar
     * through it, so it must be set before initWidget runs.
     */
    View view;
    private MaterialCalendarView calendarView;
    /**
     * Held in a field so that the instance added to the calendar in initWidget is this same
     * object.
     */
    private final OneDayDecorator oneDayDecorator = new OneDayDecorator();
    final SimpleDateFormat fm = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Shared by all instances of the fragment; only getSelectedDatesString formats with it.
     */
    private static final DateFormat FORMATTER = new SimpleDateFormat("yyyy-MM-dd");
    private TextView txtSelectDate;
    private LinearLayout linearPopup;

    /**
     * Puts both strings in the argument bundle rather than in fields, because Android keeps the
     * arguments when it recreates the fragment and onCreate reads them back from there.
     */
    public static FragmentMaterialMonthCalendar newInstance(String param1, String param2) {
        FragmentMaterialMonthCalendar fragment = new FragmentMaterialMonthCalendar();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Android recreates fragments through a public no-argument constructor, so this one must stay
     * and must not need any setup.
     */
    public FragmentMaterialMonthCalendar() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // There are no arguments when the fragment was built without newInstance, and then both
        // params stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.app_fragment_material_calendar, container, false);
    }

    LinearLayout linearDetails;
    private RadioButton radioHoliday, radioAppointment, radioBuddha, radioImportance;
    private RadioGroup radioGroup;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Must be assigned before initWidget, which finds all of its widgets through this field.
        this.view = view;
        initWidget();
        // Looked up after initWidget because neither initWidget nor updateTextDetails touches
        // linearDetails; popupDateSelect is the first to use it.
        linearDetails = (LinearLayout) view.findViewById(R.id.linearDetails);
        radioHoliday = (RadioButton) view.findViewById(R.id.radioHoliday);
        radioAppointment = (RadioButton) view.findViewById(R.id.radioAppointment);
        radioBuddha = (RadioButton) view.findViewById(R.id.radioBuddha);
        radioImportance = (RadioButton) view.findViewById(R.id.radioImportance);
        radioGroup = (RadioGroup) view.findViewById(R.id.radioGroup);
        // Each radio id picks a color, one of the shared date lists in AppsResources, and a
        // numeric type for changeEventColor. An id with no case, such as the -1 a RadioGroup
        // reports when it is cleared, does nothing.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.radioHoliday:
                        changeEventColor(Color.RED, AppsResources.getInstance().arrDateMaterialHoliday, 7);
                        break;
                    case R.id.radioAppointment:
                        changeEventColor(Color.GREEN, AppsResources.getInstance().arrDatetMaterialAppointment, 3);
                        break;
                    case R.id.radioBuddha:
                        changeEventColor(Color.YELLOW, AppsResources.getInstance().arrDateMaterialBuddha, 6);
                        break;
                    case R.id.radioImportance:
                        changeEventColor(Color.BLUE, AppsResources.getInstance().arrDateMaterialImportance, 5);
                        break;
                }
            }
        });

    }

    CardView cardAppointment, cardDhamma, cardImportant, cardHolliday;
    private TextView txtTitleAppointment, txtTitleDhamma, txtTitleImportant, txtTitleHolliday;
    private TextView txtDetailsAppointment, txtDetailsDhamma, txtDetailsImportant, txtDetailsHolliday;

    /**
     * Binds and styles the cards and the calendar, registers this fragment for date and month
     * events, selects today, adds the decorators and fills the detail text for today; the view
     * field must already be set.
     */
    private void initWidget() {
        cardAppointment = (CardView) view.findViewById(R.id.cardAppointment);
        cardDhamma = (CardView) view.findViewById(R.id.cardDhamma);
        cardImportant = (CardView) view.findViewById(R.id.cardImportant);
        cardHolliday = (CardView) view.findViewById(R.id.cardHolliday);
        txtTitleAppointment = (TextView) view.findViewById(R.id.txtTitleAppointment);
        txtTitleDhamma = (TextView) view.findViewById(R.id.txtTitleDhamma);
        txtTitleImportant = (TextView) view.findViewById(R.id.txtTitleImportant);
        txtTitleHolliday = (TextView) view.findViewById(R.id.txtTitleHolliday);
        txtDetailsAppointment = (TextView) view.findViewById(R.id.txtDetailsAppointment);
        txtDetailsDhamma = (TextView) view.findViewById(R.id.txtDetailsDhamma);
        txtDetailsHolliday = (TextView) view.findViewById(R.id.txtDetailsHolliday);
        txtDetailsImportant = (TextView) view.findViewById(R.id.txtDetailsImportant);
        AppsResources.getInstance().setTypeFaceTextView(getActivity(), txtTitleAppointment, 19, true);
        AppsResources.getInstance().setTypeFaceTextView(getActivity(), txtTitleDhamma, 19, true);
        AppsResources.getInstance().setTypeFaceTextView(getActivity(), txtTitleHolliday, 19, true);
        AppsResources.getInstance().setTypeFaceTextView(getActivity(), txtTitleImportant, 19, true);
        AppsResources.getInstance().setTypeFaceTextView(getActivity(), txtDetailsAppointment, 19, false);
        AppsResources.getInstance().setTypeFaceTextView(getActivity(), txtDetailsDhamma, 19, false);
        AppsResources.getInstance().setTypeFaceTextView(getActivity(), txtDetailsHolliday, 19, false);
        AppsResources.getInstance().setTypeFaceTextView(getActivity(), txtDetailsImportant, 19, false);
        // Set after the setTypeFaceTextView calls, so these colors are the ones applied last.
        txtDetailsDhamma.setTextColor(Color.BLACK);
        txtDetailsHolliday.setTextColor(Color.BLACK);
        txtDetailsImportant.setTextColor(Color.BLACK);
        txtDetailsAppointment.setTextColor(Color.BLACK);

        txtSelectDate = (TextView) view.findViewById(R.id.txtSelectDate);
        AppsResources.getInstance().setTypeFaceTextView(getActivity(), txtSelectDate, 20, true);
        txtSelectDate.setTextColor(Color.BLACK);
        linearPopup = (LinearLayout) view.findViewById(R.id.linearPopup);
        calendarView = (MaterialCalendarView) view.findViewById(R.id.calendarView);
        calendarView.setBackgroundColor(Color.WHITE);
        calendarView.setHeaderTextAppearance(R.style.TextAppearance_AppCompat_Large);
        calendarView.setDateTextAppearance(R.style.TextAppearance_AppCompat_Medium);
        calendarView.setWeekDayTextAppearance(R.style.TextAppearance_AppCompat_Medium);
        // Routes day taps to onDateSelected and page changes to onMonthChanged on this fragment.
        calendarView.setOnDateChangedListener(this);
        calendarView.setOnMonthChangedListener(this);
        int arrowColor = Color.parseColor("#285f96");
        int selectionColor = Color.parseColor("#73b77e");
        calendarView.setArrowColor(arrowColor);
        calendarView.setSelectionColor(selectionColor);

        // The calendar is given the current moment before c is moved to 1 January; that move keeps
        // the year, so currentYear below is the current year.
        Calendar c = Calendar.getInstance();
        calendarView.setSelectedDate(c);
        c.set(c.get(Calendar.YEAR), Calendar.JANUARY, 1);

        // End of the year two years ahead; computed but not applied to the calendar
        int currentYear = c.get(Calendar.YEAR);
        Calendar maxCal = Calendar.getInstance();
        maxCal.set(Calendar.YEAR, currentYear + 2);
        maxCal.set(Calendar.MONTH, Calendar.DECEMBER);
        maxCal.set(Calendar.DAY_OF_MONTH, 31);
        // Each EventDecorator takes a dot color, one of the date lists in AppsResources, two
        // numbers and the Activity; the lists passed are the ones the singleton holds when the
        // view is built.
        calendarView.addDecorators(new HighlightWeekendsDecorator(), oneDayDecorator);
        calendarView.addDecorator(new EventDecorator(Color.RED, AppsResources.getInstance().arrDateMaterialHoliday, 8, 2, getActivity()));
        calendarView.addDecorator(new EventDecorator(Color.parseColor("#FDEC8B"), AppsResources.getInstance().arrDateMaterialBuddha, 8, 1, getActivity()));
        calendarView.addDecorator(new EventDecorator(Color.BLUE, AppsResources.getInstance().arrDateMaterialImportance, 8, 3, getActivity()));
        calendarView.addDecorator(new EventDecorator(Color.GREEN, AppsResources.getInstance().arrDatetMaterialAppointment, 5, 4, getActivity()));
        // txtSelectDate first gets today's text from getCalendatDetails; updateTextDetails then
        // sets it again from getStrCurday, so that second value is the one left on screen.
        Date datetime = new Date();
        String strDatetime = ObjectCalendar.getInstance().getCalendatDetails(datetime);
        txtSelectDate.setText("" + strDatetime);
        updateTextDetails();
    }

    /**
     * Copies the four category strings and the current-day string from ObjectCalendar into the
     * text views. A card is shown only when its untrimmed string is not empty: Buddha text goes to
     * the Dhamma card and holiday text to the Holliday card. A string of only spaces counts as not
     * empty, so its card shows with blank text.
     */
    private void updateTextDetails() {
        String strBuddha = ObjectCalendar.getInstance().getStrBuddha();
        String strAppointment = ObjectCalendar.getInstance().getStrAppointment();
        String strHollidays = ObjectCalendar.getInstance().getStrHollidays();
        String strImportance = ObjectCalendar.getInstance().getStrImportance();
        String strCurday = ObjectCalendar.getInstance().getStrCurday();
        txtDetailsDhamma.setText(strBuddha.trim());
        txtDetailsAppointment.setText(strAppointment.trim());
        txtDetailsHolliday.setText(strHollidays.trim());
        txtDetailsImportant.setText(strImportance.trim());
        txtSelectDate.setText(strCurday.trim());
        if (strBuddha != null && !strBuddha.equals("")) {
            cardDhamma.setVisibility(View.VISIBLE);
        } else {
            cardDhamma.setVisibility(View.GONE);
        }
        if (strHollidays != null && !strHollidays.equals("")) {
            cardHolliday.setVisibility(View.VISIBLE);
        } else {
            cardHolliday.setVisibility(View.GONE);
        }
        if (strImportance != null && !strImportance.equals("")) {
            cardImportant.setVisibility(View.VISIBLE);
        } else {
            cardImportant.setVisibility(View.GONE);
        }
        if (strAppointment != null && !strAppointment.equals("")) {
            cardAppointment.setVisibility(View.VISIBLE);
        } else {
            cardAppointment.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDateSelected(@NonNull MaterialCalendarView widget, @Nullable CalendarDay date, boolean selected) {
        popupDateSelect();
    }

    private void popupDateSelect() {
        // The chosen day is written to the shared AppsResources field selectDate before the popup
        // is built.
        Date datetime = calendarView.getSelectedDate().getDate();
        AppsResources.getInstance().selectDate = datetime;
        String strTime = ObjectCalendar.getInstance().getCalendatDetails(datetime);
        // The popup is placed using linearPopup and is handed linearDetails. The cards are
        // refreshed only after this call, from whatever ObjectCalendar holds at that point.
        ObjectCalendar.getInstance().popupWindowCalendar(strTime, linearPopup, getActivity(), linearDetails);
        updateTextDetails();
        // Runs last, so linearDetails ends up hidden whatever the popup call did with it.
        linearDetails.setVisibility(View.GONE);
    }

    @Override
    public void onMonthChanged(MaterialCalendarView widget, CalendarDay date) {
    }

    /**
     * Return the selected day in string.
     */
    private String getSelectedDatesString() {
        // With nothing selected this returns the fixed text No Selection; otherwise the day is
        // written as a four-digit year, a two-digit month and a two-digit day joined by dashes.
        CalendarDay date = calendarView.getSelectedDate();
        if (date == null) {
            return "No Selection";
        }
        return FORMATTER.format(date.getDate());
    }

    private void changeEventColor(int color, ArrayList<CalendarDay> arr, int typeEvent) {

    }

}

/*
 * Shows a month calendar with coloured event markers, moon-phase icons and detail cards for the
 * chosen day. In onCreate the fragment gets its view model and requests the Buddha-day category.
 * onViewCreated then binds the widgets, adds the event decorators from AppsResources' date lists,
 * fills today's cards and starts observing the view model; each list it delivers becomes four moon
 * decorators. Selecting a day stores it in AppsResources, asks the ObjectCalendar singleton for
 * its details and popup, then rebuilds the cards from ObjectCalendar's strings. initWidget must
 * run before the observer fires, because the callback uses calendarView.
 */
package app.zenrevia.dev0002.library.newDesignCalendar.UI.HomeCalendar

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.graphics.Color
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.CardView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView

import app.zenrevia.dev0002.R
import app.zenrevia.dev0002.library.ActivityApp.AppsResources
import app.zenrevia.dev0002.library.Calendar.CalendarOld.Object.ObjectCalendar
import app.zenrevia.dev0002.library.Calendar.CalendarOld.decorators.EventDecorator
import app.zenrevia.dev0002.library.Calendar.CalendarOld.decorators.HighlightWeekendsDecorator
import app.zenrevia.dev0002.library.Calendar.CalendarOld.decorators.OneDayDecorator
import app.zenrevia.dev0002.library.newDesignCalendar.Model.ModelNewCalendar
import app.zenrevia.dev0002.library.newDesignCalendar.UI.NewCalendarViewModel
import app.zenrevia.dev0002.library.newDesignCalendar.Utils.ResourceCalendar
import app.module.newDesign.InjectorUtils
import app.module.newDesign.TYPE_CALENDAR_BUDDHA

import com.prolificinteractive.materialcalendarview.CalendarDay
import com.prolificinteractive.materialcalendarview.MaterialCalendarView
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener
import com.prolificinteractive.materialcalendarview.OnMonthChangedListener

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

/**
 * Registers itself with the calendar widget in initWidget, so the widget calls onDateSelected and
 * onMonthChanged on this fragment.
 */
class NewCalendarFragment : Fragment(), OnDateSelectedListener, OnMonthChangedListener {

    /**
     * Assigned in onViewCreated after initWidget. It is handed to ObjectCalendar's popup and then
     * hidden each time a date is picked.
     */
    internal lateinit var  linearDetails:  LinearLayout

    /**
     * These four cards are shown or hidden by updateTextDetails, each according to whether its
     * matching ObjectCalendar string is empty.
     */
    internal lateinit var cardAppointment: CardView
    internal lateinit var cardDhamma: CardView
    internal lateinit var cardImportant: CardView
    internal lateinit var cardHolliday: CardView

    /**
     * Container passed to ObjectCalendar.popupWindowCalendar when a date is selected.
     */
    private var linearPopup: LinearLayout? = null
    private var calendarView: MaterialCalendarView? = null

    /**
     * Held as a field so that one decorator instance is added to the calendar in initWidget.
     */
    private val oneDayDecorator = OneDayDecorator()

    /**
     * Set at the start of onViewCreated. Every findViewById in initWidget goes through it, so it
     * must be assigned before that call.
     */
    internal lateinit var view: View

    private var txtTitleAppointment: TextView? = null
    private var txtTitleDhamma: TextView? = null
    private var txtTitleHolliday: TextView? = null
    private var txtTitleImportant: TextView? = null

    private var txtDetailsAppointment: TextView? = null
    private var txtDetailsDhamma: TextView? = null
    private var txtDetailsHolliday: TextView? = null
    private var txtDetailsImportant: TextView? = null
    private var txtSelectDate: TextView? = null

    private var radioGroup: RadioGroup? = null
    private var radioHoliday: RadioButton? = null
    private var radioAppointment: RadioButton? = null
    private var radioBuddha: RadioButton? = null
    private var radioImportance: RadioButton? = null

    internal val fm = SimpleDateFormat("yyyy-MM-dd")
    private var mParam1: String? = null
    private var mParam2: String? = null

    /**
     * Nullable and set in onCreate. The later uses go through safe calls, so they do nothing if it
     * was never set.
     */
    var viewModel: NewCalendarViewModel? = null

    /**
     * Formats the widget's selected day with FORMATTER as four-digit year, then month and day
     * padded to two digits, joined by hyphens; with nothing selected it returns the fixed "No
     * Selection" text.
     */
    private val selectedDatesString: String
        get() {
            val date = calendarView!!.selectedDate
            return if (date != null) {
                FORMATTER.format(date.date)
            } else "No Selection"

        }

    override fun onMonthChanged(
        widget: MaterialCalendarView,
        date: CalendarDay
    ) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A key that is missing from the arguments leaves its field null.
        arguments?.let {
            mParam1 = arguments!!.getString(ARG_PARAM1)
            mParam2 = arguments!!.getString(ARG_PARAM2)
        }
        // activity!! throws if the fragment is not attached. ViewModelProviders.of(this) scopes
        // the view model to this fragment, so the same instance is returned across configuration
        // changes.
        val factory = InjectorUtils().provideNewCalendarViewModelFactory(activity!!)
        viewModel =
            ViewModelProviders.of(this, factory).get(NewCalendarViewModel::class.java)

        // This requests the Buddha-day category with an empty second argument. onCreate runs on each fragment
        // creation, so the fetch is issued again whenever the fragment is recreated.
        viewModel?.fetchCalendarByCagegory(TYPE_CALENDAR_BUDDHA, "")

    }

    /**
     * Inflating with attachToRoot false lets the fragment manager add the view. The container only
     * supplies layout parameters.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_new_calendar, container, false)
    }

    /**
     * The order here matters: view must be set before initWidget, and initWidget assigns
     * calendarView before observeViewModel registers a callback that uses it.
     */
    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        this.view = view
        initWidget()
        observeViewModel()

        // Looked up after initWidget; initWidget's own call to updateTextDetails does not touch
        // this field.
        linearDetails=view.findViewById(R.id.linearDetails)

        radioHoliday = view.findViewById(R.id.radioHoliday)
        radioAppointment = view.findViewById(R.id.radioAppointment)
        radioBuddha = view.findViewById(R.id.radioBuddha)
        radioImportance = view.findViewById(R.id.radioImportance)
        radioGroup = view.findViewById(R.id.radioGroup)
        // Each of the four radio ids maps to a colour, one of AppsResources' date lists and an
        // integer, all passed to changeEventColor. Any other id matches no branch and does
        // nothing.
        radioGroup!!.setOnCheckedChangeListener(object : RadioGroup.OnCheckedChangeListener {
            override fun onCheckedChanged(
                group: RadioGroup,
                checkedId: Int
            ) {
                when (checkedId) {
                    R.id.radioAppointment -> changeEventColor(
                        Color.GREEN,
                        AppsResources.getInstance().arrDatetMaterialAppointment,
                        3
                    )
                    R.id.radioBuddha -> changeEventColor(
                        Color.YELLOW,
                        AppsResources.getInstance().arrDateMaterialBuddha,
                        6
                    )
                    R.id.radioHoliday -> changeEventColor(
                        Color.RED,
                        AppsResources.getInstance().arrDateMaterialHoliday,
                        7
                    )
                    R.id.radioImportance -> changeEventColor(
                        Color.BLUE,
                        AppsResources.getInstance().arrDateMaterialImportance,
                        5
                    )
                }
            }

        })

    }

    /**
     * Binds the cards and text views, applies fonts and colours, configures the calendar widget
     * and its static decorators, then fills the cards for today.
     */
    private fun initWidget() {
        cardAppointment = view.findViewById(R.id.cardAppointment)
        cardDhamma = view.findViewById(R.id.cardDhamma)
        cardImportant = view.findViewById(R.id.cardImportant)
        cardHolliday = view.findViewById(R.id.cardHolliday)

        txtTitleAppointment = view.findViewById(R.id.txtTitleAppointment)
        txtTitleDhamma = view.findViewById(R.id.txtTitleDhamma)
        txtTitleImportant = view.findViewById(R.id.txtTitleImportant)
        txtTitleHolliday = view.findViewById(R.id.txtTitleHolliday)

        txtDetailsAppointment = view.findViewById(R.id.txtDetailsAppointment)
        txtDetailsDhamma = view.findViewById(R.id.txtDetailsDhamma)
        txtDetailsHolliday = view.findViewById(R.id.txtDetailsHolliday)
        txtDetailsImportant = view.findViewById(R.id.txtDetailsImportant)

        // Titles and details get the same size 19; only the last argument differs, true for titles
        // and false for details.
        AppsResources.getInstance().setTypeFaceTextView(activity, txtTitleAppointment, 19, true)
        AppsResources.getInstance().setTypeFaceTextView(activity, txtTitleDhamma, 19, true)
        AppsResources.getInstance().setTypeFaceTextView(activity, txtTitleHolliday, 19, true)
        AppsResources.getInstance().setTypeFaceTextView(activity, txtTitleImportant, 19, true)

        AppsResources.getInstance().setTypeFaceTextView(activity, txtDetailsAppointment, 19, false)
        AppsResources.getInstance().setTypeFaceTextView(activity, txtDetailsDhamma, 19, false)
        AppsResources.getInstance().setTypeFaceTextView(activity, txtDetailsHolliday, 19, false)
        AppsResources.getInstance().setTypeFaceTextView(activity, txtDetailsImportant, 19, false)

        txtDetailsDhamma!!.setTextColor(Color.BLACK)
        txtDetailsHolliday!!.setTextColor(Color.BLACK)
        txtDetailsImportant!!.setTextColor(Color.BLACK)
        txtDetailsAppointment!!.setTextColor(Color.BLACK)

        txtSelectDate = view.findViewById(R.id.txtSelectDate)
        AppsResources.getInstance().setTypeFaceTextView(activity, txtSelectDate, 20, true)
        txtSelectDate!!.setTextColor(Color.BLACK)

        linearPopup = view.findViewById(R.id.linearPopup)
        calendarView = view.findViewById(R.id.calendarView)
        calendarView!!.setBackgroundColor(Color.WHITE)
        calendarView!!.setHeaderTextAppearance(R.style.TextAppearance_AppCompat_Large)
        calendarView!!.setDateTextAppearance(R.style.TextAppearance_AppCompat_Medium)
        calendarView!!.setWeekDayTextAppearance(R.style.TextAppearance_AppCompat_Medium)

        // Both listeners are this fragment, so selection and month changes come back to its
        // overrides.
        calendarView!!.setOnDateChangedListener(this)
        calendarView!!.setOnMonthChangedListener(this)

        val color = Color.parseColor("#285f96")
        val gray = Color.parseColor("#73b77e")
        calendarView!!.setArrowColor(color)
        calendarView!!.setSelectionColor(gray)

        val calendar = Calendar.getInstance()

        // The calendar opens with today already selected.
        calendarView!!.setSelectedDate(calendar)

        val beginCalendar = calendar
        beginCalendar.set(
            beginCalendar.get(Calendar.YEAR),
            Calendar.JANUARY,
            1
        )

        val YEAR = beginCalendar.get(Calendar.YEAR)
        val finishCalendar = Calendar.getInstance()
        finishCalendar.set(Calendar.YEAR, YEAR + 2)
        finishCalendar.set(Calendar.MONTH, Calendar.DECEMBER)
        finishCalendar.set(Calendar.DATE, 31)

        // Weekend and one-day highlighting go on first. The four event decorators below each pair
        // a colour with one of AppsResources' date lists, and the two integer arguments pass
        // straight through to EventDecorator.
        calendarView!!.addDecorators(
            HighlightWeekendsDecorator(),
            oneDayDecorator
        )

        calendarView!!.addDecorator(
            EventDecorator(
                Color.RED,
                AppsResources.getInstance().arrDateMaterialHoliday,
                8,
                2,
                activity
            )
        )
        calendarView!!.addDecorator(
            EventDecorator(
                Color.parseColor("#FDEC8B"),
                AppsResources.getInstance().arrDateMaterialBuddha,
                8,
                1,
                activity
            )
        )
        calendarView!!.addDecorator(
            EventDecorator(
                Color.BLUE,
                AppsResources.getInstance().arrDateMaterialImportance,
                8,
                3,
                activity
            )
        )
        calendarView!!.addDecorator(
            EventDecorator(
                Color.GREEN,
                AppsResources.getInstance().arrDatetMaterialAppointment,
                5,
                4,
                activity
            )
        )

        // The label is first set from getCalendatDetails for today. updateTextDetails then
        // rewrites txtSelectDate from ObjectCalendar.strCurday, so the text left on screen is
        // whatever that field holds after this call.
        val dateCurrent = Date()
        val strCurday =
            ObjectCalendar.getInstance().getCalendatDetails(dateCurrent)
        txtSelectDate!!.text = "" + strCurday
        updateTextDetails()
    }

    /**
     * Shows the progress bar until the view model delivers a list. getView()!! is non-null here
     * because this runs from onViewCreated.
     */
    private fun observeViewModel() {

        getView()!!.findViewById<ProgressBar>(R.id.HomeCalendarProgressBar).visibility =
            View.VISIBLE

        // The observer is bound to the view's lifecycle, so updates stop while the fragment is
        // stopped and a new view has only its own. The bar is hidden only after the moon
        // decorators are added.
        viewModel?.listCalendar?.observe(viewLifecycleOwner, Observer {
            // Each delivered list adds four more decorators. Decorators added by earlier
            // deliveries are not removed here.
            addDecoratorBuddhaDay(it)

            getView()!!.findViewById<ProgressBar>(R.id.HomeCalendarProgressBar).visibility =
                View.GONE
        })

    }

    /**
     * A null list adds nothing. For each entry, the date is converted by ResourceCalendar and the
     * details text is checked against fixed phrases, so the entry's date lands in at most one of
     * the four lists. Entries matching no phrase are skipped, and a matched entry whose date
     * converts to null throws at date!!.
     */
    private fun addDecoratorBuddhaDay(it: ArrayList<ModelNewCalendar>?) {

        var listBuddhistFullMoon = ArrayList<CalendarDay>()
        var listBuddhistWaxingMoon = ArrayList<CalendarDay>()
        var listBuddhistNewMoon = ArrayList<CalendarDay>()
        var listBuddhistWaningMoon = ArrayList<CalendarDay>()

        it?.let { list ->

            for (i in 0 until list.size) {
                val calendar = list[i]
                val strDetails = calendar.details
                val date = ResourceCalendar.getCalendarByDate(calendar.date)

                // The checks run in order and the first match wins. An entry whose text contains
                // phrases from more than one branch goes only to the earliest list.
                if (strDetails.contains("ขึ้น ๑๕ ค่ำ") || strDetails.contains("ขึ้น ๑๔ ค่ำ") || strDetails.contains(
                        "แรม ๑ ค่ำ"
                    )
                ) {
                    listBuddhistFullMoon.add(date!!)
                } else if (strDetails.contains("ขึ้น ๘ ค่ำ")) {
                    listBuddhistNewMoon.add(date!!)
                } else if (strDetails.contains("แรม ๑๕ ค่ำ") || strDetails.contains("แรม ๑๔ ค่ำ")) {
                    listBuddhistWaxingMoon.add(date!!)
                } else if (strDetails.contains("แรม ๘ ค่ำ")) {
                    listBuddhistWaningMoon.add(date!!)
                }

            }

            // One decorator per list, always four, even when a list is empty. The drawables moon1
            // to moon4 go in turn to the full, new, waxing and waning lists as named here.
            // activity!! throws if the fragment is detached when the data arrives.
            calendarView!!.addDecorator(
                EventBuddhaDecorator(
                    activity!!,
                    listBuddhistFullMoon,
                    R.drawable.moon1
                )
            )
            calendarView!!.addDecorator(
                EventBuddhaDecorator(
                    activity!!,
                    listBuddhistNewMoon,
                    R.drawable.moon2
                )
            )
            calendarView!!.addDecorator(
                EventBuddhaDecorator(
                    activity!!,
                    listBuddhistWaxingMoon,
                    R.drawable.moon3
                )
            )
            calendarView!!.addDecorator(
                EventBuddhaDecorator(
                    activity!!,
                    listBuddhistWaningMoon,
                    R.drawable.moon4
                )
            )

        }

    }

    /**
     * Copies five strings from the ObjectCalendar singleton into the text views, trimming every
     * character up to and including a space from both ends. It then shows each card only when its
     * string is not exactly empty.
     */
    private fun updateTextDetails() {
        val strDhamma =
            ObjectCalendar.getInstance().strBuddha
        val strAppmoment =
            ObjectCalendar.getInstance().strAppointment
        val strHolliday =
            ObjectCalendar.getInstance().strHollidays
        val strImportant =
            ObjectCalendar.getInstance().strImportance
        val calendar = ObjectCalendar.getInstance().strCurday
        // These four strings must be non-null by now; a null one throws at !!.
        txtDetailsDhamma!!.text = strDhamma!!.trim { it <= ' ' }
        txtDetailsAppointment!!.text = strAppmoment!!.trim { it <= ' ' }
        txtDetailsHolliday!!.text = strHolliday!!.trim { it <= ' ' }
        txtDetailsImportant!!.text = strImportant!!.trim { it <= ' ' }
        txtSelectDate!!.text = calendar.trim { it <= ' ' }

        // The check uses the untrimmed string, so only an exactly empty value hides the card.
        if (strDhamma == "") {
            cardDhamma.visibility = View.GONE
        } else {
            cardDhamma.visibility = View.VISIBLE
        }

        if (strHolliday == "") {
            cardHolliday.visibility = View.GONE
        } else {
            cardHolliday.visibility = View.VISIBLE
        }

        if (strImportant == "") {
            cardImportant.visibility = View.GONE
        } else {
            cardImportant.visibility = View.VISIBLE
        }

        if (strAppmoment == "") {
            cardAppointment.visibility = View.GONE
        } else {
            cardAppointment.visibility = View.VISIBLE
        }

    }

    /**
     * The callback's arguments are not used. popupDateSelect reads the selection back from
     * calendarView instead.
     */
    override fun onDateSelected(
        widget: MaterialCalendarView,
        date: CalendarDay,
        selected: Boolean
    ) {
        popupDateSelect()
    }


    /**
     * Publishes the picked date, builds its details, shows the popup, refreshes the cards and
     * finally hides linearDetails.
     */
    private fun popupDateSelect() {
        val calendar = calendarView!!.selectedDate
        val calendarSelected = calendar.date
        // Stored on the AppsResources singleton so other code can read the picked date.
        AppsResources.getInstance().selectDate = calendarSelected
        val calendatDetails = ObjectCalendar.getInstance().getCalendatDetails(calendarSelected)
        ObjectCalendar.getInstance().popupWindowCalendar(
            calendatDetails,
            linearPopup,
            activity,linearDetails
        )
        // Runs after the ObjectCalendar calls, so the cards read whatever strings those calls left
        // in the singleton.
        updateTextDetails()

        // Hidden last, after popupWindowCalendar has already received linearDetails.
        linearDetails.visibility=View.GONE
    }

    private fun changeEventColor(color: Int, arrEventDate: ArrayList<CalendarDay>, day: Int) {
    }

    companion object {

        private val FORMATTER = SimpleDateFormat("yyyy-MM-dd")
        private val ARG_PARAM1 = "param1"
        private val ARG_PARAM2 = "param2"

        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @param param1 Parameter 1.
         * @param param2 Parameter 2.
         * @return A new instance of fragment NewCalendarFragment.
         */
        fun newInstance(
            param1: String,
            param2: String
        ): NewCalendarFragment {
            // Stores both strings under the same keys that onCreate reads back into mParam1 and
            // mParam2.
            val fragment = NewCalendarFragment()
            val args = Bundle()
            args.putString(ARG_PARAM1, param1)
            args.putString(ARG_PARAM2, param2)
            fragment.setArguments(args)
            return fragment
        }
    }
}

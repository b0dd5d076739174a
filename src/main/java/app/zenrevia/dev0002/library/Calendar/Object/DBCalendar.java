/*
 * A single shared instance holds the calendar database helper and a list of event rows. getDB must
 * run first: it creates the helper, copies the bundled database if needed, and stores it in db,
 * which the other query methods use directly. Each query sends a raw SQL string to selectRawQuery,
 * asks for 8 columns, and maps columns 0, 1, 2 and 4 to the keys id, date, event and details.
 * getMapDateEventYearCalendar also fills the date lists kept by AppsResources.
 */
package app.zenrevia.dev0002.library.Calendar.Object;

import android.content.Context;
import android.util.Log;

import app.zenrevia.dev0002.library.ActivityApp.AppsResources;
import app.zenrevia.dev0002.library.newDesignCalendar.Utils.ResourceCalendar;

import com.prolificinteractive.materialcalendarview.CalendarDay;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

public class DBCalendar {


    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static final DBCalendar Instance = new DBCalendar();
    public static DBCalendar getInstance()
    {
        return Instance;
    }

    public DatabaseCalendar db;
    public DatabaseCalendar getDB(Context context)
    {
        // The helper is built only on the first call. createDataBase copies the asset file only
        // when it is missing or lacks its tables. The open and close calls check that the file
        // opens, and later queries reopen it through the helper.
        if(db == null)
        {
            getInstance().db = new DatabaseCalendar(context);
            getInstance().db.createDataBase();
            getInstance().db.openDataBase();
            getInstance().db.close();
        }

        return db ;
    }


    /**
     * Shared by setupArraylist and getArraylistImportantDay and returned as-is by getAllCalendar,
     * so callers see later changes to it.
     */
    private ArrayList<HashMap<String,String>> arrCalendar = new ArrayList<>();

    /**
     * arrCalendar is cleared first, so each call leaves this year's rows once; getArraylistImportantDay
     * appends to the same list.
     */
    public void setupArraylist(Context context)
    {
        arrCalendar.clear();
        // The year is matched as a prefix of the date, so 2024 matches every date starting with
        // "2024".
        String sql = "select * from calendar where date(date) like '" +
                AppsResources.getInstance().getThisYear() + "%'   order by date asc";

        // Returns null when no row matches or the query fails, so the null check covers both the
        // empty result and the error case.
        String[][] dataArray = getDB(context).selectRawQuery(sql, 8, "");
        if(dataArray != null)
        {
            for(int i = 0; i < dataArray.length; i++)
            {
                String id       = dataArray[i][0];
                String date     = dataArray[i][1];
                String event    = dataArray[i][2];
                // Column 3 is skipped. Only columns 0, 1, 2 and 4 are kept.
                String details  = dataArray[i][4];

                // Days between the row's date and the current date, as computed by
                // ResourceCalendar.
                String dayDiff = getDayDiff(date);

                HashMap<String, String> item = new HashMap<>();
                item.put("id", id);
                item.put("date", date);
                item.put("event", event);
                item.put("details", details);
                item.put("dayDiff", dayDiff);

                arrCalendar.add(item);
            }
        }
    }

    public String getDayDiff(String dateCalendar)
    {
        return ResourceCalendar.INSTANCE.getDayDiff(dateCalendar, AppsResources.getInstance().getCurrentDate());
    }


    /**
     * Unlike setupArraylist, this does not clear arrCalendar first, so each call appends this
     * year's rows again. It also stores no dayDiff.
     */
    public void getArraylistImportantDay(Context context)
    {
        String sql = "select * from calendar where date(date) like '" +
                AppsResources.getInstance().getThisYear() + "%'   order by date asc";

        String[][] dataArray = getDB(context).selectRawQuery(sql, 8, "");

        if(dataArray != null)
        {
            for(int i = 0; i < dataArray.length; i++)
            {
                String id       = dataArray[i][0];
                String date     = dataArray[i][1];
                String event    = dataArray[i][2];
                String details  = dataArray[i][4];

                HashMap<String, String> item = new HashMap<>();
                item.put("id", id);
                item.put("date", date);
                item.put("event", event);
                item.put("details", details);

                arrCalendar.add(item);
            }
        }
    }

    public ArrayList<HashMap<String,String>> getAllCalendar()
    {
        return arrCalendar;
    }

    /**
     * Returns the rows whose date equals the given day. An empty list means no event on that day.
     */
    public ArrayList<HashMap<String,String>> getEventCalendar(String date)
    {
        // Escape single quotes so the value stays inside the SQL string literal
        String sql = "select * from calendar where date(date) = '" + String.valueOf(date).replace("'", "''") + "' order by date asc";
        Log.e("query", "getEventCalendar : " + sql);
        ArrayList<HashMap<String,String>> arrDate = new ArrayList<>();

        // Uses db directly, so getDB must already have run.
        String[][] dataArray = db.selectRawQuery(sql, 8, "");

        if(dataArray != null)
        {
            for(int i = 0; i < dataArray.length; i++)
            {
                String id       = dataArray[i][0];
                String dateEvent     = dataArray[i][1];
                String event    = dataArray[i][2];
                String details  = dataArray[i][4];

                HashMap<String, String> item = new HashMap<>();
                item.put("id", id);
                item.put("date", dateEvent);
                item.put("event", event);
                item.put("details", details);
                arrDate.add(item);
            }
        }

        return arrDate;
    }

    /**
     * Matches any event whose text contains type, limited to the current year.
     */
    public ArrayList<HashMap<String,String>> getEventTypeCalendar(String type)
    {
        // Escape single quotes so the value stays inside the SQL string literal
        String sql = "select * from calendar where event like '%" + String.valueOf(type).replace("'", "''") + "%' and " +
                "date(date) like '" + AppsResources.getInstance().getThisYear() + "%' " +
                "order by date asc";
        Log.e("query", "getEventTypeCalendar : " + sql);
        ArrayList<HashMap<String,String>> arrDate = new ArrayList<>();

        String[][] dataArray = db.selectRawQuery(sql, 8, "");

        if(dataArray != null)
        {
            for(int i = 0; i < dataArray.length; i++)
            {
                String id       = dataArray[i][0];
                String date     = dataArray[i][1];
                String event    = dataArray[i][2];
                String details  = dataArray[i][4];

                HashMap<String, String> item = new HashMap<>();
                item.put("id", id);
                item.put("date", date);
                item.put("event", event);
                item.put("details", details);
                arrDate.add(item);
            }
        }

        return arrDate;
    }

    /**
     * Converts each date string of the given year into a Date.
     */
    public ArrayList<Date> getDateEventYearCalendar(int year)
    {
        String sql = "select * from calendar where date(date) like '" + year + "%' order by date asc";
        Log.e("query", "getDateEventYearCalendar : " + sql);
        ArrayList<String> arrDate = new ArrayList<>();
        ArrayList<Date> arrDateCal = new ArrayList<>();

        String[][] dataArray = db.selectRawQuery(sql, 8, "");

        if(dataArray != null)
        {
            for(int i = 0; i < dataArray.length; i++)
            {
                String dateTemp = dataArray[i][1];
                // Dates are expected as year-month-day, for example "2024-03-15", which gives year
                // 2024, month index 2 and day 15.
                String[] array = dateTemp.split("-");

                int dateYear = Integer.parseInt(array[0]);
                // Subtracting 1 is needed because Calendar months are counted from 0, so March is
                // 2.
                int dateMonth = Integer.parseInt(array[1]) - 1;
                int dateDay = Integer.parseInt(array[2]);

                // Only year, month and day are set, so the time of day in each Date is the moment
                // the loop runs.
                Calendar calendarTemp = Calendar.getInstance();
                calendarTemp.set(Calendar.YEAR, dateYear);
                calendarTemp.set(Calendar.MONTH, dateMonth);
                calendarTemp.set(Calendar.DAY_OF_MONTH, dateDay);
                Date date = calendarTemp.getTime();
                arrDateCal.add(date);
            }
        }

        return arrDateCal;
    }


    /**
     * Reads every row of the table and returns it as a map. It also sorts each day into the
     * AppsResources lists by exact event label.
     */
    public ArrayList<HashMap<String,String>> getMapDateEventYearCalendar(int year)
    {
        String sql = "select * from calendar order by date asc";
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        ArrayList<HashMap<String,String>> arrDate = new ArrayList<>();

        String[][] dataArray = db.selectRawQuery(sql, 8, "");

        if(dataArray != null)
        {
            for(int i = 0; i < dataArray.length; i++)
            {
                String id       = dataArray[i][0];
                String dateTemp     = dataArray[i][1];
                String event    = dataArray[i][2];
                String details  = dataArray[i][4];

                String[] array = dateTemp.split("-");

                int dateYear = Integer.parseInt(array[0]);
                int dateMonth = Integer.parseInt(array[1]) - 1;
                int dateDay = Integer.parseInt(array[2]);

                Calendar calendarTemp = Calendar.getInstance();
                calendarTemp.set(Calendar.YEAR, dateYear);
                calendarTemp.set(Calendar.MONTH, dateMonth);
                calendarTemp.set(Calendar.DAY_OF_MONTH, dateDay);

                HashMap<String, String> item = new HashMap<>();
                item.put("id", id);
                item.put("date", dateTemp);
                item.put("event", event);
                item.put("details", details);
                arrDate.add(item);

                // CalendarDay.from keeps only year, month and day from the Calendar.
                CalendarDay day =  CalendarDay.from(calendarTemp);
                // Only these exact labels are sorted into lists. Rows with any other event appear
                // only in the returned list.
                if(event.equals("วันหยุดราชการ"))
                {
                    AppsResources.getInstance().arrDateMaterialHoliday.add(day);
                    // Holiday dates and important dates both go into arrDateImportant, while their
                    // CalendarDay values stay in separate lists. The lists are never cleared here,
                    // so calling this again adds the same days twice.
                    AppsResources.getInstance().arrDateImportant.add(format.format(calendarTemp.getTime()));
                }else if(event.equals("วันพระ"))
                {
                    AppsResources.getInstance().arrDateMaterialBuddha.add(day);
                    AppsResources.getInstance().arrDateBuddha.add(format.format(calendarTemp.getTime()));
                }else if(event.equals("วันสำคัญ") || event.equals("วันสำคัญ ทางวัฒนธรรม ประเพณี"))
                {
                    AppsResources.getInstance().arrDateMaterialImportance.add(day);
                    AppsResources.getInstance().arrDateImportant.add(format.format(calendarTemp.getTime()));
                }
            }
        }

        return arrDate;
    }


    /**
     * Returns every date in the table, not only the given year, in yyyy-MM-dd form.
     */
    public ArrayList<String> getStringDateEventYearCalendar(int year)
    {
        String sql = "select * from calendar order by date asc";
        Log.e("query", "getDateEventYearCalendar : " + sql);
        ArrayList<String> arrDate = new ArrayList<>();
        ArrayList<String> arrDateCal = new ArrayList<>();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");

        String[][] dataArray = db.selectRawQuery(sql, 8, "");

        if(dataArray != null)
        {
            for(int i = 0; i < dataArray.length; i++)
            {
                String dateTemp = dataArray[i][1];
                String[] array = dateTemp.split("-");

                int dateYear = Integer.parseInt(array[0]);
                int dateMonth = Integer.parseInt(array[1]) - 1;
                int dateDay = Integer.parseInt(array[2]);

                Calendar calendarTemp = Calendar.getInstance();
                calendarTemp.set(Calendar.YEAR, dateYear);
                calendarTemp.set(Calendar.MONTH, dateMonth);
                calendarTemp.set(Calendar.DAY_OF_MONTH, dateDay);

                // Formatting normalises the stored text: "2024-3-5" becomes "2024-03-05". Because
                // the Calendar is lenient, "2024-02-30" rolls over to "2024-03-01".
                arrDate.add(format.format(calendarTemp.getTime()));
            }
        }

        return arrDate;
    }

}

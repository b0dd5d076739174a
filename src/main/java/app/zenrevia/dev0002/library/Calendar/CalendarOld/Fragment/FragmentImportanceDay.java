/*
 * Shows a list of calendar events filtered by the choice made in a spinner, with a month heading
 * above the first row of each month and a moon image on rows that are Buddhist holy days. Picking
 * a spinner item stores its index and starts executeBackground. Its background step calls
 * updateAdapter, which loads rows from DBCalendar and records where each month starts and which
 * row falls in the current month. Its post-execute step then binds AdapterEventDate to those rows
 * and scrolls to that row. The fields position, arrMap, arrFirstMonth and startMonth are written
 * by the background step and read afterwards on the UI thread.
 */
package app.zenrevia.dev0002.library.Calendar.CalendarOld.Fragment;

import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import app.zenrevia.dev0002.R;
import app.zenrevia.dev0002.library.ActivityApp.AppsResources;
import app.zenrevia.dev0002.library.Calendar.CalendarOld.Object.ObjectCalendar;
import app.zenrevia.dev0002.library.Calendar.Object.DBCalendar;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

public class FragmentImportanceDay extends Fragment {

    ListView listImportantDay;

    View rootView;
    ProgressBar progressImportanceDay;
    Spinner spinnerChoose;

    /**
     * The first three labels are passed unchanged to DBCalendar as event types, and the fourth
     * loads every event, so updateAdapter relies on this order.
     */
    String[] menu = {"วันพระ", "วันหยุดราชการ", "วันสำคัญ", "วันสำคัญทั้งหมด"};

    final SimpleDateFormat fm = new SimpleDateFormat("EEE dd/MMM/yyyy");

    /**
     * Rows of the current load, each read by the keys "date", "event" and "details"; the list is
     * replaced on every reload.
     */
    ArrayList<HashMap<String, String>> arrMap;

    int curMonth;

    /**
     * Row indices, stored as strings, at which a month first appears; the adapter tests membership
     * with "" + position.
     */
    ArrayList<String> arrFirstMonth = new ArrayList<String>();

    int position = 0;
    /**
     * Row index the list scrolls to after loading; it stays 0 when no row falls in the current
     * month.
     */
    int startMonth = 0;

    /**
     * Appended to every month heading whatever year the row's own date holds.
     */
    final String curYear = AppsResources.getInstance().getThisYear();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.app_fragment_3_important_day, null);

        progressImportanceDay = (ProgressBar) rootView.findViewById(R.id.progressImportanceDay);
        // The progress bar stays visible until the first load completes in onPostExecute.
        progressImportanceDay.setVisibility(View.VISIBLE);

        spinnerChoose = (Spinner) rootView.findViewById(R.id.spinnerChoose);
        // Calendar.MONTH is zero-based, so March gives 2 + 1 = 3, matching the numeric month field
        // of the stored dates.
        curMonth = Calendar.getInstance().get(Calendar.MONTH) + 1;

        ArrayList<String> arrValue = new ArrayList<String>();
        for (int i = 0; i < menu.length; i++) {
            arrValue.add(menu[i]);
        }

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(getActivity(),
                android.R.layout.simple_spinner_item, arrValue);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerChoose.setAdapter(dataAdapter);
        spinnerChoose.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                FragmentImportanceDay.this.position = position;
                // Reset before each load so a scroll target from the previous filter does not
                // carry over.
                startMonth = 0;
                new executeBackground().execute();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        listImportantDay = (ListView) rootView.findViewById(R.id.listImportantDay);
        return rootView;
    }

    /**
     * Runs on the background thread; it rebuilds arrMap and arrFirstMonth and may set startMonth.
     * For example, months 01, 01, 02, 03 give arrFirstMonth ["0","2","3"], and with curMonth 2
     * startMonth becomes 2.
     */
    protected void updateAdapter(int position) {
        arrFirstMonth.clear();
        arrMap = new ArrayList<HashMap<String, String>>();
        // Indices 0 to 2 select one event type by its menu label; index 3 loads everything.
        if (position <= 2) {
            String value = menu[position];
            arrMap = DBCalendar.getInstance().getEventTypeCalendar(value);
        } else  {
            arrMap = DBCalendar.getInstance().getAllCalendar();
        }
        ArrayList<String> arrCheck = new ArrayList<String>();
        for (int i = 0; i < arrMap.size(); i++) {
            String date = arrMap.get(i).get("date");
            String[] arrDate = date.split("-");
            // The second dash-separated field is taken as the month, so every date needs at least
            // two dashes or this line throws.
            String month = arrDate[1];

            // Only the first row carrying a given month string is recorded, so a month whose rows
            // are not adjacent gets its heading only once.
            if (!arrCheck.contains(month)) {

                // parseInt throws NumberFormatException on a non-numeric month field.
                int m = Integer.parseInt(month);
                if (m == curMonth)
                    startMonth = i;

                Log.e("pppp", i + " # " + month + " | i = " + i);
                arrFirstMonth.add(String.valueOf(i));
                arrCheck.add(month);
            }
        }
    }

    public static Fragment newInstance() {
        FragmentImportanceDay fragment = new FragmentImportanceDay();
        return fragment;
    }

    /**
     * Caches a row's views in the convertView tag so recycled rows skip findViewById.
     */
    class ViewHolder {
        TextView txtDetail, txtMonth, txtDetails, txtDay, txtStatus;
        LinearLayout linearBuddha;
    }

    class AdapterEventDate extends BaseAdapter {

        ArrayList<HashMap<String, String>> arrMap;

        public AdapterEventDate(ArrayList<HashMap<String, String>> arr) {
            arrMap = arr;
        }

        @Override
        public int getCount() {
            return arrMap.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the index, not the row map.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Inflation, typefaces and text colors happen once per new view; recycled views keep
            // them.
            if (convertView == null) {
                convertView = getActivity().getLayoutInflater().inflate(R.layout.app_fragment_3_important_day_column, null);
                holder = new ViewHolder();

                holder.txtDetail = (TextView) convertView.findViewById(R.id.txtDetail);
                holder.txtMonth = (TextView) convertView.findViewById(R.id.txtMonth);
                holder.txtDetails = (TextView) convertView.findViewById(R.id.txtDetails);
                holder.txtDay = (TextView) convertView.findViewById(R.id.txtDay);
                holder.txtStatus = (TextView) convertView.findViewById(R.id.txtStatus);

                holder.linearBuddha = (LinearLayout) convertView.findViewById(R.id.linearBuddha);

                AppsResources.getInstance().setTypeFaceTextView(getActivity(), holder.txtDetail, 18);
                AppsResources.getInstance().setTypeFaceTextView(getActivity(), holder.txtMonth, 22);
                AppsResources.getInstance().setTypeFaceTextView(getActivity(), holder.txtDay, 20);
                AppsResources.getInstance().setTypeFaceTextView(getActivity(), holder.txtStatus, 18);
                AppsResources.getInstance().setTypeFaceTextView(getActivity(), holder.txtDetails, 22);

                holder.txtDetail.setTextColor(Color.BLACK);
                holder.txtDetails.setTextColor(Color.parseColor("#242729"));
                holder.txtStatus.setTextColor(Color.BLACK);


                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            String date = arrMap.get(position).get("date");
            String event = arrMap.get(position).get("event");
            String details = arrMap.get(position).get("details");

            String[] arrDate = date.split("-");
            int month = Integer.parseInt(arrDate[1]);

            if (arrFirstMonth.contains("" + position)) {
                holder.txtMonth.setVisibility(View.VISIBLE);
                // getNameMonth is zero-based, hence month - 1.
                holder.txtMonth.setText(getNameMonth(month - 1) + " " + curYear);
            } else {
                holder.txtMonth.setVisibility(View.GONE);
            }

            // Only an exact match gets the event text appended, while the styling below matches by
            // contains.
            if (event.equals("วันพระ"))
                holder.txtDetail.setText(details + " " + event);
            else
                holder.txtDetail.setText(details);

            holder.txtDay.setText(AppsResources.getInstance().getStringDateWithFormat(date, "EEE dd"));

            holder.txtDetails.setText(ObjectCalendar.getInstance().getDetailsEvent(details, event));

            // Hidden first because a recycled view may still show a holy-day row's moon image.
            holder.linearBuddha.setVisibility(View.GONE);
            if (event.contains("วันพระ")) {
                holder.linearBuddha.setVisibility(View.VISIBLE);
                holder.txtDay.setBackgroundResource(R.color.calendar_buddha);

                holder.txtStatus.setBackgroundResource(R.drawable.bg_circle_yellow);

                // Moon phase image chosen from the lunar day in the details text
                if (details.contains("ขึ้น ๑๕ ค่ำ") || details.contains("ขึ้น ๑๔ ค่ำ") || details.contains("แรม ๑ ค่ำ")) {
                    holder.linearBuddha.setBackgroundResource(R.drawable.moon1);
                } else if (details.contains("ขึ้น ๘ ค่ำ")) {
                    holder.linearBuddha.setBackgroundResource(R.drawable.moon2);
                } else if (details.contains("แรม ๑๕ ค่ำ") || details.contains("แรม ๑๔ ค่ำ")) {
                    holder.linearBuddha.setBackgroundResource(R.drawable.moon3);
                } else if (details.contains("แรม ๘ ค่ำ")) {
                    holder.linearBuddha.setBackgroundResource(R.drawable.moon4);
                }

                Log.e("data", "event : " + event + " | details : " + details);
            } else if (event.contains("วันสำคัญ")) {
                holder.txtDay.setBackgroundResource(R.color.calendar_important);
                holder.txtStatus.setBackgroundResource(R.drawable.bg_circle_blue);
            } else if (event.contains("วันหยุดราชการ")) {
                holder.txtDay.setBackgroundResource(R.color.calendar_holliday);
                holder.txtStatus.setBackgroundResource(R.drawable.bg_circle_red);
            }

            return convertView;
        }
    }

    /**
     * Maps 0 to 10 to their month names; 11 and every other value, including negatives, yield the
     * last name.
     */
    public String getNameMonth(int month) {
        return month == 0 ? "มกราคม" : month == 1 ? "กุมภาพันธ์" : month == 2 ? "มีนาคม" : month == 3 ? "เมษายน" :
                month == 4 ? "พฤษภาคม" : month == 5 ? "มิถุนายน" : month == 6 ? "กรกฎาคม" : month == 7 ? "สิงหาคม"
                        : month == 8 ? "กันยายน" : month == 9 ? "ตุลาคม" : month == 10 ? "พฤศจิกายน" : "ธันวาคม";
    }

    /**
     * The list is hidden during the load and shown again only after the scroll position is set.
     */
    class executeBackground extends AsyncTask<Object, Void, Object> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            listImportantDay.setVisibility(View.INVISIBLE);
        }

        @Override
        protected Object doInBackground(Object... params) {

            // The shared fields are written off the UI thread and read in onPostExecute, which
            // runs after this method returns.
            updateAdapter(position);

            return null;
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
            progressImportanceDay.setVisibility(View.GONE);
            // A new adapter is created per load instead of refreshing the old one.
            listImportantDay.setAdapter(new AdapterEventDate(arrMap));
            // Posted so the selection is applied after the list has handled the new adapter; the
            // list becomes visible only afterwards, so the jump to startMonth is not seen.
            listImportantDay.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        listImportantDay.setSelection(startMonth);
                    } catch (Exception e) {
                        // Falls back to the top row if setting the computed selection throws.
                        listImportantDay.setSelection(0);
                    }
                    listImportantDay.setVisibility(View.VISIBLE);
                }
            });
        }
    }

}

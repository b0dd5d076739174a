/*
 * Binds a list of appointment maps to list rows, one map per row. getView inflates a row only when
 * no recycled view is given, and caches its views in a ViewHolder stored as the row's tag. It then
 * fills the texts from the map, adding a day count when the row's filter is "1". Detail and place
 * lines are hidden when empty, and the status strip colour is picked from the past flag.
 */
package app.zenrevia.dev0002.library.Calendar.CalendarOld.Object;

import android.graphics.Color;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import app.zenrevia.dev0002.R;
import app.zenrevia.dev0002.library.ActivityApp.AppsResources;

import java.util.ArrayList;
import java.util.HashMap;

import org.joda.time.DateTime;
import org.joda.time.Days;

public class AdapterAppointment extends BaseAdapter implements ListAdapter {

	/**
	 * Supplies the layout inflater and is passed to the font helper.
	 */
	FragmentActivity activity;
	/**
	 * Held by reference, not copied. Each map must contain "filter" and "past", since getView
	 * calls equals on them. When filter is "1" it also needs "startDatesTime".
	 */
	ArrayList<HashMap<String, String>> arrMap;

	/**
	 * Cached child views, so findViewById runs only when a new row is inflated, not on every bind.
	 */
	class ViewHolder {
		TextView txtDate, txtEvent, txtPlace,txtDetail;
		LinearLayout linearColor,linearStatus;
	}

	public AdapterAppointment(ArrayList<HashMap<String, String>> arr, FragmentActivity act) {
		super();
		this.arrMap = arr;
		this.activity = act;
		
	}
	
	@Override
	public int getCount() {
		// The row count comes straight from the list, so positions 0 to size-1 index arrMap
		// directly.
		return arrMap.size();
	}
	
	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		View rowView = convertView;

		ViewHolder viewHolder  = null;
		// Fonts and text colours are set only on a fresh row; recycled rows keep what was set
		// here.
		if (convertView == null) {
			
			viewHolder = new ViewHolder();
			LayoutInflater inflater = activity.getLayoutInflater();
			rowView = inflater.inflate(R.layout.app_fragment_4_appointment_column, null);
			viewHolder.txtDate = (TextView) rowView.findViewById(R.id.txtDate);
			viewHolder.txtEvent = (TextView) rowView.findViewById(R.id.txtEvent);
			viewHolder.txtPlace= (TextView) rowView.findViewById(R.id.txtPlace);
			viewHolder.txtDetail = (TextView) rowView.findViewById(R.id.txtDetail);

			viewHolder.linearColor = (LinearLayout) rowView.findViewById(R.id.linearColor);
			viewHolder.linearStatus = (LinearLayout) rowView.findViewById(R.id.linearStatus);

			rowView.setTag(viewHolder);

			//Setup Font
			AppsResources.getInstance().setTypeFaceTextView(activity,viewHolder.txtDate, 18);
			AppsResources.getInstance().setTypeFaceTextView(activity, viewHolder.txtEvent, 17);
			AppsResources.getInstance().setTypeFaceTextView(activity, viewHolder.txtPlace, 17);
			AppsResources.getInstance().setTypeFaceTextView(activity, viewHolder.txtDetail, 17);
			viewHolder.txtEvent.setTextColor(Color.BLACK);
			viewHolder.txtPlace.setTextColor(Color.BLACK);
			viewHolder.txtDetail.setTextColor(Color.BLACK);

		} else {
			// A recycled row already carries its holder from setTag, so only the data below is
			// rebound.
			viewHolder = (ViewHolder) rowView.getTag();
		}

		//Setup View byPosition
		String nameOfEvent = arrMap.get(position).get("nameOfEvent");
		String description = arrMap.get(position).get("descriptions");
		String startDates = arrMap.get(position).get("startDatesTime");
		String endDates = arrMap.get(position).get("endDatesTime");
		String eventLocation = arrMap.get(position).get("eventLocation");
		String filter = arrMap.get(position).get("filter");
		String past = arrMap.get(position).get("past");

		// Stays empty unless filter is "1", so the date line then has no suffix.
		String countDay = "";
		if(filter.equals("1")){
			// days from now until the event start
			String[] parsDate1 = startDates.split(" ");
			// startDatesTime must read "year-month-day hour:minute" with a space between the
			// parts. A missing part or a non-number throws here.
			String Date = parsDate1[0];
			String[] dates = Date.split("-");
			int year = Integer.parseInt(dates[0]);
			int month = Integer.parseInt(dates[1]);
			int day = Integer.parseInt(dates[2]);
			//Time========================
			String time = parsDate1[1];
			String[] times = time.split(":");
			int hours = Integer.parseInt(times[0]);
			int minute = Integer.parseInt(times[1]);

			// Seconds are zero and the default time zone applies. Now is taken fresh on each bind.
			DateTime dt1 = new DateTime(year,month,day,hours,minute);
			DateTime dt2 = new DateTime();
			// daysBetween counts whole days and drops the rest. A start 36 hours ahead gives 1,
			// one 10 hours ahead gives 0, and a past start gives 0 or less.
			countDay =" ("+Days.daysBetween(dt2, dt1).getDays()+" วัน)";
		}

		//Show ========================
		viewHolder.txtDate.setText(AppsResources.getInstance().getStringDateTimeThai(startDates)+" - "+AppsResources.getInstance().getStringDateTimeThai(endDates)+countDay);
		// A null field shows a fixed fallback label. An empty string is shown as is, and the
		// checks below hide detail and place in that case.
		viewHolder.txtEvent.setText("กิจกรรม : "+( nameOfEvent==null? "ไม่ระบุชื่อกิจกรรม":nameOfEvent));
		viewHolder.txtDetail.setText("รายละเอียด : "+( description==null? "ไม่มีรายละเอียด":description));
		viewHolder.txtPlace.setText("สถานที่ : "+( eventLocation==null? "ไม่ได้ระบุสถานที่":eventLocation));

		// Both branches set visibility because a recycled row may still be GONE from an earlier
		// item.
		if(description == null || description.equals("")){
			viewHolder.txtDetail.setVisibility(View.GONE);
		}else{
			viewHolder.txtDetail.setVisibility(View.VISIBLE);
		}

		if(eventLocation == null || eventLocation.equals("")){
			viewHolder.txtPlace.setVisibility(View.GONE);
		}else{
			viewHolder.txtPlace.setVisibility(View.VISIBLE);
		}


		// Only the exact string "false" picks the appointment colour; any other value picks the
		// important colour.
		if(past.equals("false")){
			viewHolder.linearStatus.setBackgroundResource(R.color.calendar_appointment);
		}else{
			viewHolder.linearStatus.setBackgroundResource(R.color.calendar_important);
		}

		return rowView;
		
	}

}

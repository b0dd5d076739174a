/*
 * Draws each day cell of a Caldroid month grid: the day number, its text colour and three
 * indicator strips (linearBuddha, linearImportanceDay, linearAppointment). When a cell view is
 * first inflated, getView copies event lists from the DBCalendar and AppsResources singletons into
 * fields that later calls reuse. For a date in the shown month whose key is listed in
 * arrEventDate, it also queries the calendar table for that date's event labels to decide which
 * strips show. Backgrounds for disabled dates, today and unselected dates follow, then the saved
 * padding is restored and setCustomResources runs last.
 */
package app.zenrevia.dev0002.library.Calendar.CalendarOld.Caldroid;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import app.zenrevia.dev0002.R;
import app.zenrevia.dev0002.library.ActivityApp.AppsResources;
import app.zenrevia.dev0002.library.Calendar.Object.DBCalendar;

import com.roomorama.caldroid.CaldroidFragment;
import com.roomorama.caldroid.CaldroidGridAdapter;
import com.roomorama.caldroid.SquareTextView;

import hirondelle.date4j.DateTime;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * Caldroid sample customized example
 * 
 */
public class CaldroidSampleCustomAdapter extends CaldroidGridAdapter {
	/**
	 * Set from the context on each new inflation; the cast requires the adapter to be built with
	 * an Activity, as CaldroidSampleCustomFragment does through getActivity().
	 */
	Activity activity;
	/**
	 * Builds the yyyy-MM-dd keys that are matched against arrEventDate, arrAppointmentDate and the
	 * calendar table's date column.
	 */
	SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
	ArrayList<String> event;
	ArrayList<HashMap<String, String>> arrMap=new ArrayList<HashMap<String,String>>();
	private ArrayList<HashMap<String, String>> arrCalendar;
	
	/**
	 * Like arrCalendar, these are assigned only when getView inflates a new cell, so they stay
	 * null until the first such call.
	 */
	ArrayList<HashMap<String, String>> arrData;
	ArrayList<String> arrDataDate;
	ArrayList<String> arrAppointmentDate;
	ArrayList<HashMap<String, String>> arrAppointmentMap;

	public CaldroidSampleCustomAdapter(Context context, int month, int year,
			Map<String, Object> caldroidData,
			Map<String, Object> extraData) {
		super(context, month, year, caldroidData, extraData);
	}

	/**
	 * Later colour and visibility settings override earlier ones, so the order of the blocks below
	 * decides how a cell finally looks.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		ViewHolder holder;
		
		// Only a fresh view gets a new holder and reloads the cached lists; a recycled view gets
		// its holder back from the tag.
		if (convertView == null) {
			
			activity = (Activity) context;
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.app_custom_cell, null);
			holder.custom_cell = (FrameLayout) convertView.findViewById(R.id.custom_cell);
			holder.tv1 = (SquareTextView) convertView.findViewById(R.id.tv1);
			holder.linearBuddha = (LinearLayout) convertView.findViewById(R.id.linearBuddha);
			holder.linearAppointment = (LinearLayout) convertView.findViewById(R.id.linearAppointment);
			holder.linearImportanceDay = (LinearLayout) convertView.findViewById(R.id.linearImportanceDay);
			convertView.setTag(holder);

			arrCalendar=DBCalendar.getInstance().getAllCalendar();
			arrData=AppsResources.getInstance().arrEvent;
			arrDataDate=AppsResources.getInstance().arrEventDate;
			arrAppointmentDate=AppsResources.getInstance().arrAppointmentDate;
			arrAppointmentMap=AppsResources.getInstance().arrAppointment;
			
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Padding is saved because setBackgroundResource can replace a view's padding with the new
		// drawable's; it is put back near the end.
		int topPadding = convertView.getPaddingTop();
		int leftPadding = convertView.getPaddingLeft();
		int bottomPadding = convertView.getPaddingBottom();
		int rightPadding = convertView.getPaddingRight();
		
		// Reset first, since a recycled view may still carry the colour of another date.
		holder.tv1.setTextColor(Color.BLACK);
		
		// Get dateTime of this cell
		DateTime dateTime = this.datetimeList.get(position);
		Resources resources = context.getResources();
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.YEAR, dateTime.getYear());
		// date4j months run 1 to 12 and Calendar months 0 to 11, so date4j month 3 becomes
		// Calendar month 2.
		calendar.set(Calendar.MONTH, dateTime.getMonth() - 1);
		calendar.set(Calendar.DAY_OF_MONTH, dateTime.getDay());
		
		// Sundays in red, other days in dark blue
        if(dateTime.getWeekDay()==1){
        	holder.tv1.setTextColor(Color.parseColor("#FF0000"));
        }else{
        	holder.tv1.setTextColor(Color.parseColor("#0B3D56"));
        }
		holder.tv1.setText(""+ dateTime.getDay());
		// Set color of the dates in previous / next month
		if (dateTime.getMonth() != month){
			holder.tv1.setTextColor(resources.getColor(R.color.caldroid_darker_gray));
			holder.linearBuddha.setVisibility(View.GONE);
			holder.linearImportanceDay.setVisibility(View.GONE);
			holder.linearAppointment.setVisibility(View.GONE);
		}else{
			// Checking buddha day and other events of this date
			String checkDate = format.format(calendar.getTime());
			
			// The month in the key, such as 4 from a middle field of 04, must also equal the
			// app-wide selectMonth; only then are the strips reset and worked out again.
			if(Integer.parseInt(checkDate.split("-")[1])==AppsResources.getInstance().selectMonth){
				holder.linearBuddha.setVisibility(View.GONE);
				holder.linearImportanceDay.setVisibility(View.GONE);
				holder.linearAppointment.setVisibility(View.GONE);
				
				// The database is queried only when some event exists and this exact date key is
				// listed in arrEventDate.
				if(arrData.size()>0){
					if(arrDataDate.contains(""+checkDate) ){
						
						String query="select event from calendar where date like '"+checkDate+"'";
						// Each row's first column holds one event label; a date can have several
						// rows, and each label can switch on a different strip.
						String[][] eventRows = DBCalendar.getInstance().getDB(context).selectRawQuery(query, 1, "");
						
						if(eventRows!=null){
							for (int i = 0; i < eventRows.length; i++) {
								String event=eventRows[i][0];
								
								if(event.equals("วันพระ")){
									holder.linearBuddha.setVisibility(View.VISIBLE);
								}
								if(event.equals("วันหยุดราชการ")){
									// This label also turns the day number red, overriding the
									// weekday colour set above.
									holder.tv1.setTextColor(Color.RED);
									holder.linearImportanceDay.setVisibility(View.VISIBLE);
								}
								if(event.equals("วันสำคัญ")){
									holder.linearImportanceDay.setVisibility(View.VISIBLE);
								}
								if(event.equals("\u0e27\u0e31\u0e19\u0e2a\u0e33\u0e04\u0e31\u0e0d \u0e17\u0e32\u0e07\u0e27\u0e31\u0e12\u0e19\u0e18\u0e23\u0e23\u0e21 \u0e1b\u0e23\u0e30\u0e40\u0e1e\u0e13\u0e35") || event.equals("\u0e27\u0e31\u0e19\u0e2a\u0e33\u0e04\u0e31\u0e0d \u0e17\u0e32\u0e07\u0e1b\u0e23\u0e30\u0e40\u0e1e\u0e13\u0e35\u0e27\u0e31\u0e12\u0e19\u0e18\u0e23\u0e23\u0e21")){
									holder.linearImportanceDay.setVisibility(View.VISIBLE);
								}
							}
						}
	
					}
				}
			}

			// นัดหมาย
			if(arrAppointmentDate.contains(""+checkDate) ){
				int pos=arrAppointmentDate.indexOf(""+checkDate);
				// This check sits outside the selectMonth test, so the strip shows for any
				// in-month date listed in arrAppointmentDate.
				holder.linearAppointment.setVisibility(View.VISIBLE);
			}
		}

		// Customize for disabled dates and date outside min/max range
		if ((minDateTime != null && dateTime.lt(minDateTime))
				|| (maxDateTime != null && dateTime.gt(maxDateTime))
				|| (disableDates != null && disableDates.indexOf(dateTime) != -1)) {

			// Disabled dates and dates outside minDateTime or maxDateTime take the library's
			// disabled text colour.
			holder.tv1.setTextColor(CaldroidFragment.disabledTextColor);
			
			// -1 means no disabled drawable was configured, so the local disable_cell drawable is
			// used instead.
			if (CaldroidFragment.disabledBackgroundDrawable == -1) {
				convertView.setBackgroundResource(R.drawable.disable_cell);
				holder.custom_cell.setBackgroundResource(R.drawable.disable_cell);
			} else {
				convertView.setBackgroundResource(CaldroidFragment.disabledBackgroundDrawable);
				holder.custom_cell.setBackgroundResource(CaldroidFragment.disabledBackgroundDrawable);
			}
			// Today keeps a red-bordered grey background even when it is disabled.
			if (dateTime.equals(getToday())) {
				convertView.setBackgroundResource(R.drawable.red_border_gray_bg);
				holder.custom_cell.setBackgroundResource(R.drawable.red_border_gray_bg);
			}
			
		} else {
			// Customize for dates that are not selected
			if (selectedDates == null || selectedDates.indexOf(dateTime) == -1) {
				// Selected dates skip this block and get no background here.
				if (dateTime.equals(getToday())) {
					convertView.setBackgroundResource(R.drawable.red_border);
				} else {
					convertView.setBackgroundResource(R.drawable.cell_bg);
				}
			} 
		}

		
		// Puts back the padding saved before any background change.
		convertView.setPadding(leftPadding, topPadding, rightPadding,bottomPadding);

		// Set custom color if required
		setCustomResources(dateTime, convertView, holder.tv1);
		return convertView;
	}
	
	/**
	 * Holds the child views found once per inflated cell, so rebinding a recycled view needs no
	 * findViewById.
	 */
	class ViewHolder{
		FrameLayout custom_cell;
		SquareTextView tv1;
		LinearLayout linearBuddha;
		LinearLayout linearAppointment;
		LinearLayout linearImportanceDay;
	}

}

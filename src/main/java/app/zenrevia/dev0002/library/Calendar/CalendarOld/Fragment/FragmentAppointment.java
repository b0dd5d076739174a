/*
 * Shows the device calendar provider's events as an appointment list that can be filtered to all,
 * upcoming or past entries. onCreateView binds the views and buttons, and onResume then calls
 * updateAdapter. updateAdapter reloads Utility's event lists, filters them by TYPE_APP through
 * isDateHaveBeenPastDate and places the result in arrMap behind a new AdapterAppointment. Tapping
 * a row opens that event by its id, the filter button changes TYPE_APP and rebuilds the list, and
 * the add button opens the calendar's insert screen with the start preset to the current time.
 */
package app.zenrevia.dev0002.library.Calendar.CalendarOld.Fragment;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import app.zenrevia.dev0002.R;
import app.zenrevia.dev0002.library.ActivityApp.AppsResources;
import app.zenrevia.dev0002.library.Calendar.CalendarOld.Object.AdapterAppointment;
import app.zenrevia.dev0002.library.Calendar.Object.Utility;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Locale;

public class FragmentAppointment extends Fragment{
	
    /**
     * Takes no arguments; all state is built in onCreateView.
     */
    public static Fragment newInstance() {
        return new FragmentAppointment();
    }
    public GregorianCalendar month, itemmonth;
	Button btAddAppointment;
	ListView listAppointment;
	ArrayList<String> items;
	ArrayList<String> itemsDateTime;
	ArrayList<String> event;
	/**
	 * The three filter codes are also indexes into strApp and the row positions of the filter
	 * dialog, so their order must match.
	 */
	private int TYPE_APPALL=0;
	private int TYPE_APPFuture=1;
	private int TYPE_APPPast=2;
	private int TYPE_APP=TYPE_APPFuture;
	/**
	 * Rebuilt by updateAdapter and read by dialogClick by list position, so it must stay the list
	 * the current adapter was built from.
	 */
	ArrayList<HashMap<String, String>> arrMap;
	TextView txtTitle;
	
	private LinearLayout linearHeader;
	Button btFilterAppointment;
	TextView txtNoAppointment;
	
	
	/**
	 * Title and filter dialog labels, indexed by TYPE_APPALL, TYPE_APPFuture and TYPE_APPPast.
	 */
	String[] strApp={"ทั้งหมด","ที่ยังไม่ถึง","ที่เลยไปแล้ว"};
	
	View v;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        
    	// onResume fills the list later and relies on items, itemsDateTime, txtNoAppointment and
    	// listAppointment being set up here first.
    	v = getActivity().getLayoutInflater().inflate(R.layout.app_fragment_4_appointment, null);
    	
    	
    	linearHeader=(LinearLayout) v.findViewById(R.id.linearHeader);
    	linearHeader.setBackgroundColor(Color.parseColor(AppsResources.getInstance().appColor));
    	
    	txtNoAppointment=(TextView) v.findViewById(R.id.txtNoAppointment);
    	AppsResources.getInstance().setTypeFaceTextView(getActivity(),txtNoAppointment,18);

		btAddAppointment = (Button) v.findViewById(R.id.btAddAppointment);
		listAppointment = (ListView) v.findViewById(R.id.listAppointment);

		txtTitle= (TextView) v.findViewById(R.id.txtTitle);
		AppsResources.getInstance().setTypeFaceTextView(getActivity(),txtTitle,18,true);
		AppsResources.getInstance().setTypeFaceButton(getActivity(),btAddAppointment,21);
		btAddAppointment.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				addAppointment();
			}
		});
		
		//Filter
		btFilterAppointment = (Button) v.findViewById(R.id.btFilterAppointment);
		AppsResources.getInstance().setTypeFaceButton(getActivity(),btFilterAppointment,21);
		btFilterAppointment.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialogFilter();
			}
		});
		
		txtTitle.setText(strApp[TYPE_APP]);
		
		
		month = (GregorianCalendar) GregorianCalendar.getInstance();
		itemmonth = (GregorianCalendar) month.clone();

		items = new ArrayList<String>();
		itemsDateTime = new ArrayList<String>();

		listAppointment.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				dialogClick(position);
			}
		});
		// Each newly created view starts on the upcoming filter.
		TYPE_APP=TYPE_APPFuture;
		return v;
    }
	
    /**
     * Tapping row which sets the filter to that code, updates the title and rebuilds the list at
     * once.
     */
    protected void dialogFilter() {
		AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
		dialog.setTitle("กรองนัดหมาย");
		dialog.setItems(strApp, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				TYPE_APP=which;
				txtTitle.setText(strApp[TYPE_APP]);
				updateAdapter();
			}
		});
		dialog.create().show();
	}
    
	/**
	 * position is the tapped row and equals the arrMap index, because the adapter is built from
	 * arrMap. The one option parses the stored event id and opens that provider event with
	 * ACTION_VIEW.
	 */
	protected void dialogClick(int position) {
		String calendarID = arrMap.get(position).get("calendar_id");
		final String event_ID = arrMap.get(position).get("event_id");
		final String[] items = new String[] { "ดู/แก้ไข/ลบรายการ" };
		AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
		dialog.setItems(items, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				long eventID=Long.parseLong(event_ID);
				if (which == 0) {
					Uri uri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, eventID);
					Intent intent = new Intent(Intent.ACTION_VIEW).setData(uri);
					startActivity(intent);
				}
			}
		});
		dialog.setTitle("จัดการนัดหมาย");
		dialog.show();
	}
    
    
    
    /**
     * Asks for confirmation, then deletes the provider event with this id. A positive row count
     * shows a success toast and calls onResume, so updateAdapter reloads the list; zero rows shows
     * a failure toast.
     */
    protected void deleteDialog(String eventIdText) {
		final long eventID=Long.parseLong(eventIdText);
		AlertDialog.Builder dialog=new AlertDialog.Builder(getActivity());
		dialog.setTitle("คุณต้องการลบข้อมูลหรือไม่?");
		dialog.setPositiveButton("ตกลง",new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				ContentResolver cr=getActivity().getContentResolver();
				ContentValues values=new ContentValues();
				Uri deleteUri=null;
				deleteUri=ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, eventID);
				int rows=getActivity().getContentResolver().delete(deleteUri, null, null);
				if(rows>0){
					Toast.makeText(getActivity(), "ลบรายการนัดหมายสำเร็จ", Toast.LENGTH_SHORT).show();
					onResume();
				}else{
					Toast.makeText(getActivity(), "ไม่สามารถลบรายการนัดหมายได้!", Toast.LENGTH_SHORT).show();
				}
			}
		})
		.setNegativeButton("ยกเลิก", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		dialog.show();
    }
    
	/**
	 * Rebuilding on every resume picks up events that were added, edited or deleted in the
	 * calendar screens opened from here.
	 */
	@Override
	public void onResume() {
		super.onResume();
		updateAdapter();
	}
    
	/**
	 * Clears the helper lists, refreshes Utility's static event lists and copies each event into a
	 * map; only maps that pass the active filter go into arrMap.
	 */
	private void updateAdapter() {
		
		items.clear();
		itemsDateTime.clear();

		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
		event = Utility.readCalendarEvent(getActivity());
		Utility.queryCalendar(getActivity());
		Log.e("TYPE_APP","TYPE_APP : "+TYPE_APP);
		arrMap = new ArrayList<HashMap<String, String>>();
		// The size of Utility.startDates sets the count, and the other Utility lists are read at
		// the same index, so all of them must be filled in step.
		for (int i = 0; i < Utility.startDates.size(); i++) {
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("calendar_id", Utility.calendar_id.get(i));
			map.put("event_id", Utility.event_id.get(i));
			map.put("nameOfEvent", Utility.nameOfEvent.get(i));
			map.put("descriptions", Utility.descriptions.get(i));
			map.put("startDatesTime", Utility.startDatesTime.get(i));
			map.put("endDatesTime", Utility.endDatesTime.get(i));
			map.put("eventLocation", Utility.eventLocation.get(i));
			// past and filter record the same test; an event that starts today counts as past,
			// because the check is on or before.
			map.put("past",""+isDateHaveBeenPastDate(Utility.startDatesTime.get(i),AppsResources.getInstance().getCurrentDate()));
			if (!isDateHaveBeenPastDate(Utility.startDatesTime.get(i),AppsResources.getInstance().getCurrentDate())) 
				map.put("filter",""+TYPE_APPFuture);
			else 
				map.put("filter",""+TYPE_APPPast);
				
			// With the upcoming filter only events starting after the current date are kept; with
			// the past filter, those on or before it.
			if(TYPE_APP==TYPE_APPALL){
				arrMap.add(map);
			}else if(TYPE_APP==TYPE_APPFuture){
				if (!isDateHaveBeenPastDate(Utility.startDatesTime.get(i),AppsResources.getInstance().getCurrentDate())) {
					arrMap.add(map);	
				}
			}else if(TYPE_APP==TYPE_APPPast){
				if (isDateHaveBeenPastDate(Utility.startDatesTime.get(i),AppsResources.getInstance().getCurrentDate())) {
					arrMap.add(map);	
				}
			}
		}
		
		// The empty message shows whenever the filter leaves nothing, including when the provider
		// returns no events.
		if(arrMap.size()>0){
			txtNoAppointment.setVisibility(View.GONE);
		}else{
			txtNoAppointment.setVisibility(View.VISIBLE);
		}
		
		listAppointment.setAdapter(new AdapterAppointment(arrMap, getActivity()));
	}
	
	/*
	 * Both dates are yyyy-MM-dd; the first may carry a time after a space.
	 * Returns true when the first date is on or before the second.
	 * */

	public boolean isDateHaveBeenPastDate(String datetimeAppointmentText,String dateCurrenttText) {
		// Any time after the first space is dropped, and both Calendars take their time of day
		// from getInstance, so in effect only the date fields decide. A start one day after the
		// current date gives false, and the same day gives true.
		boolean isDateHaveBeenPastDate = true;

		Calendar startDate = Calendar.getInstance();
		Calendar currentDate = Calendar.getInstance();
		
		String dateAppointmentText = datetimeAppointmentText.split(" ")[0];

		String[] a=dateAppointmentText.split("-");
		String[] b=dateCurrenttText.split("-");
		
		int startYear = Integer.parseInt(a[0]);
		int startMonth = Integer.parseInt(a[1]);
		int startDay = Integer.parseInt(a[2]);
		
		int currentYear = Integer.parseInt(b[0]);
		int currentMonth = Integer.parseInt(b[1]);
		int currentDay = Integer.parseInt(b[2]);

		startDate.set(Calendar.YEAR, startYear);
		// Calendar months are zero-based, so the parsed month is reduced by one.
		startDate.set(Calendar.MONTH, startMonth - 1);
		startDate.set(Calendar.DAY_OF_MONTH, startDay);

		currentDate.set(Calendar.YEAR, currentYear);
		currentDate.set(Calendar.MONTH, currentMonth - 1);
		currentDate.set(Calendar.DAY_OF_MONTH, currentDay);

		if (startDate.compareTo(currentDate)<=0) {
			isDateHaveBeenPastDate=true;
		} else {
			isDateHaveBeenPastDate=false;
		}
		
		return isDateHaveBeenPastDate;
	}
    
    /**
     * Pads every one-character entry with a leading zero in place and returns the same list: 5
     * becomes 05, and 12 stays 12.
     */
    public ArrayList<String> setItems(ArrayList<String> _items) {
        for (int i = 0; i != _items.size(); i++) {
            if (_items.get(i).length() == 1) {
                _items.set(i, "0" + _items.get(i));
            }
        }

        return _items;
    }

	/**
	 * Opens the calendar app's insert screen with the start preset to the current date, hour and
	 * minute.
	 */
	protected void addAppointment() {
		try {
			Intent intent = new Intent(Intent.ACTION_INSERT);
			intent.setType("vnd.android.cursor.item/event");

			String df = AppsResources.getInstance().getCurrentDate();
			String dttm = AppsResources.getInstance().getCurrentDateTime();
			// Only the time part of getCurrentDateTime is used: the text after the first space is
			// split on colons, so 14:05:30 gives hour 14 and minute 5, and the seconds are
			// dropped.
			String[] a = dttm.split(" ");
			String[] a1 = df.split("-");
			String[] a2 = a[1].split(":");

			String YYYY = a1[0];
			String MM = a1[1];
			String DD = a1[2];

			String HH = a2[0];
			String MNM = a2[1];

			int _Year = Integer.parseInt(YYYY);
			int _Month = Integer.parseInt(MM);
			int _Day = Integer.parseInt(DD);

			int _Hour = Integer.parseInt(HH);
			int _Minute = Integer.parseInt(MNM);

			// GregorianCalendar months are zero-based, hence _Month - 1.
			long StartTime = new GregorianCalendar(_Year, _Month - 1, _Day, _Hour, _Minute).getTimeInMillis();

			intent.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, StartTime);
			startActivity(intent);
		} catch (Exception ex) {
			Toast.makeText(getActivity(), "พบปัญหาไม่สามารถเพิ่มนัดหมายได้!", Toast.LENGTH_SHORT).show();
		}
	}

}

/*
 * Reads events from the Android calendar provider into public static parallel lists, and turns
 * epoch milliseconds into date strings and Date objects. readCalendarEvent queries the events
 * table for the current year, clears all ten lists, then appends one entry per row to each list in
 * start-time order, so while no row fails, index i in every list describes the same event. Callers
 * read the lists after the call, and the returned list is nameOfEvent itself. queryCalendar is
 * separate: it queries the instances table for one event over a fixed range, only when
 * AppsResources reports the calendar permission, and only logs what it finds.
 */
package app.zenrevia.dev0002.library.Calendar.Object;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;
import android.util.Log;

import app.zenrevia.dev0002.library.ActivityApp.AppsResources;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class Utility {
	private static final String DEBUG_TAG = "MyActivity";
	/**
	 * Shared by the whole app; each readCalendarEvent call replaces the contents of these lists in
	 * place.
	 */
	public static ArrayList<String> nameOfEvent = new ArrayList<>();
	public static ArrayList<String> startDates = new ArrayList<>();
	public static ArrayList<String> startDatesTime = new ArrayList<>();
	public static ArrayList<String> endDatesTime = new ArrayList<>();
	public static ArrayList<String> endDates = new ArrayList<>();
	public static ArrayList<String> descriptions = new ArrayList<>();
	public static ArrayList<String> eventLocation = new ArrayList<>();
	public static ArrayList<String> calendar_id = new ArrayList<>();
	public static ArrayList<String> event_id = new ArrayList<>();
	public static ArrayList<Date> dateAppointment = new ArrayList<>();

	public static ArrayList<String> readCalendarEvent(Context context) {
		Cursor managedCursor = null;
		try {

			Calendar calendar = Calendar.getInstance();
			int mYear = calendar.get(Calendar.YEAR);
			/* Start query at first day of current year */
			Calendar startTime = Calendar.getInstance();
			// Only year, month and day are set, so the window keeps the current time of day:
			// called at 14:30, it runs from Jan 1 14:30 to Dec 31 14:30.
			startTime.set(Calendar.YEAR, mYear);
			startTime.set(Calendar.MONTH, Calendar.JANUARY);
			startTime.set(Calendar.DATE, 1);

		/* Finish query at last day of current year */
			Calendar endTime = Calendar.getInstance();
			endTime.set(Calendar.YEAR, mYear);
			endTime.set(Calendar.MONTH, Calendar.DECEMBER);
			endTime.set(Calendar.DATE, 31);
			ContentResolver cr = context.getContentResolver();
			Uri uri = Uri.parse("content://com.android.calendar/events");
			// The comparisons are strict, so an event must start after the window opens and end
			// before it closes, and an event running past the end is left out. The projection
			// order fixes the getString indexes below, from 0 for calendar_id to 6 for _id.
			managedCursor = cr.query(uri, new String[]{"calendar_id", "title", "description", "dtstart", "dtend", "eventLocation", "_id"}, "(" + "(dtstart>" + startTime.getTimeInMillis() + ") and (dtend<" + endTime.getTimeInMillis() + "))", null, "dtstart ASC");
			String[] managedCursorData = new String[managedCursor.getCount()];
			managedCursor.moveToFirst();
			// The lists are cleared only after the query and getCount succeed, so if those throw,
			// the lists keep the previous call's data.
			calendar_id.clear();
			nameOfEvent.clear();
			startDates.clear();
			endDates.clear();
			startDatesTime.clear();
			endDatesTime.clear();
			descriptions.clear();
			eventLocation.clear();
			event_id.clear();
			dateAppointment.clear();
			// With no rows every list stays empty and an empty nameOfEvent is returned.
			if (managedCursorData.length > 0) {
				for (int i = 0; i < managedCursorData.length; i++) {
					calendar_id.add(managedCursor.getString(0));
					nameOfEvent.add(managedCursor.getString(1));
					startDates.add(getDate(Long.parseLong(managedCursor.getString(3))));
					dateAppointment.add(getDateType(Long.parseLong(managedCursor.getString(3))));
					// getString gives null for a null dtend, and parseLong then throws. The catch
					// ends the loop after this row's earlier adds, so the lists can differ in
					// length.
					endDates.add(getDate(Long.parseLong(managedCursor.getString(4))));
					descriptions.add(managedCursor.getString(2));
					managedCursorData[i] = managedCursor.getString(1);
					eventLocation.add(managedCursor.getString(5));
					event_id.add(managedCursor.getString(6));
					String duedate = getDateTime(Long.parseLong(managedCursor.getString(3)));
					String finishdate = getDateTime(Long.parseLong(managedCursor.getString(4)));
					startDatesTime.add(duedate);
					endDatesTime.add(finishdate);
					managedCursor.moveToNext();
				}
			}
		} catch (Exception e) {
			// Failures are only logged; the method still returns whatever rows were added.
			Log.e("er", "errr : " + e);
		} finally {
			if (managedCursor != null) {
				managedCursor.close();
			}
		}
		return nameOfEvent;
	}

	/**
	 * Uses the default time zone and locale, so the same instant can give a different day on a
	 * device in another zone.
	 */
	public static String getDate(long milliSeconds) {
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(milliSeconds);
		return dateFormat.format(calendar.getTime());
	}

	/**
	 * Returns the instant unformatted; the result equals new Date(milliSeconds).
	 */
	public static Date getDateType(long milliSeconds) {
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(milliSeconds);
		return calendar.getTime();
	}

	/**
	 * HH is the 24-hour clock, so 2:05 pm becomes 14:05.
	 */
	public static String getDateTime(long milliSeconds) {
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(milliSeconds);
		return dateFormat.format(calendar.getTime());
	}

	/**
	 * The order must match the PROJECTION_*_INDEX constants below, which read cursor columns by
	 * position.
	 */
	public static final String[] INSTANCE_PROJECTION = new String[]{
			CalendarContract.Instances.EVENT_ID,      // 0
			CalendarContract.Instances.BEGIN,         // 1
			CalendarContract.Instances.TITLE          // 2
	};

	private static final int PROJECTION_ID_INDEX = 0;
	private static final int PROJECTION_BEGIN_INDEX = 1;
	private static final int PROJECTION_TITLE_INDEX = 2;

	public static void queryCalendar(Activity activity) {
		Calendar beginTime = Calendar.getInstance();
		// Calendar.set takes zero-based months; seconds and milliseconds keep the current time's
		// values.
		beginTime.set(2011, 9, 23, 8, 0);
		long startMillis = beginTime.getTimeInMillis();

		Calendar endTime = Calendar.getInstance();
		endTime.set(2011, 10, 24, 8, 0);
		long endMillis = endTime.getTimeInMillis();

		// The ID of the recurring event whose instances you are searching
		// for in the Instances table
		String selection = CalendarContract.Instances.EVENT_ID + " = ?";
		// Bound to the ? in selection, so every returned instance belongs to that one event id.
		String[] selectionArgs = new String[]{"207"};
		ContentResolver cr = activity.getContentResolver();
		Uri.Builder builder = CalendarContract.Instances.CONTENT_URI.buildUpon();
		// The instances URI takes the range as two path segments, begin then end, so the order of
		// these two appends matters.
		ContentUris.appendId(builder, startMillis);
		ContentUris.appendId(builder, endMillis);

		// Without this flag set in AppsResources, no query runs and nothing is logged.
		if (AppsResources.getInstance().permissionCalendar) {
			// Submit the query
			Cursor cur = cr.query(
					builder.build(),
					INSTANCE_PROJECTION,
					selection,
					selectionArgs,
					null);

			// A new cursor sits before its first row, so moveToNext alone walks every row.
			while (cur.moveToNext()) {
				// Get the field values
				long eventID = cur.getLong(PROJECTION_ID_INDEX);
				long beginVal = cur.getLong(PROJECTION_BEGIN_INDEX);
				String title = cur.getString(PROJECTION_TITLE_INDEX);

				Log.e(DEBUG_TAG, "Event:  " + title);

				Calendar calendar = Calendar.getInstance();
				calendar.setTimeInMillis(beginVal);
				// Logs the start day as month/day/year in the default zone.
				DateFormat formatter = new SimpleDateFormat("MM/dd/yyyy");
				Log.e(DEBUG_TAG, "Date: " + formatter.format(calendar.getTime()));
			}
			cur.close();
		}
	}
}

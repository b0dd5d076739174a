/*
 * Shows a text popup dropped under an anchor view, taking its text from a video item's description
 * or from a plain string. Both overloads inflate the same layout, apply AppsResources typefaces,
 * hide the comment section and both buttons, and show a full-width, wrap-height window that closes
 * on an outside touch. One shared instance is built lazily by getInstance. The view fields are
 * overwritten on each call, so they refer to the popup shown most recently.
 */
package app.zenrevia.dev0002.library.Yt;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.zenrevia.dev0002.R;
import app.zenrevia.dev0002.library.ActivityApp.AppsResources;

public class PopupYT {
	private static PopupYT Instance;
	private Button btComment, btBrowser;
	private LinearLayout linearComment;
	private TextView txtTitleComment, txtComment;

	public static PopupYT getInstance() {
		if (Instance == null) Instance = new PopupYT();
		return Instance;
	}

	/**
	 * The text shown is item.getDescription(); the rest matches the String overload.
	 */
	public void popupFacebookDetails(final VideoItem item, final Activity activity, final View v, int getHeight) {

		final PopupWindow popupWindow = new PopupWindow(activity);
		View layout = activity.getLayoutInflater().inflate(R.layout.facebook_popup_yt, null);
		TextView txtDetails = (TextView) layout.findViewById(R.id.txtDetails);
		txtDetails.setText(item.getDescription());


		btComment = (Button) layout.findViewById(R.id.btComment);
		btBrowser = (Button) layout.findViewById(R.id.btBrowser);
		AppsResources.getInstance().setTypeFaceButton(activity, btBrowser, 18);
		AppsResources.getInstance().setTypeFaceButton(activity, btComment, 18);

		linearComment = (LinearLayout) layout.findViewById(R.id.linearComment);
		txtTitleComment = (TextView) layout.findViewById(R.id.txtTitleComment);
		txtComment = (TextView) layout.findViewById(R.id.txtComment);

		// The comment section and both buttons are hidden even though they still get typefaces, so
		// txtDetails is the only visible content.
		linearComment.setVisibility(View.GONE);
		AppsResources.getInstance().setTypeFaceTextView(activity, txtTitleComment, 22);
		AppsResources.getInstance().setTypeFaceTextView(activity, txtComment, 18);


		btComment.setVisibility(View.GONE);
		btBrowser.setVisibility(View.GONE);
		AppsResources.getInstance().setTypeFaceTextView(activity, txtDetails, 16);


		popupWindow.setContentView(layout);
		// Set content width and height
		popupWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
		popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
		// Closes the popup window when touch outside of it - when looses focus
		popupWindow.setOutsideTouchable(true);
		// Focus lets the popup receive key events such as Back, which dismisses it, and the
		// background drawable set below is what lets the platform treat outside touches as a
		// dismiss.
		popupWindow.setFocusable(true);
		// Show anchored to button
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		// showAsDropDown places the popup just below v, aligned with its left edge.
		popupWindow.showAsDropDown(v);
	}

	/**
	 * Builds the same popup as the VideoItem overload but shows Description as given.
	 */
	public void popupFacebookDetails(final String Description, final Activity activity, final View v, int getHeight) {

		final PopupWindow popupWindow = new PopupWindow(activity);
		View layout = activity.getLayoutInflater().inflate(R.layout.facebook_popup_yt, null);
		TextView txtDetails = (TextView) layout.findViewById(R.id.txtDetails);
		txtDetails.setText(Description);


		btComment = (Button) layout.findViewById(R.id.btComment);
		btBrowser = (Button) layout.findViewById(R.id.btBrowser);
		AppsResources.getInstance().setTypeFaceButton(activity, btBrowser, 18);
		AppsResources.getInstance().setTypeFaceButton(activity, btComment, 18);

		linearComment = (LinearLayout) layout.findViewById(R.id.linearComment);
		txtTitleComment = (TextView) layout.findViewById(R.id.txtTitleComment);
		txtComment = (TextView) layout.findViewById(R.id.txtComment);

		// Same hiding as in the other overload: only txtDetails stays visible.
		linearComment.setVisibility(View.GONE);
		AppsResources.getInstance().setTypeFaceTextView(activity, txtTitleComment, 22);
		AppsResources.getInstance().setTypeFaceTextView(activity, txtComment, 18);


		btComment.setVisibility(View.GONE);
		btBrowser.setVisibility(View.GONE);
		AppsResources.getInstance().setTypeFaceTextView(activity, txtDetails, 16);


		popupWindow.setContentView(layout);
		// Set content width and height
		popupWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
		popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
		// Closes the popup window when touch outside of it - when looses focus
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		// Show anchored to button
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.showAsDropDown(v);
	}

}

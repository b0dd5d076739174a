/*
 * Shows a paged list of a Facebook page's videos from the Graph API and opens a tapped video in
 * SplashLoadScreen. updateData builds the request URL, or uses the next-page link kept in the
 * shared AppsResources.nextPageSC. In the HTTP callback it parses each video and its comments into
 * arrFacebookTemp. On the UI thread it copies that list into arrFacebook and creates or refreshes
 * the inner Adapter. Scrolling near the end calls updateAdapter, which raises index and fetches
 * again; isAddAdapter stops scrolling from sending overlapping requests, and loadFailed lets a
 * failed load retry on the next touch scroll. updateNewData clears all paging state and loads the
 * first page again.
 */
package app.zenrevia.dev0002.library.social;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import app.zenrevia.dev0002.R;
import app.zenrevia.dev0002.global.SplashLoadScreen;
import app.zenrevia.dev0002.library.ActivityApp.AppsResources;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.koushikdutta.async.http.AsyncHttpGet;
import com.koushikdutta.async.http.AsyncHttpResponse;
import com.squareup.picasso.Picasso;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public 	class FacebookVideoFragment extends android.support.v4.app.Fragment {
	
	
	View rootView;
	private TextView txtStatus;
	private Button btPopup;
	String channel = "";
	private String title;
	private String fnID;
	/**
	 * Row count sent as the request limit, and the size arrFacebook must reach before scrolling
	 * may page again; it grows by maxSize per page, e.g. 10, 20, 30.
	 */
	int index = 1;
	int maxSize = 10;
	
	/**
	 * Rows the adapter shows; this list changes only inside the UI-thread runnable, so each
	 * notifyDataSetChanged follows a change made on the same thread.
	 */
	ArrayList<FacebookJSONClassVideo> arrFacebook = new ArrayList<FacebookJSONClassVideo>();
	/**
	 * Videos parsed from every page so far, appended in the HTTP callback.
	 */
	ArrayList<FacebookJSONClassVideo> arrFacebookTemp = new ArrayList<FacebookJSONClassVideo>();
	
	 ProgressBar progressBar;
	 
		private ListView listView;
		private Button buttonMore;
		/**
		 * While true, onScroll sends no request; it starts true, so nothing pages before the first
		 * load finishes, and only a load that reaches index rows clears it.
		 */
		boolean isAddAdapter = true;
		boolean loadFailed = false;

		/**
		 * Assigns title and fnID directly on the new instance.
		 */
		public static Fragment newInstanse(String title, String fnID) {
			FacebookVideoFragment f = new FacebookVideoFragment();
			f.title = title;
			f.fnID = fnID;
			return f;
		}


	
	
	
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
			 rootView =  getActivity().getLayoutInflater().inflate(R.layout.facebook_main_layout, null);
			 
			 
			 txtStatus = (TextView) rootView.findViewById(R.id.txtStatus);
				txtStatus.setVisibility(View.GONE);
				AppsResources.getInstance().setTypeFaceTextView(getActivity(), txtStatus, 20);
				
				btPopup = (Button) rootView.findViewById(R.id.btPopup);
				
				progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);
				buttonMore = (Button) rootView.findViewById(R.id.buttonMore);
				buttonMore.setVisibility(View.GONE);
				
				
				listView = (ListView) rootView.findViewById(R.id.listView);
				
				
				
				// The first load runs only when the shared am_menuunlock equals "menu=on",
				// ignoring case. Clearing nextPageSC first stops a link left by an earlier load
				// from replacing the first-page URL.
				if(!AppsResources.getInstance().am_menuunlock.equalsIgnoreCase("menu=on"))
					{
					}else{
						index = maxSize;
						AppsResources.getInstance().nextPageSC = "";
						arrFacebookTemp.clear();
				updateData();
				}
				
				
				listView.setOnScrollListener(new AbsListView.OnScrollListener() {
					
					@Override
					public void onScrollStateChanged(AbsListView view, int scrollState) {
						// After a failed load the user's next scroll asks again; isAddAdapter
						// stays set meanwhile, so onScroll sends no second request.
						if (loadFailed && scrollState == SCROLL_STATE_TOUCH_SCROLL) {
							loadFailed = false;
							updateData();
						}
					}
					
					@Override
					public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
					
						// True once the visible rows reach the last two; e.g. rows 5 to 8 of 10
						// give 5 + 4 = 9 > 8.
						boolean lastItem = firstVisibleItem + visibleItemCount > (totalItemCount - 2);
						if(index+(maxSize-1) > 1 ){
						    if (lastItem && !isAddAdapter) {
						        //To avoid multiple calls
						    	isAddAdapter = true;
						    	updateAdapter();
						    }
						}

						
					}
				});

		return rootView;
	}
	
	private void addAds() {
		// A banner is added only when the device is online and the shared am_status is "1".
		if (AppsResources.getInstance().isOnline(getActivity()) && AppsResources.getInstance().am_status.equals("1")) {
			AdView adView = new AdView(getActivity());
			adView.setAdSize(AdSize.SMART_BANNER);
			adView.setAdUnitId(AppsResources.getInstance().am_banner);
			adView.loadAd(new AdRequest.Builder().build());
			
			final LinearLayout layout = (LinearLayout) rootView.findViewById(2131362111);
			layout.addView(adView);
			// banner container stays hidden until an ad has loaded
			layout.setVisibility(View.GONE);
			adView.setAdListener(new AdListener() {
				@Override
				public void onAdLoaded() {
					super.onAdLoaded();
					layout.setVisibility(View.VISIBLE);
				}
			});
		}
	}
	
	/**
	 * Ids of the videos parsed since the last reset; a video already listed here is skipped, so a
	 * refetch with a larger limit adds only new videos.
	 */
	ArrayList<String> arrID = new ArrayList<String>();
	protected void updateAdapter() {
		
		// e.g. 10 becomes 20; when nextPageSC holds a link, that URL is used as it is, so the
		// larger index mainly raises the row count the next load must reach.
		index = index + maxSize;
		updateData();
		
	}
	
	/**
	 * Also drops the adapter, so the next successful response attaches a new one to the list.
	 */
	public void updateNewData(){
		AppsResources.getInstance().nextPageSC = "";
		arrFacebookTemp.clear();
		arrID.clear();
		index = maxSize;
		adapter = null;
		updateData();
	}
	
public void updateData() {
	
// Offline, nothing is requested and the progress bar and flags stay as they are.
if (AppsResources.getInstance().isOnline(getActivity())) {
		
		
		String fbChannel = AppsResources.getInstance().am_fbToken;
		if(fbChannel == null || fbChannel.length() == 0 ){
			fbChannel = "YOUR_APP_ID|YOUR_APP_SECRET";
		}
		
		
			String urls = "https://graph.facebook.com/"+AppsResources.getInstance().facebookFeedID+"/videos?access_token="+fbChannel+"&limit="+index;
			
			// A non-empty next link from the previous response replaces the whole built URL,
			// including its limit.
			if(AppsResources.getInstance().nextPageSC != null && AppsResources.getInstance().nextPageSC.length() != 0){
				urls = AppsResources.getInstance().nextPageSC;
			}
	
			
			progressBar.setVisibility(View.VISIBLE);
			
			com.koushikdutta.async.http.AsyncHttpClient.getDefaultInstance().executeJSONObject(new AsyncHttpGet(urls), new com.koushikdutta.async.http.AsyncHttpClient.JSONObjectCallback() {
				
				@Override
				public void onCompleted(Exception arg0, AsyncHttpResponse arg1, JSONObject feed) {
					
					// A null feed is reported like a parse error, through the toast and
					// loadFailed.
					if(feed == null){
						cannotLoadFeed();
						return;
					}
					
					
					 try {

							JSONArray arr = feed.getJSONArray("data");
							
							for (int i = 0; i < arr.length(); i++) {
								JSONObject jsonObject = arr.getJSONObject(i);
									
									String keyID = jsonObject.getString("id");
									
									if(arrID.contains(keyID) == false){
									
										
										
										ArrayList<FacebookJSONClassVideoComment> arrComment = new ArrayList<FacebookJSONClassVideoComment>();
										// Comments are optional: a missing "comments", "data" or
										// "from" ends this block, keeping the comments parsed so
										// far, and the video is still added.
										try {
										
											JSONObject comments = jsonObject.getJSONObject("comments");
											
											JSONArray jsdArrShare = comments.getJSONArray("data");
											
											arrComment.clear();
											
											for (int k= 0; k < jsdArrShare.length(); k++ ) {
												JSONObject jsonObjectShare = jsdArrShare.getJSONObject(k);
												String id = getStringObject("id",jsonObjectShare);
												String created_time = getStringObject("created_time",jsonObjectShare);
												
												JSONObject temp = jsonObjectShare.getJSONObject("from");
												
												String name = getStringObject("name",temp);
												
												String like_count = getStringObject("like_count",jsonObjectShare);
												String message = getStringObject("message",jsonObjectShare);
												
												
												FacebookJSONClassVideoComment f = new FacebookJSONClassVideoComment(id, created_time, name, like_count, message);
												arrComment.add(f);
											}
											
										} catch (Exception e) {
											Log.e("errr121","er2 : "+e);
										}
									
									
										
									
										String created_time = "";
										try {
										
											created_time = getStringObject("created_time",jsonObject);
										} catch (Exception e) {
										}
										
										String description = "";
										try {
										
											description = getStringObject("description",jsonObject);
										} catch (Exception e) {
										}
										
										// getStringObject returns "" for a missing key, so name
										// ends up "" rather than null, and getView then shows the
										// description.
										String embed_html = getStringObject("embed_html",jsonObject);
										String icon = getStringObject("icon",jsonObject);
										
										String name = null;
										try {
											name = getStringObject("name",jsonObject);
										} catch (Exception e) {
										}
										String picture = getStringObject("picture",jsonObject);
										String source = getStringObject("source",jsonObject);
										String updated_time = getStringObject("updated_time",jsonObject);
										
										FacebookJSONClassVideo f = new FacebookJSONClassVideo(created_time, description, embed_html, icon, keyID, name, picture, source, updated_time,arrComment);
										
										// A video without "id" throws before this point, and the
										// outer catch fails the whole response; videos already
										// added from it stay in arrFacebookTemp.
										arrID.add(keyID);
										arrFacebookTemp.add(f);
									
									}					
							}
							
							
							
							// A response without "paging" also goes to the outer catch, after its
							// videos have been collected.
							JSONObject jsonObjPage = feed.getJSONObject("paging");
							String socialNextPage = getStringObject("next",jsonObjPage);
								
								// An absent "next" stores "", so the following request rebuilds
								// the first-page URL with the larger limit and relies on arrID to
								// skip repeats.
								AppsResources.getInstance().nextPageSC = socialNextPage;
							
							// When the fragment is detached, the parsed videos stay in
							// arrFacebookTemp, but nothing is shown and the progress bar stays
							// visible.
							if(getActivity() != null){
							getActivity().runOnUiThread(new Runnable() {
								
								@Override
								public void run() {
									
								
									Log.e("data","data : "	+ arrFacebookTemp.size());
									
									arrFacebook.clear();
									arrFacebook.addAll(arrFacebookTemp);
									
									Log.e("data","onPostExecute : "	+ arrFacebook.size() + " | index : " + index);
									
									// A page shorter than index leaves isAddAdapter true, so
									// scrolling loads no more; e.g. index 20 with 17 videos stops
									// paging.
									if(index <= arrFacebook.size() ){
										isAddAdapter = false;
									}
									
									  // adapter is null on the first load and after updateNewData.
									  if (adapter == null) {
										  
										  adapter = new Adapter();
										 listView.setAdapter(adapter);
										 
										Log.e("data", "case null");
										 
									}else {
										
										adapter.notifyDataSetChanged();
										
										Log.e("data", "case Update");
								
									}
									  
									
									  progressBar.setVisibility(View.GONE);
									  
								}
							});
								
						}
								
								
							
							} catch (JSONException e1) {
								
								cannotLoadFeed();
								
								Log.e("er","er : "+e1);
							}
				}
			});
	}
	
}

	/**
	 * Returns the value as a string, or "" when the key is absent or the lookup throws, so it
	 * never returns null.
	 */
	private String getStringObject(String key, JSONObject jsonObject) {
	String created_time ="";
	try {
		created_time = jsonObject.getString(key);
	} catch (Exception e) {
	}
	return created_time;
}

/**
 * Runs on the UI thread and leaves isAddAdapter as it was.
 */
protected void cannotLoadFeed() {
		
		if(getActivity() != null){
			getActivity().runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					
					Toast.makeText(getActivity(), "มีปัญหาการโหลด โปรดลองใหม่อีกครั้ง!", Toast.LENGTH_SHORT).show();
					  
					  progressBar.setVisibility(View.GONE);
					  loadFailed = true;
					  
				}
			});
			
		}
	 
}





		/**
		 * Each position maps to the same index in arrFacebook.
		 */
		class Adapter extends BaseAdapter{
			


			@Override
			public int getCount() {
					return arrFacebook.size();
			}

			@Override
			public Object getItem(int position) {
				// Returns the position itself, not the video.
				return position;
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(final int position, View convertView, ViewGroup parent) {
				ViewHolder holder;
				
				// Views are looked up and listeners attached once per inflated row; recycled rows
				// reuse the ViewHolder kept in the row's tag.
				if(convertView == null){
					
					holder = new ViewHolder();
					convertView = getActivity().getLayoutInflater().inflate(R.layout.custom_video_column, null);
					
					holder.txtDuration = (TextView) convertView.findViewById(R.id.txtDuration);
					
					holder.userVideoTitleTextView = (TextView) convertView.findViewById(R.id.userVideoTitleTextView);
					
					holder.userVideoThumbImageView = (ImageView) convertView.findViewById(R.id.userVideoThumbImageView);
					
					holder.linearBackground = (LinearLayout) convertView.findViewById(R.id.linearBackground);
						
					holder.imgInfo = (Button) convertView.findViewById(R.id.imgInfo);
					
					AppsResources.getInstance().setTypeFaceTextView(getActivity(),holder.userVideoTitleTextView, 16);
					AppsResources.getInstance().setTypeFaceTextView(getActivity(),holder.txtDuration, 13);
					AppsResources.getInstance().setTypeFaceButton(getActivity(),holder.imgInfo, 30);
					
					int color = Color.BLACK;
					
					holder.userVideoTitleTextView.setTextColor(color);
					
					Button btn = btPopup;
					
					
					holder.imgInfo.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							
							}
					});
					
					
					holder.linearBackground.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							
							// The video is read from the tag set on each bind, so a recycled row
							// opens the video it currently shows.
							final FacebookJSONClassVideo video = (FacebookJSONClassVideo) v.getTag();
							
							// Passes the video's source URL as the intent data, type "3" and the
							// name as the title.
							Intent i = new Intent(getActivity(), SplashLoadScreen.class);
							i.setData(Uri.parse(video.getSource()));
							i.putExtra("type", "3");
							i.putExtra("title", video.getName());
							getActivity().startActivity(i);
							getActivity().overridePendingTransition(R.anim.right_in, R.anim.left_out);
						
							}
					});
					
					convertView.setTag(holder);
				}else{
					 holder = (ViewHolder) convertView.getTag();
				}
				
				
				  FacebookJSONClassVideo video = arrFacebook.get(position);
				String created_time = video.getCreatedTime();
				String updated_time = video.getUpdatedTime();
				String icon = video.getIcon();
				String picture = video.getPicture();
				String description = video.getDescription();
				String source = video.getSource();
				
				String name = video.getName();
				
				// With no name, only the description is shown; otherwise the name gets a 1-based
				// number, e.g. position 0 named "Intro" shows "1 Intro".
				if(name == null || name.length() == 0){
					holder.userVideoTitleTextView.setText(description);
				}else{
					holder.userVideoTitleTextView.setText((position+1) + " " + name);
				}
				
				// The row shows the update time, not the creation time.
				String txtTime = getDateString(updated_time);
				holder.txtDuration.setText(txtTime);
				
				
				
				// Picasso loads asynchronously; loading into the same ImageView of a recycled row
				// replaces that view's earlier request.
				Picasso.get().load(picture).into(holder. userVideoThumbImageView);

				
				
				holder.linearBackground.setTag(video);
				
				holder.imgInfo.setTag(video);
				
				return convertView;
			}
	
}
	

			
			/**
			 * Caches one row's views so that getView skips findViewById on recycled rows.
			 */
			class ViewHolder{
				LinearLayout linearBackground;
				TextView userVideoTitleTextView;
				TextView txtDuration;
				ImageView userVideoThumbImageView;
				Button imgInfo;
			}
			      
			 /**
			  * Null means the next successful load must create an adapter and attach it to
			  * listView.
			  */
			 Adapter adapter = null;
			    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
			    SimpleDateFormat formatShow = new SimpleDateFormat("EEE/dd/MMM/yyyy");
			    
			    /**
			     * Expects a time like "yyyy-MM-ddTHH:mm:ss+0000"; shown as AppsResources shows
			     * every feed time, in UTC+7 with the date carried.
			     */
			    public String getDateString(String str){
			    	return AppsResources.getInstance().getDateString(str);
			    }

			

		

}

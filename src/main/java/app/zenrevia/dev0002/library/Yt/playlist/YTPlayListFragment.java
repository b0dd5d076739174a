/*
 * Shows one YouTube playlist as a scrolling list, fetching it fifteen videos at a time from a
 * backend endpoint that replies with playlist JSON. updateData runs an AsyncTask that posts the
 * playlist id and the current page token, parses the reply with Gson, and appends the videos to
 * arrItemTemp on the worker thread. onPostExecute then copies that whole list into arrItem, which
 * the adapter reads, and uses isAddAdapter to decide whether scrolling may ask for another page.
 * The scroll listener calls updateAdapter near the bottom of the list. onCreateView must run
 * before any load, because updateData uses progressBar and the two lists.
 */
package app.zenrevia.dev0002.library.Yt.playlist;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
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

import app.zenrevia.dev0002.R;
import app.zenrevia.dev0002.library.ActivityApp.AppsResources;
import app.zenrevia.dev0002.library.Yt.Object.YTPlaylistObject;
import app.zenrevia.dev0002.library.Yt.PopupYT;
import app.zenrevia.dev0002.library.Yt.VideoItem;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONObject;

public class YTPlayListFragment extends Fragment {

    ProgressBar progressBar;
    /**
     * Last parsed reply; it is written on the worker thread and read there straight away by
     * objectToArrayList.
     */
    private YTPlaylistObject playlistObj;
    String url = "";
    private String fnID;
    private ListView listView;
    private Adapter adapter;
    private String title;
    /**
     * Rows the adapter shows; they change only on the UI thread, in onPostExecute.
     */
    ArrayList<VideoItem> arrItem;
    /**
     * Every video parsed so far across all pages, filled on the worker thread; after onCreateView
     * it is never cleared, so each page adds to it.
     */
    ArrayList<VideoItem> arrItemTemp;
    View v;
    /**
     * Grows in steps of 15: 15 after the first load and 30 after the second; the request itself
     * pages by nextPageToken, not by index.
     */
    private int index;
    private Object objData;
    private Button btPopup;
    private TextView txtStatus;
    private Button buttonMore;
    /**
     * Starts true so scrolling cannot trigger a load before the first request finishes;
     * onPostExecute clears it only after a request without an HTTP error that leaves a next page token.
     */
    boolean isAddAdapter = true;
    String channel = "";
    /**
     * Token of the page to fetch next. It is sent with each request and replaced by the token in
     * each parsed reply, so null or empty means there is no further page.
     */
    String nextPageToken = "";
    /**
     * Set on the worker thread when the status is not 200 and read in onPostExecute; onPreExecute
     * resets it for each request.
     */
    boolean isError = false;

    /**
     * Stores a channel and a page token, then loads again; the items already collected stay in
     * arrItemTemp, so the new page is appended to them.
     */
    public void setChannel(String channel, String nextPageToken) {
        this.channel = channel;
        this.nextPageToken = nextPageToken;
        callByLeftMenu();
    }

    String playlistID;

    /**
     * The playlist id and start token are set as plain fields, not as fragment arguments, so they
     * are not saved with the arguments.
     */
    public static Fragment newInstance(String fnID, String nextPageToken) {
        YTPlayListFragment newFragment = new YTPlayListFragment();
        newFragment.playlistID = fnID;
        newFragment.nextPageToken = nextPageToken;
        newFragment.isError = false;
        return newFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        v = getActivity().getLayoutInflater().inflate(R.layout.facebook_main_layout, null);

        txtStatus = (TextView) v.findViewById(R.id.txtStatus);
        txtStatus.setVisibility(View.GONE);
        AppsResources.getInstance().setTypeFaceTextView(getActivity(), txtStatus, 20);
        btPopup = (Button) v.findViewById(R.id.btPopup);

        progressBar = (ProgressBar) v.findViewById(R.id.progressBar);

        buttonMore = (Button) v.findViewById(R.id.buttonMore);
        buttonMore.setVisibility(View.GONE);
        listView = (ListView) v.findViewById(R.id.listView);
        // Resets the list state every time the view is created, so a new view starts from an empty
        // list and gets a new adapter.
        adapter = null;
        arrItem = new ArrayList<>();
        arrItemTemp = new ArrayList<>();


        // Takes the channel from AppsResources, replacing any value passed to setChannel before.
        channel = AppsResources.getInstance().ytFeedID;
        callByLeftMenu();
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Scrolling loads nothing until at least two videos are shown; index starts at 0
                // and only grows, so the index part of the test holds.
                if ((index + 14) > 1 && (arrItem.size() > 1)) {
                    // load the next page when close to the end of the list
                    boolean loadMore = firstVisibleItem + visibleItemCount > totalItemCount - 5;
                    // Example: with 15 items and rows 8 to 10 visible, 8 + 3 = 11 > 10, so a load
                    // starts. The flag is set first so later scroll callbacks cannot queue a
                    // second task before onPostExecute decides.
                    if (loadMore && !isAddAdapter) {
                        isAddAdapter = true;
                        updateAdapter();
                    }
                }
            }
        });
        return v;
    }

    /**
     * Requests the first page only when the AppsResources menu flag is not "menu=off" and the
     * device is online; otherwise no request is made and isAddAdapter keeps its value.
     */
    private void callByLeftMenu() {
        if (!AppsResources.getInstance().am_menuunlock.equals("menu=off")
                && AppsResources.getInstance().isOnline(getActivity())) {
            index = 0 + 15;
            updateData();
        }
    }

    /**
     * Called only from the scroll listener after it has set isAddAdapter, so scrolling never has
     * more than one page request in flight.
     */
    protected void updateAdapter() {
        index = index + 15;
        updateData();
    }

    public void updateData() {
        AsyncTask task = new AsyncTask() {
            @Override
            protected void onPreExecute() {
                progressBar.setVisibility(View.VISIBLE);
                super.onPreExecute();
                // Clearing the error before the worker starts means an earlier failure does not
                // affect how this request's result sets isAddAdapter.
                isError = false;
            }

            @Override
            protected Object doInBackground(Object[] params) {

                try {
                    URL url = new URL("http://203.0.113.10:8080/drama_service/rest/service/get_yt_feed_and_playlist");
                    HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                    connection.setRequestMethod("POST");
                    connection.setRequestProperty("Content-Type", "application/json");
                    connection.setDoOutput(true);

                    // Body fields: feedtype is fixed to "playlist", playlistID comes from
                    // newInstance, nextPageToken is the current token, and limit is the string
                    // "15".
                    JSONObject jsParam = new JSONObject();
                    jsParam.put("feedtype", "playlist");
                    jsParam.put("playlistID", playlistID);
                    jsParam.put("nextPageToken", nextPageToken);
                    jsParam.put("limit", "15");
                    Log.e("itemPlaylist", "parameter : " + jsParam.toString());

                    OutputStream os = connection.getOutputStream();
                    os.write(jsParam.toString().getBytes());
                    os.flush();
                    System.out.println(jsParam.toString());
                    // A non-200 status only marks isError and reading goes on; for statuses of 400
                    // and above getInputStream throws, the catch below absorbs it, and the lists
                    // stay as they were.
                    if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                        Log.e("errorYT", "err : " + connection.getResponseCode() + " | " + connection.getResponseMessage());
                        isError = true;
                    }
                    BufferedReader br = new BufferedReader(new InputStreamReader(
                            connection.getInputStream(), "utf-8"));
                    String output = "";
                    String line;
                    // readLine drops line breaks, so the JSON text is joined without them.
                    while ((line = br.readLine()) != null) {
                        output += line;
                    }
                    Gson g = new Gson();
                    // Gson returns null for an empty body, which objectToArrayList handles as a
                    // reply with no items.
                    playlistObj = g.fromJson(output, YTPlaylistObject.class);
                    objectToArrayList();

                    os.close();
                    connection.disconnect();

                } catch (MalformedURLException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Object o) {
                super.onPostExecute(o);

                progressBar.setVisibility(View.GONE);

                // After an error or on the last page the flag stays true, so scrolling no longer asks for more pages.
                if (isError || nextPageToken == null || nextPageToken.isEmpty()) {
                    isAddAdapter = true;
                } else {
                    isAddAdapter = false;
                }

                // arrItem is refilled from the accumulated arrItemTemp here on the UI thread, so
                // the adapter never reads a list the worker is appending to; after page two it
                // holds the videos of both pages.
                arrItem.clear();
                arrItem.addAll(arrItemTemp);

                // The adapter is created on the first finished request and only notified after
                // that, so adding a page does not reset the list to the top the way setAdapter
                // would.
                if (adapter == null) {
                    adapter = new Adapter();
                    listView.setAdapter(adapter);
                } else {
                    adapter.notifyDataSetChanged();
                }

            }
        };
        task.execute();
    }

    /**
     * Runs on the worker thread; a null reply or a null item list returns before nextPageToken is
     * touched, so the old token stays.
     */
    private void objectToArrayList() {
        if (playlistObj == null)
            return;
        if (playlistObj.getItems() == null) {
            return;
        }
        // Takes the reply's token, which may be null on the last page; onPostExecute reads it to
        // stop paging.
        nextPageToken = playlistObj.getNextPageToken();
        Log.e("itemPlaylist", "size : " + playlistObj.getItems().size() + " | nextPageToken : " + nextPageToken);
        for (int i = 0; i < playlistObj.getItems().size(); i++) {
            try {
            VideoItem item = new VideoItem();
            // Assumes every item has a snippet with high and default thumbnails and a resourceId;
            // a missing one throws, and only that item is skipped.
            String url = playlistObj.getItems().get(i).getSnippet().getThumbnails().getHigh().getUrl();
            String url2 = playlistObj.getItems().get(i).getSnippet().getThumbnails().getDefault().getUrl();
            String title = playlistObj.getItems().get(i).getSnippet().getTitle();
            String description = playlistObj.getItems().get(i).getSnippet().getDescription();
            String videoId = playlistObj.getItems().get(i).getSnippet().getResourceId().getVideoId();
            String ch = playlistObj.getItems().get(i).getSnippet().getChannelTitle();
            item.setDescription(description);
            item.setId(videoId);
            // Each item keeps the token of the page it came from.
            item.setNextPageToken(nextPageToken);
            // The default thumbnail goes to thumbnailURL and the high one to thumbnailURLHD, which
            // getView loads.
            item.setThumbnailURL(url2);
            item.setThumbnailURLHD(url);
            item.setTitle(title);
            arrItemTemp.add(item);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Returns the value stored under aData, or an empty string when JSONObject.getString throws
     * because the key is missing or its value cannot become a string.
     */
    private String getStringObject(String aData, JSONObject objItem) {
        String arrObjItem = "";
        try {
            arrObjItem = objItem.getString(aData);
        } catch (Exception e) {

        }
        return arrObjItem;
    }

    /**
     * Holds a row's child views in the row's tag, so a recycled row skips findViewById.
     */
    class ViewHolder {
        TextView txtDuration;
        TextView userVideoTitleTextView;
        ImageView userVideoThumbImageView;
        LinearLayout linearBackground;
        Button imgInfo;
    }

    /**
     * Reads arrItem directly, so it shows whatever onPostExecute copied in last.
     */
    class Adapter extends BaseAdapter {

        @Override
        public int getCount() {
            return arrItem.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position boxed as an Integer, not the VideoItem; rows take their item
            // straight from arrItem.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Listeners are attached once per inflated row and read the VideoItem from the clicked
            // view's tag; every bind refreshes that tag, so a recycled row acts on the item it
            // currently shows.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = getActivity().getLayoutInflater().inflate(R.layout.custom_video_column_yt, null);
                holder.txtDuration = (TextView) convertView.findViewById(R.id.txtDuration);
                holder.userVideoTitleTextView = (TextView) convertView.findViewById(R.id.userVideoTitleTextView);
                holder.userVideoThumbImageView = (ImageView) convertView.findViewById(R.id.userVideoThumbImageView);
                holder.linearBackground = (LinearLayout) convertView.findViewById(R.id.linearBackground);
                holder.imgInfo = (Button) convertView.findViewById(R.id.imgInfo);

                holder.txtDuration.setVisibility(View.GONE);
                AppsResources.getInstance().setTypeFaceTextView(getActivity(), holder.userVideoTitleTextView, 16);
                AppsResources.getInstance().setTypeFaceTextView(getActivity(), holder.txtDuration, 13);
                AppsResources.getInstance().setTypeFaceButton(getActivity(), holder.imgInfo, 30);
                holder.userVideoTitleTextView.setTextColor(Color.BLACK);
                // The details popup is anchored to the fragment's btPopup button, not to the row.
                final View showAt = btPopup;
                holder.imgInfo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        VideoItem item4 = (VideoItem) v.getTag();
                        PopupYT.getInstance().popupFacebookDetails(item4, getActivity(), showAt, position);
                    }
                });
                holder.linearBackground.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        VideoItem item4 = (VideoItem) v.getTag();
                        try {
                            // The link is am_yt_url followed by watch?v= and the video id; an
                            // exception here, such as when no app can handle the intent, is
                            // ignored.
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AppsResources.getInstance().am_yt_url + "watch?v=" + item4.getId())));
                        } catch (Exception e) {
                        }
                    }
                });
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            VideoItem item2 = arrItem.get(position);
            String title = item2.getTitle();
            String description = item2.getDescription();
            String thumbnailURL = item2.getThumbnailURL();
            String id = item2.getId();
            String thumbnailURLHD = item2.getThumbnailURLHD();

            String nextPageToken = item2.getNextPageToken();
            // Without a title the description is shown unnumbered; otherwise the number comes
            // first. Example: position 4 with title "Intro" gives "5 Intro", because 4 + 1 is
            // added before the string concatenation.
            if (title == null || title.length() == 0) {
                holder.userVideoTitleTextView.setText(description);
            } else {
                holder.userVideoTitleTextView.setText(position + 1 + " " + title);
            }
            // Loads the high thumbnail; when the row is reused, Picasso cancels any pending load
            // into the same ImageView.
            Picasso.get().load(thumbnailURLHD).into(holder.userVideoThumbImageView);
            holder.linearBackground.setTag(item2);

            holder.imgInfo.setTag(item2);

            return convertView;
        }
    }
}

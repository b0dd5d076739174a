/*
 * Shows a paged list of videos fetched as JSON from a feed service, for a channel, a playlist or a
 * search query chosen by the fragment arguments. onCreateView resets the lists and calls
 * callByLeftMenu, which clears state, bumps loadGeneration and starts updateData. updateData runs
 * feedOnServer on a background AsyncTask, then copies arrItemTemp into arrItem on the UI thread
 * and refreshes the Adapter. Scrolling near the end requests the next page with the nextPageToken
 * taken from the last parsed item. A response that arrives after setChannel or a reset carries an
 * old generation and is dropped, not mixed into the new list.
 */
package app.zenrevia.dev0002.library.Yt;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import app.zenrevia.dev0002.library.ActivityApp.AppsResources;

import com.squareup.picasso.Picasso;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Comparator;

import org.joda.time.DateTime;
import org.json.JSONArray;
import org.json.JSONObject;

public class YTListFragment extends Fragment {

    View v;
    private TextView txtStatus;

    private Button btPopup;
    private Object objData;
    private String fnID;
    private String title;
    /**
     * Set to 15 on each reset and raised by 15 per further page; requests send the token, not this
     * count.
     */
    private int index;
    private Button buttonMore;
    String channel = "";
    String type = "";
    String name = "";
    /**
     * Sent as channelID only for "query" feeds.
     */
    String channelYT_ID;
    /**
     * Text removed from each displayed title in getView.
     */
    String Channel_NameYT;
    /**
     * Sent with every request; parsing overwrites it with each item's token, so the last item's
     * token selects the next page.
     */
    String nextPageToken = "";
    /**
     * Ids already added, so a video repeated across pages appears once.
     */
    ArrayList<String> listID = new ArrayList<>();

    String url = "";
    private ListView listView;
    ProgressBar progressBar;
    /**
     * Filled on the background thread across all pages; arrItem is the UI-thread copy the Adapter
     * reads.
     */
    ArrayList<VideoItem> arrItemTemp;
    ArrayList<VideoItem> arrItem;
    private Adapter adapter;
    /**
     * New items from the last parsed reply; zeroed on a non-200 reply and at the start of each
     * parse.
     */
    int countHaveData;
    /**
     * Raised on each reset or setChannel; feedOnServer applies a reply only if this is unchanged
     * since its request began.
     */
    int loadGeneration;

    /**
     * The framework re-creates fragments through this constructor; state arrives through
     * newInstance arguments.
     */
    public YTListFragment() {

    }

    /**
     * Packs the five strings into the argument bundle that onCreate reads back.
     */
    public static Fragment newInstance(String channel, String type, String name, String channelYT_ID, String Channel_NameYT) {
        YTListFragment instance = new YTListFragment();
        Bundle args = new Bundle();
        args.putString("channel", channel);
        args.putString("type", type);
        args.putString("name", name);
        args.putString("channelYT_ID", channelYT_ID);
        args.putString("Channel_NameYT", Channel_NameYT);
        instance.setArguments(args);
        return instance;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The instance survives configuration changes, so the adapter is kept and onCreateView
        // re-attaches it.
        setRetainInstance(true);
        if (getArguments() != null) {
            channel = getArguments().getString("channel");
            type = getArguments().getString("type");
            name = getArguments().getString("name");
            channelYT_ID = getArguments().getString("channelYT_ID");
            Channel_NameYT = getArguments().getString("Channel_NameYT");
            nextPageToken = "";
        }
    }

    /**
     * Called through the activity's switchContent. The lock and generation bump make any reply
     * already in flight be discarded. If am_menuunlock is "menu=off", callByLeftMenu loads nothing
     * and the new channel waits for the next load.
     */
    public void setChannel(String channel, String nextPageToken) {
        synchronized (this) {
            this.channel = channel;
            this.nextPageToken = nextPageToken;
            loadGeneration++;
        }
        callByLeftMenu();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        v = getActivity().getLayoutInflater().inflate(R.layout.facebook_main_layout, container, false);

        txtStatus = (TextView) v.findViewById(R.id.txtStatus);
        txtStatus.setVisibility(View.GONE);
        AppsResources.getInstance().setTypeFaceTextView(getActivity(), txtStatus, 20);
        btPopup = (Button) v.findViewById(R.id.btPopup);

        progressBar = (ProgressBar) v.findViewById(R.id.progressBar);
        buttonMore = (Button) v.findViewById(R.id.buttonMore);
        buttonMore.setVisibility(View.GONE);
        listView = (ListView) v.findViewById(R.id.listView);
        // A retained adapter reads the arrItem field, so it sees the fresh lists created below.
        if (adapter != null) {
            listView.setAdapter(adapter);
        }

        arrItemTemp = new ArrayList<>();
        arrItem = new ArrayList<>();
        listID = new ArrayList<>();

        // Registers this fragment so the activity can reach setChannel.
        AppsResources.getInstance().fragmentYT = this;
        // Playlist keeps the channel from its arguments, query keeps it but sets the title, and
        // any other type without a channel takes the shared ytFeedID.
        if (!type.equals("playlist")) {
            if (type.equals("query")) {
                if (AppsResources.getInstance().actionBar != null)
                    AppsResources.getInstance().actionBar.setTitle(name);
            } else if (channel == null || channel.length() == 0) {
                channel = AppsResources.getInstance().ytFeedID;
            }

        }
        Log.e("type", "type : " + type);

        // Starts again from the first page.
        nextPageToken = "";
        callByLeftMenu();

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // No paging while one item or none is loaded.
                if (index + 14 <= 1 || arrItem.size() <= 1) {
                    return;
                }
                // True when the last visible row is within five of the end, e.g. first 6, visible
                // 5, total 15 gives 11 > 10.
                boolean loadMore = firstVisibleItem + visibleItemCount > totalItemCount - 5;
                // isAddAdapter blocks a second request until onPostExecute clears it, which
                // happens only after a reply added items.
                if (loadMore && !isAddAdapter) {
                    isAddAdapter = true;
                    updateAdapter();
                }
            }
        });
        return v;
    }

    /**
     * Starts true so scrolling cannot page before the first load finishes.
     */
    boolean isAddAdapter = true;

    private void callByLeftMenu() {
        // With "menu=off" nothing is cleared or loaded.
        boolean isMenu = AppsResources.getInstance().am_menuunlock.equals("menu=off");
        if (!isMenu) {
            // Cleared under the lock that feedOnServer holds while filling arrItemTemp.
            synchronized (this) {
                loadGeneration++;
                arrItem.clear();
                arrItemTemp.clear();
                listID.clear();
            }
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            // Offline, the list stays empty and no progress bar is shown.
            if (AppsResources.getInstance().isOnline(getActivity())) {
                index = 15;
                updateData();
            }
        }

    }

    protected void updateAdapter() {
        index += 15;
        updateData();
    }

    public void updateData() {
        // onPreExecute and onPostExecute run on the UI thread; doInBackground runs feedOnServer
        // off it.
        AsyncTask task = new AsyncTask() {

            @Override
            protected void onPreExecute() {
                progressBar.setVisibility(View.VISIBLE);
                super.onPreExecute();
            }

            @Override
            protected Object doInBackground(Object... params) {
                feedOnServer();
                return null;
            }

            @Override
            protected void onPostExecute(Object result) {
                super.onPostExecute(result);
                progressBar.setVisibility(View.GONE);
                // Copied under the lock so a parse running on another thread cannot change
                // arrItemTemp midway.
                synchronized (YTListFragment.this) {
                    arrItem.clear();
                    arrItem.addAll(arrItemTemp);
                }
                // No new items shows the status text and keeps paging blocked.
                if (countHaveData == 0) {
                    txtStatus.setVisibility(View.VISIBLE);
                    isAddAdapter = true;
                } else {
                    txtStatus.setVisibility(View.GONE);
                    isAddAdapter = false;
                }
                Log.e("countHaveData", "countHaveData : " + countHaveData);

                int count = countHaveData;
                // The adapter is created on the first completed load and reused afterwards.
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

    protected void feedOnServer() {
        // Snapshot taken before the network call so a later reset can be detected after it.
        final int gen;
        synchronized (this) {
            gen = loadGeneration;
        }
        HttpURLConnection con;
        try {

            URL url = new URL("http://203.0.113.10:8080/drama_service/rest/service/get_yt_feed_and_playlist");
            con = (HttpURLConnection) url.openConnection();
            con.setRequestMethod("POST");
            con.setRequestProperty("Content-Type", "application/json");
            con.setDoOutput(true);


            JSONObject jsParam = new JSONObject();

            // Playlist sends playlistID and a limit of "15", query sends channelYT_ID and the
            // search name, and any other type is sent as feedtype "channel".
            if (type.equals("playlist")) {
                jsParam.put("feedtype", type);
                jsParam.put("playlistID", channel);
                jsParam.put("nextPageToken", nextPageToken);
                jsParam.put("limit", "15");
            } else if (type.equals("query")) {
                jsParam.put("feedtype", type);
                jsParam.put("channelID", channelYT_ID);
                jsParam.put("nextPageToken", nextPageToken);
                jsParam.put("query", name);
            } else {
                jsParam.put("feedtype", "channel");
                jsParam.put("channelID", channel);
                jsParam.put("nextPageToken", nextPageToken);
            }


            Log.e("parameter", jsParam.toString());


            OutputStream os = con.getOutputStream();
            os.write(jsParam.toString().getBytes());
            os.flush();

            System.out.println(jsParam.toString());
            // Reading continues; for error statuses getInputStream throws, the catch below absorbs
            // it and no items are added.
            if (con.getResponseCode() != 200) {
                countHaveData = 0;
                Log.e("errorYT", "err : " + con.getResponseCode() + " | " + con.getResponseMessage());
            }

            BufferedReader br = new BufferedReader(
                    new InputStreamReader(con.getInputStream(), "utf-8"));
            String responsestr = "";
            String line = null;
            // Lines are joined without separators, which leaves JSON parsing unaffected.
            while ((line = br.readLine()) != null) {
                responsestr += line;
            }
            synchronized (this) {
                // A reply from an older generation is dropped without touching the lists.
                if (gen == loadGeneration) {
                    fetchDataToObject(responsestr);
                    sortingOrder();
                }
            }

            os.close();
            con.disconnect();

        } catch (MalformedURLException ex) {
            ex.printStackTrace();
        } catch (Exception ex2) {
            ex2.printStackTrace();
        }
    }

    /**
     * Expects a JSON array of objects; a missing key becomes an empty string. Runs under the
     * fragment lock from the background thread. On a parse error, items added before it stay, a
     * toast is posted to the UI thread and paging is blocked. Example: a page with ids A and B
     * where A is already listed adds only B and leaves countHaveData at 1.
     */
    private void fetchDataToObject(String s) {
        try {
            JSONArray ja = new JSONArray(s);
            countHaveData = 0;
            for (int i = 0; i < ja.length(); i++) {
                JSONObject jo = ja.getJSONObject(i);
                String title = getStringObject("title", jo);
                String description = getStringObject("description", jo);
                String thumbnailURL = getStringObject("thumbnailURL", jo);
                String id = getStringObject("id", jo);
                String thumbnailURLHD = getStringObject("thumbnailURLHD", jo);
                String nextPageToken = getStringObject("nextPageToken", jo);
                String duration = getStringObject("duration", jo);
                String publishedAt = getStringObject("publishedAt", jo);

                VideoItem item = new VideoItem();
                item.setDescription(description);
                item.setId(id);
                item.setNextPageToken(nextPageToken);
                item.setThumbnailURL(thumbnailURL);
                item.setThumbnailURLHD(thumbnailURLHD);
                item.setTitle(title);
                item.setDuration(duration);
                item.setPublishedAt(publishedAt);

                // The last item's token wins; an item without one sets it to "".
                this.nextPageToken = nextPageToken;
                if (!listID.contains(id)) {
                    listID.add(id);
                    arrItemTemp.add(item);
                    countHaveData++;
                }
            }
        } catch (Exception er) {
            Log.e("errYTFetchObj", "er : " + er);
            getActivity().runOnUiThread(new Runnable() {
                public void run() {
                    Toast.makeText(getActivity(), "error", Toast.LENGTH_LONG).show();
                }
            });
            isAddAdapter = true;
        }


    }

    /**
     * Returns "" when the key is absent or getString throws for its value.
     */
    private String getStringObject(String key, JSONObject jo) {
        String str = "";
        try {
            str = jo.getString(key);
        } catch (Exception er) {
        }

        return str;
    }

    // Orders videos newest first by publishedAt
    public class DateSorter implements Comparator {
        /**
         * Returns -1 when o1 is later, so later items sort first; if either date is null they
         * count as equal. Each string is parsed by the Joda DateTime constructor.
         */
        public int compare(Object o1, Object o2) {
            String s1 = ((VideoItem) o1).getPublishedAt();
            String s2 = ((VideoItem) o2).getPublishedAt();
            if (s2 == null || s1 == null) {
                return 0;
            } else {
                DateTime d1 = new DateTime(s1);
                DateTime d2 = new DateTime(s2);
                if (d1.isAfter(d2)) {
                    return -1;
                } else if (d1.isBefore(d2)) {
                    return 1;
                } else {
                    return 0;
                }
            }
        }
    }

    private void sortingOrder() {
    }

    /**
     * Caches a row's views; stored as the row view's tag.
     */
    class ViewHolder {
        TextView userVideoTitleTextView;
        TextView txtDuration;
        LinearLayout linearBackground;

        ImageView userVideoThumbImageView;

        Button imgInfo;
    }

    /**
     * Reads arrItem directly, so replacing its contents and calling notifyDataSetChanged is enough
     * to refresh.
     */
    class Adapter extends BaseAdapter {

        @Override
        public int getCount() {
            return arrItem.size();
        }

        @Override
        public Object getItem(int i) {
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int pos, View convertView, ViewGroup viewGroup) {
            final ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = getActivity().getLayoutInflater().inflate(R.layout.custom_video_column_yt_small, null);

                // Channel feeds use the larger row layout, replacing the small one just inflated.
                if (type.equals("channel")) {
                    convertView = getActivity().getLayoutInflater().inflate(R.layout.custom_video_column_yt, null);
                }

                holder.txtDuration = (TextView) convertView.findViewById(R.id.txtDuration);
                holder.userVideoTitleTextView = (TextView) convertView.findViewById(R.id.userVideoTitleTextView);
                holder.userVideoThumbImageView = (ImageView) convertView.findViewById(R.id.userVideoThumbImageView);
                holder.linearBackground = (LinearLayout) convertView.findViewById(R.id.linearBackground);

                holder.imgInfo = (Button) convertView.findViewById(R.id.imgInfo);

                AppsResources.getInstance().setTypeFaceTextView(getActivity(), holder.userVideoTitleTextView, 16);
                AppsResources.getInstance().setTypeFaceTextView(getActivity(), holder.txtDuration, 13);
                AppsResources.getInstance().setTypeFaceButton(getActivity(), holder.imgInfo, 30);

                holder.userVideoTitleTextView.setTextColor(Color.BLACK);

                // The details popup is anchored to the fragment's btPopup, not to the row.
                final View showAt = btPopup;
                holder.imgInfo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The item comes from the view tag refreshed on each bind, so a recycled
                        // row uses its current video.
                        VideoItem item = (VideoItem) view.getTag();
                        PopupYT.getInstance().popupFacebookDetails(item, getActivity(), showAt, pos);
                    }
                });
                holder.linearBackground.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            VideoItem item = (VideoItem) view.getTag();
                            // Builds am_yt_url + "watch?v=" + id; any failure to start the
                            // activity is ignored.
                            startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse(AppsResources.getInstance().am_yt_url + "watch?v=" + item.getId())));
                        } catch (Exception er) {

                        }

                    }
                });
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // The body only runs when arrItem has items.
            if (arrItem != null && arrItem.size() > 0) {
                VideoItem item = arrItem.get(pos);
                String title = item.getTitle();
                String description = item.getDescription();
                String thumb = item.getThumbnailURL();
                String id = item.getId();
                String thumbHD = item.getThumbnailURLHD();
                String nextPageToken = item.getNextPageToken();
                String duration = item.getDuration();
                String publishedAt = item.getPublishedAt();


                // An empty title falls back to the description; otherwise the channel name is
                // removed from the title.
                if (title == null || title.length() == 0) {
                    holder.userVideoTitleTextView.setText(description);
                } else {
                    holder.userVideoTitleTextView.setText(title.replace(Channel_NameYT, ""));
                }
                // Channel rows put the date on a second line; other types keep it on the same line
                // after a comma.
                if (type.equals("channel")) {
                    holder.txtDuration.setText(duration + "\n" + AppsResources.getInstance().getDateString(publishedAt));
                } else {
                    holder.txtDuration.setText(duration + ", " + AppsResources.getInstance().getDateString(publishedAt));
                }
                // Loads the HD thumbnail into the row image.
                Picasso.get()
                        .load(thumbHD)
                        .into(holder.userVideoThumbImageView);


                // Tags refreshed on every bind so the click listeners resolve the row's current
                // item.
                holder.linearBackground.setTag(item);
                holder.imgInfo.setTag(item);
            }
            return convertView;
        }
    }
}

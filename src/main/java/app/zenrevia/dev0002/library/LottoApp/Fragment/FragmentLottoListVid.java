/*
 * Builds its list synchronously when the view is created. queryChannel reads the active lotto rows
 * of the channel table into arrData, and the adapter is then built on that same list. A
 * RecyclerItemClickListener catches taps and hands the matching YTModel to the host activity. The
 * host must implement OnFragmentInteractionListener, or attaching throws.
 */
package app.zenrevia.dev0002.library.LottoApp.Fragment;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import app.zenrevia.dev0002.R;
import app.zenrevia.dev0002.library.ActivityApp.AppsResources;
import app.zenrevia.dev0002.library.DramaApp.RecyclerItemClickListener;
import app.zenrevia.dev0002.library.LottoApp.adapterLottoVid;

import java.util.ArrayList;

/**
 * Lists the lotto video channels of the YouTube channel table; a tap hands the channel to the
 * host.
 */
public class FragmentLottoListVid extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * This is bound as a query parameter, so only rows whose category equals this exact string are
     * listed.
     */
    private static final String CATEGORY_LOTTO = "lotto";

    private OnFragmentInteractionListener mListener;
    private RecyclerView recView;
    private adapterLottoVid adapter;
    /**
     * The adapter is given this same list, so it shows whatever queryChannel puts here.
     */
    ArrayList<YTModel> arrData = new ArrayList<>();

    public static FragmentLottoListVid newInstance(String param1, String param2) {
        FragmentLottoListVid fragment = new FragmentLottoListVid();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_lotto_list_vid, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recView = (RecyclerView) view.findViewById(R.id.recView);
        recView.setLayoutManager(new LinearLayoutManager(getActivity()));

        // The query runs before the adapter is built, so the first layout already has every row.
        queryChannel();
        adapter = new adapterLottoVid(getActivity(), arrData);
        recView.setAdapter(adapter);

        recView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The bounds check drops taps whose position no longer matches arrData. The null
                // check drops taps that arrive after onDetach.
                if (mListener != null && position >= 0 && position < arrData.size()) {
                    mListener.onFragmentInteraction(arrData.get(position));
                }
            }
        }));
    }

    private void queryChannel() {
        // Clearing first keeps a repeated call, such as one for a recreated view on the same
        // fragment, from adding duplicate channels.
        arrData.clear();
        Cursor cursor = AppsResources.getInstance().getDatabaseYT(getActivity()).getReadableDatabase()
                .rawQuery("select channel,name from video_channel where category = ? and status = '1'", new String[]{CATEGORY_LOTTO});
        while (cursor.moveToNext()) {
            // Column 1 is name and column 0 is channel, following the select order, and the icon
            // is always an empty string.
            arrData.add(new YTModel(cursor.getString(1), "", cursor.getString(0)));
        }
        cursor.close();
        // An empty result still shows an empty list, and this toast is the only sign of it.
        if (arrData.size() == 0) {
            Toast.makeText(getActivity(), "ไม่พบข้อมูล", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host without the interface fails here, at attach time, rather than losing taps without
        // notice.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so that taps after detaching are dropped by the null check in onItemClick.
        mListener = null;
    }

    /**
     * One channel: its name, icon address (empty: video_channel has no icon column) and YouTube
     * channel id.
     */
    public static class YTModel {
        private String name;
        private String icon;
        private String channel;

        /**
         * No checks are made, so any of the three may be null or empty.
         */
        public YTModel(String name, String icon, String channel) {
            this.name = name;
            this.icon = icon;
            this.channel = channel;
        }

        public String getName() {
            return name;
        }

        public String getIcon() {
            return icon;
        }

        public String getChannel() {
            return channel;
        }
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(YTModel item);
    }
}

/*
 * Lists the rows returned by an SQL query passed in through newInstance, in a vertical
 * RecyclerView. onCreate reads the query from the arguments, and onViewCreated sets the layout
 * manager and runs updateDataList. updateDataList maps each result row to an ItemsEmergency and
 * marks the first row of each category id as a header. It then refills the list that the adapter
 * already holds. The adapter's favourite callback flips the row's more column in the database and
 * runs the same query again.
 */
package app.zenrevia.dev0002.library.EmergencyCall;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import app.zenrevia.dev0002.R;
import app.zenrevia.dev0002.library.ActivityApp.AppsResources;
import app.zenrevia.dev0002.library.EmergencyCall.Model.ItemsEmergency;

import java.util.ArrayList;
import java.util.TreeSet;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link FragmentEmergencyList#newInstance} factory method to
 * create an instance of this fragment.
 */
public class FragmentEmergencyList extends Fragment {
    /**
     * Argument key for the full SQL text that updateDataList runs.
     */
    private static final String ARG_PARAM1 = "query";
    private static final String ARG_PARAM2 = "param2";

    private String query;
    private String mParam2;

    /**
     * Created on the first updateDataList call and kept afterwards, so later refreshes only notify
     * it.
     */
    private adapterEmergency adapter;

    RecyclerView recView;

    /**
     * The list the adapter holds. It is cleared and refilled in place so the same adapter sees the
     * new rows.
     */
    ArrayList<ItemsEmergency> arrMap = new ArrayList<>();



    /**
     * The platform re-creates the fragment through this no-argument constructor and then restores
     * the arguments set in newInstance.
     */
    public FragmentEmergencyList() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment FragmentEmergencyList.
     */
    public static FragmentEmergencyList newInstance(String param1, String param2) {
        // The query travels in the arguments bundle, which is kept when the fragment is recreated,
        // unlike a plain field.
        FragmentEmergencyList fragment = new FragmentEmergencyList();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, query stays null and updateDataList runs with it as it is.
        if (getArguments() != null) {
            query = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        
            // attachToRoot is false because the fragment manager adds the view to the container
            // itself.
            return inflater.inflate(R.layout.fragment_fragment_emergency_list, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        
        recView = (RecyclerView) view.findViewById(R.id.rv);

        LinearLayoutManager llm2 = new LinearLayoutManager(getActivity());
        recView.setLayoutManager(llm2);

        // Runs after the layout manager is set, so the adapter is attached to a RecyclerView that
        // can lay it out.
        updateDataList();

    }

    /**
     * Shows a confirmation dialog with the number. OK starts the call through the permission check
     * below, and the negative button only dismisses the dialog.
     */
    private void callAction(final String call)
    {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
        alertDialog.setTitle("ต้องการโทรออกหรือไม่?");

        alertDialog.setMessage("หมายเลขปลายทาง : "+call);

        alertDialog.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int l) {

                Intent callIntent = new Intent(Intent.ACTION_CALL);
                // The number is used as the tel: URI as given; for example, "1234" becomes
                // tel:1234.
                callIntent.setData(Uri.parse("tel:" + call));
                // the call is only placed when CALL_PHONE is already granted; else the dialer opens

                    if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + call)));
                    dialog.dismiss();
                    return;
                }

                startActivity(callIntent);

                dialog.dismiss();

            }
        });

        alertDialog.setNegativeButton(android.R.string.no, null);
        AlertDialog alert = alertDialog.create();
        alert.show();

    }

    private void updateDataList()
    {
        String selectQuery = query;

        ArrayList<ItemsEmergency> list = new ArrayList<>();

        TreeSet<String> menuCategory = new TreeSet<>();

        Log.e("query","query : "+selectQuery);

        // Each returned row is read by position below, 0 to 9. The query therefore has to select
        // the emergency columns in table order followed by category.title, as every query built in
        // ActivityEmergencyCall does.
        String[][] strings = AppsResources.getInstance().getDBEmergency(getActivity()).selectRawQuery(selectQuery,10,"");

        if (strings != null) {
            for (int i = 0; i < strings.length; i++) {

                ItemsEmergency item = new ItemsEmergency();

                item.setId(strings[i][0]);
                item.setCategory_id(strings[i][1]);
                // Keeps only the text before the first occurrence of the separator string. A title
                // without the separator is kept whole.
                item.setTitle(strings[i][2].split("โทร. ")[0]);
                item.setDetails(strings[i][3]);
                item.setImage(strings[i][4]);
                item.setMore(strings[i][5]);
                item.setMore2(strings[i][6]);
                item.setStatus(strings[i][7]);
                item.setDupdate(strings[i][8]);
                item.setCategory_name(strings[i][9]);

                list.add(item);

                // Marks the first row of each category id as a header. For example, ids 2, 2, 5
                // give true, false, true. A category that appears again after another category
                // gets no second header.
                if (menuCategory.contains(item.getCategory_id())) {

                    item.setHeader(false);
                }
                else {
                    menuCategory.add(item.getCategory_id());
                    item.setHeader(true);
                }

                Log.e("data","data title : "+item.getTitle());
            }
        }else
        {
            // A null result shows a toast; arrMap is still cleared below, so the list appears
            // empty.
            Toast.makeText(getActivity(),"ไม่พบข้อมูล",Toast.LENGTH_SHORT).show();
        }


        arrMap.clear();
        arrMap.addAll(list);

        if (adapter == null) {

            adapter = new adapterEmergency(getActivity(), arrMap, new adapterEmergency.onClickFavorite() {
                @Override
                public void onClickFavorite(ItemsEmergency item) {


                    String more = "1";


                    // A more value that is non-empty and not "0" counts as a favourite and is set
                    // to "0"; anything else is set to "1". For example, "1" becomes "0", and null
                    // or "" becomes "1".
                    if ( ((item.getMore() != null) && (item.getMore().length() != 0))
                            &&
                            (!item.getMore().equals("0")))
                    {

                        more = "0";

                        Toast.makeText(getActivity(),"ลบรายการโปรด : "+item.getTitle(),Toast.LENGTH_SHORT).show();

                    }
                    else
                    {
                        more = "1";

                        Toast.makeText(getActivity(),"เพิ่มรายการโปรด : "+item.getTitle(),Toast.LENGTH_SHORT).show();
                    }


                    String query = "update emergency" +
                            " set more = '"+more+"'" +
                            " where" +
                            " id = '"+item.getId()+"'";


                    // After the update the same query runs again. Under the "999" query from the
                    // activity, an entry that is no longer a favourite drops out of the list at
                    // once.
                    AppsResources.getInstance().getDBEmergency(getActivity()).insertData(query);


                    updateDataList();


                }
            });

            recView.setAdapter(adapter);
        }else
        {
            // Attaches the adapter again if the RecyclerView is not already showing it, then
            // refreshes all rows.
            if (recView.getAdapter() != adapter) {
                recView.setAdapter(adapter);
            }
            adapter.notifyDataSetChanged();
        }
    }


    public void onButtonPressed(String uri) {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
}

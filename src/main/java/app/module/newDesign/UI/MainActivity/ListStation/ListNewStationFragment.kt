/*
 * Shows the TV station list in a RecyclerView fed by the activity-scoped view model's listAllTV
 * LiveData, with a progress bar shown until the first emission arrives. Each row click first
 * passes through the AppsResources am_menuunlock flag: when it contains "on", the adapter's action
 * code either starts playback or opens an options dialog, and otherwise the click only shows a
 * toast. The options dialog offers an external player, a favourite toggle run as WorkManager work
 * whose status is observed before the list is refreshed by category, and a problem report. The
 * floating button opens a bottom-sheet search that sends every text change to the view model.
 */
package app.module.newDesign.UI.MainActivity.ListStation

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.app.AlertDialog
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.SearchView
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Toast

import androidx.work.WorkManager

import app.zenrevia.dev0002.R
import app.zenrevia.dev0002.library.ActivityApp.AppsResources
import app.zenrevia.dev0002.library.BeautifulTV.BeautifulTVActivityDetails
import app.zenrevia.dev0002.library.BeautifulTV.model.ModelTV
import app.zenrevia.dev0002.library.EXOPlayer282.PlayerActivityTV
import app.zenrevia.dev0002.library.objectApp.PopupReportChannel
import app.module.newDesign.InjectorUtils
import app.module.newDesign.UI.MainActivity.MainNewAppViewModel
import app.module.newDesign.UI.MainActivity.MainNewAppViewModelFactory

import com.rey.material.app.BottomSheetDialog
import com.rey.material.widget.Button

import kotlinx.android.synthetic.main.fragment_list_station.*

/**
 * A simple [Fragment] subclass.
 * Use the [ListNewStationFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class ListNewStationFragment : Fragment() {

    // Both values are read from the arguments bundle in onCreate under the same keys that
    // newInstance writes.
    private var param1: String? = null
    private var param2: String? = null
    // Assigned in onViewCreated, and dialogSearch and updateFavourite read it, so those can run
    // only after the view has been created.
    private lateinit var viewModel: MainNewAppViewModel
    var adapter: AdapterListNewStation? = null

    // A new BottomSheetDialog is stored here on each search tap. The close button and submit
    // handler dismiss whichever instance the field holds when they fire.
    lateinit var BottomSheetDialogmDialog: BottomSheetDialog
    // Holds the most recently built options dialog from dialogMore.
    private var mDialog: AlertDialog? = null
    // Set in onAttach and cleared in onDetach, so it is non-null only while the fragment is
    // attached.
    private var listener: OnFragmentStationListener? = null
    var TAG = "ListNewStationFragment"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When the fragment is created without newInstance, arguments is null and both params stay
        // null.
        arguments?.let {
            param1 = it.getString("param1")
            param2 = it.getString("param2")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_list_station, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // activity!! throws if the fragment is detached, so this needs the host activity to be
        // present.
        val factory = MainNewAppViewModelFactory(
            InjectorUtils().provideTVRepository(activity!!)
        )
        // Scoping to the activity returns the same view model instance to every fragment of that
        // activity, and it outlives this fragment's view.
        viewModel = ViewModelProviders.of(activity!!, factory)
            .get(MainNewAppViewModel::class.java)

        // 1 = play the station, 2 = open the options dialog
        adapter = AdapterListNewStation(activity!!, { position, it ->
            Log.e("selected", "on click = " + it.channelName)
            // Runs on every click, before the unlock check, so locked clicks are counted too.
            AppsResources.getInstance().countShowAds()
            var am_menuunlock = AppsResources.getInstance().am_menuunlock
            // This is a substring test, so any flag value containing "on" unlocks the actions.
            if (am_menuunlock.contains("on")) {
                // Action codes other than 1 and 2 fall through and do nothing.
                when (position) {
                    1 -> {
                        onPlayVideo(it)
                    }

                    2 -> {
                          dialogMore(it)
                    }
                }
            } else {
                Toast.makeText(activity!!,"click "+it.channelName,Toast.LENGTH_SHORT).show()
            }
        })


        listStationRecView.adapter = adapter
        listStationRecView.layoutManager = LinearLayoutManager(activity)
        listStationRecView.setHasFixedSize(true)
        fab.attachToRecyclerView(listStationRecView)
        fab!!.setOnClickListener { view ->
            dialogSearch()
        }
        // Stays visible until listAllTV emits, because the observer below is the only place that
        // hides it.
        setShowProgressBar(true)
        // The observer is tied to the fragment view lifecycle, so it is removed when the view
        // is destroyed and registered again when the view is recreated.
        viewModel.listAllTV.observe(viewLifecycleOwner, Observer {
            Log.e("observelistAllTV", "data list items = " + it?.size)
            adapter?.setData(it!!)
            setShowProgressBar(false)
            // An empty list still hides the progress bar first and then shows the empty-data
            // toast.
            if (it?.size == 0) {
                Toast.makeText(activity!!, "ไม่มีข้อมูล", Toast.LENGTH_SHORT).show()
            }
        })


    }

    private fun dialogSearch() {
        // Each tap builds a fresh dialog and a newly inflated layout.
        BottomSheetDialogmDialog = BottomSheetDialog(activity)
        val view = activity!!.getLayoutInflater().inflate(R.layout.search_drama_dialog, null)
        val search = view.findViewById<View>(R.id.search) as SearchView
        search.isFocusable = true
        // Expanding the SearchView and requesting focus makes the focus listener below raise the
        // soft keyboard.
        search.isIconified = false
        search.requestFocusFromTouch()
        search.setOnQueryTextFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                val imm = activity!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.showSoftInput(v.findFocus(), 0)
            }
        }

        val btClose = view.findViewById<View>(R.id.btClose) as Button
        btClose.setOnClickListener { BottomSheetDialogmDialog.dismiss() }

        search.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                // Submitting only closes the sheet, because filtering has already happened on each
                // text change.
                BottomSheetDialogmDialog.dismiss()
                return true
            }

            override fun onQueryTextChange(newText: String): Boolean {
                val b = search.isFocusable
                Log.e("onQueryTextChange", newText)
                // Every change is forwarded, including the empty string after the field is
                // cleared.
                viewModel.getListStationByName(newText)
                return true
            }

        })
        // The sheet fills the full height, animates in over 200 ms, and can be cancelled.
        BottomSheetDialogmDialog.contentView(view)
            .heightParam(ViewGroup.LayoutParams.MATCH_PARENT)
            .inDuration(200)
            .cancelable(true)
        BottomSheetDialogmDialog.show()
    }

    private fun onPlayVideo(data: ModelTV) {
        var am_menuunlock = AppsResources.getInstance().am_menuunlock
        // The flag is read again here. Both branches attach the same extras: the URL as the data
        // and as "url", type "tv", the title and ch_id.
        if (am_menuunlock.contains("on")) {
            var intent = Intent(activity, PlayerActivityTV::class.java)
            intent?.data = Uri.parse(data?.url)
            intent?.putExtra("url", data?.url)
            intent?.putExtra("type", "tv")
            intent?.putExtra("title", data?.channelName)
            intent.putExtra("ch_id", data?.ch_id)
            startActivity(intent)
        } else {
            var intent = Intent(activity, BeautifulTVActivityDetails::class.java)
            intent?.data = Uri.parse(data?.url)
            intent?.putExtra("url", data?.url)
            intent?.putExtra("type", "tv")
            intent?.putExtra("title", data?.channelName)
            intent.putExtra("ch_id", data?.ch_id)
            startActivity(intent)
        }

        // The same slide transition is applied whichever activity was started.
        activity?.overridePendingTransition(R.anim.right_in, R.anim.left_out)
    }



    private fun setShowProgressBar(s: Boolean) {
        if (s) {
            progress.visibility = View.VISIBLE
        } else if (s == false) {
            progress.visibility = View.GONE
        }
    }

    private fun dialogMore(data: ModelTV) {
        var title = ""
        var type_fav = "1"
        // The label of the middle item depends on the current state. type_fav is the value sent:
        // "0" when favourite is "1", and "1" in every other case.
        if (data.favourite == "1") {
            title = "ลบจากรายการโปรด"
            type_fav = "0"
        } else {
            title = "เพิ่มเป็นรายการโปรด"
        }
        val builder = AlertDialog.Builder(activity!!)
        builder.setTitle(data.channelName + "?")
        val datas = arrayOf(
            "ดูผ่านเครื่องเล่นอื่น",
            title,
            "รายงานปัญหา"
        )
        // which is the index into datas: 0 opens an external player, 1 toggles the favourite and 2
        // opens the report popup.
        builder.setItems(datas) { dialog, which ->
            when (which) {
                0 -> {
                    playWithOtherPlayerApp(data.url, data.channelName)
                }
                1 -> {
                    updateFavourite(data, type_fav)
                }

                2 -> {
                    dialogPopupReport(data)
                }
            }
        }
        mDialog = builder.create()
        mDialog?.show()
    }

    private fun dialogPopupReport(data: ModelTV) {
        // The report text has the form "name=<channelName>#id=<id>", for example a channel "ABC"
        // with id 5 gives "name=ABC#id=5". It is shown in framePopup with the tag "MyTV".
        val popupReportChannel = PopupReportChannel.getInstance()
        popupReportChannel.showPopup(
            activity!!,
            framePopup,
            "name=" + data.channelName + "#" + "id=" + data.id, "MyTV"
        )
    }

    private fun updateFavourite(data: ModelTV, type: String) {
        setShowProgressBar(true)
        // The progress bar shown above stays visible here, because this method contains no call
        // that hides it.
        val oneTimeWorkRequest = viewModel.updateFavourite(data, type)
        WorkManager.getInstance().getStatusById(oneTimeWorkRequest.id)
            .observe(viewLifecycleOwner, Observer { workStatus ->
                val outputData = workStatus?.outputData
                // The result defaults to 0 when no output is present, and it is only logged.
                var result = outputData?.getLong("KEY_UPDATE_FAV_RESULT", 0)
                Log.e("result update", "result update : " + result)
                // The observer fires on every state change. isFinished is true for succeeded,
                // failed and cancelled states alike, and then the toast is shown and the list is
                // reloaded.
                if (workStatus != null && workStatus!!.state.isFinished) {
                    Toast.makeText(activity!!, "อัพเดตสำเร็จ", Toast.LENGTH_SHORT).show()
                    // The !! requires selectedCategory to hold a value when the work finishes.
                    viewModel.updateListStationByCategory(viewModel.selectedCategory?.value!!)
                }
            })
    }

    internal fun playWithOtherPlayerApp(url: String, name: String) {
        try {
            // This is an implicit ACTION_VIEW with type video/mp4, so any installed app that
            // handles it can open the URL. If no app matches, startActivity throws and the catch
            // shows a toast.
            val intent = Intent()
            intent!!.action = Intent.ACTION_VIEW
            intent!!.setDataAndType(Uri.parse(url), "video/mp4")
            activity!!.startActivity(intent)
            activity!!.overridePendingTransition(R.anim.right_in, R.anim.left_out)
        } catch (e: Exception) {
            Toast.makeText(activity, "ไม่สามารถเล่นไฟล์ได้", Toast.LENGTH_SHORT).show()
        }

    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host activity must implement OnFragmentStationListener, or attaching throws.
        if (context is OnFragmentStationListener) {
            listener = context
        } else {
            throw RuntimeException(context.toString() + " must implement OnFragmentInteractionListener")
        }
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    interface OnFragmentStationListener {
        fun onClickStation(model: ModelTV)
    }

    companion object {
        /**
         * Exposes newInstance as a static method to Java callers.
         */
        @JvmStatic
        fun newInstance(param1: String, param2: String) =
            ListNewStationFragment().apply {
                arguments = Bundle().apply {
                    putString("param1", param1)
                    putString("param2", param2)
                }
            }
    }
}

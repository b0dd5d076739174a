/*
 * Shows a list of emergency entries for one category and lets the user call one of them. onCreate
 * reads the category ID from the arguments and gets a view model scoped to this fragment.
 * onViewCreated wires the RecyclerView to an adapter, asks the view model to fetch that category,
 * and observes its live list so each new value goes to the adapter. A tap on a row first tells the
 * host activity, then opens a dialog whose button phones the entry's number. The host must
 * implement onFragmentListEmerListener or attaching throws, and newInstance packs the arguments.
 */
package app.zenrevia.dev0002.DM.newDesignDevDev2.UI.ListEmergency

import android.Manifest
import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.content.ContextCompat
import android.support.v7.app.AlertDialog
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import app.zenrevia.dev0002.R
import app.zenrevia.dev0002.DM.newDesignDevDev2.UI.Home.MainDevDev2ViewModel
import app.zenrevia.dev0002.global.Database.Emergency.ModelEmerEmergency
import app.module.newDesign.InjectorUtils

class ListEmergency : Fragment() {
    /**
     * The category to fetch, read from the "param1" argument; it stays null when the fragment was
     * built without arguments, and then nothing is fetched.
     */
    private var cateID: String? = null
    var viewModel: MainDevDev2ViewModel? = null
    private var listener: onFragmentListEmerListener? = null
    lateinit var adapter: AdapterListEmergency
    private var param2: String? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            cateID = it.getString("param1")
            param2 = it.getString("param2")
        }
        // activity is non-null here because onAttach has already run; scoping the provider to this
        // fragment gives one view model per fragment instance that outlives configuration changes.
        val mainDevDev2Factory = InjectorUtils().provideMainDevDev2ViewModelProvider(this.activity!!)
        viewModel = ViewModelProviders.of(this, mainDevDev2Factory).get(MainDevDev2ViewModel::class.java)

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_list_emergency, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        getView()!!.findViewById<RecyclerView>(R.id.listEmerRecView).layoutManager = LinearLayoutManager(activity)
        getView()!!.findViewById<RecyclerView>(R.id.listEmerRecView).setHasFixedSize(true)
        // The host is told before the dialog opens; with no listener attached, only the dialog
        // appears.
        adapter = AdapterListEmergency { selectedVideo , intPos->
            listener?.onListEmergencySelected(selectedVideo,intPos)
            dialogDetails(selectedVideo)
        }
        getView()!!.findViewById<RecyclerView>(R.id.listEmerRecView).adapter = adapter
        cateID?.let { itemid ->
            viewModel?.fetchEmergency(itemid)
            Log.e("ListEmergency","ListEmergency fetch Item Cate ID = $itemid")
        }
        // The view is the lifecycle owner here, so the observer goes with the view and a new
        // view has only its own.
        viewModel?.emerEmergency?.observe(viewLifecycleOwner , Observer {emerEmergency->
            emerEmergency?.let { it ->
                Log.e("ListEmergency","getEmerEmergency = ${it.toString()}")
                adapter.setItems(it)
            }
        })

    }

    private fun dialogDetails(itemClick:ModelEmerEmergency) {
        val alertDialog = AlertDialog.Builder(activity!!)
        // details carries the phone number: it is shown in the title and becomes the tel: URI,
        // while title fills the message.
        alertDialog.setTitle("เบอร์โทรฉุกเฉิน \"+"+itemClick.details+"+\"")
        alertDialog.setMessage("รายละเอียด : "+itemClick.title)
        alertDialog.setPositiveButton("โทรออก", { dialog, which ->
            // ACTION_CALL needs CALL_PHONE; without the grant the dialer opens with the number.
            val action = if (ContextCompat.checkSelfPermission(activity!!, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) android.content.Intent.ACTION_CALL else android.content.Intent.ACTION_DIAL
            val intent = Intent(action, Uri.parse("tel:"+itemClick.details))
            startActivity(intent)
        })
        alertDialog.setNegativeButton("ยกเลิก" , null)
        alertDialog.create()
        alertDialog.show()
    }
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Any host that does not implement the interface is rejected, so taps reach a listener for
        // as long as the fragment is attached.
        if (context is onFragmentListEmerListener) {
            listener = context
        } else {
            throw RuntimeException(context.toString() + " must implement OnFragmentInteractionListener")
        }
    }

    override fun onDetach() {
        super.onDetach()
        // Cleared so the fragment keeps no reference to a detached host; later taps then only open
        // the dialog.
        listener = null
    }

    interface onFragmentListEmerListener {
        fun onListEmergencySelected(selected: ModelEmerEmergency, pos: Int)
    }

    companion object {
        @JvmStatic
        fun newInstance(param1: String, param2: String) =
            ListEmergency().apply {
                // These keys must match the ones onCreate reads.
                arguments = Bundle().apply {
                    putString("param1", param1)
                    putString("param2", param2)
                }
            }
    }
}

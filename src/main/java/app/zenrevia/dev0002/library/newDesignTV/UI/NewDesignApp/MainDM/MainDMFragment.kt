/*
 * Shows a list of quotes in a RecyclerView and reacts to taps on its rows. Once the view exists,
 * the fragment gets a MainDMViewModel scoped to the host activity and builds the adapter with a
 * click callback. It then observes the quote list with the view's lifecycle and pushes each new
 * list into the adapter. Row callbacks either open DetailsActivity with a slide transition or show
 * a dialog for the tapped quote.
 */
package app.zenrevia.dev0002.library.newDesignTV.UI.NewDesignApp.MainDM

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.app.AlertDialog
import android.support.v7.widget.LinearLayoutManager
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import app.zenrevia.dev0002.R
import app.zenrevia.dev0002.library.QuoteApp.Model.ItemQuote
import app.zenrevia.dev0002.library.newDesignTV.UI.NewDesignApp.DetailsPage.DetailsActivity
import app.module.newDesign.InjectorUtils

import kotlinx.android.synthetic.main.fragment_main_dm.*

// TODO: Rename parameter arguments, choose names that match
// the fragment initialization parameters, e.g. ARG_ITEM_NUMBER
private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

class MainDMFragment : Fragment() {
    private lateinit var viewModel:MainDMViewModel


    /**
     * Set in onCreate from the arguments bundle that newInstance writes; both stay null when the
     * fragment is built without arguments.
     */
    private var param1: String? = null
    private var param2: String? = null
    private lateinit var adapter: AdapterDMFragment
    private var listener: OnFragmentInteractionListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            param1 = it.getString(ARG_PARAM1)
            param2 = it.getString(ARG_PARAM2)
        }
    }

  override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
  ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_main_dm, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoping to the activity means every fragment of that activity gets the same view model,
        // so the quote load runs once per activity and its data outlives this view.
        viewModel = ViewModelProviders.of(activity!!, InjectorUtils().provideMainDMViewModelFactory(activity!!))[MainDMViewModel::class.java]
        // The callback's second value picks the action: 1 opens the details screen, 2 shows the
        // quote dialog, and any other value does nothing.
        adapter = AdapterDMFragment(activity!!,{itemQuote, i ->
            when(i){
                1-> startActivity(Intent(activity!!,DetailsActivity::class.java)).also { activity!!.overridePendingTransition(R.anim.right_in,R.anim.left_out) }
                2-> dialogFav(itemQuote)
            }
        })
        recView.layoutManager = LinearLayoutManager(activity!!)
        recView.setHasFixedSize(true)
        recView.adapter = adapter
        // Observing with the view's lifecycle as owner removes this observer when the fragment's
        // view is destroyed, so each new view has only its own.
        viewModel.getListQuotes().observe(viewLifecycleOwner, Observer {
            // The list is expected to be non-null, and each emission replaces the adapter's items.
            adapter.setItems(it!!)
            Log.e("MainDMFragment","data item size = ${it.size}")
        })
    }

    private fun dialogFav(item: ItemQuote?) {
        val builder = AlertDialog.Builder(activity!!)
        builder.setTitle("${item?.author}?")
        builder.setMessage(item?.title)
        // Passing a null listener means the OK button only dismisses the dialog.
        builder.setPositiveButton(android.R.string.ok, null)
        builder.create().show()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Hosts that do not implement the interface leave the listener null, and onDetach clears
        // it so the fragment keeps no reference to a detached activity.
        if (context is OnFragmentInteractionListener) {
            listener = context
        }
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    interface OnFragmentInteractionListener {

        fun onFragmentInteraction(uri: Uri)
    }

    companion object {

        @JvmStatic
        fun newInstance(param1: String, param2: String) =
                MainDMFragment().apply {
                    arguments = Bundle().apply {
                        putString(ARG_PARAM1, param1)
                        putString(ARG_PARAM2, param2)
                    }
                }
    }
}

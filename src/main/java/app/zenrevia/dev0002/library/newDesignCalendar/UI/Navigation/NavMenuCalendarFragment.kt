/*
 * Hosts a RecyclerView of calendar menu entries fed by NewCalendarViewModel. onCreate gets the
 * view model and starts one of two fetches. onViewCreated builds AdapterMenuCalendar and only then
 * subscribes to listMenuCalendar, so each emitted list replaces the adapter's rows. Taps travel
 * from the adapter's lambda to the host activity through OnFragmentListMenuCalendar, which
 * onAttach requires and onDetach clears.
 */
package app.zenrevia.dev0002.library.newDesignCalendar.UI.Navigation

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.content.Context
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.LinearLayoutManager
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import app.zenrevia.dev0002.R
import app.zenrevia.dev0002.library.ActivityApp.AppsResources
import app.zenrevia.dev0002.library.newDesignCalendar.Model.ModelMenuCalendar
import app.zenrevia.dev0002.library.newDesignCalendar.UI.NewCalendarViewModel
import app.module.newDesign.InjectorUtils
import app.module.newDesign.UI.MainActivity.MainNewAppViewModelFactory

import kotlinx.android.synthetic.main.fragment_list_category_tv_fragment.*

private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

/**
 * A fragment representing a list of Items.
 * Activities containing this fragment MUST implement the
 * [NavMenuCalendarFragment.OnFragmentListMenuCalendar] interface.
 */
class NavMenuCalendarFragment : Fragment() {
    private var param1: String? = null
    private var param2: String? = null
    private var listener: OnFragmentListMenuCalendar? = null
    var adapter: AdapterMenuCalendar? = null
    /**
     * This is lateinit because it is assigned in onCreate, which runs before onViewCreated and
     * observeViewModel read it.
     */
    private lateinit var viewModel: NewCalendarViewModel
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            param1 = it.getString(ARG_PARAM1)
            param2 = it.getString(ARG_PARAM2)
        }
        // The factory is built from the host activity, but the view model is scoped to this
        // fragment through ViewModelProviders.of(this).
        val factory = InjectorUtils().provideNewCalendarViewModelFactory(activity!!)
        viewModel = ViewModelProviders.of(this, factory).get(NewCalendarViewModel::class.java)
        val am_menuunlock: String = AppsResources.getInstance().am_menuunlock
        // This is a substring regex test: values such as "on" or "menu_on" contain "on" and call
        // fetchListMenuCalendar, while "off" does not and calls fetchListMenuCalendarDM.
        if ("on".toRegex().containsMatchIn(am_menuunlock)) {
            viewModel.fetchListMenuCalendar()
        } else {
            viewModel.fetchListMenuCalendarDM()
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_list_category_tv_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val repository = InjectorUtils().provideTVRepository(activity!!)
        val factoryTV = MainNewAppViewModelFactory(repository)
        // The null check matters because listener is cleared in onDetach, and a tap after that
        // point does nothing.
        adapter = AdapterMenuCalendar(activity!!) {
            if (listener != null) {
                listener!!.onClickMenu(it)
            }
        }

        recView.layoutManager = LinearLayoutManager(activity)
        // setHasFixedSize tells the RecyclerView that changes to its items do not change the
        // list's own size.
        recView.setHasFixedSize(true)
        recView.adapter = adapter
        observeViewModel()
    }

    private fun observeViewModel() {
        // The observer is tied to this fragment's view and is set after the adapter exists.
        // Null values leave the current rows in place.
        viewModel.listMenuCalendar.observe(viewLifecycleOwner, Observer {
            if (it != null) {
                adapter!!.setData(it)
            }
            // Every emission is logged, including null ones, whose size is printed as "null".
            Log.e("NavMenuCalendarFragment", "data size = ${it?.size}")
        })

        // This runs once per view creation, after the observer is registered.
        viewModel.getDetailsToday()

    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host must implement the callback, otherwise attaching fails immediately with a
        // RuntimeException.
        if (context is OnFragmentListMenuCalendar) {
            listener = context
        } else {
            throw RuntimeException(context.toString() + " must implement OnFragmentInteractionListener")
        }
    }

    override fun onDetach() {
        super.onDetach()
        // Clearing the listener stops the adapter's lambda from calling an activity the fragment
        // has left.
        listener = null
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity.
     */
    interface OnFragmentListMenuCalendar {
        fun onClickMenu(model: ModelMenuCalendar)
    }

    companion object {

        @JvmStatic
        fun newInstance(param1: String, param2: String) =
            NavMenuCalendarFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_PARAM1, param1)
                    putString(ARG_PARAM2, param2)
                }
            }
    }
}

/*
 * Shows emergency categories in a two-column grid and passes a tapped category to the hosting
 * activity. onCreate reads its arguments, builds the view model from a factory tied to the
 * activity and starts loading categories. onViewCreated wires the adapter and then observes the
 * view model's category data, pushing each non-null list into the adapter. Clicks travel from the
 * adapter callback to the listener captured in onAttach, which onDetach clears.
 */
package app.zenrevia.dev0002.DM.newDesignDevDev2.UI.Home

import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.GridLayoutManager
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.content.Context
import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders

import app.zenrevia.dev0002.R
import app.zenrevia.dev0002.global.Database.Emergency.ModelEmerCategory
import app.module.newDesign.InjectorUtils
import kotlinx.android.synthetic.main.fragment_main_dev_dev_home.*

/**
 * Shows the emergency categories in a grid and reports the selected one
 * to a host that implements [MainDevDevHomeFragment.onFragmentEmerCategory].
 * Use the [MainDevDevHomeFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class MainDevDevHomeFragment : Fragment() {
    private var param1: String? = null
    private var param2: String? = null
    // Set only when the host implements onFragmentEmerCategory; otherwise it stays null and
    // selections go nowhere.
    private var listener: onFragmentEmerCategory? = null
    private lateinit var adapter: AdapterMainDevDev2Category

    private lateinit var viewModel: MainDevDev2ViewModel
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.let {
            param1 = it.getString("param1")
            param2 = it.getString("param2")
        }

        // The factory needs the activity, and !! throws if it is absent; onCreate runs after
        // onAttach, so the activity is present here.
        viewModel =
            ViewModelProviders
                .of(this, InjectorUtils().provideMainDevDev2ViewModelProvider(this.activity!!))
                .get(MainDevDev2ViewModel::class.java)

        // Loading starts before the view exists; the result reaches the grid through the observer
        // registered in onViewCreated.
        viewModel.fetchAllCategory()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        return inflater.inflate(R.layout.fragment_main_dev_dev_home, container, false)

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Two columns fill row by row, so positions 0 and 1 share the first row and 2 and 3 the
        // second.
        FmDevDev2recView.layoutManager = GridLayoutManager(activity, 2)
        FmDevDev2recView.setHasFixedSize(true)

        adapter = AdapterMainDevDev2Category { selected, i ->
            Log.e("click", "AdapterMainDevDev2Category = $i | $selected")
            // Because of the ?. call, a click with no listener attached is only logged.
            listener?.onSelectedCategory(selected, i)
        }

        FmDevDev2recView.adapter = adapter

        // The adapter is assigned first because this observer calls adapter.setItems with each
        // list it receives.
        viewModel.emerCategories.observe(
            this,
            Observer {
                // Null values from the LiveData are skipped, so the grid keeps its last list.
                it?.let {
                    Log.e("getEmerCategories", "getEmerCategories = $it")
                    adapter.setItems(it)
                }
            }
        )
    }


    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host that does not implement the interface is accepted without error and simply
        // receives no selections.
        if (context is onFragmentEmerCategory) {
            listener = context
        }

    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }


    /**
     * Implemented by the host to receive the category the user selected.
     */
    interface onFragmentEmerCategory {
        fun onSelectedCategory(selected: ModelEmerCategory, pos: Int)
    }

    companion object {

        @JvmStatic
        fun newInstance(param1: String, param2: String) =
            MainDevDevHomeFragment().apply {
                // Arguments are kept across fragment recreation, which is why onCreate reads
                // param1 and param2 back from this Bundle.
                arguments = Bundle().apply {
                    putString("param1", param1)
                    putString("param2", param2)
                }
            }
    }
}

package app.module.newDesign.UI.MainActivity.ListCategoryTV

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.content.Context
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import app.zenrevia.dev0002.R
import app.zenrevia.dev0002.library.ActivityApp.AppsResources
import app.zenrevia.dev0002.library.BeautifulTV.model.ModelTvCategory
import app.module.newDesign.Data.TV_Ropository
import app.module.newDesign.InjectorUtils
import app.module.newDesign.UI.MainActivity.MainNewAppViewModel
import app.module.newDesign.UI.MainActivity.MainNewAppViewModelFactory

private const val ARG_PARAM1 = "param1"
private const val ARG_PARAM2 = "param2"

/**
 * A simple [Fragment] subclass.
 * Activities that contain this fragment must implement the
 * [ListCategoryTVFragment.OnFragmentListCategory] interface
 * to handle interaction events.
 * Use the [ListCategoryTVFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class ListCategoryTVFragment : Fragment() {
    private var param1: String? = null
    private var param2: String? = null
    private var listener: OnFragmentListCategory? = null

    var adapter:AdapterListCategory? = null
    private lateinit var viewModel :MainNewAppViewModel
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both params stay null when the fragment was created without newInstance.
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
        return inflater.inflate(R.layout.fragment_list_category_tv_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val injectorUtils = InjectorUtils();
        val tvRepository: TV_Ropository = injectorUtils.provideTVRepository(activity!!);
        val factory: MainNewAppViewModelFactory = MainNewAppViewModelFactory(tvRepository);


        //open one ViewModel for Sheare
        viewModel = ViewModelProviders.of(activity!!, factory).get(MainNewAppViewModel::class.java);
        // Each category tap forwards to the host activity and also counts towards the ad display
        // counter; listener is null after onDetach, so taps then only count.
        adapter = AdapterListCategory(activity!!) {
            listener?.onClickCategory(it)
            AppsResources.getInstance().countShowAds();
        }

        view.findViewById<RecyclerView>(R.id.recView).layoutManager = LinearLayoutManager(activity)
        // Fixed size lets RecyclerView skip re-measuring itself when the adapter contents change.
        view.findViewById<RecyclerView>(R.id.recView).setHasFixedSize(true)
        view.findViewById<RecyclerView>(R.id.recView).adapter = adapter
        observeViewModel()
    }

    private fun observeViewModel() {
        // The observer is tied to the view's lifecycle, so a recreated view has only its own; a
        // null list from the LiveData throws here.
        viewModel.listNavCategories.observe(viewLifecycleOwner, Observer { t ->
            adapter!!.setData(t!!)
        })
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host must implement OnFragmentListCategory; any other context fails immediately at
        // attach time rather than at the first tap.
        if (context is OnFragmentListCategory) {
            listener = context
        } else {
            throw RuntimeException(context.toString() + " must implement OnFragmentInteractionListener")
        }
    }

    override fun onDetach() {
        super.onDetach()
        // Clearing the listener keeps the fragment from holding the detached activity.
        listener = null
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    interface OnFragmentListCategory {
        fun onClickCategory(model: ModelTvCategory)
    }

    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @param param1 Parameter 1.
         * @param param2 Parameter 2.
         * @return A new instance of fragment ListCategoryTVFragment.
         */
        @JvmStatic
        fun newInstance(param1: String, param2: String) =
            ListCategoryTVFragment().apply {
                // Arguments go in a Bundle so they survive the fragment being recreated by the
                // system, where constructor values would be lost.
                arguments = Bundle().apply {
                    putString(ARG_PARAM1, param1)
                    putString(ARG_PARAM2, param2)
                }
            }
    }
}

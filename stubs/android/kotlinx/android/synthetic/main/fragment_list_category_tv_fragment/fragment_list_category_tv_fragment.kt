// Stand-in for the Kotlin Android Extensions synthetic properties of layout
// fragment_list_category_tv_fragment (the plugin has no Maven form): each view the code names,
// looked up with findViewById.
package kotlinx.android.synthetic.main.fragment_list_category_tv_fragment

import android.support.v4.app.Fragment
import android.support.v7.widget.RecyclerView

import app.zenrevia.dev0002.R

/**
 * Searched on each read; the plugin caches views.
 */
val Fragment.recView: RecyclerView
    get() = view!!.findViewById(R.id.recView)

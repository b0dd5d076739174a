// Stand-in for the Kotlin Android Extensions synthetic properties of layout
// fragment_main_dev_dev_home (the plugin has no Maven form): each view the code names, looked up
// with findViewById.
package kotlinx.android.synthetic.main.fragment_main_dev_dev_home

import android.support.v4.app.Fragment
import android.support.v7.widget.RecyclerView

import app.zenrevia.dev0002.R

/**
 * Searched on each read; the plugin caches views.
 */
val Fragment.FmDevDev2recView: RecyclerView
    get() = view!!.findViewById(R.id.FmDevDev2recView)

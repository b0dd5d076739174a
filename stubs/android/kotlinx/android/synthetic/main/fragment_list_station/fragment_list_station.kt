// Stand-in for the Kotlin Android Extensions synthetic properties of layout fragment_list_station
// (the plugin has no Maven form): each view the code names, looked up with findViewById.
package kotlinx.android.synthetic.main.fragment_list_station

import android.support.v4.app.Fragment
import android.support.v7.widget.RecyclerView
import android.widget.FrameLayout
import android.widget.ProgressBar

import app.zenrevia.dev0002.R

import com.melnykov.fab.FloatingActionButton

/**
 * Each read calls findViewById; the plugin's generated code caches views per fragment.
 */
val Fragment.listStationRecView: RecyclerView
    get() = view!!.findViewById(R.id.listStationRecView)

val Fragment.fab: FloatingActionButton
    get() = view!!.findViewById(R.id.fab)

val Fragment.progress: ProgressBar
    get() = view!!.findViewById(R.id.progress)

val Fragment.framePopup: FrameLayout
    get() = view!!.findViewById(R.id.framePopup)

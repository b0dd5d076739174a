/*
 * Shows the title of each quote category in a plain list, refilled whenever MainDMViewModel
 * publishes a new list; the home arrow and back both close the page with the same slide animation.
 */
package app.zenrevia.dev0002.library.newDesignTV.UI.NewDesignApp.DetailsPage

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.MenuItem
import android.widget.ArrayAdapter
import android.widget.ListView

import app.zenrevia.dev0002.R
import app.zenrevia.dev0002.library.newDesignTV.UI.NewDesignApp.MainDM.MainDMViewModel
import app.module.newDesign.InjectorUtils

/**
 * Details page of the new-design quotes: the quote categories that MainDMViewModel loads.
 */
class DetailsActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_details)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        val listView = findViewById<ListView>(R.id.detailsListView)
        // The view model comes from the factory InjectorUtils supplies and is scoped to this
        // activity, so a rotation reuses it.
        val viewModel = ViewModelProviders.of(this, InjectorUtils().provideMainDMViewModelFactory(this))[MainDMViewModel::class.java]
        // Observed with this activity as owner, so updates stop after it is destroyed. Each list
        // replaces the whole adapter, and a null list would throw at the !! check.
        viewModel.getListQuoteCategires().observe(this, Observer { list ->
            listView.adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1, list!!.map { it.title })
        })
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        overridePendingTransition(R.anim.left_in, R.anim.right_out)
    }
}

/*
 * Runs background jobs for the main screen under WorkManager, with the job chosen by the
 * KEY_WORK_TYPE input. Only the update-favourite type does any work: it reads the channel id and
 * the new favourite value, calls the repository, and puts the returned long in the output under
 * KEY_UPDATE_FAV_RESULT.
 */
package app.module.newDesign.UI.MainActivity

import android.util.Log

import androidx.work.Data
import androidx.work.Worker

import app.module.newDesign.InjectorUtils

class MainNewAppWorkManager : Worker() {

    companion object {
        const val KEY_WORK_TYPE: String = "KEY_WORK_TYPE"
        const val KEY_WORK_TYPE_FETCH_TV: String = "KEY_WORK_TYPE_FETCH_TV"
        const val KEY_WORK_TYPE_UPDATE_FAV: String = "KEY_WORK_TYPE_UPDATE_FAV"

        const val KEY_FAV: String = "KEY_FAV"
        const val KEY_CH_ID: String = "KEY_CH_ID"
        const val KEY_UPDATE_FAV_RESULT: String = "KEY_UPDATE_FAV_RESULT"
    }

    override fun doWork(): Result {

        // The result is SUCCESS for every type, including a missing or unknown one.
        val workType = inputData.getString(KEY_WORK_TYPE, null)

        when (workType) {
            KEY_WORK_TYPE_UPDATE_FAV -> {
                doWorkUpdateFav()
            }
            KEY_WORK_TYPE_FETCH_TV -> {
            }
            else -> {
            }
        }
        return Result.SUCCESS
    }

    private fun doWorkUpdateFav() {
        val changeDataTo = inputData.getString(KEY_FAV, null)
        val idTV = inputData.getString(KEY_CH_ID, null)

        // The worker builds its own repository from applicationContext, because it gets only the
        // Data input and no reference to the view model.
        val injectorUtils = InjectorUtils()
        val tvRepo = injectorUtils.provideTVRepository(applicationContext)

        // Throws if either key is missing from the input.
        val res = tvRepo.updateFavourite(idTV!!, changeDataTo!!)

        Log.e("worker", "res in worker = " + res)
        val outputData = Data.Builder().putLong(KEY_UPDATE_FAV_RESULT, res).build()
        setOutputData(outputData)

    }

}

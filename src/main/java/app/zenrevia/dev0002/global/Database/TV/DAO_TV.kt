/*
 * Loads active TV rows from the local database and maps each raw row, cell by cell, onto an
 * mModelMytv.
 */
package app.zenrevia.dev0002.global.Database.TV

import app.zenrevia.dev0002.library.tv.DatabaseTV

class DAO_TV (
    val db: DatabaseTV
) {
    fun getALLTv(): List<mModelMytv>{
        val list = ArrayList<mModelMytv>()

        // Only rows with status '1' are kept, and a null result gives an empty list.
        val allTV = db.selectRawQuery("select * from mytv where status = '1'", 11,"")
        if (allTV != null) {
            for (i in allTV.indices) {
                // Cells map by position to the fields in declaration order, and a null id becomes
                // "".
                val mModelmytv = mModelMytv(
                    allTV[i][0] ?: "",
                    allTV[i][1],
                    allTV[i][2],
                    allTV[i][3],
                    allTV[i][4],
                    allTV[i][5],
                    allTV[i][6],
                    allTV[i][7],
                    allTV[i][8],
                    allTV[i][9],
                    allTV[i][10]
                )
                list.add(mModelmytv)
            }
        }
        return list
    }
}

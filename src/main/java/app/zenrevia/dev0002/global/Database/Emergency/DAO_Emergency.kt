/*
 * Reads the active rows of the category and emergency tables through db.selectRawQuery and maps
 * each returned row by column position into a model object. Both methods keep only rows whose
 * status is '1', and fetchEmergency can also narrow the rows to one category. Every call builds
 * and returns a new list. That list is empty when the query yields null, and any null column
 * becomes an empty string.
 */
package app.zenrevia.dev0002.global.Database.Emergency

import app.zenrevia.dev0002.library.objectApp.DatabaseEmergency

class DAO_Emergency(val db: DatabaseEmergency) {
    fun fetchAllCategory(): ArrayList<ModelEmerCategory> {
        val mArrayList: ArrayList<ModelEmerCategory> = ArrayList<ModelEmerCategory>()
        // Each returned row must be non-null and hold at least eight entries, because indices 0 to
        // 7 are read below through !!, and a shorter or null row throws.
        val models: Array<Array<String?>?>? =
            db.selectRawQuery("select * from category where status = '1'", 8, "")
        // A null result skips the loop, so callers get an empty list, never null.
        if (models != null) {
            for (model in models) {
                mArrayList.add(
                    ModelEmerCategory(
                        model!![0] ?: "",
                        model!![1] ?: "",
                        model!![2] ?: "",
                        model!![3] ?: "",
                        model!![4] ?: "",
                        model!![5] ?: "",
                        model!![6] ?: "",
                        model!![7] ?: "",
                    )
                )
            }
        }
        return mArrayList
    }

    fun fetchEmergency(cateID: String): ArrayList<ModelEmerEmergency> {
        var query = "select * from emergency where status = '1'"
        val mArrayList: ArrayList<ModelEmerEmergency> = ArrayList<ModelEmerEmergency>()
        // The id "0" means no category filter and returns every active emergency, while an id such
        // as "3" appends and category_id = '3'.
        if (cateID != "0")
            // quotes are doubled so the id stays inside the SQL string literal
            query += " and category_id = '${cateID.replace("'", "''")}'"
        // Rows here must carry at least nine entries, since indices 0 to 8 are read into the
        // model.
        val models: Array<Array<String?>?>? =
            db.selectRawQuery(query, 9, "")
        if (models != null) {
            for (model in models) {
                mArrayList.add(
                    ModelEmerEmergency(
                        model!![0] ?: "",
                        model!![1] ?: "",
                        model!![2] ?: "",
                        model!![3] ?: "",
                        model!![4] ?: "",
                        model!![5] ?: "",
                        model!![6] ?: "",
                        model!![7] ?: "",
                        model!![8] ?: "",
                    )
                )
            }
        }
        return mArrayList
    }
}

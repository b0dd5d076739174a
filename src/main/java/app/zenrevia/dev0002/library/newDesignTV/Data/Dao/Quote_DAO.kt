/*
 * Reads active rows (status '1') of the quote category and quote tables through the database
 * helper and maps each row, by column position, onto a new model object. Both properties are
 * computed getters, so every read runs the query again and returns a fresh list. A null query
 * result yields an empty list.
 */
package app.zenrevia.dev0002.library.newDesignTV.Data.Dao

import android.util.Log

import app.zenrevia.dev0002.library.QuoteApp.Model.ItemQuote
import app.zenrevia.dev0002.library.QuoteApp.Model.ItemQuoteCate
import app.zenrevia.dev0002.library.objectApp.DatabaseQuote

import java.util.ArrayList

class Quote_DAO(val db: DatabaseQuote) {

    /**
     * Categories come back newest id first. Fields are filled from columns 0 through 8 in table
     * order, so reordering the table's columns would shift every field.
     */
    val allQuoteCategory: ArrayList<ItemQuoteCate>
        get() {
            var itemQuoteCate: ItemQuoteCate
            val resultA = ArrayList<ItemQuoteCate>()
            val result = db.selectRawQuery("select * from quote_category where status = '1' order by id desc", 9, "")
            if (result != null) {
                for (i in result.indices) {
                    itemQuoteCate = ItemQuoteCate()
                    itemQuoteCate.id = result[i][0]
                    itemQuoteCate.title = result[i][1]
                    itemQuoteCate.image = result[i][2]
                    itemQuoteCate.details = result[i][3]
                    itemQuoteCate.more = result[i][4]
                    itemQuoteCate.more2 = result[i][5]
                    itemQuoteCate.more3 = result[i][6]
                    itemQuoteCate.status = result[i][7]
                    itemQuoteCate.dupdate = result[i][8]
                    resultA.add(itemQuoteCate)
                }
                Log.e("data", "getAllQuoteCategory1 : " + resultA.size)

            } else {
                // Both branches log at error level, and this one always reports 0.
                Log.e("data", "getAllQuoteCategory2 : " + resultA.size)
            }
            return resultA
        }

    val allQuote: ArrayList<ItemQuote>
        get() {
            var itemQuote: ItemQuote
            var string: String
            val resultA = ArrayList<ItemQuote>()
            // There is no ORDER BY here, so quotes keep the database's order. Columns 0 through 11
            // are mapped below.
            val result = db.selectRawQuery("select * from quote_word where status = '1'", 12, "")
            if (result != null) {
                for (i in result.indices) {
                    itemQuote = ItemQuote()

                    itemQuote.id = result[i][0]
                    itemQuote.categoryId = result[i][1]
                    string = result[i][2].toString()
                    // Line breaks, escaped line breaks, the quot entity and backslashes in the
                    // title are replaced with a space.
                    val regex = "\\r\\n|\\r|\\n|\r|&quot;|\\\\r\\\\n|\\\\r|\\\\n|\\\\|\n".toRegex()

                    // Each match becomes one space. Two-character sequences come before the lone
                    // backslash in the pattern, so a literal backslash-n in the text becomes a
                    // single space rather than a space followed by n. Likewise, a CR LF pair
                    // becomes one space, not two.
                    val replaced = string.replace(regex, " ")
                    itemQuote.title = replaced
                    itemQuote.image = result[i][3]
                    itemQuote.details = result[i][4]
                    itemQuote.author = result[i][5]
                    itemQuote.fav = result[i][6]
                    itemQuote.more = result[i][7]
                    itemQuote.more2 = result[i][8]
                    itemQuote.more3 = result[i][9]
                    itemQuote.status = result[i][10]
                    itemQuote.dupdate = result[i][11]

                    resultA.add(itemQuote)

                }
            }
            return resultA
        }

}

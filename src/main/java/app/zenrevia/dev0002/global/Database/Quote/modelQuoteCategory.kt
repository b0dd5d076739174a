/*
 * Holds one quote_category row, with fields in the column order that DAO_Quote.getAllCategories
 * reads.
 */
package app.zenrevia.dev0002.global.Database.Quote

data class modelQuoteCategory  (
        val id: String,
        val title: String,
        val image: String,
        val details: String,
        val more: String,
         val more2:String,
        val more3: String,
         val status: String,
        val dupdate: String

)

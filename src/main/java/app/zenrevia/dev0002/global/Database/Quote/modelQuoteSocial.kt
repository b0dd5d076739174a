/*
 * Holds one record as eleven immutable String fields; as a data class it gets value-based equals,
 * hashCode, copy and destructuring.
 */
package app.zenrevia.dev0002.global.Database.Quote

/**
 * No field has a default or allows null, so every value must be supplied at construction, even id
 * and status.
 */
data class modelQuoteSocial(val id:String,
                            val category_id:String,
                            val name:String,
                            val page_id:String,
                            val image:String,
                            val details:String,
                            val more:String,
                            val more2:String,
                            val more3:String,
                            val status:String,
                            val dupdate:String)

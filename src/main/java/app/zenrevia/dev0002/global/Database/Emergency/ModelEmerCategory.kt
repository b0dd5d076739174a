/*
 * Holds one category row as strings, in the column order that DAO_Emergency reads, 0 to 7.
 */
package app.zenrevia.dev0002.global.Database.Emergency

data class ModelEmerCategory(
    val id: String,
    val title: String,
    val details: String,
    val image: String,
    val status: String,
    val more: String,
    val more2: String,
    val dupdate: String,
)

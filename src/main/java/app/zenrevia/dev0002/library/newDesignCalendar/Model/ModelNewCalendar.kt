/*
 * Holds eight read-only strings for one calendar record; as a data class, two instances are equal
 * when every field matches.
 */
package app.zenrevia.dev0002.library.newDesignCalendar.Model

data class ModelNewCalendar(
    val id: String,
    val date: String,
    val event: String,
    val event_url: String,
    val details: String,
    val more: String,
    val more2: String,
    val dupdate: String
)

/*
 * Holds five read-only strings; as a plain class, instances compare by reference, not content.
 */
package app.zenrevia.dev0002.library.newDesignCalendar.Model

class ModelMenuCalendar(
    val id: String,
    val title: String,
    val details: String,
    val icon: String,
    val status: String

)

/*
 * Carries one emergency record as a set of String fields, including category, text, image and
 * status.
 */
package app.zenrevia.dev0002.global.Database.Emergency

data class ModelEmerEmergency  (
 val id: String,
 val category_id: String,
 val title: String,
 val details: String,
 val image: String,
 val more: String,
 val more2: String,
 val status: String,
 val dupdate: String

)

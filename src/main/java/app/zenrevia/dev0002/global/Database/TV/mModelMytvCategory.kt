/*
 * Category row model in which dupdate, unlike the other fields, has no default and must be given
 * non-null.
 */
package app.zenrevia.dev0002.global.Database.TV

data class mModelMytvCategory (
    var id:String? = "",
    var name:String? = "",
    var dupdate:String,
    var status:String? = "",
    var icon:String? = "",
    var more:String? = "",
    var more2:String? = ""
)

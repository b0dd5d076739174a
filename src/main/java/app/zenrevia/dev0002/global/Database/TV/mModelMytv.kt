/*
 * Holds one TV row. DAO_TV fills these eleven fields by position, so their order must follow the
 * table's column order.
 */
package app.zenrevia.dev0002.global.Database.TV

data class mModelMytv (
    var id:String? = "",
    var name:String? = "",
    var category:String? = "",
    var image:String? = "",
    var url:String? = "",
    var status:String? = "",
    var details:String? = "",
    var dupdate:String? = "",
    var ch_id:String? = "",
    var favourite:String? = "",
    var more:String? = ""
)

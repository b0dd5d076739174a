/*
 * Channel model whose status is an Int, unlike mModelMytv's String status.
 */
package app.zenrevia.dev0002.global.Database.TV

data class mModelMytvChannel (
    var name:String? = "",
    var category:String? = "",
    var image:String? = "",
    var more:String? = "",
    var dupdateder:String? = "",
    var status: Int? = 0
)

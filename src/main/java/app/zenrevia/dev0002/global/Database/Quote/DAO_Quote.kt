/*
 * Reads quote categories, quote texts and social entries from a DatabaseQuote and turns each
 * result row into a model object. Each query method builds an SQL string, passes it to
 * selectRawQuery and, when a row collection comes back, copies each row's columns by index into a
 * new model. A null result skips the copying, so the method returns an empty list.
 * getQuoteRandomSize first calls getRandomPosition to pick ids, then queries them one at a time.
 */
package app.zenrevia.dev0002.global.Database.Quote

import app.zenrevia.dev0002.library.objectApp.DatabaseQuote

public class DAO_Quote(val db: DatabaseQuote) {
    fun getAllCategories():ArrayList<modelQuoteCategory> {

        val returnList = arrayListOf<modelQuoteCategory>()
        // The 9 equals the number of columns read from each row below, and the table's column
        // order decides which value lands in which model field.
        val cur1 = db.selectRawQuery("select * from quote_category", 9, "")

        // A null result skips the loop, so an empty list is returned instead of an exception being
        // thrown.
        cur1?.let {
            for (i in 0..it.size - 1) {

                val id = (it[i][0])
                val title = (it[i][1])
                val image = (it[i][2])

                val details = it[i][3]
                val more = (it[i][4])
                val more2 = (it[i][5])
                val more3 = (it[i][6])
                val status = (it[i][7])
                val dupdate = (it[i][8])

                returnList.add(
                    modelQuoteCategory(
                        id,
                        title,
                        image,
                        details,
                        more,
                        more2,
                        more3,
                        status,
                        dupdate
                    )
                )
            }

        }

        return returnList
    }
    /**
     * Chooses the filter from cateID. "0" returns every quote with status '1', and "999" returns
     * only status '1' quotes whose fav is '1'. Any other value is used as a category_id.
     */
    fun getQuouteByCategories(cateID:String):ArrayList<modelQuoteWord>{
        val returnList = arrayListOf<modelQuoteWord>()
            var s =""
        if(cateID=="0")
        {
            s = "select * from quote_word where status = '1'"
        }
        else if(cateID=="999")
        {
            s = "select * from quote_word where status = '1' and fav = '1'"
        }
        else
        {
            // Single quotes are doubled, so a value such as O'Neil becomes O''Neil and stays
            // inside the SQL string literal.
            s = "select * from quote_word where status = '1' and category_id = '${cateID.replace("'", "''")}' "

        }
        // The 12 matches the twelve column indices, 0 to 11, read from each row below.
        val cur1 = db.selectRawQuery(s, 12, "")

        cur1?.let {
            for (i in 0..it.size - 1) {

                val id = (it[i][0])
                val category_id = it[i][1]
                val details_ = (it[i][2])
                // Replaces line breaks, escaped line breaks, backslashes and quote entities with spaces
                val details = details_?.replace(
                    "\\r\\n|\\r|\\n|\r|&quot;|\\\\r\\\\n|\\\\r|\\\\n|\\\\|\n|&apos;".toRegex(),
                    " "
                )
                val man = (it[i][3])
                val image = (it[i][4])

                val more2 = it[i][5]
                val more3 = (it[i][6])
                val more4 = (it[i][7])
                val more5 = (it[i][8])
                val more6 = (it[i][9])
                val status = (it[i][10])
                val dupdate = (it[i][11])

                // details!! throws NullPointerException when the text column is null, which ends
                // the whole call without returning a list.
                returnList.add(
                    modelQuoteWord(
                        id,
                        category_id,
                        details!!,
                        man,
                        image,
                        more2,
                        more3,
                        more4,
                        more5,
                        more6,
                        status,
                        dupdate
                    )
                )
            }

        }
        return returnList
    }
    fun getAllCategoriesQuoteSocial():ArrayList<String>{
        val returnList = arrayListOf<String>()
        // Each row carries one value, a distinct category_id, so the result becomes a plain list
        // of strings. No status filter applies to this query.
        val s = "select distinct(category_id) from quote_social"
        val cur1 = db.selectRawQuery(s, 1, "")

        cur1?.let {
            for (i in it)
            {
                val category_id = i[0]
                returnList.add(category_id)
            }
        }
        return returnList


    }

    fun getQuoteSocialByCategories(cateStr:String):ArrayList<modelQuoteSocial>
    {
        val returnList = arrayListOf<modelQuoteSocial>()
        // Quotes are doubled as in getQuouteByCategories, and only rows with status '1' are
        // returned.
        val s = "select * from quote_social where status = '1' and category_id = '${cateStr.replace("'", "''")}'"
        val cur1 = db.selectRawQuery(s, 11, "")

        cur1?.let {
            for (i in 0..it.size - 1) {

                val id = (it[i][0])
                val category_id = it[i][1]
                val name = (it[i][2])
                val page_id = (it[i][3])
                val image = (it[i][4])
                val details = (it[i][5])
                val more = (it[i][6])
                val more2 = (it[i][7])
                val more3 = (it[i][8])
                val status = (it[i][9])
                val dupdate = (it[i][10])

                returnList.add(
                    modelQuoteSocial(
                        id,
                        category_id,
                        name,
                        page_id,
                        image,
                        details,
                        more,
                        more2,
                        more3,
                        status,
                        dupdate
                    )
                )
            }

        }
        return  returnList
    }

    /**
     * Asks getRandomPosition for distinct ids and queries quote_word once for each id. An id with
     * no matching row adds nothing, so the list can be shorter than size. An id that matches
     * several rows adds each of them.
     */
    public fun getQuoteRandomSize(size: Int): ArrayList<modelQuoteWord> {

        val returnList = arrayListOf<modelQuoteWord>()
        val randomNumber = getRandomPosition(size)
        for (x in 0..randomNumber.size-1){
            val u = randomNumber[x]
            val s ="select * from quote_word where id = '${u}'"

            val cur1 = db.selectRawQuery(s,12,"")

            cur1?.let {
                for (i in 0..it.size - 1) {

                    val category_id = it[i][1]
                    val details_ = (it[i][2])
                    // Replaces line breaks, escaped line breaks, backslashes and quote entities with spaces
                    val details = details_?.replace("\\r\\n|\\r|\\n|\r|&quot;|\\\\r\\\\n|\\\\r|\\\\n|\\\\|\n|&apos;".toRegex()," ")

                    val man = (it[i][3])
                    val image = (it[i][4])

                    val more2 = it[i][5]
                    val more3 = (it[i][6])
                    val more4 = (it[i][7])
                    val more5 = (it[i][8])
                    val more6 = (it[i][9])
                    val status = (it[i][10])
                    val dupdate = (it[i][11])

                    // The id is filled from the chosen number u, not from column 0, so it always
                    // shows the value that was looked up.
                    returnList.add(
                        modelQuoteWord(
                            ""+u,
                            category_id,
                            details!!,
                            man,
                            image,
                            more2,
                            more3,
                            more4,
                            more5,
                            more6,
                            status,
                            dupdate
                        )
                    )
                }
            }

        }
        return  returnList
        
    }

    /**
     * Collects number distinct integers from 0 to 3255 inclusive. Each one is drawn by shuffling
     * that whole range and taking the last element. A repeated draw is skipped and drawn again.
     * The do-while body runs at least once, so number 0 or below still gives one position. For
     * example, number 2 might give [17, 3020].
     */
    fun getRandomPosition(number: Int):ArrayList<Int>{
        var list = arrayListOf<Int>()
        do {
            var position = (0..3255).shuffled().last()
            if (!list.contains(position)){
                list.add(position)
            }
        } while (list.size < number)
        return list

    }


}

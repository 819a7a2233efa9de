package com.cyvetec.user.bookshelf.model

import com.cyvetec.library.net.model.BaseModel
import com.google.gson.annotations.SerializedName

/**
 * A recommend row of the shelf: its title and cards. Also the answer of the recommend feedback
 * call (recommend/feedback), which carries no row.
 */
class BookShelfRecommendResponse : BaseModel() {

    @SerializedName("title")
    var title: String? = null

    @SerializedName("recommends")
    var recommends: List<BookShelfRecommendModel>? = null
}

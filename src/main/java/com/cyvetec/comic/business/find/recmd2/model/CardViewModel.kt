/*
 * Models a feed card parsed by Gson that is itself a child model and may carry nested
 * banner_children. It adds exposed and clicked flags that are kept on the object beside the parsed
 * data.
 */
package com.cyvetec.comic.business.find.recmd2.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.cyvetec.comic.business.find.recmd2.ICardViewModel

class CardViewModel(
    @SerializedName("banner_children")
    var bannerChildren: List<CardChildViewModel>? = null
) : CardChildViewModel(), ICardViewModel {

    /**
     * 是否已曝光
     */
    @Expose(deserialize = false, serialize = false)
    private var exposed = false

    /**
     * 点击
     */
    @Expose(deserialize = false, serialize = false)
    private var clicked = false

    fun isExposed(): Boolean {
        return exposed
    }

    fun setClicked(clicked: Boolean) {
        this.clicked = clicked
    }

    fun isClicked(): Boolean {
        return clicked
    }

    /**
     * A card is its own card model, so code working through ICardViewModel gets this concrete
     * object back.
     */
    override fun getCardModel(): CardViewModel {
        return this
    }

    override fun getGroupModel(): GroupViewModel? {
        return super.getGroupModel()
    }
}

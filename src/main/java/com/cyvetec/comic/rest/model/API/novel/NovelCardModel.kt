/*
 * One novel card read from JSON, holding a book list or a single book plus title, link and type.
 * getNovelTwo splits the list into two-book cards that reuse the parent's title, link and type,
 * and tabModuleType maps cardType to a label.
 */
package com.cyvetec.comic.rest.model.API.novel

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.cyvetec.comic.rest.model.recommend.RecommendReason
import com.cyvetec.library.base.utils.CollectionUtils

class NovelCardModel {
    @SerializedName("title")
    var title: String? = null

    @SerializedName("link")
    var moreUrl: String? = null

    @SerializedName("type")
    var cardType = -1

    @SerializedName("labelImg")
    var labelImg: String? = null

    @SerializedName("novels")// 书籍列表
    var novels: List<NovelBean>? = null

    @SerializedName("novelInfo")// 一本书籍
    var novel: NovelBean? = null

    var isCacheData = false

    /**
     * With both flags false, a Gson honoring Expose neither reads nor writes this field.
     */
    @Expose(serialize = false, deserialize = false)
    var reasonList:List<RecommendReason>? = null

    // 把书籍列表按每两本拆分成多个卡片
    fun getNovelTwo(): List<NovelCardModel> {
        val list: MutableList<NovelCardModel> = java.util.ArrayList()
        // Integer division drops an odd last book: 5 novels give num 2, slices [0,2) and [2,4).
        var num = CollectionUtils.size(novels) / 2
        if (num > 0) {
            for (j in 0 until num) {
                val n = j + 1
                // subList is a view backed by novels, not a copy.
                val subList: List<NovelBean> = novels!!.subList(j * 2,  n * 2)
                // Only title, moreUrl and cardType are copied; labelImg, novel, reasonList and
                // isCacheData stay at defaults.
                val staticNovelModel = NovelCardModel()
                staticNovelModel.title = title
                staticNovelModel.moreUrl = moreUrl
                staticNovelModel.cardType = cardType
                staticNovelModel.novels = subList
                list.add(staticNovelModel)
            }
        }
        return list
    }

    val tabModuleType: String
        get() {
            return if (cardType == NovelCardType.CARD_TYPE_ORG) {
                "漫画原著模块"
            } else if (cardType == NovelCardType.CARD_TYPE_SIMILAR) {
                "小说相似推荐模块"
            } else {
                "无"
            }
        }
}

/*
 * Gson-mapped bookshelf page response. It holds the since value, two counters, the entry list and
 * recommendation list, a tip text read from wait_text and a pay-tab item, all read-only. equals,
 * hashCode and toString cover all seven fields, so two responses are equal only when every field
 * matches.
 */
package com.cyvetec.user.bookshelf.model

import com.google.gson.annotations.SerializedName

class BookShelfResponse {

    @SerializedName("since")
    val since: Long = 0

    @SerializedName("favourite_count")
    val favouriteCount: Int = 0

    @SerializedName("favourite_less_count")
    val favouriteLessCount: Int = 0

    @SerializedName("list")
    val list: List<BookShelfModel>? = null

    @SerializedName("recommend_list")
    val recommendList: List<BookShelfModel>? = null

    @SerializedName("wait_text")
    val tipText: String? = null

    @SerializedName("pay_tab_show_item")
    val payTabShowItem: FilterFreeModel? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BookShelfResponse) return false

        if (since != other.since) return false
        if (favouriteCount != other.favouriteCount) return false
        if (favouriteLessCount != other.favouriteLessCount) return false
        if (list != other.list) return false
        if (recommendList != other.recommendList) return false
        if (tipText != other.tipText) return false
        if (payTabShowItem != other.payTabShowItem) return false

        return true
    }

    override fun hashCode(): Int {
        // Each following field is folded in as 31 * result + value, with null fields adding 0. For
        // example, since 0, favouriteCount 1, favouriteLessCount 2 and all else null gives 1, then
        // 33, then 1023, 31713, 983103 and finally 30476193.
        var result = since.hashCode()
        result = 31 * result + favouriteCount
        result = 31 * result + favouriteLessCount
        result = 31 * result + (list?.hashCode() ?: 0)
        result = 31 * result + (recommendList?.hashCode() ?: 0)
        result = 31 * result + (tipText?.hashCode() ?: 0)
        result = 31 * result + (payTabShowItem?.hashCode() ?: 0)
        return result
    }


    override fun toString(): String {
        return "BookShelfResponse(since=$since, favouriteCount=$favouriteCount, favouriteLessCount=$favouriteLessCount, list=$list, recommendList=$recommendList, tipText=$tipText, payTabShowItem=$payTabShowItem)"
    }


}

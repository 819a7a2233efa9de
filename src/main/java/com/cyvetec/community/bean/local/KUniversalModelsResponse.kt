/*
 * Gson-mapped feed page holding the item list, pinned items, paging cursors (since, upSince,
 * downSince, pageNum), counts and display hints. Its Parcelable support writes only a marker int
 * and rebuilds an empty instance, so no field values survive being parceled. toString prints a
 * subset of the fields.
 */
package com.cyvetec.community.bean.local

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import com.cyvetec.community.bean.remote.TitleActionModel
import com.cyvetec.community.consume.feed.model.KUniversalModel
import com.cyvetec.library.net.model.BaseModel

import java.util.ArrayList

class KUniversalModelsResponse() : BaseModel(), Parcelable {

    @SerializedName("universalModels")
    var universalModels: ArrayList<KUniversalModel>? = null

    @SerializedName("stickPosts")
    var stickPosts: List<KUniversalModel>? = null

    @SerializedName("since")
    var since: Long = 0

    /**
     * Gson uses the empty primary constructor, so this stays true when the key is absent.
     */
    @SerializedName("isNewData")
    var isNewData: Boolean = true  //是否为新数据

    @SerializedName("newFeedCount")
    var newFeedCount: Int = 0

    @SerializedName("lastConsumedValue")
    var lastConsumedValue: String? = null

    /**
     * The JSON key is "bottomAction", not the property name.
     */
    @SerializedName("bottomAction")
    var noMoreAction: TitleActionModel? = null

    @SerializedName("postContentLinesLimit")
    var postContentLinesLimit: Int = 0 //帖子内容展示的最大行数

    @SerializedName("totalCount")
    var totalCount: Int = 0 //feed流总共获取到的帖子数

    @SerializedName("positioningPid")
    var positioningPid: Long = 0 //滚动到指定位置

    @SerializedName("compilationModel")
    var compilationModel: KUniversalModel? = null //合辑的卡片

    @SerializedName("title")
    var title: String? = null

    /**
     * -1 remains when the response carries no feedStyle.
     */
    @SerializedName("feedStyle")
    var feedStyle: Int = -1

    @SerializedName("canTopTotalCount")
    var canTopTotalCount: Int = 0

    @SerializedName("moreContent")
    var moreContent: MoreContent? = null //更多内容

    @SerializedName("upSince")
    var upSince: Long = 0

    @SerializedName("downSince")
    var downSince: Long = 0

    /**
     * Nullable, so an absent page number stays distinguishable from 0.
     */
    @SerializedName("pageNum")
    var pageNum: Int? = null

    @SerializedName("continuePlay")
    var continuePlay: ContinuePlay? = null

    @SerializedName("exceptionInfo")
    var exceptionInfo: KUMessageModels? = null

    /**
     * Only the constant 1 is written. createFromParcel must read exactly this one int.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(1)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Omits positioningPid, compilationModel, title, moreContent, upSince, downSince, pageNum and
     * continuePlay.
     */
    override fun toString(): String {
        return "KUniversalModelsResponse(universalModels=$universalModels, stickPosts=$stickPosts, since=$since, isNewData=$isNewData, newFeedCount=$newFeedCount, lastConsumedValue=$lastConsumedValue, noMoreAction=$noMoreAction, postContentLinesLimit=$postContentLinesLimit, totalCount=$totalCount, feedStyle=$feedStyle, canTopTotalCount=$canTopTotalCount, exceptionInfo=$exceptionInfo)"
    }


    companion object CREATOR : Parcelable.Creator<KUniversalModelsResponse> {
        override fun createFromParcel(parcel: Parcel): KUniversalModelsResponse {
            // Consumes the marker int, then returns a new instance with default field values.
            parcel.readInt()
            return KUniversalModelsResponse()
        }

        override fun newArray(size: Int): Array<KUniversalModelsResponse?> {
            return arrayOfNulls(size)
        }
    }
}

/*
 * Holds per-video VIP-advance and watch-permission flags plus their icon URLs, parsed by Gson
 * through SerializedName keys and moved through Parcel by hand. writeToParcel and the Parcel
 * constructor must keep the same field order: the vipAdvance byte, then the vipAdvanceIconUrl
 * string, then the canWatch byte. Adding a field to one side only shifts every later read.
 * miniVipAdvanceIconUrl is not written, so it comes back null after parceling.
 */
package com.cyvetec.community.bean.local

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import com.cyvetec.library.net.model.BaseModel

class ComicVideoExtendInfo() : BaseModel(), Parcelable {

    //VIP会员看广告模式下, 动态"VIP看短剧"标签中的底图
    @JvmField
    @SerializedName("miniVipAdvanceIconUrl")
    var miniVipAdvanceIconUrl: String? = null

    /**
     * 会员看广告模式 是否开启
     * 值为true 代表：当前视频属于VIP先看标签
     */
    @JvmField
    @SerializedName("vipAdvance")
    var vipAdvance: Boolean = false

    //VIP会员看广告模式下, 详情页、短剧集数列表中"VIP看短剧"标签中的底图
    @JvmField
    @SerializedName("vipAdvanceIconUrl")
    var vipAdvanceIconUrl: String? = null

    //当前用户是否可以观看
    @JvmField
    @SerializedName("canWatch")
    var canWatch : Boolean = false


    constructor(parcel: Parcel) : this() {
        // Each Boolean travels as one byte, and any nonzero byte reads as true.
        vipAdvance = parcel.readByte() != 0.toByte()
        vipAdvanceIconUrl = parcel.readString()
        canWatch = parcel.readByte() != 0.toByte()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeByte(if (vipAdvance) 1 else 0)
        parcel.writeString(vipAdvanceIconUrl)
        parcel.writeByte(if (canWatch) 1 else 0)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing javaClass means an instance of a subclass never equals this class, and a null
        // other returns false.
        if (javaClass != other?.javaClass) return false

        other as ComicVideoExtendInfo

        if (vipAdvance != other.vipAdvance) return false
        if (vipAdvanceIconUrl != other.vipAdvanceIconUrl) return false
        if (miniVipAdvanceIconUrl != other.miniVipAdvanceIconUrl) return false
        if (canWatch != other.canWatch) return false

        return true
    }

    override fun hashCode(): Int {
        // Folds the same four fields that equals checks with a multiplier of 31, and a null URL
        // adds 0, so equal objects always get equal hashes.
        var result = vipAdvance.hashCode()
        result = 31 * result + (vipAdvanceIconUrl?.hashCode() ?: 0)
        result = 31 * result + (miniVipAdvanceIconUrl?.hashCode() ?: 0)
        result = 31 * result + canWatch.hashCode()
        return result
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        const val INVALID_ID = -10L

        @JvmField
        val CREATOR: Parcelable.Creator<ComicVideoExtendInfo> = object : Parcelable.Creator<ComicVideoExtendInfo> {
            override fun createFromParcel(input: Parcel): ComicVideoExtendInfo {
                return ComicVideoExtendInfo(input)
            }

            override fun newArray(size: Int): Array<ComicVideoExtendInfo?> {
                return arrayOfNulls(size)
            }
        }
    }
}

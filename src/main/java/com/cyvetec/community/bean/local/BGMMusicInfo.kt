/*
 * Gson model of a background-music entry with its title, artist, cover, audio url, ordering and
 * recommendation fields. Two entries count as equal by sid when this entry's sid is above zero,
 * otherwise by name, and hashCode uses the same key so the entries fit hash-based collections.
 */
package com.cyvetec.community.bean.local

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.cyvetec.library.net.model.BaseModel

/**
 * Open so that other types can extend it, and it inherits from BaseModel.
 */
open class BGMMusicInfo : BaseModel(), Parcelable {

    /**
     * 推荐语
     */
    @SerializedName("appHomeTitle")
    var appHomeTitle: String? = null

    /**
     * 演唱者
     */
    @SerializedName("artist")
    var artist: String? = null

    /**
     * 自定义
     */
    @JvmField
    @SerializedName("atmdSid")
    var atmdSid: String? = null

    /**
     * 作品封面
     */
    @JvmField
    @SerializedName("iconUrl")
    var iconUrl: String? = null

    /**
     * 作品名
     */
    @JvmField
    @SerializedName("name")
    var name: String? = null

    @SerializedName("sidStr")
    var sidStr: String? = null

    /**
     * 音频
     */
    @JvmField
    @SerializedName("soundUrl")
    var soundUrl: String? = null

    @JvmField
    @SerializedName("source")
    var source: Long = 0L

    @SerializedName("recommendSource")
    var recommendSource: String? = null

    /**
     * 生效位置
     */
    @JvmField
    @SerializedName("categoryName")
    var categoryName: String? = null

    @JvmField
    @SerializedName("status")
    var status: Int = 0

    @SerializedName("editorChoice")
    var editorChoice: String? = null

    @JvmField
    @SerializedName("order")
    var order: Long = 0L

    @JvmField
    @SerializedName("orderDeadline")
    var orderDeadline: Long = 0L

    @SerializedName("recommendIcon")
    var recommendIcon: String? = null

    @SerializedName("recommendReason")
    var recommendReason: String? = null

    /**
     * Values above zero act as the identity in equals and hashCode, while the default 0 makes both
     * fall back to name.
     */
    @JvmField
    @SerializedName("sid")
    var sid: Long = 0

    @JvmField
    @SerializedName("comment")
    var comment: String? = null

    /**
     * sid有效时按sid比较，否则按name比较
     */
    override fun equals(other: Any?): Boolean {
        // For example, two entries with sid 7 are equal even when their names differ, and with sid
        // 0, entries named "A" and "A" are equal.
        return if (sid > 0L) {
            other is BGMMusicInfo && other.sid == this.sid
        } else {
            other is BGMMusicInfo && other.name == this.name
        }
    }

    /**
     * Matches equals: uses sid when it is valid, otherwise name; a null name hashes to 0.
     */
    override fun hashCode(): Int {
        return if (sid > 0L) sid.hashCode() else (name?.hashCode() ?: 0)
    }

    companion object CREATOR : Parcelable.Creator<BGMMusicInfo> {
        override fun createFromParcel(parcel: Parcel): BGMMusicInfo {
            val bgmInfo = BGMMusicInfo()
            val id = parcel.readInt()
            return bgmInfo
        }

        override fun newArray(size: Int): Array<BGMMusicInfo?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }
}

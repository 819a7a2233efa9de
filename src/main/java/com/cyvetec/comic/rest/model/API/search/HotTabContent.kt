/*
 * Tab entry of the hot ranking list, filled from JSON by Gson and passed between Android
 * components as a Parcelable. writeToParcel writes the five fields in constructor order, and
 * CREATOR reads them back in that same order, so the two must change together.
 */
package com.cyvetec.comic.rest.model.API.search

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.cyvetec.library.navaction.model.ParcelableNavActionModel
import com.cyvetec.library.net.model.BaseModel

/**
 * HOT榜的tab数据
 */
data class HotTabContent(@SerializedName("title") var title: String?
                    , @SerializedName("heat_count") var heatCount: Long
                    , @SerializedName("reveal") var reveal: Int
                    , @SerializedName("display_icon_url") var displayIconUrl: String? = null
                    , @SerializedName("action_type") var actionType: ParcelableNavActionModel?) : BaseModel(), Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * A null title or icon URL survives the round trip because writeString accepts null.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeLong(heatCount)
        dest.writeInt(reveal)
        dest.writeString(displayIconUrl)
        dest.writeParcelable(actionType, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<HotTabContent> = object : Parcelable.Creator<HotTabContent> {
            override fun createFromParcel(source: Parcel): HotTabContent {
                // Reads mirror the write order of string, long, int, string, parcelable, and this
                // class's own loader resolves the nested action.
                return HotTabContent(source.readString(), source.readLong(), source.readInt(), source.readString(),
                        source.readParcelable(HotTabContent::class.java.classLoader))
            }

            override fun newArray(size: Int): Array<HotTabContent?> {
                return arrayOfNulls(size)
            }
        }
    }
}

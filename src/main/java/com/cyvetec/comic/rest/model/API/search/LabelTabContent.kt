/*
 * Holds one label tab entry from a search response, filled by Gson from the snake_case keys and
 * passable between Android components as a Parcelable. writeToParcel and CREATOR must agree on
 * field order, so any added or reordered property has to change both in the same way.
 */
package com.cyvetec.comic.rest.model.API.search

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.cyvetec.library.navaction.model.ParcelableNavActionModel
import com.cyvetec.library.net.model.BaseModel

data class LabelTabContent(
    @SerializedName("name")
    var name: String?,
    @SerializedName("read_count_desc")
    var readCountDesc: String?,
    @SerializedName("participants_desc")
    var participantsDesc: String?,
    @SerializedName("avatar_url")
    var avatarUrl: String?,
    @SerializedName("action_type")
    var actionType: ParcelableNavActionModel? = null,
    @SerializedName("show_icon")
    var showIcon: Boolean = false
) : BaseModel(), Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes the four strings, then the nav action, then showIcon as an int, because this code
     * writes no booleans to the parcel directly.
     */
    override fun writeToParcel(out: Parcel, i: Int) {
        out.writeString(name)
        out.writeString(readCountDesc)
        out.writeString(participantsDesc)
        out.writeString(avatarUrl)
        out.writeParcelable(actionType, i)
        out.writeInt(if (showIcon) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LabelTabContent> =
            object : Parcelable.Creator<LabelTabContent> {
                override fun createFromParcel(parcel: Parcel): LabelTabContent {
                    // Reads the fields back in the exact order they were written, using this
                    // class's loader for the nav action, and turns any nonzero int into showIcon
                    // true.
                    return LabelTabContent(
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readString(),
                        parcel.readParcelable(LabelTabContent::class.java.classLoader),
                        1.let { parcel.readInt() != 0 })
                }

                override fun newArray(i: Int): Array<LabelTabContent?> {
                    return arrayOfNulls(i)
                }
            }
    }
}

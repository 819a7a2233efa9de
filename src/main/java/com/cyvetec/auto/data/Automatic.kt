/*
 * Carries a comic's scrolling data, filled from JSON by the serialized field names and passed
 * between Android components as a Parcel. Its frames list holds FrameBean items, which hold
 * FrameContentBean items, and each level writes and reads its own fields in one fixed order.
 */
package com.cyvetec.auto.data

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import com.cyvetec.library.net.model.BaseModel

data class Automatic(
    @SerializedName("id")
    var id: String? = null,

    @SerializedName("identity")
    var identity: String? = null,

    @SerializedName("topic_id")
    var topicId: Long = 0,

    @SerializedName("comic_id")
    var comicId: Long = 0,

    @SerializedName("is_ai_scrolling")
    var isAiScrolling: Int = 0,

    @SerializedName("comic_width")
    var comicWidth: Int = 0,

    @SerializedName("comic_height")
    var comicHeight: Int = 0,

    @SerializedName("frames")
    var frames: List<FrameBean>? = null
) : BaseModel(), Parcelable {
    /**
     * Reads fields in exactly the order writeToParcel writes them: two strings, two longs, three
     * ints, then the frame list; reordering either side would shift every later value.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readLong(),
        parcel.readLong(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.createTypedArrayList(FrameBean)
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(identity)
        parcel.writeLong(topicId)
        parcel.writeLong(comicId)
        parcel.writeInt(isAiScrolling)
        parcel.writeInt(comicWidth)
        parcel.writeInt(comicHeight)
        parcel.writeTypedList(frames)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so that Android's Parcelable lookup finds it as the class's static creator
     * field.
     */
    companion object CREATOR : Parcelable.Creator<Automatic> {
        override fun createFromParcel(parcel: Parcel): Automatic {
            return Automatic(parcel)
        }

        override fun newArray(size: Int): Array<Automatic?> {
            return arrayOfNulls(size)
        }
    }
}

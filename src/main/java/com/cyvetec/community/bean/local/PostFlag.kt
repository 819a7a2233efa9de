/*
 * Defines a post label with a numeric type, display text, and background and text colors stored as
 * strings. Gson maps the JSON key desc to name and color to textColor. The companion supplies the
 * Parcelable CREATOR and three preset flags, types 1 to 3, which share one color pair and differ
 * only in type and text.
 */
package com.cyvetec.community.bean.local

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.cyvetec.library.businessbase.util.UIUtil
import com.cyvetec.library.client.model.comment.R

data class PostFlag(@SerializedName("flagType") val flagType: Int = 0,
               @SerializedName("desc") val name: String?,
               @SerializedName("bgColor") val bgColor: String?,
               @SerializedName("color") val textColor: String?) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(flagType)
        out.writeString(name)
        out.writeString(bgColor)
        out.writeString(textColor)
    }
    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<PostFlag> = object : Parcelable.Creator<PostFlag> {
            override fun createFromParcel(src: Parcel): PostFlag {
                // Constructor arguments are read in the order writeToParcel writes them: the int,
                // then name, bgColor and textColor.
                return PostFlag(src.readInt(), src.readString(),
                        src.readString(), src.readString())
            }

            override fun newArray(size: Int): Array<PostFlag?> {
                return arrayOfNulls(size)
            }
        }

        //置顶
        val firstFlag = PostFlag(1, UIUtil.getString(R.string.post_card_flag_first),
                "#FFE0CC", "#FF751A")

        //精华
        val essenFlag = PostFlag(2, UIUtil.getString(R.string.post_card_flag_essen),
                "#FFE0CC", "#FF751A")

        //热门
        val hotFlag = PostFlag(3, UIUtil.getString(R.string.post_card_flag_hot),
                "#FFE0CC", "#FF751A")
    }
}

/*
 * Describes where a forwarded item came from: a type code plus optional text and icon. It is read
 * from JSON and sent across Android components as a Parcel.
 */
package com.cyvetec.community.bean.local

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import com.cyvetec.library.base.proguard.IKeepWholeClass

data class SourceInfo(
        /** 转发来源类型 0:漫画,1:话题 **/
        @SerializedName("type")
        var type: Int = -1,//-1小于0为非法类型
        @SerializedName("text")
        var text: String? = null,
        @SerializedName("icon")
        var icon: String? = null
) : Parcelable, IKeepWholeClass {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes type, text, icon in this order; createFromParcel reads them back by position in the
     * same order, so the two methods must change together.
     */
    override fun writeToParcel(out: Parcel, fg: Int) {
        with(out) {
            writeInt(type)
            writeString(text)
            writeString(icon)
        }
    }

    companion object CREATOR : Parcelable.Creator<SourceInfo> {

        override fun createFromParcel(parcel: Parcel): SourceInfo {
            return SourceInfo(parcel.readInt(), parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<SourceInfo?> {
            return arrayOfNulls(size)
        }
    }


}

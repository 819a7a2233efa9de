/*
 * Holds one comic video module as Gson reads it from the JSON keys in the annotations, and every
 * field is nullable so absent keys stay null. It also implements Parcelable. The write side emits
 * a single int, and the read side consumes that int and builds a fresh instance, so no field
 * values pass through a Parcel.
 */
package com.cyvetec.community.video.bannervideoplayer

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import com.cyvetec.community.consume.feed.model.KUniversalModel
import com.cyvetec.library.base.proguard.IKeepWholeClass

class ComicVideoModule : IKeepWholeClass, Parcelable {
    @SerializedName("id")
    var id: Long? = null

    @SerializedName("updateTime")
    var updateTime: Long? = null

    @SerializedName("order")
    var order: Int? = null

    @SerializedName("createTime")
    var createTime: Long? = null

    @SerializedName("moduleType")
    var moduleType: Int? = null

    @SerializedName("contentDisplayOrder")
    var contentDisplayOrder: Int? = null

    @SerializedName("compilationCount")
    var compilationCount: Int? = null

    @SerializedName("title")
    var title: String? = null

    @SerializedName("embeddedCompilations")
    var embeddedCompilations: List<KUniversalModel>? = null

    companion object CREATOR : Parcelable.Creator<ComicVideoModule> {
        override fun createFromParcel(parcel: Parcel): ComicVideoModule {
            return readFromParcel(parcel)
        }

        private fun readFromParcel(parcel: Parcel): ComicVideoModule {
            // Consumes the marker int from writeToParcel so the parcel moves past this object. The
            // returned instance has every field null.
            parcel.readInt()
            return ComicVideoModule()
        }

        override fun newArray(size: Int): Array<ComicVideoModule?> {
            return newArrayOf(size)
        }

        private fun newArrayOf(size: Int): Array<ComicVideoModule?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Writes the constant that readFromParcel reads and discards.
        out.writeInt(1)
    }
}

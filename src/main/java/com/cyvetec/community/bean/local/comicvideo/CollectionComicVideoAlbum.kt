/*
 * A Gson-mapped card model for a comic video album that Android can pass between components as a
 * Parcelable. writeToParcel and CREATOR.createFromParcel form one fixed-order binary layout, so
 * the two must be changed together. Nested objects and nullable Ints each carry a 0/1 presence
 * flag in that layout. compilationTitle is set on the client after parsing. It is neither a
 * constructor parameter nor written to the parcel, so after a round trip it is null again.
 */
package com.cyvetec.community.bean.local.comicvideo

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.cyvetec.community.bean.local.ComicVideoContinuePlay
import com.cyvetec.community.bean.local.ComicVideoTopic
import com.cyvetec.library.base.proguard.IKeepWholeClass

/**
 * Desc 漫剧合集卡片
 */
data class CollectionComicVideoAlbum(
    @SerializedName("topic")
    var topic: ComicVideoTopic?,
    @SerializedName("updateDate")
    var updateDate: String?,
    @SerializedName("continuePlay")
    var continuePlay: ComicVideoContinuePlay?,
    @SerializedName("vipFirst")
    var vipFirst: Boolean = true,
    @SerializedName("playCount")
    var playCount: Int = 0,
    @SerializedName("playCountStr")
    var playCountStr: String? = "",
    @SerializedName("description")
    var description: String? = "",
    @SerializedName("moduleDescription")
    var moduleDescription: String? = "",
    @SerializedName("albumSign")
    var albumSign: String? = "",
    @SerializedName("recommendDesc")
    var recommendDesc: String? = "",
    @SerializedName("status")
    var status: Int?,
    @SerializedName("upcoming") //是否即将上线
    var upcoming: Boolean = false,
    @SerializedName("updateSinceLastWatch")
    var updateSinceLastWatch: Int?,
    @SerializedName("latestView")
    var latestView: Int?,
    @SerializedName("comicVideoRelationImage")
    var comicVideoRelationImage: ComicVideoRelationImage? = null
): Parcelable, IKeepWholeClass {

    // 客户端二次加工的字段
    var compilationTitle: String? = null


    /**
     * Fields are written in constructor-parameter order, which is exactly the order
     * createFromParcel reads them positionally. A new field must go in at the same position on
     * both sides, or every later read shifts.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        // topic is written inline through its own writeToParcel after a flag, so no class name is
        // stored. The reader must therefore call ComicVideoTopic.CREATOR directly rather than
        // readParcelable.
        if (topic == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            topic?.writeToParcel(out, flags)
        }
        out.writeString(updateDate)
        // Unlike topic, continuePlay goes through writeParcelable, which records the class name
        // and handles null itself. That is why the reader uses readParcelable with this class's
        // loader and no flag.
        out.writeParcelable(continuePlay, flags)
        // Booleans travel as 1/0 ints, and the reader treats any nonzero value as true.
        out.writeInt(if (vipFirst) 1 else 0)
        out.writeInt(playCount)
        out.writeString(playCountStr)
        out.writeString(description)
        out.writeString(moduleDescription)
        out.writeString(albumSign)
        out.writeString(recommendDesc)
        // For status 3 the parcel gets 1 then 3; for null it gets only 0, and no value follows.
        if (status == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(status!!)
        }
        out.writeInt(if (upcoming) 1 else 0)
        if (updateSinceLastWatch == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(updateSinceLastWatch!!)
        }
        if (latestView == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(latestView!!)
        }
        if (comicVideoRelationImage == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            comicVideoRelationImage?.writeToParcel(out, flags)
        }
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CollectionComicVideoAlbum> = object : Parcelable.Creator<CollectionComicVideoAlbum> {
            // Kotlin evaluates arguments left to right, so each inner readInt consumes a presence
            // flag before the value it guards.
            override fun createFromParcel(parcel: Parcel): CollectionComicVideoAlbum {

               return CollectionComicVideoAlbum(
                   if (parcel.readInt() != 0) {
                       ComicVideoTopic.CREATOR.createFromParcel(parcel)
                   } else {
                       null
                   },
                   parcel.readString(),
                   parcel.readParcelable(CollectionComicVideoAlbum::class.java.classLoader),
                   parcel.readInt() != 0,
                   parcel.readInt(),
                   parcel.readString(),
                   parcel.readString(),
                   parcel.readString(),
                   parcel.readString(),
                   parcel.readString(),
                   if (parcel.readInt() != 0) {
                       parcel.readInt()
                   } else {
                       null
                   },
                   parcel.readInt()!=0,
                   if (parcel.readInt() != 0) {
                       parcel.readInt()
                   } else {
                       null
                   },
                   if (parcel.readInt() != 0) {
                       parcel.readInt()
                   } else {
                       null
                   },
                   if (parcel.readInt() != 0) {
                       ComicVideoRelationImage.CREATOR.createFromParcel(parcel)
                   } else {
                       null
                   }
               )

            }

            // Required by Parcelable.Creator for building typed arrays; the slots start null.
            override fun newArray(size: Int): Array<CollectionComicVideoAlbum?> {
                return arrayOfNulls(size)
            }
        }
    }

}

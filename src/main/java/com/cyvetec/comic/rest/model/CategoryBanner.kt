/*
 * Holds a tab-top banner's text and header image, which Gson fills from show_text and
 * head_img_url, and carries them through a Parcel on top of the fields the Banner parent writes.
 * The parent's label and icon accessors are answered from these two fields, and getIconRes gives
 * no resource.
 */
package com.cyvetec.comic.rest.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import com.cyvetec.library.base.proguard.IKeepWholeClass

/**
 * Tab顶部banner模型
 */
class CategoryBanner : Banner, Parcelable, IKeepWholeClass{
    @SerializedName("show_text")
    var showText: String? = null
    @SerializedName("head_img_url")
    var headImgUrl: String? = null

    constructor()
    /**
     * The parent's fields are read first through super, then the two strings in the same order
     * writeToParcel writes them, so changing either order misaligns every later read.
     */
    constructor(`in`: Parcel?) : super(`in`) {
        showText = `in`?.readString()
        headImgUrl = `in`?.readString()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        super.writeToParcel(dest, flags)
        dest.writeString(showText)
        dest.writeString(headImgUrl)
    }

    override fun getLabelName(): String? {
        return showText
    }
    override fun getIconUrl(): String? {
        return headImgUrl
    }
    override fun getIconRes(): Int? {
        return null
    }
    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR: Parcelable.Creator<CategoryBanner> {
        override fun createFromParcel(parcel: Parcel): CategoryBanner? {
            return CategoryBanner(parcel)
        }

        override fun newArray(size: Int): Array<CategoryBanner?> {
            return arrayOfNulls(size)
        }
    }
}

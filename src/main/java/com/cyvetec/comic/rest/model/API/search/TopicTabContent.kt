/*
 * Carries one topic entry of a search tab and moves it through an Android Parcel. writeToParcel
 * writes the three strings and then the nav action. CREATOR reads them back in that same order, so
 * the two must change together.
 */
package com.cyvetec.comic.rest.model.API.search

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import com.cyvetec.library.navaction.model.ParcelableNavActionModel
import com.cyvetec.library.net.model.BaseModel

data class TopicTabContent(@SerializedName("title") var title:String?,
                           @SerializedName("read_count_desc") var readCountDesc:String?,
                           @SerializedName("cover_image_url") var coverImageUrl:String?,
                           @SerializedName("action_type") var actionType: ParcelableNavActionModel?):BaseModel(), Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.title)
        dest.writeString(this.readCountDesc)
        dest.writeString(this.coverImageUrl)
        dest.writeParcelable(this.actionType, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TopicTabContent> = object : Parcelable.Creator<TopicTabContent> {
            override fun createFromParcel(source: Parcel): TopicTabContent {
                // This class's class loader is passed so the Parcel can load the class of the
                // actionType written by writeParcelable. A null actionType comes back as null.
                return TopicTabContent(source.readString(),source.readString(),source.readString(),source.readParcelable(TopicTabContent::class.java.classLoader))
            }

            override fun newArray(size: Int): Array<TopicTabContent?> {
                return arrayOfNulls(size)
            }
        }
    }
}

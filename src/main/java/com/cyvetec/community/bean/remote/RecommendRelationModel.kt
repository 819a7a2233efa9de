/*
 * Holds one recommendation entry that Gson fills from the JSON keys icon, text, type and action,
 * and that Android can pass between components as a Parcelable. writeToParcel and CREATOR must use
 * the same field order: icon, text, a presence int for type (followed by the type when present),
 * then the action model.
 */
package com.cyvetec.community.bean.remote

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import com.cyvetec.library.navaction.model.ParcelableNavActionModel

data class RecommendRelationModel(@SerializedName("icon") var iconUrl: String?,
                                  @SerializedName("text") var content: String?,
                                  @SerializedName("type") var type: Int?,
                                  @SerializedName("action") var actionModel: ParcelableNavActionModel?) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(iconUrl)
        out.writeString(content)
        // a leading 0/1 marks whether the type is present
        if (type == null) {
            out.writeInt(0)
        } else {
            // For a type of 5 the parcel gets 1 and then 5. A null type writes only the 0, so the
            // reader knows whether a second int follows.
            out.writeInt(1)
            out.writeInt(type!!)
        }

        // The flags are handed on to the nested action model's own write.
        out.writeParcelable(actionModel, flags)
    }

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<RecommendRelationModel> {
            override fun createFromParcel(parcel: Parcel): RecommendRelationModel {
                // Reads the fields in the same order they were written. The flag int is always
                // read first, and a second int is read only when the flag is nonzero. Otherwise
                // type stays null.
                return RecommendRelationModel(parcel.readString(),
                        parcel.readString(),
                        if (parcel.readInt() == 0) null else parcel.readInt(),
                        parcel.readParcelable(RecommendRelationModel::class.java.classLoader))
            }

            override fun newArray(size: Int): Array<RecommendRelationModel?> {
                return arrayOfNulls(size)
            }
        }
    }
}

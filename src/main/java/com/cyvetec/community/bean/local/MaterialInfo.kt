/*
 * Holds a material's id and front cover URL. Gson fills these fields through their SerializedName
 * keys, and the class can be passed between Android components as a Parcelable. The Parcel
 * constructor and writeToParcel must keep the same field order, a long then a string, or values
 * shift on read.
 */
package com.cyvetec.community.bean.local

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.cyvetec.library.net.model.BaseModel

class MaterialInfo() : BaseModel(), Parcelable {
    @SerializedName("materialId")
    var materialId: Long = 0

    @SerializedName("frontCoverUrl")
    var frontCoverUrl: String? = null

    /**
     * Reads materialId before frontCoverUrl, in the order writeToParcel writes them. A null URL
     * written with writeString reads back as null.
     */
    constructor(parcel: Parcel) : this() {
        materialId = parcel.readLong()
        frontCoverUrl = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(materialId)
        parcel.writeString(frontCoverUrl)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<MaterialInfo> {
        override fun createFromParcel(parcel: Parcel): MaterialInfo {
            return MaterialInfo(parcel)
        }

        override fun newArray(size: Int): Array<MaterialInfo?> {
            return arrayOfNulls(size)
        }
    }
}

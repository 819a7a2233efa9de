/*
 * Gson model holding an optional active flag and a description, which can be written to and
 * rebuilt from a Parcel so that a null flag stays null.
 */
package com.cyvetec.community.bean.local

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class ActiveInfo(active: Boolean? = null, desc: String? = null) : Parcelable{

    @SerializedName("active")
    var active: Boolean? = active

    @SerializedName("desc")
    val desc: String? = desc

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The nested writeInt(1) runs while the outer argument is computed, so active=true writes
        // 1, 1, and null writes only 0, before desc in both cases.
        dest.writeInt(if(active == null)0 else {
            dest.writeInt(1)
            if(active!!) 1 else 0
        })
        dest.writeString(desc)
    }

    companion object CREATOR : Parcelable.Creator<ActiveInfo> {
        override fun createFromParcel(parcel: Parcel): ActiveInfo {
            return ActiveInfo(if(parcel.readInt() == 0)null else(parcel.readInt() != 0), parcel.readString())
        }

        override fun newArray(size: Int): Array<ActiveInfo?> {
            return arrayOfNulls(size)
        }
    }
}

package com.cyvetec.community.bean.local

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * 社区里的用户（发帖人、评论人、被 @ 的人）
 */
class CMUser() : Parcelable {

    @SerializedName("id")
    var id: Long = 0

    @SerializedName("nickname")
    var nickname: String? = null

    constructor(parcel: Parcel) : this() {
        id = parcel.readLong()
        nickname = parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(nickname)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CMUser> {
            override fun createFromParcel(parcel: Parcel): CMUser = CMUser(parcel)

            override fun newArray(size: Int): Array<CMUser?> = arrayOfNulls(size)
        }
    }
}

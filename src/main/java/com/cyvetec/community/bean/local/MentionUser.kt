/*
 * Identifies a mentioned user by numeric id and nickname, where the JSON key id maps to the
 * property uid. It is Parcelable through the secondary constructor and CREATOR, and it implements
 * IKeepClass.
 */
package com.cyvetec.community.bean.local

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.cyvetec.library.base.proguard.IKeepClass

data class MentionUser(@SerializedName("id") val uid: Long = 0, @SerializedName("nickname")val nickname: String?) : Parcelable, IKeepClass {
    /**
     * Arguments are read in the order writeToParcel writes them: the long uid first, then the
     * nickname string.
     */
    constructor(parcel: Parcel) : this(
            parcel.readLong(),
            parcel.readString())

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(uid)
        parcel.writeString(nickname)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MentionUser> {
        override fun createFromParcel(parcel: Parcel): MentionUser {
            return MentionUser(parcel)
        }

        override fun newArray(size: Int): Array<MentionUser?> {
            return arrayOfNulls(size)
        }
    }
}

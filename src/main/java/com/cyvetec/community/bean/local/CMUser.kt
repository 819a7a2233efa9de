package com.cyvetec.community.bean.local

import android.os.Parcel
import android.os.Parcelable
import com.cyvetec.library.account.api.model.User

/**
 * 社区里的用户（发帖人、评论人、被 @ 的人）；字段与序列化都沿用 User
 */
class CMUser : User {

    constructor() : super()

    constructor(parcel: Parcel) : super(parcel)

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CMUser> {
            override fun createFromParcel(parcel: Parcel): CMUser = CMUser(parcel)

            override fun newArray(size: Int): Array<CMUser?> = arrayOfNulls(size)
        }
    }
}

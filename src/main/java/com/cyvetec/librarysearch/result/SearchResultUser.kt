/*
 * Gson model for one user in the search results. It is also Parcelable through @Parcelize, so it
 * can be passed in Android bundles and intents. Each property is read from the JSON key named in
 * its SerializedName.
 */
package com.cyvetec.librarysearch.result

import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import com.cyvetec.library.account.api.model.HeadCharm
import com.cyvetec.library.navaction.model.ParcelableNavActionModel
import com.cyvetec.library.net.model.BaseModel

import kotlinx.android.parcel.Parcelize

/**
 * Several parameters have no default, so the class has no no-arg constructor. If Gson builds it
 * without running the constructor, a missing key leaves the field at its JVM default rather than
 * the Kotlin default shown, for example null instead of 0 for followStatus.
 */
@Parcelize
data class SearchResultUser(
    @SerializedName("avatar_url")
    var avatarUrl: String?,
    @SerializedName("fans_count")
    var fansCount: Long = 0L,
    @SerializedName("id")
    var id: Int = 0,
    @SerializedName("intro")
    var intro: String?,
    @SerializedName("nickname")
    var nickname: String?,
    @SerializedName("post_count")
    var postCount: Int = 0,
    @SerializedName("vip_type")
    var vipType: Int = 0,
    @SerializedName("u_intro")
    var uIntro: String?,

    @SerializedName("living")
    var living: Boolean = false,

    @SerializedName("follow_status")
    var followStatus: Int? = 0,

    @SerializedName("user_role")
    var userRole: Int = 0,

    @SerializedName("user_role_mark")
    var userRoleMark: Int = 0,

    @SerializedName("vip_icon")
    var vipIcon: String?,

    @SerializedName("recommend_text")
    var recommendText: String?,

    @SerializedName("headCharm")
    var headCharm: HeadCharm?,

    @SerializedName("action_type")
    var actionType: ParcelableNavActionModel?,

    @SerializedName("nameplate_image")
    val nameplateImage: String?,

    @SerializedName("nameplate_id")
    val nameplateId: Int
) : BaseModel(), Parcelable

package com.cyvetec.modularization.provider

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Parcelable

import com.cyvetec.android.arouter.facade.template.IProvider
import com.cyvetec.comic.comicdetails.model.SourceData
import com.cyvetec.comic.launch.LaunchTopicDetail
import com.cyvetec.comic.launch.LaunchTopicList
import com.cyvetec.community.bean.local.CMUser
import com.cyvetec.navigation.LaunchPersonalParam

/**
 * Navigation entry points exposed as an ARouter provider. Most take a nullable Context, so each
 * implementation decides what a null context does.
 */
interface IKKNavService : IProvider {
    /**
     * Nullable result. Callers must check it before passing it to routerTopicList, which requires
     * a non-null list.
     */
    fun getLaunchTopicList(
            name: String,
            topicId: Long,
            clickNewTopicIndex: Int,
            sourceData: SourceData,
            combinedIdMap: Map<String, String>,
            filterTagName: String
    ): LaunchTopicList?

    fun buildIntent(url: String?): Intent?

    fun router(activity: Context?, baseBean: Parcelable?, uri: Uri)
    /**
     * Unlike most methods here, both arguments are non-null.
     */
    fun routerTopicList(context: Context, launchTopicList: LaunchTopicList)

    fun launchParcelable(context: Context?, parcelable: Parcelable)
    fun routerTopicDetail(context: Context?, launchTopicDetail: LaunchTopicDetail)

    /**
     * The router overloads differ by arity and types. A bare null as the second argument of the
     * three-argument form resolves to the String overload, because the Parcelable overload needs a
     * non-null Uri.
     */
    fun router(context: Context?, uriPath: String?)
    fun router(context: Context?, targetPath: String?, webTitle: String?)
    /**
     * position is an index into userList, and userList may be null.
     */
    fun launchUserList(context: Context, userList: List<CMUser>?, position: Int)
    /**
     * Build param with LaunchPersonalParam.create.
     */
    fun launchPersonal(context: Context, param: LaunchPersonalParam)

    fun openUrl(context: Context?, url: String)

    /**
     * Opens the topic page with the named action (and the comment it concerns, when given).
     */
    fun openTopicWithAction(context: Context, topicId: String, action: String, commentId: Long?)

    /**
     * Opens the reader on a topic's comic (a comic id of -1: the topic's first, or where the
     * history left off); path names the page the launch comes from.
     */
    fun launchComic(context: Context?, path: String?, sourceData: SourceData?, topicId: Long, comicId: Long)

    /**
     * Opens the game center page; pageName is the page the entrance was tapped on.
     */
    fun startGameCenter(activity: Activity?, pageName: String?)

}

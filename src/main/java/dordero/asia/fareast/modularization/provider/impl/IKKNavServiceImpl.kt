/*
 * Routes navigation requests from shared modules to the app's screens. Web pages go through
 * KKWebAgentManager with a LaunchHybrid built from a URL, and comic and topic pages go through
 * NavUtils, SecondaryListActivity or TopicDetailManager. The infinite reader is started by an
 * explicit intent. Opening a topic detail first finishes the existing topic detail screens, and
 * opening the reader first finishes all comic activities. Several router and launch overloads have
 * empty bodies and do nothing when called.
 */
package dordero.asia.fareast.modularization.provider.impl

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Parcelable

import com.cyvetec.comic.business.find.recmd2.secondary.SecondaryListActivity
import com.cyvetec.comic.comicdetails.model.SourceData
import com.cyvetec.comic.hybrid.manager.KKWebAgentManager
import com.cyvetec.comic.infinitecomic.ComicUtil
import com.cyvetec.comic.infinitecomic.view.ComicInfiniteActivity
import com.cyvetec.comic.launch.LaunchHybrid
import com.cyvetec.comic.launch.LaunchSubLevelParam
import com.cyvetec.comic.launch.LaunchTopicDetail
import com.cyvetec.comic.launch.LaunchTopicList
import com.cyvetec.community.bean.local.CMUser
import com.cyvetec.library.base.Global
import com.cyvetec.library.base.manager.ActivityRecordMgr
import com.cyvetec.library.businessbase.util.Utility
import com.cyvetec.library.libtopicdetail.TopicDetailManager
import com.cyvetec.library.libtopicdetail.ui.BaseTopicDetailActivity
import com.cyvetec.modularization.provider.IKKNavService
import com.cyvetec.navigation.LaunchPersonalParam
import com.cyvetec.pay.ext.WebUrlConfigManager

import dordero.asia.fareast.main.LaunchActivity
import dordero.asia.fareast.modularization.LunchPersonManager
import dordero.asia.fareast.navigation.NavUtils

/**
 * 实现类
 */

class IKKNavServiceImpl : IKKNavService {

    override fun openUrl(context: Context?, url: String) {
        // Any URL string is wrapped by LaunchHybrid.create and handed to the web agent together
        // with the possibly null context.
        KKWebAgentManager.launch(context, LaunchHybrid.create(url))
    }

    /**
     * This page-name router, the URL-and-title router, openTopicWithAction and launchUserList have
     * empty bodies, so these requests are dropped.
     */
    override fun router(context: Context?, pageName: String?) {
    }

    override fun router(context: Context?, url: String?, title: String?) {
    }

    override fun openTopicWithAction(
        context: Context,
        topicId: String,
        action: String,
        commentId: Long?
    ) {
    }

    override fun launchUserList(context: Context, users: List<CMUser>?, position: Int) {
    }

    /**
     * 启动漫画详情页面
     *
     * @param sourceData 数据源
     */
    override fun launchComic(
        context: Context?,
        path: String?,
        sourceData: SourceData?,
        topicId: Long,
        comicId: Long
    ) {
        NavUtils.openComicDetail(context, path, sourceData, topicId, comicId)
    }

    /**
     * A module's topic list ("view more"): topicId holds the module id, name its title.
     */
    override fun routerTopicList(context: Context, launchTopicList: LaunchTopicList) {
        SecondaryListActivity.start(context, launchTopicList.topicId, launchTopicList.name)
    }

    override fun getLaunchTopicList(
        labelIds: String,
        pageType: Long,
        landType: Int,
        sourceData: SourceData,
        params: Map<String, String>,
        topicList: String
    ): LaunchTopicList {
        // All fields pass unchanged into a new LaunchTopicList, with no checks made here.
        return LaunchTopicList(labelIds, pageType, landType, sourceData, params, topicList)
    }

    override fun buildIntent(shortcutType: String?): Intent {
        // The intent targets LaunchActivity through the application context and carries the
        // shortcut type as an extra. NEW_TASK is what lets a non-activity context start it, and
        // CLEAR_TOP brings an existing LaunchActivity forward and removes the activities above it.
        return Intent(Intent.ACTION_MAIN)
            .setClass(Global.getApplication(), LaunchActivity::class.java).apply {
                putExtra("INTENT_SHORTCUT_TYPE", shortcutType)
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            }
    }

    override fun launchPersonal(context: Context, params: LaunchPersonalParam) {
        // Personal page launches are handed entirely to LunchPersonManager.
        LunchPersonManager.launchPersonal(context, params)
    }

    /**
     * A sub-list (LaunchSubLevelParam): request type 1 lists a module's topics, type 2 is the list
     * page at its URL, titled with the sub-list's title.
     */
    override fun launchParcelable(context: Context?, topicDetail: Parcelable) {
        // Nothing opens when there is no context, when the parcelable is not a
        // LaunchSubLevelParam, or when it has no extras.
        context ?: return
        val extras = (topicDetail as? LaunchSubLevelParam)?.extras ?: return
        // Any request_type other than 1 takes the URL branch. A missing sub_list_url then ends the
        // call without launching anything.
        if (extras.getInt("request_type") == 1) {
            // A missing title falls back to an empty string for the secondary list.
            SecondaryListActivity.start(context, extras.getLong("target_id"), extras.getString("target_title") ?: "")
        } else {
            val url = extras.getString("sub_list_url") ?: return
            KKWebAgentManager.launch(context, LaunchHybrid.create(url).title(extras.getString("target_title")))
        }
    }

    private fun closeTopicDetailActivities() {
        val topics =
            ActivityRecordMgr.getInstance().getActivities(BaseTopicDetailActivity::class.java)
        if (topics.isNotEmpty()) {
            topics.forEach {
                // Only activities that Utility.isActivityInvalid does not flag are finished.
                if (!Utility.isActivityInvalid(it)) {
                    it.finish()
                }
            }
        }
    }

    override fun routerTopicDetail(context: Context?, launcher: LaunchTopicDetail) {
        // Existing topic detail screens are closed before the context check, so they close even
        // when context is null and no new detail opens.
        closeTopicDetailActivities()
        context?.let {
            TopicDetailManager.startDetail(it, launcher.topicId.toInt())
        }
    }

    override fun router(context: Context?, param: Parcelable?, data: Uri) {
        // Comic activities are finished before the null check, so they close even when no context
        // is given.
        ComicUtil.finishAllComicActivities()
        context ?: return
        val intent =
            Intent(context, ComicInfiniteActivity::class.java).apply {
                // Assigning flags replaces any earlier flags with NEW_TASK alone, which lets a
                // non-activity context start the reader.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
                putExtra("_intent_extra_param_", param)
                // This records whether the calling context is itself a ComicInfiniteActivity, as
                // judged by ComicUtil while the intent is built.
                putExtra(
                    "key_track_reopen_comic",
                    ComicUtil.isComicInfiniteActivity(context)
                )
                setData(data)
            }

        context.startActivity(intent)
    }

    /**
     * The game center is a page of the H5 site, opened by its key; pageName tells the page the
     * entrance was tapped on.
     */
    override fun startGameCenter(activity: Activity?, pageName: String?) {
        // WebUrlConfigManager turns the game_center key into a URL, and source attaches pageName
        // to the launch.
        KKWebAgentManager.launch(
            activity,
            LaunchHybrid.create(WebUrlConfigManager.getWebUrl("game_center")).source(pageName)
        )
    }

    override fun init(context: Context?) {

    }
}

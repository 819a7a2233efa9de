/*
 * Maps a navigation action to a screen or operation by its numeric action type. handle reads
 * shared options from the builder's extra bundle, then sends each known type to a private helper,
 * to an app-level utility or to a direct Intent. It returns false only for types it does not list.
 * The helpers get their inputs as arguments; the only state kept is the pair of constants used to
 * detect alpha-screen URLs. Web types go through a callback that may block the jump before launch
 * and is told after it, and favorite types report back through the action callback under their own
 * type number.
 */
package dordero.asia.fareast.navigation

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.text.TextUtils
import android.view.View

import com.dordero.gaea.R
import com.cyvetec.comic.comicdetails.model.SourceData
import com.cyvetec.comic.hybrid.manager.KKWebAgentManager
import com.cyvetec.comic.hybrid.model.OutAppExecutor
import com.cyvetec.comic.hybrid.model.OutAppPolicy
import com.cyvetec.comic.launch.LaunchComicDetail
import com.cyvetec.comic.launch.LaunchHybrid
import com.cyvetec.comic.lib.message.MessageManager
import com.cyvetec.comic.librarybusinesscomicbase.tracker.ReadTopicModel
import com.cyvetec.comic.manager.DataCategoryManager
import com.cyvetec.comic.topic.fav.FavTopicHelper
import com.cyvetec.library.base.utils.LogUtils
import com.cyvetec.library.businessbase.animation.ActivityAnimation
import com.cyvetec.library.businessbase.util.LogUtil
import com.cyvetec.library.businessbase.util.UIUtil
import com.cyvetec.library.businessbase.util.Utility
import com.cyvetec.library.libabroadcomponentaccount.libapi.AccountManager
import com.cyvetec.library.libupdatecalendar.CalendarManager
import com.cyvetec.library.navaction.INavActionHandlerService
import com.cyvetec.library.navaction.NavActionHandler
import com.cyvetec.library.navaction.callback.NavActionCallback
import com.cyvetec.library.navaction.callback.NavActionWebJumpCallback
import com.cyvetec.library.ui.KKDialog
import com.cyvetec.librarysearch.event.SearchKeyChangedEvent
import com.cyvetec.navigation.action.INavAction
import com.cyvetec.pay.kkb.recharge.RechargeStart
import com.cyvetec.pay.kkb.recharge.param.launch.RechargeCenterParam
import com.cyvetec.pay.kkb.wallet.record.TradingRecordActivity

import dordero.asia.fareast.main.MainActivity

class ComicNavActionHandleService : INavActionHandlerService {

    /**
     * Query parameter name and value that make openHybridUrl open a URL as a translucent,
     * bottom-sliding screen; only an exact value of "1" counts.
     */
    private val alphaScreenKey = "alpha_screen"
    private val alphaScreenValue = "1"

    /**
     * Returns true for every type listed in the when, including type 0, which does nothing, and
     * types whose helper returns early; only the else branch gives false, so the caller can try
     * other handling.
     */
    override fun handle(context: Context, action: INavAction, builder: NavActionHandler.Builder): Boolean {
        var isHandled = true
        val extraData = builder.navExtraData
        // A missing follow flag defaults to true, so types 41 and 67 subscribe unless the caller
        // passes false explicitly.
        val autoSubscribe = extraData.getBoolean("nav_action_follow", true)
        val source = extraData.getParcelable<SourceData>("nav_action_sourceData")
        //点击事件类型
        extraData.getString("nav_action_clickItemType")
        //点击按钮的实际名字
        extraData.getString("nav_action_clickItemName")
        // One executor with the default policy is built per call and shared by both web branches,
        // types 1 and 18.
        val strategy = OutAppExecutor(OutAppPolicy.DEFAULT)

        when (action.getActionType()) {
            0 -> {}
            // Types 2 and 78 share the read-topic path.
            2, 78 -> {
                openReadTopic(context, action, builder.triggerPage(), builder.navType(), source, extraData)
            }
            1 -> {
                openHybridPage(context, action, builder.triggerPage(), builder.navType(), strategy, extraData, builder.webJumpCallback())
            }
            3 -> {
                openComicDetail(context, source, builder.triggerPage(), builder.navType(), action, extraData)
            }
            41 -> {
                favoriteTopic(context, action, builder.actionCallback(), builder.triggerPage(), autoSubscribe)
            }
            67 -> {
                confirmBatchFavorite(context, action, builder.actionCallback(), builder.triggerPage(), autoSubscribe)
            }
            7, 14 -> {
                AccountManager.runIfLoggedIn(context) { openMessageCenter(context) }
            }
            18 -> {
                // Type 18 passes a fixed false as the default-subscribe flag rather than the
                // follow flag read above.
                openHybridUrl(context, action, builder.triggerPage(), false, strategy, extraData, builder.webJumpCallback())
            }
            21, 22 -> {
                loginThenRecharge(context)
            }
            56 -> {
                NavUtils.openSearch(context, action.getTargetTitle(), builder.triggerPage())
            }
            19 -> {
                // Type 19 opens no screen; it posts a keyword event marked as coming from history,
                // with position -1.
                SearchKeyChangedEvent.create()
                        .setKeyword(action.getTargetTitle())
                        .setPosition(-1)
                        .setFromHistory(true)
                        .post()
            }
            68 -> {
                // The launch type is TYPE_APP_CLICK only for USER_FROM_APP_CLICK navigation, and
                // the welfare tag falls back to "无" when absent.
                NavUtils.openComicDetailWithHistory(context, builder.triggerPage(), source, action.getParentTargetId(), action.getTargetId(),
                        if (builder.navType() == INavActionHandlerService.Type.USER_FROM_APP_CLICK) LaunchComicDetail.TYPE_APP_CLICK else LaunchComicDetail.TYPE_DEFAULT,
                        extraData.getString("nav_action_newUserWelfare", "无"), false)
            }
            69 -> {
                // fromSource defaults to 0; the -1 and empty string passed with it are fixed for
                // this type.
                val fromSource = extraData.getInt("nav_action_fromSource", 0)
                NavUtils.openComicDetailFull(context, builder.triggerPage(), source, action.getTargetId(), -1, fromSource, "", false)
            }
            121, 123 -> {
                openMainPage(context, "mine/bookshelf")
            }
            9 -> {
                openMainPage(context, "mine/find/category")
            }
            15, 17 -> {
                openMainPage(context, "mine/find/recommend")
            }
            4002 -> {
                AccountManager.runIfLoggedIn(context)
            }
            4005 -> {
                TradingRecordActivity.start(context)
            }
            4001 -> {
                CalendarManager.showCalendar(context)
            }
            4003 -> {
                openAppointmentPage(context, action)
            }
            4004 -> {
                // Bundle.getLong gives 0 when module_id is absent, and a null title is sent as an
                // empty string.
                var moduleId = extraData.getLong("module_id")
                var title = extraData.getString("title")
                startByName(context, "com.cyvetec.comic.business.find.recmd2.secondary.SecondaryListActivity") {
                    putExtra("module_id", moduleId)
                    putExtra("title", title ?: "")
                }
            }
            else -> isHandled = false
        }
        return isHandled
    }

    private fun openMessageCenter(context: Context) {
        MessageManager.openMessageList(context)
    }


    /**
     * 打开预约页面
     *
     * @param context 上下文
     */
    private fun openAppointmentPage(context: Context, action: INavAction) {
        // The action's target id is sent as the module id, with -1 as the initial topic id.
        startByName(context, "com.dordero.new_work_appointment.secondary_page.AppointmentSecondaryActivity") {
            putExtra("_module_id_key_", action.getTargetId())
            putExtra("_init_topic_id_key_", -1L)
        }
    }

    /**
     * Starts a screen of another module by its class name, with the extras its own start() puts.
     */
    private fun startByName(context: Context, className: String, extras: Intent.() -> Unit) {
        // setClassName with a Context resolves the class inside this app's package; if no activity
        // of that name is declared, startActivity throws ActivityNotFoundException.
        context.startActivity(Intent().setClassName(context, className).apply(extras))
    }


    private fun openMainPage(context: Context, pageName: String) {
        val intent = Intent(context, MainActivity::class.java).apply {
            // Assigning flags replaces any others; NEW_TASK lets startActivity work when context
            // is not an Activity, and the page path such as mine/bookshelf travels in the extra
            // below.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
            putExtra("_intent_main_topage_", pageName)
        }
        context.startActivity(intent)
    }

    private fun loginThenRecharge(context: Context) {
        // The recharge center is opened from inside the block handed to runIfLoggedIn, so it opens
        // only if that call runs the block.
        AccountManager.runIfLoggedIn(context) {
            openRechargeCenter(context)
        }
    }

    private fun openRechargeCenter(context: Context) {
        val param = RechargeCenterParam().apply {
            // The recharge center is always told it was opened from MyHomePage, whatever page
            // triggered the action.
            this.from = "MyHomePage"
        }
        RechargeStart.launch(context, param)
    }

    /**
     * 根据triggerPage匹配RelatedPage
     *
     * @param page PageDef
     * @return RelatedPage
     */
    private fun mapPageToType(page: String): Int {
        // Unknown pages, including an empty string, leave the result at 0. Example: "Smallicon"
        // matches the last branch and gives 19, while "FindPage" gives 7.
        var relatedPage = 0
        when {
            TextUtils.equals(page, "FindPage") -> {
                //发现
                relatedPage = 7
            }
            TextUtils.equals(page, "HotSearchPage") -> {
                //热门搜索
                relatedPage = 9
            }

            TextUtils.equals(page, "HomeTopBanner")
                    || TextUtils.equals(page, "HomeTopLeftIcon")
                    || TextUtils.equals(page, "Smallicon")
                    || TextUtils.equals(page, "TopicOperateEntrance")
                    || TextUtils.equals(page, "PushMessagePage") -> {
                //Top Banner
                //左上角icon
                //小图标
                //话题运营入口
                //推送消息
                relatedPage = 19
            }
        }
        return relatedPage
    }

    /**
     * 关注和取消关注单个漫画
     *
     * @param context       上下文
     * @param action        跳转Action
     * @param subscribeType 关注或取消关注
     * @param triggerPage   触发页
     */
    private fun favoriteTopic(context: Context, action: INavAction, callback: NavActionCallback?, triggerPage: String, subscribeType: Boolean) {
        // Ids of 0 or below are ignored: nothing is submitted and the callback is never called.
        if (action.getTargetId() > 0) {
            FavTopicHelper.create(context).
                    subscribe(subscribeType)
                    .sourceName(UIUtil.getString(R.string.login_layer_title_subscribe_topic))
                    .sourceId(triggerPage)
                    .topicId(action.getTargetId())
                    .callback { success, isSubscribe -> notifyFavoriteResult(callback, success, isSubscribe) }
                    .submit()
        }
    }

    private fun notifyFavoriteResult(callback: NavActionCallback?, success: Boolean, isSubscribe: Boolean) {
        // Only the resulting subscribe state reaches the caller, under type 41; the success flag
        // is not passed on.
        callback?.onActionResult(41, isSubscribe)
    }

    /**
     * 批量关注和取消关注漫画
     *
     * @param context       上下文
     * @param action        跳转Action
     * @param subscribeType 关注或取消关注
     * @param triggerPage   触发页
     */
    private fun confirmBatchFavorite(context: Context, action: INavAction, callback: NavActionCallback?, triggerPage: String, subscribeType: Boolean) {
        // The target string holds comma-separated topic ids; a null or empty string ends the call
        // with no dialog and no callback.
        val ids = action.getTargetString()
        if (TextUtils.isEmpty(ids)) return
        // Example: "12,34" splits into two parts, each parsed by Utility.parseLong, giving the
        // list [12, 34].
        val targetIds = ArrayList<Long>()
        //字符串转换成漫画id列表
        ids.split(",".toRegex()).toTypedArray().mapTo(targetIds) { Utility.parseLong(it) }
        if (targetIds.isEmpty()) return
        // The message depends on direction: ensure_all_fav when subscribing, ensure_cancel_all_fav
        // when unsubscribing.
        val msg = UIUtil.getString(if (subscribeType) com.dordero.northus.eng.R.string.ensure_all_fav else com.dordero.northus.eng.R.string.ensure_cancel_all_fav)
        // The dialog cannot be cancelled by back or outside taps, and nothing is submitted until
        // the positive button calls favoriteTopicList.
        KKDialog.Builder(context)
                .setMessage(msg)
                .setCancelable(false)
                .setPositiveButton(UIUtil.getString(R.string.ok), object : KKDialog.OnClickListener {
                    override fun onClick(dialog: KKDialog, which: View) {
                        favoriteTopicList(context, callback, triggerPage, subscribeType, targetIds)
                    }
                })
                .setNegativeButton(UIUtil.getString(R.string.cancel))
                .show()

    }

    //按照列表批量关注漫画
    private fun favoriteTopicList(context: Context, callback: NavActionCallback?, triggerPage: String, subscribeType: Boolean, targetIds: List<Long>) {
        // All ids go in one submission, and results are reported under type 67, so the caller can
        // tell batch results from single ones.
        FavTopicHelper.create(context).
                subscribe(subscribeType)
                .sourceName(UIUtil.getString(R.string.login_layer_title_subscribe_topic))
                .sourceId(triggerPage)
                .addTopicIds(targetIds)
                .callback { success, isSubscribe -> notifyBatchFavoriteResult(callback, success, isSubscribe) }
                .submit()

    }

    private fun notifyBatchFavoriteResult(callback: NavActionCallback?, success: Boolean, isSubscribe: Boolean) {
        callback?.onActionResult(67, isSubscribe)
    }

    /**
     * 打开漫画阅读页
     *
     * @param context     上下文
     * @param action      跳转Action
     * @param triggerPage 触发页
     */
    private fun openReadTopic(context: Context, action: INavAction, triggerPage: String, clickType: Int, source: SourceData?, extraData: Bundle) {
        val model = ReadTopicModel.create()
        model.triggerPage(triggerPage)
        // The gender type is filled from DataCategoryManager only while the model still holds a
        // negative value.
        if (model.GenderType < 0) {
            //用户选择的性别
            model.genderType(DataCategoryManager.getInstance().getGenderType())
        }
        // Launches from outside the app overwrite the model's trigger page with OutApp.
        if (clickType == INavActionHandlerService.Type.FROM_OUT_APP) {
            model.triggerPage("OutApp")
        }
        // relatedPage comes from the triggerPage argument, so the OutApp override above does not
        // change it.
        val relatedPage = mapPageToType(triggerPage)

        val autoPlay = extraData.getBoolean("nav_action_AutoPlayTopicVideo", false)
        val ResumePlay = extraData.getBoolean("nav_action_ResumePlayTopicVideo", false)

        // The message flag is true only for USER_FROM_MSG; the video autoplay and resume flags
        // default to false.
        NavUtils.openTopicDetailFromSource(context, action.getTargetId(), clickType == INavActionHandlerService.Type.USER_FROM_MSG, relatedPage, source, autoPlay, ResumePlay)
    }

    /**
     * 打开漫画对应的话
     *
     * @param context     上下文
     * @param action      跳转Action
     * @param triggerPage 触发页
     */
    private fun openComicDetail(context: Context, source: SourceData?, triggerPage: String, clickType: Int, action: INavAction, extraData: Bundle) {
        // A missing or non-positive topic id becomes -1 below, and the tab module and welfare
        // strings default to "无".
        val topicId = extraData.getLong("nav_action_topicId", 0)
        val tabModuleID = extraData.getString("nav_action_tabModuleID", "无")
        val welfare = extraData.getString("nav_action_newUserWelfare", "无")
        // Message launches set fromPush and leave out source data, launch type and welfare; other
        // launches carry those plus an empty extra info.
        if (clickType == INavActionHandlerService.Type.USER_FROM_MSG) {
            LaunchComicDetail.create(action.getTargetId())
                    .title(action.getTargetTitle())
                    .topicId(if (topicId <= 0) -1 else topicId)
                    .tabModuleId(tabModuleID)
                    .fromPush(true)
                    .startActivity(context)
        } else {
            LaunchComicDetail.create(action.getTargetId())
                    .title(action.getTargetTitle())
                    .topicId(if (topicId <= 0) -1 else topicId)
                    .launchType(if (clickType == INavActionHandlerService.Type.USER_FROM_APP_CLICK) LaunchComicDetail.TYPE_APP_CLICK else LaunchComicDetail.TYPE_DEFAULT)
                    .setSourceData(source)
                    .tabModuleId(tabModuleID)
                    .newUserWelfare(welfare)
                    .extraInfo("")
                    .startActivity(context)
        }
    }

    private fun openHybridPage(context: Context,
                               action: INavAction,
                               triggerPage: String,
                               clickType: Int,
                               strategy: OutAppExecutor,
                               extraData: Bundle,
                               callback: NavActionWebJumpCallback?) {
        // The callback may block the jump through interceptJump; then nothing launches and
        // onJumped is not called.
        val hybridUrl = action.getTargetWebUrl()
        callback?.apply {
            if (callback.interceptJump(hybridUrl)) {
                return
            }
        }
        val launchBuilder =
                LaunchHybrid.create(hybridUrl)
                        .shareImageUrl(action.getImageUrl()) as LaunchHybrid
        launchBuilder.outAppExecutor(strategy)
                .title(action.getTargetTitle())
                .fromPush(clickType == INavActionHandlerService.Type.USER_FROM_MSG)
        // The progress bar shows for every click type except PUSH_FROM_APP_CLICK, which shows it
        // only when nav_action_showProgressBar is true.
        launchBuilder.showProgressBar(
                clickType != INavActionHandlerService.Type.PUSH_FROM_APP_CLICK
                        || extraData.getBoolean("nav_action_showProgressBar", false))

        // When share info exists, its image URL is set after the action image set above.
        if (action.getShareInfo() != null) {
            val shareInfo = action.getShareInfo()
            launchBuilder
                    .showShare(true)
                    .shareTitle(shareInfo.title)
                    .shareDescription(shareInfo.description)
                    .shareImageUrl(shareInfo.imageUrl)
        }

        // The action is attached under "data" only if it implements Parcelable.
        if (action is Parcelable) {
            launchBuilder.parcelableExtra("data", action)
        }
        // onJumped is called only after the launch call returns.
        KKWebAgentManager.launch(context, launchBuilder)
        callback?.apply {
            callback.onJumped(hybridUrl)
        }
    }

    /**
     * 打开HybridUrl页面
     *
     * @param context       上下文
     * @param action        跳转Action
     * @param subscribeType 是否默认订阅
     * @param triggerPage   触发页
     */
    private fun openHybridUrl(context: Context,
                              action: INavAction,
                              triggerPage: String,
                              subscribeType: Boolean,
                              strategy: OutAppExecutor,
                              extraData: Bundle,
                              callback: NavActionWebJumpCallback?) {
        // A non-empty hybrid URL wins and has characters at or below space trimmed from both ends;
        // otherwise the target web URL is used untrimmed.
        var hybridUrl = action.getHybridUrl()
        if (TextUtils.isEmpty(hybridUrl)) {
            hybridUrl = action.getTargetWebUrl()
        } else {
            hybridUrl = hybridUrl.trim { it <= ' ' }
        }
        // On the collection details page the sort is appended; Bundle.getInt gives 0 when absent,
        // so the URL then gains "&compilationSort=0".
        if (TextUtils.equals(triggerPage, "CollectionDetailsPage") && hybridUrl != null) {
            hybridUrl = hybridUrl + "&compilationSort=" + extraData.getInt("nav_action_compilationSort")
        }
        // This check runs after the append, so an empty URL is logged and dropped before the
        // callback sees it.
        if (TextUtils.isEmpty(hybridUrl)) {
            LogUtils.debug("NavActionHandler", "hybridUrl is null or empty..")
            return
        }

        callback?.apply {
            if (callback.interceptJump(hybridUrl)) {
                return
            }
        }
        val launchBuilder = LaunchHybrid.create(hybridUrl)
                .title(action.getTargetTitle())
                .showShare(action.getShareInfo() != null)
                .defaultSubscribe(subscribeType) as LaunchHybrid
        // Unlike openHybridPage, the action goes in through extra with no Parcelable check, and
        // the progress bar follows the flag alone.
        launchBuilder.outAppExecutor(strategy)
                .extra("data", action)
                .showProgressBar(extraData.getBoolean("nav_action_showProgressBar", false))
        if (action.getShareInfo() != null) {
            launchBuilder
                    .shareTitle(action.getShareInfo().title)
                    .shareDescription(action.getShareInfo().description)
                    .shareImageUrl(action.getShareInfo().imageUrl)
                    .shareUrl(action.getTargetWebUrl())
                    .shareDescription(if (TextUtils.isEmpty(action.getShareInfo().description)) action.getShareInfo().content else action.getShareInfo().description)
        }

        // A URL flagged as alpha-screen gets bottom-slide animations for all four transitions and
        // a translucent window.
        if (isAlphaScreenUrl(hybridUrl)) {
            launchBuilder.openEnterAnim(ActivityAnimation.SLIDE_BOTTOM.aniNo).openExitAnim(ActivityAnimation.SLIDE_BOTTOM.aniNo).closeEnterAnim(ActivityAnimation.SLIDE_BOTTOM.aniNo).closeExitAnim(ActivityAnimation.SLIDE_BOTTOM.aniNo)
                    .translucent()
        }
        KKWebAgentManager.launch(context, launchBuilder)
        callback?.apply {
            callback.onJumped(hybridUrl)
        }
    }


    /**
     * True only when the alpha_screen query parameter equals "1". A missing or empty parameter
     * gives false, and so does any exception, such as the UnsupportedOperationException
     * getQueryParameter throws for opaque URIs. The stack trace is printed only when debug logging
     * is on.
     */
    private fun isAlphaScreenUrl(sUrl: String): Boolean {
        try {
            val uri = Uri.parse(sUrl)
            val isAlphaScreen = uri.getQueryParameter(alphaScreenKey)
            if (!TextUtils.isEmpty(isAlphaScreen)) {
                return alphaScreenValue == isAlphaScreen
            }
        } catch (e: Exception) {
            if (LogUtil.debugEnabled) {
                e.printStackTrace()
            }
        }
        return false
    }
}

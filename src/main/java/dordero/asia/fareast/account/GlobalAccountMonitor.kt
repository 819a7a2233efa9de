/*
 * Registers one account listener that sends login or register, logout and user-update events to
 * private handlers. On login, history, web cookies, home page tracking and the unread manager are
 * refreshed. On logout, history, messages, stored comic and topic rows, nickname-error and
 * recommend-close preferences, and web cookies are cleared, and the logout is then tracked with
 * the prefixed Android id. All handlers use the KKMHApp singleton as their context.
 */
package dordero.asia.fareast.account

import com.cyvetec.comic.business.unread.UnReadManager
import com.cyvetec.library.account.api.KKAccountAction
import com.cyvetec.library.account.api.KKAccountChangeListener
import com.cyvetec.library.libabroadcomponentaccount.libapi.AccountManager
import com.cyvetec.library.tracker.manager.KKTrackAgent
import com.cyvetec.storage.db.sqlite.KKMHDBManager
import com.cyvetec.storage.db.sqlite.model.ComicModel
import com.cyvetec.comic.lib.message.model.NotiMessageModel
import com.cyvetec.storage.db.sqlite.model.TopicModel
import dordero.asia.fareast.KKMHApp
import dordero.asia.fareast.app.Client
import dordero.asia.fareast.app.WebCookieManager
import dordero.asia.fareast.comic.business.tracker.HomePageTracker
import dordero.asia.fareast.comic.manager.HistoryManager
import dordero.asia.fareast.storage.kv.PreferencesStorageUtil

/**
 * 账号监听
 */
object GlobalAccountMonitor {

    /**
     * Nothing is observed until init has run; the anonymous listener is the only link from
     * AccountManager to the handlers below.
     */
    fun init() {
        AccountManager.addAccountListener(object : KKAccountChangeListener {
            override fun onChange(action: KKAccountAction) {
                // ADD runs onLogin, onAddFinish, then onAddComplete in that order; REMOVE and
                // UPDATE each run two handlers, and any other action is ignored.
                when (action) {
                    // 登录 || 注册 回调
                    KKAccountAction.ADD -> {
                        onLogin()
                        onAddFinish()
                        onAddComplete()
                    }

                    // 退出登录
                    KKAccountAction.REMOVE -> {
                        onLogout()
                        onRemoveFinish()
                    }

                    // user 更新
                    KKAccountAction.UPDATE -> {
                        onUpdate()
                        onUpdateFinish()
                    }

                    else -> {}
                }
            }

        })
    }

    /**
     * HistoryManager is switched before cookies are reset, and UnReadManager is told explicitly
     * that the action was ADD.
     */
    private fun onLogin() {
        HistoryManager.onAccountLogin()

        WebCookieManager.getInstance().resetCookies(KKMHApp.getInstance())

        HomePageTracker.onContextReady(KKMHApp.getInstance())

        UnReadManager.getInstance().onAccountChange(KKAccountAction.ADD)
    }

    private fun onLogout() {
        HistoryManager.onAccountLogout()

        NotiMessageModel.clearAll()

        // Comic and topic rows are removed by model class through KKMHDBManager's deleteAllAsync.
        KKMHDBManager.getInstance().deleteAllAsync(ComicModel::class.java)

        KKMHDBManager.getInstance().deleteAllAsync(TopicModel::class.java)

        //清除客户端缓存的昵称错误展示数据
        PreferencesStorageUtil.resetNicknameErrorShowTime(KKMHApp.getInstance())

        // 退出登录的时候，清除 cookie
        WebCookieManager.getInstance().clearWebCookies(KKMHApp.getInstance())

        //退出登录时将推荐关注用户弹窗关闭的时间记录清除
        PreferencesStorageUtil.setRecommendUsersLastCloseTime(0)

        // The logout event is tracked with the prefixed Android id from Client as its identifier.
        KKTrackAgent.getInstance().trackLogout(Client.getAndroidIdWithPrefix())
    }


    private fun onUpdate() {}

    private fun onAddFinish() {}

    private fun onRemoveFinish() {}

    private fun onUpdateFinish() {}

    fun onAddComplete() {}
}

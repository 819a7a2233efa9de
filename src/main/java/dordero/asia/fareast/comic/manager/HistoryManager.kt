package dordero.asia.fareast.comic.manager

import com.cyvetec.comic.library.history.account.AccountDataProvider
import com.cyvetec.comic.library.history.db.HistoryCache
import com.cyvetec.library.base.utils.ThreadPoolUtils

/**
 * Keeps the local read history in step with the account: what was read as a guest goes to the
 * user who signs in, and a sign-out clears the user's visible history.
 */
object HistoryManager {

    /**
     * At start, guest rows left from before a sign-in are handed to the signed-in user.
     */
    @JvmStatic
    fun init() {
        if (AccountDataProvider.isLoggedIn()) {
            ThreadPoolUtils.execute { HistoryCache.syncAccountHistories() }
        }
    }

    @JvmStatic
    fun onAccountLogin() {
        ThreadPoolUtils.execute { HistoryCache.syncAccountHistories() }
    }

    @JvmStatic
    fun onAccountLogout() {
        HistoryCache.clearUserVisibleHistoriesAsync(AccountDataProvider.getUserId())
    }
}

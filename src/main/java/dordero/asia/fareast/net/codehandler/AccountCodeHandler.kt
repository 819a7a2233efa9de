/*
 * Handles account-related response codes on requests to the default domain, acting on the current
 * top activity. Code 401 logs out and opens login, 402 only logs out, and 490 and 491 show the ban
 * and negative dialogs. Codes 30001 and 2000119 are accepted with no action. Returning true
 * reports a code as handled; any other code returns false.
 */
package dordero.asia.fareast.net.codehandler

import android.content.Context
import com.cyvetec.annotation.net.GlobalCodeHandler
import com.cyvetec.library.base.manager.ActivityRecordMgr
import com.cyvetec.library.libabroadcomponentaccount.libapi.AccountManager
import com.cyvetec.library.net.codeprocessor.NetCodeHandler
import com.cyvetec.library.net.filter.NetFilterConfigBuilder
import com.cyvetec.library.net.interceptor.INetFilter
import dordero.asia.fareast.account.AccountErrorDialog
import dordero.asia.fareast.comic.network.DomainConfig

@GlobalCodeHandler
class AccountCodeHandler : NetCodeHandler, INetFilter {

    companion object {
        const val ERROR_CODE_KKB_NEGATIVE = 491

        const val ERROR_CODE_KKB_BANED = 490
    }

    override fun handleCode(context: Context?, code: Int, message: String?, success: Boolean): Boolean {
        when (code) {
            401 -> {
                // With no top activity nothing happens, but the code is still reported as handled.
                ActivityRecordMgr.getInstance().getTopActivity()?.let {
                    AccountManager.logout(it)
                    AccountManager.showLogin(it)
                }
            }
            402 -> {
                ActivityRecordMgr.getInstance().getTopActivity()?.let { AccountManager.logout(it) }
            }
            ERROR_CODE_KKB_BANED -> {
                ActivityRecordMgr.getInstance().getTopActivity()?.let { AccountErrorDialog.showBanDialog(it) }
            }
            ERROR_CODE_KKB_NEGATIVE -> {
                ActivityRecordMgr.getInstance().getTopActivity()?.let { AccountErrorDialog.showNegativeKkbDialog(it) }
            }
            // These two codes are reported as handled without any action.
            30001, 2000119 -> {
            }
            else -> return false
        }
        return true
    }

    /**
     * Limits this handler to requests that use the default domain config.
     */
    override fun filterConfig(): NetFilterConfigBuilder {
        return NetFilterConfigBuilder.create()
            .enable(true)
            .domainConfig(DomainConfig.getDefault())
    }
}

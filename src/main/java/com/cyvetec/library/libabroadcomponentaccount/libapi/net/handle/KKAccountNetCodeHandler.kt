/*
 * Acts as a global response-code handler and network filter for account failures. Codes 401 and
 * 402 take the same path: the app logs out, then shows login, both on the current top activity.
 * Either code is then reported as handled. filterConfig scopes the handler to every host listed by
 * the network environment service.
 */
package com.cyvetec.library.libabroadcomponentaccount.libapi.net.handle

import android.content.Context

import com.cyvetec.android.arouter.launcher.ARouter
import com.cyvetec.annotation.net.GlobalCodeHandler
import com.cyvetec.library.base.manager.ActivityRecordMgr
import com.cyvetec.library.common.netenvironment.INetEnvironmentService
import com.cyvetec.library.libabroadcomponentaccount.libapi.AccountManager
import com.cyvetec.library.net.codeprocessor.NetCodeHandler
import com.cyvetec.library.net.filter.NetFilterConfigBuilder
import com.cyvetec.library.net.interceptor.INetFilter

@GlobalCodeHandler
class KKAccountNetCodeHandler : NetCodeHandler, INetFilter {

    override fun handleCode(context: Context?, code: Int, message: String?, isInterceptor: Boolean): Boolean {
        // Returns true for 401 and 402 even when there is no top activity and nothing was done.
        // Any other code returns false.
        return when (code) {
            401 -> {
                // logout is called before showLogin, both with the same top activity.
                ActivityRecordMgr.getInstance().getTopActivity()?.let {
                    AccountManager.logout(it)
                    AccountManager.showLogin(it)
                }
                true
            }
            // Takes exactly the same steps as 401.
            402 -> {
                ActivityRecordMgr.getInstance().getTopActivity()?.let {
                    AccountManager.logout(it)
                    AccountManager.showLogin(it)
                }
                true
            }
            else -> false
        }
    }

    /**
     * filterAll(true) is set first. If ARouter finds no INetEnvironmentService, no hosts are
     * added.
     */
    override fun filterConfig(): NetFilterConfigBuilder {
        return NetFilterConfigBuilder.create().filterAll(true).apply {
            ARouter.getInstance().navigation(INetEnvironmentService::class.java)?.let {
                addHosts(it.getAllBaseUrls())
            }
        }
    }

    companion object
}

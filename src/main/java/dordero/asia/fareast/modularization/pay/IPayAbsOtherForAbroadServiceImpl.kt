/*
 * Checks login for the abroad pay module: isLoggedInOrPrompt returns AccountManager's login state
 * and, when signed out with a non-null context, also opens the login screen.
 */
package dordero.asia.fareast.modularization.pay

import android.content.Context

import com.cyvetec.library.client.pay.abs.provider.other.IPayAbsOtherForAbroadService
import com.cyvetec.library.libabroadcomponentaccount.libapi.AccountManager

class IPayAbsOtherForAbroadServiceImpl : IPayAbsOtherForAbroadService {
    override fun isLoggedInOrPrompt(context: Context?): Boolean =
        AccountManager.isLoggedIn().also { isLoggedIn ->
            if (!isLoggedIn && context != null) AccountManager.showLogin(context)
        }

    override fun init(context: Context?) {

    }
}

package com.cyvetec.library.client.pay.abs.provider.other

import android.content.Context
import com.cyvetec.android.arouter.facade.template.IProvider

/**
 * Abroad builds: recharging needs a signed-in user.
 */
interface IPayAbsOtherForAbroadService : IProvider {
    /**
     * Whether the user is signed in; when not, the sign-in screen is shown (given a context).
     */
    fun isLoggedInOrPrompt(context: Context?): Boolean
}

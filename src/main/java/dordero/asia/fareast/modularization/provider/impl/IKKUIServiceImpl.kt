/*
 * Gives shared UI code one real check, whether a context is the app's MainActivity. Verified tags,
 * status tips and init have empty bodies, so those calls change no views.
 */
package dordero.asia.fareast.modularization.provider.impl

import android.content.Context
import android.widget.ImageView

import com.cyvetec.library.account.api.model.User
import com.cyvetec.library.client.biz.ui.provider.IKKUIService

import dordero.asia.fareast.main.MainActivity

class IKKUIServiceImpl : IKKUIService {
    override fun init(context: Context?) {
    }

    override fun isMainActivity(context: Context?): Boolean {
        // Only the object itself is tested, so null or a wrapper around MainActivity gives false.
        return context is MainActivity
    }

    override fun setVerifiedTag(ivVTag: ImageView, userVerifiedType: Int, user: User?) {

    }

    override fun showStatusTip(
        context: Context,
        isIcon: Boolean?,
        animType: Int?,
        title: String?,
        message: String?,
        showCloseBtn: Boolean?,
        convertStatusBar: Boolean?
    ) {

    }
}

package com.cyvetec.library.client.biz.ui.provider

import android.content.Context
import android.widget.ImageView
import com.cyvetec.android.arouter.facade.template.IProvider
import com.cyvetec.library.account.api.model.User

/**
 * UI pieces the app shell provides to the libraries (found through the router).
 */
interface IKKUIService : IProvider {

    fun isMainActivity(context: Context?): Boolean

    /**
     * Shows the user's verified badge of the given type on the image view.
     */
    fun setVerifiedTag(ivVTag: ImageView, userVerifiedType: Int, user: User?)

    fun showStatusTip(
        context: Context,
        isIcon: Boolean?,
        animType: Int?,
        title: String?,
        message: String?,
        showCloseBtn: Boolean?,
        convertStatusBar: Boolean?
    )

    /**
     * Opens what a member-info entry (nameplate) leads to; the shell does nothing unless it
     * overrides this.
     */
    fun handleMemberInfoEntry(
        context: Context?,
        extra: Any?,
        nameplateId: Int,
        label: String?,
        trackValue: String?,
        callback: Any?,
        options: Any?
    ) {
    }
}

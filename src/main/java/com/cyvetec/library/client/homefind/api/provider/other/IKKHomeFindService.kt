package com.cyvetec.library.client.homefind.api.provider.other

import android.content.Context
import android.view.View

import androidx.fragment.app.Fragment

import com.cyvetec.android.arouter.facade.template.IProvider

/***
 *
 * 首页发现页模块提供的工具类接口
 */
interface IKKHomeFindService : IProvider {

    fun getTabCount(): Int

    fun refreshHomeFind()

    fun isHomeFindFragment(fragment: Fragment?): Boolean

    fun isHomeFindShown(): Boolean

    /**
     * Opens the search page from the find page's search icon (view is the tapped icon's page).
     */
    fun attachHomeFindView(context: Context?, container: View)

    /**
     * A find-page list has stopped scrolling.
     */
    fun notifyScrollStop()

    /**
     * True when a feed page that went to the background skips its refresh on coming back.
     */
    fun skipRefreshAfterBackground(): Boolean

    /**
     * Height in px of the home page's top bar (title bar and status bar) that the find lists sit
     * under.
     */
    fun getTopBarHeight(): Int
}

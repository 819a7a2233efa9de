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

    fun isHomeFindFragment(fragment: Fragment): Boolean

    fun isHomeFindShown(): Boolean

    /**
     * Attaches the home find view into container, which is typed as a plain View.
     */
    fun attachHomeFindView(context: Context, container: View)
}

/*
 * Declares a comic-business service that callers look up through ARouter as an IProvider. It puts
 * view lookup, stat parameter building, the channel name, activity and context checks, and home
 * tab configuration behind one interface.
 */
package com.cyvetec.modularization.provider

import android.app.Activity
import android.content.Context
import android.view.View

import com.cyvetec.android.arouter.facade.template.IProvider
import com.cyvetec.comic.business.entrances.ShowAreaBean
import com.cyvetec.comic.topic.fav.FavTopicHelper
import com.cyvetec.image.impl.KKSimpleDraweeView
import com.cyvetec.library.ui.CustomTabEntity

interface IKKBizComicService : IProvider {


    /**
     * The result is nullable, so callers must handle a parent that holds no such view as well as a
     * null parent.
     */
    fun findSimpleDraweeView(parent: View?): KKSimpleDraweeView?

    fun setFavTopicHelper(favTopicHelper: FavTopicHelper?)
    /**
     * 构建统计参数
     */
    fun buildStatParams(vararg pairs: String): Map<String, String>?

    /**
     * 获取当前渠道名称
     */
    fun getChannelName(): String?

    /**
     * 检查当前Activity是否存活
     */
    fun isActivityAlive(activity: Activity?): Boolean

    /**
     * 判断Activity状态安全
     */
    fun isActivityValid(activity: Activity?): Boolean

    /**
     * 判断Context安全
     */
    fun isContextValid(activity: Context?): Boolean

    fun getTabEntities(): ArrayList<CustomTabEntity>

    /**
     * 首页Tab配置获取首页Tab下展现UI位置相关数据
     */
    fun getShowAreaList(): List<ShowAreaBean>
    /**
     * 获取首页Tab index
     */
    fun getHomeTabIndex(): Int

    /**
     * Whether the activity is the app's main (tabbed) screen.
     */
    fun isMainActivity(activity: Activity?): Boolean
}

package dordero.asia.fareast.modularization.provider.impl

import android.app.Activity
import android.content.Context
import android.view.View

import com.cyvetec.comic.business.entrances.ShowAreaBean
import com.cyvetec.comic.topic.fav.FavTopicHelper
import com.cyvetec.comic.topic.fav.FavTopicManager
import com.cyvetec.image.impl.KKSimpleDraweeView
import com.cyvetec.library.ui.CustomTabEntity
import com.cyvetec.modularization.provider.IKKBizComicService

import dordero.asia.fareast.comic.manager.KKSignManager
import dordero.asia.fareast.comic.rest.AppInfoModel
import dordero.asia.fareast.main.LaunchActivity
import dordero.asia.fareast.main.MainActivity

class IKKBizComicServiceImpl : IKKBizComicService {

    /**
     * Null and LaunchActivity count as invalid; any other activity, including MainActivity, is
     * valid.
     */
    override fun isActivityValid(activity: Activity?): Boolean {
        if (activity == null) return false
        if (activity is LaunchActivity) return false

        return true
    }

    override fun getShowAreaList(): List<ShowAreaBean> {
        return listOf()
    }

    /**
     * Parameters are built by the shared KKSignManager, so they match the other services'
     * buildParams.
     */
    override fun buildStatParams(vararg params: String): Map<String, String> {
        return KKSignManager.getKkSignManager().requestParameter(*params)
    }

    /**
     * Returns the same Base64 AppInfoModel string as getAppInfo in the infinite service.
     */
    override fun getChannelName(): String {
        return AppInfoModel.getBase64String()
    }

    override fun setFavTopicHelper(favTopicHelper: FavTopicHelper?) {
        FavTopicManager.getInstance().handleSubscribe(favTopicHelper)
    }

    override fun findSimpleDraweeView(itemView: View?): KKSimpleDraweeView? {
        return null
    }

    /**
     * False only for MainActivity and LaunchActivity; a null activity returns true.
     */
    override fun isActivityAlive(activity: Activity?): Boolean {
        return (activity !is MainActivity && activity !is LaunchActivity)
    }

    override fun getTabEntities(): ArrayList<CustomTabEntity> {
        return arrayListOf()
    }

    override fun getHomeTabIndex(): Int {
        return 0
    }

    override fun isMainActivity(activity: Activity?): Boolean {
        return activity is MainActivity
    }

    override fun isContextValid(context: Context?): Boolean {

        return true
    }

    override fun init(context: Context?) {
    }
}

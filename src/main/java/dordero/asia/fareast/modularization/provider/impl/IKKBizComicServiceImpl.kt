/*
 * Supplies the comic business module with app-side answers: which activities count as valid, alive
 * or main, the pages operating entrances may target, signed request parameters, the channel
 * string, favourite-topic handling and image-view lookup. Most methods forward to an app singleton
 * or test an activity's class. Tab entities, the home tab index, context validity and init return
 * fixed answers, and no state is kept between calls.
 */
package dordero.asia.fareast.modularization.provider.impl

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup

import com.cyvetec.comic.business.entrances.ShowAreaBean
import com.cyvetec.comic.business.find.category.NewCategoryManageFragment
import com.cyvetec.comic.business.find.recmd2.Recmd2Fragment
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

    override fun isActivityValid(activity: Activity?): Boolean {
        if (activity == null) return false
        // The launch screen is never a valid host, so both null and LaunchActivity give false, and
        // any other activity passes.
        if (activity is LaunchActivity) return false

        return true
    }

    /**
     * The pages an operating entrance may name by type (the types ShowArea.getPageName knows).
     */
    override fun getShowAreaList(): List<ShowAreaBean> {
        return listOf(
            ShowAreaBean().apply { type = 3; name = ShowAreaBean.discoveryRecommendType; classes = listOf(Recmd2Fragment::class.java) },
            ShowAreaBean().apply { type = 4; name = ShowAreaBean.discoveryClassifyType; classes = listOf(NewCategoryManageFragment::class.java) }
        )
    }

    override fun buildStatParams(vararg params: String): Map<String, String> {
        return KKSignManager.getKkSignManager().requestParameter(*params)
    }

    override fun getChannelName(): String {
        return AppInfoModel.getBase64String()
    }

    override fun setFavTopicHelper(favTopicHelper: FavTopicHelper?) {
        FavTopicManager.getInstance().handleSubscribe(favTopicHelper)
    }

    /**
     * The first image view in the given view (itself included), depth first.
     */
    override fun findSimpleDraweeView(itemView: View?): KKSimpleDraweeView? {
        if (itemView is KKSimpleDraweeView) return itemView
        if (itemView !is ViewGroup) return null
        // Children are searched in order and the first non-null hit ends the scan. For a layout
        // whose second child holds a nested image view and whose third child is one, the nested
        // view in the second child is returned.
        return (0 until itemView.childCount).firstNotNullOfOrNull { findSimpleDraweeView(itemView.getChildAt(it)) }
    }

    override fun isActivityAlive(activity: Activity?): Boolean {
        // Null counts as alive here because it is neither MainActivity nor LaunchActivity; only
        // those two classes give false.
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

    /**
     * Every context is accepted, null included.
     */
    override fun isContextValid(context: Context?): Boolean {

        return true
    }

    override fun init(context: Context?) {
    }
}

package dordero.asia.fareast.modularization.provider.impl

import android.content.Context
import android.view.View

import androidx.fragment.app.Fragment

import com.cyvetec.library.base.manager.ActivityRecordMgr
import com.cyvetec.library.businessbase.util.dpToPx
import com.cyvetec.library.client.homefind.api.provider.other.IKKHomeFindService
import com.cyvetec.librarysearch.launch.LaunchSearch
import com.cyvetec.librarysearch.track.model.SearchButtonClickModel
import com.cyvetec.utils.BaseClient

import dordero.asia.fareast.main.MainActivity

class IKKHomeFindServiceImpl : IKKHomeFindService {
    /**
     * The tab count is whatever MainActivity.getNavBarTabCount() returns.
     */
    override fun getTabCount(): Int {
        return MainActivity.getNavBarTabCount()
    }

    /**
     * True only while MainActivity is the top recorded activity.
     */
    override fun isHomeFindShown(): Boolean {
        return ActivityRecordMgr.getInstance().getTopActivity() is MainActivity
    }

    /**
     * The click is tracked before search opens, with the keyboard hidden and an empty referrer.
     */
    override fun attachHomeFindView(homeFindActivity: Context?, view: View) {
        SearchButtonClickModel()
            .with(view)
            .track()
        LaunchSearch.create()
            .setShowKeyboard(false)
            .setReferrer("")
            .launch(homeFindActivity)
    }

    override fun isHomeFindFragment(currentFragment: Fragment?): Boolean {
        return false
    }

    override fun refreshHomeFind() {

    }

    /**
     * Nothing in this app reacts to the find list stopping.
     */
    override fun notifyScrollStop() {
    }

    /**
     * The feed refreshes again when the app returns from the background.
     */
    override fun skipRefreshAfterBackground(): Boolean {
        return false
    }

    /**
     * The 44dp title bar plus the status bar.
     */
    override fun getTopBarHeight(): Int {
        return 44.dpToPx() + BaseClient.getTopOffset()
    }

    override fun init(context: Context?) {

    }
}

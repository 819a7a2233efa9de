/*
 * Implements MainAccess as a thin layer over a MainActivityController. Most calls look up the
 * NavBarController afresh (the PushController for push intents) and forward to it, so nothing is
 * cached here. When the lookup finds nothing, queries fall back to 0, false or null and commands
 * do nothing. The current tab id passes through MainAbTestUtils.resolveTabId before it is
 * returned.
 */
package dordero.asia.fareast.main.controller

import android.content.Intent
import android.util.SparseArray

import androidx.fragment.app.Fragment

import com.dordero.asia.fareast.common.ui.view.KKMainTabLayout
import com.cyvetec.library.ui.OnTabSelectListener

import dordero.asia.fareast.main.abtest.MainAbTestUtils

class MainAccessImpl(mController: MainActivityController) : MainAccess {

    private val controller: MainActivityController = mController

    override fun getTabLayout(): KKMainTabLayout? {
        return (controller.findController(NavBarController::class.java) as NavBarController?)?.getBottomTabLayout()
    }

    /**
     * Always false in this implementation.
     */
    override fun isNavBarVisible(): Boolean {
        return false
    }

    override fun refreshNavBar() {
    }

    override fun getFragmentCache(): SparseArray<Fragment>? {
        return (controller.findController(NavBarController::class.java) as NavBarController?)?.getFragments()
    }

    /**
     * The switching flag is forwarded to NavBarController.setCreated.
     */
    override fun setTabSwitching(isSwitching: Boolean) {
        (controller.findController(NavBarController::class.java) as NavBarController?)?.setCreated(isSwitching)
    }

    override fun removeTabListener(listener: OnTabSelectListener) {
        (controller.findController(NavBarController::class.java) as NavBarController?)?.unRegisterTabListener(listener)
    }

    /**
     * 0 when no NavBarController is found.
     */
    override fun getCurrentTabIndex(): Int {
        return (controller.findController(NavBarController::class.java) as NavBarController?)?.getLocatedTab() ?: 0
    }

    /**
     * True only when a PushController exists and its handlePushIntent returns true.
     */
    override fun trySwitchPushPage(toActivity: Intent): Boolean {
        return (controller.findController(PushController::class.java) as PushController?)?.handlePushIntent(toActivity)
            ?: false
    }

    override fun getFragment(fragmentNum: Int): Fragment? {
        return (controller.findController(NavBarController::class.java) as NavBarController?)?.getFragment(fragmentNum)
    }

    /**
     * Without a NavBarController the default tab id is used. Either way the id goes through
     * resolveTabId, so callers get the resolved id rather than the raw one.
     */
    override fun getCurrentTabId(): Int {
        return MainAbTestUtils.resolveTabId(
                (controller.findController(NavBarController::class.java) as NavBarController?)
                        ?.getCurrentTab() ?: MainAbTestUtils.getDefaultTabId()
        )
    }

    override fun storeCurrentTab(fragmentNum: Int) {
        (controller.findController(NavBarController::class.java) as NavBarController?)?.storeCurrentTab(fragmentNum)
    }

    override fun hideNavBar() {
    }

    override fun addTabListener(listener: OnTabSelectListener) {
        (controller.findController(NavBarController::class.java) as NavBarController?)?.registerTabListener(listener)
    }

    override fun selectTab(fragmentNum: Int) {
        (controller.findController(NavBarController::class.java) as NavBarController?)?.setCurrentTab(fragmentNum)
    }

    override fun resetTabs() {
    }

    override fun isTabSelected(position: Int): Boolean {
        // False when no NavBarController is found.
        return (controller.findController(NavBarController::class.java) as NavBarController?)?.isCurrentTab(position) ?: false
    }

    override fun switchToTab(position: Int) {
        (controller.findController(NavBarController::class.java) as NavBarController?)?.switchToTab(position)
    }
}

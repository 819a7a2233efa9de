/*
 * Hosts the app's main screen and hands most of its work to a MainActivityController, forwarding
 * lifecycle callbacks, activity results, new intents and touch events to it. Tab navigation goes
 * through a ForwardController and handler messages through a DelayTaskController, both looked up
 * from that controller. The layout is chosen by build type, and an EventBus subscription turns
 * ShowLoadingToastEvent into a loading indicator shown only in release builds. A weak static
 * reference to the latest created instance lets companion code read the bottom bar's tab count
 * without keeping the activity alive.
 */
package dordero.asia.fareast.main

import android.content.Intent
import android.os.Bundle
import android.os.Message
import android.util.Log
import android.view.MotionEvent

import androidx.fragment.app.Fragment

import com.dordero.asia.fareast.common.ext.isReleaseBuild
import com.dordero.asia.fareast.common.ext.showLoading
import com.dordero.asia.fareast.common.ui.view.KKMainTabLayout
import com.dordero.gaea.R
import com.cyvetec.comic.business.find.recmd2.event.ShowLoadingToastEvent
import com.cyvetec.library.base.utils.NoLeakHandlerInterface
import com.cyvetec.library.base.utils.ScreenUtils
import com.cyvetec.library.businessbase.ui.StatBaseActivity
import com.cyvetec.library.businessbase.util.StatusBarUtil
import com.cyvetec.library.businessbase.util.UIUtil
import com.cyvetec.library.businessbase.util.Utility
import com.cyvetec.library.ui.loading.IKKLoading
import com.cyvetec.library.view.exposure.annotation.ViewExposure

import java.lang.ref.WeakReference
import java.util.ArrayList

import dordero.asia.fareast.KKMHApp
import dordero.asia.fareast.comic.business.tracker.horadric.OpenQuitAppHelper
import dordero.asia.fareast.main.controller.DelayTaskController
import dordero.asia.fareast.main.controller.ForwardController
import dordero.asia.fareast.main.controller.MainActivityController
import dordero.asia.fareast.main.home.HomeBookShelfFragment
import dordero.asia.fareast.main.home.HomeFragment
import dordero.asia.fareast.main.mine.MainTabProfileFragment
import dordero.asia.fareast.tracker.common.track.horadric.aop.TrackAspect
import dordero.asia.fareast.utils.BackPressedHelper

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@ViewExposure
class MainActivity : StatBaseActivity(), NoLeakHandlerInterface {

    /*** 控制器 */
    private var controller: MainActivityController? = null
    /**
     * Both sub-controllers are looked up once in onCreate, after the main controller's own
     * onCreate, and stay null when the lookup returns null.
     */
    private var delayTaskController: DelayTaskController? = null
    private var forwardController: ForwardController? = null
    /*** 返回键管理 */
    private var backPressedHelper: BackPressedHelper? = null
    /*** 加载提示 */
    private var loading: IKKLoading? = null

    private val touchListeners =
        ArrayList<FragmentTouchListener>()

    override fun onCreate(savedInstanceState: Bundle?) {
        Log.d("INIT", "#app end")
        super.onCreate(savedInstanceState)
        if (isReleaseBuild()) {
            setContentView(com.dordero.northus.eng.R.layout.activity_main_en)
        } else {
            setContentView(com.dordero.northus.eng.R.layout.activity_main)
        }

        //事件注册
        EventBus.getDefault().register(this)
        // Lets companion code reach this instance; the weak reference does not keep it from being
        // collected.
        activityRef = WeakReference(this)

        StatusBarUtil.setStatusBarColor(this, 0)
        ScreenUtils.setImmersive(this, true)
        controller = MainActivityController(this)
        controller!!.onCreate(savedInstanceState)
        forwardController = getForwardController()
        delayTaskController = controller!!.findController(DelayTaskController::class.java) as DelayTaskController?
        backPressedHelper = BackPressedHelper.create()
        backPressedHelper!!.reset()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        controller?.onSaveInstanceState(outState)
    }

    override fun onResume() {
        super.onResume()
        controller?.onResume()
    }

    override fun onPostResume() {
        super.onPostResume()
        controller?.onPostResume()
    }

    override fun onPause() {
        // The controller pauses before the framework's onPause, whereas on resume super runs
        // first.
        controller?.onPause()
        super.onPause()
    }

    override fun onStop() {
        super.onStop()
        controller?.onStop()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        controller?.onActivityResult(requestCode, resultCode, data)

    }

    /**
     * setIntent makes later getIntent calls return this intent rather than the launch one, and the
     * back-press state restarts as in onCreate before the controller sees the intent.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        setIntent(intent)
        backPressedHelper?.reset()
        controller?.onNewIntent(intent)
    }

    /**
     * Reports the activity as usable for NoLeakHandlerInterface until it starts finishing.
     */
    override fun isValid(): Boolean {
        return !isFinishing
    }

    /**
     * Messages are dropped when no DelayTaskController was found.
     */
    override fun handleMessage(msg: Message) {
        delayTaskController?.handleMessage(msg)
    }


    override fun isMainPage(): Boolean {
        return true
    }


    /**
     * Null before onCreate has built the controller.
     */
    fun getAppNavBar(): KKMainTabLayout? {
        return controller?.getAppNavBar()
    }

    override fun onBackPressed() {
        // A back press that closes the track viewer's floating window is consumed and goes no
        // further.
        if (TrackAspect.closeTrackViewerFloatWindow()) {
            return
        }

        // The activity leaves only when the helper allows an exit, and the quit-tracking flag is
        // set before super.onBackPressed runs.
        if (Utility.isTrue(backPressedHelper?.canExit(this))) {
            OpenQuitAppHelper.setTrackEndEvent(false)
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        controller?.onDestroy()
        // Pairs with the register call in onCreate so no events reach a destroyed activity.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * Runs on the main thread; a null event is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handlerEvent(event: ShowLoadingToastEvent?) {
        event?.let {
            setLoadingVisible(event.isLoading())
        }
    }

    private fun setLoadingVisible(visible: Boolean) {
        // Debug builds never show or dismiss the indicator.
        if (!isReleaseBuild()) return
        if (visible) {
            // An indicator already on screen is reused, so repeated show events do not stack
            // indicators.
            if (loading == null) loading = showLoading()
        } else {
            // Clearing the field lets the next show event create a fresh indicator.
            loading?.dismiss()
            loading = null
        }
    }

    fun navigateToMain(targetTab: Int) {
        getForwardController()?.switchToMain(targetTab)
    }

    fun getFindFragment(targetTab: Int): HomeFragment? {
        return getForwardController()?.switchToFind(targetTab)
    }

    fun getBookShelfFragment(targetTab: Int): HomeBookShelfFragment? {
        return getForwardController()?.switchToBookShelf(targetTab)
    }

    fun getMineFragment(): MainTabProfileFragment? {
        return getForwardController()?.switchToMine()
    }

    private fun getForwardController(): ForwardController? {
        // Uses the copy cached in onCreate, else looks it up again on each call. When neither
        // finds one, the navigation methods above do nothing or return null.
        return forwardController ?: controller?.findController(ForwardController::class.java) as ForwardController?
    }

    companion object {
        /**
         * Holds the most recently created MainActivity.
         */
        private var activityRef: WeakReference<MainActivity>? = null

        /**
         * Number of tabs in the bottom bar of the MainActivity alive now; 0 when there is none.
         */
        fun getNavBarTabCount(): Int = activityRef?.get()?.getAppNavBar()?.getTabEntities()?.size ?: 0

        /**
         * Computed once, when the companion is first used, as the dimens_44dp size plus the status
         * bar height. For example, 132 px plus 72 px gives 204 px.
         */
        val navBarHeight: Int = (UIUtil.getDimensionPixelSize(R.dimen.dimens_44dp) + UIUtil.getStatusBarHeight(KKMHApp.getInstance()))
    }


    fun getFragmentByTabId(tabId: Int): Fragment? {
        return controller?.getFragmentByTabId(tabId)
    }

    fun handlePollingResponse() {
        controller?.handlePollingResponse()
    }

    /**
     * The controller sees each event first and its result is ignored; the return value comes only
     * from the framework's own dispatch.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        controller?.dispatchTouchEvent(ev)
        dispatchTouchToListeners(ev)
        return super.dispatchTouchEvent(ev)
    }

    private fun dispatchTouchToListeners(ev: MotionEvent) {
        for (listener in touchListeners) {
            listener?.onTouch(ev)
        }
    }
}

/*
 * Adds a floating capsule bar with close and menu buttons to hybrid pages launched with capsule
 * type 1. When the launch params are handled, the capsule layout is inflated, its top margin is
 * pushed below a translucent status bar and a visible action bar, its buttons are wired, and it is
 * added to the page's content container. The close button finishes the hosting activity. The menu
 * button opens a bottom menu whose feedback item opens a configured feedback page in the web view
 * or falls back to the native feedback screen. Both clicks go through companion functions that
 * also report the click to the auto-track helper.
 */
package dordero.asia.fareast.comic.hybrid.parse

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.RelativeLayout

import com.dordero.northus.eng.R
import com.cyvetec.client.library.page.biz.paramhandler.BaseParamHandler
import com.cyvetec.comic.hybrid.manager.KKWebAgentManager
import com.cyvetec.comic.launch.LaunchHybrid
import com.cyvetec.library.base.utils.ActivityUtils
import com.cyvetec.library.businessbase.util.UIUtil
import com.cyvetec.library.ui.halfscreen.KKBottomMenuDialog
import com.cyvetec.library.webview.model.HybridParam
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

import dordero.asia.fareast.app.KKConfigManager
import dordero.asia.fareast.comic.util.WebUtils
import dordero.asia.fareast.navigation.NavUtils

/**
 * 网页胶囊按钮：关闭页面、反馈菜单
 */
class ParseCapsuleHandler : BaseParamHandler() {

    /**
     * Config key whose value is the feedback page URL; it is read with an empty default each time
     * the feedback item is tapped.
     */
    private val configKey = "kWebFeedbackUrl"

    override fun handleParam(param: HybridParam) {
        super.handleParam(param)
        if (param is LaunchHybrid) {
            // Runs after the base handler has processed the params, and only for LaunchHybrid
            // params. The context is later cast to Activity, so the page must be hosted in an
            // activity.
            addCapsuleView(param, page.getContext()!!)
        }
    }

    /**
     * capsuleType 为 1 时添加胶囊布局
     */
    private fun addCapsuleView(delegate: LaunchHybrid, context: Context) {
        // Any capsule type other than 1 returns here, and no capsule is added.
        if (delegate.capsuleType() != 1) {
            return
        }
        // Inflating against the content container with attachToRoot false gives the view layout
        // params made by that container without attaching it yet; it is attached at the end of
        // this method.
        val capsuleView: View = LayoutInflater.from(context)
            .inflate(R.layout.common_web_capsule, page.getContentContainer(), false)
        val capsuleLayout = capsuleView as RelativeLayout
        // The cast expects the container to produce RelativeLayout.LayoutParams.
        var capsuleParam = capsuleLayout.layoutParams as RelativeLayout.LayoutParams
        //margin top
        if (ActivityUtils.isTranslucentStatusBar(context as Activity)) {
            val basePaddingTop = capsuleParam.topMargin
            // Offsets add up from the layout's own margin: for example, a base margin of 8px plus
            // a 24px status bar gives 32px, and a visible 56px toolbar then makes it 88px.
            capsuleParam.topMargin = basePaddingTop + UIUtil.getStatusBarHeight(context)
        }
        val actionBar = page.getActionBar()
        if (actionBar != null && actionBar.visibility == View.VISIBLE) {
            val basePaddingTop = capsuleParam.topMargin
            capsuleParam.topMargin =
                basePaddingTop + context.resources.getDimensionPixelSize(com.dordero.gaea.R.dimen.toolbar_height)
        }
        // Setting the params back makes the view request a new layout with the adjusted margin.
        capsuleLayout.layoutParams = capsuleParam
        val close = capsuleLayout.findViewById<Button>(R.id.capsule_close)
        // The safe call skips wiring if the layout has no view with this id.
        close?.setOnClickListener { onCloseClick(context, it) }
        val menu = capsuleLayout.findViewById<Button>(R.id.capsule_menu)
        // The handler instance is passed so the companion function can reach this instance's
        // private dialog method.
        menu?.setOnClickListener { onMenuClick(this, context, it) }
        page.getContentContainer().addView(capsuleLayout)
    }


    /**
     * Builds a bottom menu with a single feedback item; the URL is resolved when the item is
     * tapped, not when the menu is built.
     */
    private fun showDefaultBottomMenuDialog(context: Context) {
        val mList = KKBottomMenuDialog
            .MenuItem(R.string.title_activity_feedback) {
                val feedbackUrl = KKConfigManager.getInstance().getString(configKey, "")
                // Only a URL accepted by this check is opened in the web view, titled with the
                // feedback string; any other value goes to the native feedback screen.
                if (WebUtils.isLocalOrHttpUrl(feedbackUrl)) {
                    KKWebAgentManager.open(
                        context,
                        LaunchHybrid.create(feedbackUrl)
                            .title(UIUtil.getString(R.string.title_activity_feedback))
                    )
                } else {
                    NavUtils.openFeedback(context)
                }
                true
            }
        KKBottomMenuDialog.builder(context)
            .addMenuItem(mList)
            .show()
    }

    companion object {
        @JvmStatic
        private fun onCloseClick(context: Context, view: View) {
            (context as Activity).finish()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }

        @JvmStatic
        private fun onMenuClick(self: ParseCapsuleHandler, context: Context, view: View) {
            self.showDefaultBottomMenuDialog(context)
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
    }
}

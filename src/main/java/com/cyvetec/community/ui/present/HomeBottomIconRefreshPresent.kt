/*
 * Decides whether the home page's bottom tab icon should switch by comparing the bound view's
 * current list position with its threshold. Scroll-state changes and visibility changes both go
 * through updateBottomIcon. It posts an EventBus event only when the past-threshold state differs
 * from iconChanged, the last posted state. onScrollToTop either jumps to the top and restores the
 * icon, or leaves scrolling to the view. No event is posted while the view is null.
 */
package com.cyvetec.community.ui.present

import androidx.recyclerview.widget.RecyclerView
import com.cyvetec.community.eventbus.ChangeHomeBottomTabIconEvent
import com.cyvetec.library.businessbase.mvp.BasePresent
import com.cyvetec.library.businessbase.mvp.BindV
import dordero.asia.fareast.crash.aop.AopRecyclerViewUtil
import org.greenrobot.eventbus.EventBus

/**
 * 首页-发现页 底部导航栏tab图标刷新处理器
 */
class HomeBottomIconRefreshPresent : BasePresent() {
    @BindV
    var view:HomeRecommendBottomIconRefreshView? = null
    /**
     * True only after a switched-icon event has been posted, so repeated scroll-state changes on
     * the same side of the threshold post nothing.
     */
    private var iconChanged:Boolean = false

    /**
     * The comparison is strict. With a threshold of 5, position 5 keeps the normal icon and
     * position 6 switches it. The value is false when no view is bound.
     */
    private val needChangIcon:Boolean
        get() = if (view != null) view!!.currentPosition > view!!.thresholdPosition else false

    /**
     * 绑定recycler滚动监听事件
     *
     * @param recyclerView 待绑定RecyclerView
     */
    fun onBindOnScrollListener(recyclerView:RecyclerView) {

        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {

            // Runs on scroll-state transitions only, not on every scrolled pixel.
            override fun onScrollStateChanged(view:RecyclerView, newState:Int) {
                if (!AopRecyclerViewUtil.isValid(view))return
                // If the view is null or does not allow the change, the icon is left as it is.
                if (this@HomeBottomIconRefreshPresent.view?.isIconChangeAllowed == true) {
                    updateBottomIcon()
                }
            }
        })
    }

    /**
     * 可见性变化时触发
     *
     * @param isVisibleToUser 是否对用户可见
     */
    fun onSetUserVisibleHint(isVisibleToUser:Boolean) {
        // Clears the flag first. On becoming visible, the switched icon is posted if the list is
        // past the threshold. On hiding, the normal icon is always posted.
        iconChanged = false
        if (isVisibleToUser) {
            updateBottomIcon()
        } else {
            changBottomIcon(false)
        }
    }

    /**
     * 回到顶部时触发
     *
     * @param needScroll1stScreen 是否需要滑动到第一屏
     * @param needSmoothScroll    是否需要平滑滑动到第一屏
     */
    fun onScrollToTop(needScroll1stScreen:Boolean, needSmoothScroll:Boolean) {
        // Past the threshold, the view scrolls with both options off, the normal icon is posted
        // and the flag is cleared before the tab icon is reset.
        if (needChangIcon) {
            if (view != null) view!!.applyScrollToTop(false, false)
            changBottomIcon(false)
            iconChanged = false
            if (view != null) view!!.resetTabIcon()
        } else {//未滚出第一屏，走内部滑动逻辑
            // Within the first screen, the caller's scrolling options are passed through
            // unchanged.
            if (view != null) view!!.applyScrollToTop(needScroll1stScreen, needSmoothScroll)
        }
    }

    /**
     * Example with threshold 5: at position 8 with the flag false, true is posted and the flag is
     * set. Later at position 3, false is posted and the flag is cleared. Further calls on the same
     * side post nothing.
     */
    private fun updateBottomIcon() {
        if (needChangIcon) {
            if (!iconChanged) {
                iconChanged = true
                changBottomIcon(needChangIcon)
            }
        } else {
            if (iconChanged) {
                iconChanged = false
                changBottomIcon(needChangIcon)
            }
        }
    }

    private fun changBottomIcon(needChange:Boolean) {
        // The view builds the event from the requested state.
        view?.let { EventBus.getDefault().post(it.createTabIconEvent(needChange)) }
    }


    /**底部图标刷新所需的View接口*/
    interface HomeRecommendBottomIconRefreshView {

        /**
         * 向上滑动滚动至第一个可见项
         *
         * @param needScroll1stScreen 是否需要滑动到第一屏
         * @param needSmoothScroll    是否需要平滑滑动到第一屏
         */
        fun applyScrollToTop(needScroll1stScreen:Boolean, needSmoothScroll:Boolean)

        /**
         * [ChangeHomeBottomTabIconEvent]
         *
         * @param changed 是否变化
         * @return 底部tab图标事件
         */
        fun createTabIconEvent(changed:Boolean):ChangeHomeBottomTabIconEvent

        /**
         * @return 阈值Position
         */
        val thresholdPosition:Int

        /**
         * @return 当前可见Position
         */
        val currentPosition:Int

        /**
         * 重置tab图标
         */
        fun resetTabIcon()

        /**
         * 是否允许切换图标
         */
        val isIconChangeAllowed:Boolean

    }
}// 1.recyclerview滚动状态监听//2.currentPosition//3.threshold//其它切换动画处理onScrollToTop

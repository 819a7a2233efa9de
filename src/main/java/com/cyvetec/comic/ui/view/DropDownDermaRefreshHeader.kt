/*
 * A pull-to-refresh header that can show an operations-configured skin image for a given show
 * area, and that hides its title text while such an image is loaded. The private constructor means
 * instances come only from create, which stores the area first. addView builds the image view and
 * triggers the first refreshImage, and entrance-change callbacks re-run refreshImage while the
 * view is attached. onStateChanged shows the image while pulling or refreshing and hides it again
 * on None.
 */
package com.cyvetec.comic.ui.view

import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.cyvetec.comic.business.entrances.OperateEntranceManager
import com.cyvetec.comic.business.entrances.ShowAreaBean
import com.cyvetec.fresco.FrescoImageHelper
import com.cyvetec.fresco.view.CompatSimpleDraweeView
import com.cyvetec.image.impl.KKSimpleDraweeView
import com.cyvetec.library.businessbase.util.Utility
import com.cyvetec.library.ui.view.refreshlayout.KKPullToLayoutHeader
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.constant.RefreshState

/**
 * 下拉刷新头部，按展示区域加载运营配置的下拉皮肤图片;
 *
 * @see KKPullToLayoutHeader
 *
 */
class DropDownDermaRefreshHeader private constructor(context: Context) : KKPullToLayoutHeader(context),
    OperateEntranceManager.EntranceChangedListener {

    private var areaBean: ShowAreaBean? = null
    private var imageView: KKSimpleDraweeView? = null
    companion object {

        /**
         * The area may be null; refreshImage then keeps the plain title visible instead of loading
         * an image.
         */
        fun create(context: Context, area: ShowAreaBean?): DropDownDermaRefreshHeader {
            return DropDownDermaRefreshHeader(context).setArea(area)
        }
    }

    override fun onEntranceChanged() {
        refreshImage()
    }

    /**
     * The index argument is used as the base for the image height in layoutParamsFor, not as a
     * child position.
     */
    override fun addView(index: Int, height: Int) {
        val image = KKSimpleDraweeView(context)
        imageView = image
        // The image view is added before super.addView runs, so it comes earlier in child order.
        addView(imageView, layoutParamsFor(index))
        // Starts hidden so the skin only appears once onStateChanged sees a pull or a refresh.
        imageView?.visibility = View.INVISIBLE
        super.addView(index, height)
        // Runs last because refreshImage returns early while imageView is still null.
        refreshImage()
    }


    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Registration is tied to the window, so image-change updates arrive only while attached;
        // onDetachedFromWindow removes the listener before calling super.
        OperateEntranceManager.getInstance().addEntranceChangedListener(this)
    }

    override fun onDetachedFromWindow() {
        OperateEntranceManager.getInstance().removeEntranceChangedListener(this)
        super.onDetachedFromWindow()
    }

    override fun onStateChanged(refreshLayout: RefreshLayout, oldState: RefreshState, newState: RefreshState) {
        if (newState == RefreshState.PullDownToRefresh || newState == RefreshState.Refreshing) {
            imageView?.visibility = View.VISIBLE
        }
        if (newState == RefreshState.None) {
            imageView?.visibility = View.INVISIBLE
        }
        super.onStateChanged(refreshLayout, oldState, newState)
    }


    /**
     * Height is index scaled by the factor and truncated, e.g. index 1024 gives (0.2578125 ×
     * 1024).toInt() = 264 px.
     */
    private fun layoutParamsFor(index: Int): FrameLayout.LayoutParams {
        return FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (0.2578125f * index).toInt(), Gravity.CENTER)
    }

    private fun setArea(area: ShowAreaBean?): DropDownDermaRefreshHeader {
        areaBean = area
        return this
    }

    private fun refreshImage() {
        val image = imageView
        val area = areaBean
        // Missing image view, missing area or an invalid activity all fall back to the visible
        // text title.
        if (image == null || area == null || Utility.isActivityInvalid(context)) {
            tvTitle.visibility = View.VISIBLE
            return
        }
        val dropDownEntranceModel = OperateEntranceManager.getInstance().findDropDownForArea(area)
        // An empty URL is treated the same as having no drop-down entry.
        if (dropDownEntranceModel == null || TextUtils.isEmpty(dropDownEntranceModel.imageUrl)) {
            tvTitle.visibility = View.VISIBLE
            return
        }
        tvTitle.visibility = View.GONE
        FrescoImageHelper.create().load(dropDownEntranceModel.imageUrl).into(image)
    }
}

/*
 * Shows a step-by-step guide over a tab bar, moving through tabGuideList one entry per tap and
 * notifying a dismiss listener after the last entry. Assigning tabGuideList restarts at entry 0.
 * Each tap on guideContainer runs advanceGuide, which increments index and then calls showTabGuide
 * while index is in range, or onDismiss once it is not. The tab bar gets its tab data from a comic
 * service looked up through ARouter.
 */
package com.cyvetec.main.guide

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import com.cyvetec.android.arouter.launcher.ARouter
import com.cyvetec.image.impl.KKSimpleDraweeView
import com.cyvetec.library.businessbase.R
import com.cyvetec.library.ui.view.BaseRelativeLayout
import com.cyvetec.library.ui.view.CommonTabLayout
import com.cyvetec.modularization.provider.IKKBizComicService
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class NewFrame5GuideView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0)
    : BaseRelativeLayout(context, attrs, defStyle) {

    private var guideContainer: View? = null
    private var guideBg: KKSimpleDraweeView? = null
    private var guideContent: ImageView? = null
    private var tabLayout: CommonTabLayout? = null

    /**
     * Position in tabGuideList of the step on screen; the list setter resets it and advanceGuide
     * increments it.
     */
    private var index = 0
    private var dismissListener: OnGuideDismissListener? = null

    var tabGuideList: List<Int> = emptyList()
        set(value) {
            // Any new list, even an empty one, restarts the guide at position 0; with an empty
            // list, showTabGuide returns at once.
            field = value
            index = 0
            showTabGuide(index)
        }

    init {
        initListeners()
    }

    override fun layoutId(): Int {
        return R.layout.guide_new_frame5
    }

    override fun findViews() {
        guideContainer = findViewById(R.id.guide_container)
        guideBg = findViewById(R.id.guide_bg)
        tabLayout = findViewById(R.id.guide_tab)
        tabLayout?.setIndicatorHeight(0F)
        // The service lookup may yield null, in which case the safe call passes null tab data to
        // setTabData.
        val service = ARouter.getInstance().navigation(IKKBizComicService::class.java)
        val tabEntities = service?.getTabEntities()
        tabLayout?.setTabData(tabEntities)
        guideContent = findViewById(R.id.guide_content)
    }

    private fun showTabGuide(index: Int) {
        // getOrNull returns early for a position outside the list instead of throwing.
        val index = tabGuideList.getOrNull(index) ?: return
    }

    private fun initListeners() {
        // Returning true consumes every touch that no child takes, so those touches never reach
        // views beneath the guide.
        setOnTouchListener { _, _ -> true }
        guideContainer?.setOnClickListener {
            advanceGuide()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

    /**
     * 进入下一个导图
     */
    private fun advanceGuide() {
        // Pre-increment comes before the size check: with three entries, taps move index from 0 to
        // 1 and then 2, showing those entries, and the third tap makes it 3, which fails the check
        // and calls onDismiss.
        if ((++index) < tabGuideList.size) {
            showTabGuide(index)
        } else {
            //隐藏引导区域
            dismissListener?.onDismiss()
        }
    }

    fun setOnGuideDismissListener(listener: OnGuideDismissListener) {
        this.dismissListener = listener
    }

    override fun setAttrs(attrs: AttributeSet?) {
    }

    companion object
}

/*
 * Builds a bookshelf filter bar with four tabs, each opening its own dropdown list over a shared
 * dimming mask. Tabs and lists are paired by index 0 to 3 in updatePanelState, and togglePanel
 * opens one pair while closing the rest, or closes the pair that is already active. Picking a row
 * closes every panel, writes the row's label back into its tab and passes the row index to the
 * matching listener. Callers should call setFilterData before selectFilters, because selection
 * indexes the stored lists. The tab and list at child index 2 also carry an optional tip popup,
 * and the pay tab can show a guide overlay.
 */
package com.cyvetec.user.bookshelf.view

import android.app.Activity
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.PopupWindow
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cyvetec.comic.bookshelf.R
import com.cyvetec.library.base.utils.ResourcesUtils
import com.cyvetec.library.keyValueStorage.sp.KvManager
import com.cyvetec.library.ui.KKTextView
import com.cyvetec.library.ui.shadow.KKShadowLayout
import com.cyvetec.user.bookshelf.adapter.BookShelfFilterAdapter
import com.cyvetec.user.bookshelf.model.BookShelfFilterModel
import com.cyvetec.user.bookshelf.model.FilterFreeModel

/**
 * 书架-筛选框
 */
class FilterBoxView : FrameLayout {
    /**
     * Built on the first showTipWindow call and then reused; tipHeight and tipWidth are measured
     * at that moment and used to place the popup.
     */
    private var tipWindow: PopupWindow? = null
    private var tipHeight: Int = 0
    private var tipWidth: Int = 0
    private var maskView: View? = null
    private var filterBoxContainer: KKShadowLayout? = null
    private var filterContainer: FrameLayout? = null
    private var contentRecycler: RecyclerView? = null
    private var sortRecycler: RecyclerView? = null
    private var payRecycler: RecyclerView? = null
    private var statusRecycler: RecyclerView? = null

    /**
     * Tab headers; a tab's isActivated flag marks its list as the open one, and togglePanel reads
     * that flag to choose between opening and closing.
     */
    private var contentView: FilterView? = null
    private var sortView: FilterView? = null
    private var payView: FilterView? = null
    private var statusView: FilterView? = null
    private var firstLevelContainer: LinearLayout? = null

    /**
     * Filled on first use by getFilterViewHasTips and reused after that.
     */
    private var tipsFilterView: FilterView? = null
    /**
     * Text for the tip popup, also pushed to row 1 of the tip adapter; when null or empty,
     * showOrDismissTip(true) shows nothing.
     */
    var tipText: String? = null

    private var contentAdapter: BookShelfFilterAdapter? = null
    private var sortAdapter: BookShelfFilterAdapter? = null
    private var payAdapter: BookShelfFilterAdapter? = null
    private var statusAdapter: BookShelfFilterAdapter? = null

    /**
     * Kept so the click handlers and selectFilters can look up row labels by index; setFilterData
     * replaces them.
     */
    private var contentList: List<BookShelfFilterModel> = mutableListOf()
    private var sortList: List<BookShelfFilterModel> = mutableListOf()
    private var payList: List<BookShelfFilterModel> = mutableListOf()
    private var statusList: List<BookShelfFilterModel> = mutableListOf()

    /**
     * Each listener gets the clicked row index; for content, pay and status, row 0 is the default
     * option whose tab shows a fixed label.
     */
    var contentFilterListener: ((Int) -> Unit)? = null
    var sortFilterListener: ((Int) -> Unit)? = null
    var payFilterListener: ((Int) -> Unit)? = null
    var statusFilterListener: ((Int) -> Unit)? = null

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initViews(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
            context,
            attrs,
            defStyleAttr
    ) {
        initViews(context)
    }

    private fun initViews(context: Context) {
        // Attaches the layout to this view so the findViewById calls below resolve; clipChildren
        // is off so children may draw outside their bounds.
        inflate(context, R.layout.view_filter_box, this)
        clipChildren = false
        maskView = findViewById(R.id.view_mask)
        filterContainer = findViewById(R.id.fl_filter)
        filterBoxContainer = findViewById(R.id.filter_box_container)
        contentRecycler = findViewById(R.id.rv_filter_content)
        sortRecycler = findViewById(R.id.rv_filter_sort)
        payRecycler = findViewById(R.id.rv_filter_pay)
        statusRecycler = findViewById(R.id.rv_filter_status)
        contentView = findViewById(R.id.tv_content)
        sortView = findViewById(R.id.tv_sort)
        payView = findViewById(R.id.tv_pay)
        statusView = findViewById(R.id.tv_status)
        filterBoxContainer?.setClipToOutline(false)
        firstLevelContainer = findViewById(R.id.first_level_filter_container)

        // Both steps use the views found above; a missing id leaves a field null, and the
        // null-safe calls then do nothing.
        initRecyclers()
        bindClickListeners()
    }

    private fun initRecyclers() {
        contentAdapter = BookShelfFilterAdapter().apply {
            // Hides this list and the mask, then deselectAll resets every tab, and only after that
            // is the tab label set, so the reset does not affect the new label.
            setOnItemClickListener {
                contentRecycler?.visibility = View.GONE
                maskView?.visibility = View.GONE
                deselectAll() //取消所有选择
                if (it == 0) { //内容类型
                    contentView?.setFilterText(ResourcesUtils.getString(R.string.bookshelf_filter_content_type), true)
                } else {
                    // Indexes the stored list, which setFilterData keeps in step with the
                    // adapter's data.
                    contentView?.setFilterText(contentList[it].text.orEmpty(), true)
                }
                contentFilterListener?.invoke(it)
            }
        }
        contentRecycler?.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        contentRecycler?.adapter = contentAdapter
        // Each list stays hidden until its tab is tapped.
        contentRecycler?.visibility = View.GONE

        sortAdapter = BookShelfFilterAdapter().apply {
            setOnItemClickListener {
                sortRecycler?.visibility = View.GONE
                maskView?.visibility = View.GONE
                deselectAll() //取消所有选择
                // Sort has no default row, so even row 0 shows its own text; the index is then
                // persisted through KvManager under this key.
                sortView?.setFilterText(sortList[it].text.orEmpty(), true)
                KvManager.getDefault().putInt("key_filter_sort_index", it).apply()

                sortFilterListener?.invoke(it)
            }
        }
        sortRecycler?.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        sortRecycler?.adapter = sortAdapter
        sortRecycler?.visibility = View.GONE

        payAdapter = BookShelfFilterAdapter().apply {
            setOnItemClickListener {
                payRecycler?.visibility = View.GONE
                maskView?.visibility = View.GONE
                deselectAll() //取消所有选择
                if (it == 0) { //付费方式
                    payView?.setFilterText(ResourcesUtils.getString(R.string.bookshelf_filter_pay_type), true)
                } else {
                    payView?.setFilterText(payList[it].text.orEmpty(), true)
                }
                payFilterListener?.invoke(it)
            }
        }
        payRecycler?.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        payRecycler?.adapter = payAdapter
        payRecycler?.visibility = View.GONE

        statusAdapter = BookShelfFilterAdapter().apply {
            setOnItemClickListener {
                statusRecycler?.visibility = View.GONE
                maskView?.visibility = View.GONE
                deselectAll() //取消所有选择
                if (it == 0) { //更新状态
                    statusView?.setFilterText(ResourcesUtils.getString(R.string.bookshelf_filter_update_status), true)
                } else {
                    statusView?.setFilterText(statusList[it].text.orEmpty(), true)
                }
                statusFilterListener?.invoke(it)
            }
        }
        statusRecycler?.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        statusRecycler?.adapter = statusAdapter
        statusRecycler?.visibility = View.GONE

        // The mask starts hidden and is shown only while a panel is open.
        maskView?.visibility = View.GONE
    }

    fun setFilterData(
        contentList: List<BookShelfFilterModel>,
        sortList: List<BookShelfFilterModel>,
        payList: List<BookShelfFilterModel>,
        statusList: List<BookShelfFilterModel>
    ) {
        // Each list is stored and handed to its adapter, then redrawn in full.
        this.contentList = contentList
        contentAdapter?.setData(contentList)
        contentAdapter?.notifyDataSetChanged()
        this.sortList = sortList
        sortAdapter?.setData(sortList)
        sortAdapter?.notifyDataSetChanged()
        this.payList = payList
        payAdapter?.setData(payList)
        payAdapter?.notifyDataSetChanged()
        this.statusList = statusList
        statusAdapter?.setData(statusList)
        statusAdapter?.notifyDataSetChanged()
    }

    fun selectFilters(contentIndex: Int, sortIndex: Int, payIndex: Int, statusIndex: Int) {
        //选中对应索引的子筛选项
        if (contentIndex <= contentList.size - 1) {
            contentList[contentIndex].selected = true
            contentAdapter?.selectPosition(contentIndex)
            contentAdapter?.notifyItemChanged(contentIndex)
            // Row 0 shows a fixed tab label instead of the row's text.
            if (contentIndex == 0) { //如果最优任然是默认选项
                contentView?.setFilterText("内容类型", true)
            } else {
                contentView?.setFilterText(contentList[contentIndex].text.orEmpty(), true)
            }
        }
        // Unlike the other tabs, sort shows the row text even at index 0.
        if (sortIndex <= sortList.size - 1) {
            sortList[sortIndex].selected = true
            sortAdapter?.selectPosition(sortIndex)
            sortAdapter?.notifyItemChanged(sortIndex)
            sortView?.setFilterText(sortList[sortIndex].text.orEmpty(), true)
        }
        if (payIndex <= payList.size - 1) {
            payList[payIndex].selected = true
            payAdapter?.selectPosition(payIndex)
            payAdapter?.notifyItemChanged(payIndex)
            if (payIndex == 0) { //如果最优任然是默认选项
                payView?.setFilterText("付费方式", true)
            } else {
                payView?.setFilterText(payList[payIndex].text.orEmpty(), true)
            }
        }
        if (statusIndex <= statusList.size - 1) {
            statusList[statusIndex].selected = true
            statusAdapter?.selectPosition(statusIndex)
            statusAdapter?.notifyItemChanged(statusIndex)
            if (statusIndex == 0) {//如果最优任然是默认选项
                statusView?.setFilterText(ResourcesUtils.getString(R.string.bookshelf_filter_update_status), true)
            } else {
                statusView?.setFilterText(statusList[statusIndex].text.orEmpty(), true)
            }
        }
    }

    private fun bindClickListeners() {
        //点击遮罩层隐藏筛选框面板
        maskView?.setOnClickListener {
            // Tapping the mask closes all four lists, clears every tab's active flag and sets
            // every arrow up.
            for (i in 0..3) {
                updatePanelState(
                    index = i,
                    activated = false,
                    visible = false, //内容筛选面板隐藏
                    statusUp = true //筛选框向上
                )
            }
            maskView?.visibility = View.GONE
        }
        contentView?.setOnClickListener {
            // The index must equal the tab's position in firstLevelContainer and filterContainer,
            // because togglePanel finds both views by child position.
            onFilterTabClicked(it as? FilterView, 0)
        }
        sortView?.setOnClickListener {
            onFilterTabClicked(it as? FilterView, 1)
        }
        payView?.setOnClickListener {
            onFilterTabClicked(it as? FilterView, 2)
        }
        statusView?.setOnClickListener {
            onFilterTabClicked(it as? FilterView, 3)
        }
    }

    private fun onFilterTabClicked(targetView: FilterView?, index: Int) {
        // Any tab tap dismisses the tip popup before the panel changes.
        showOrDismissTip(false) //隐藏tips
        togglePanel(index)
    }

    private fun togglePanel(index: Int) {
        // Looks views up by child position, so the layout order must match the 0 to 3 mapping in
        // updatePanelState.
        val targetView = firstLevelContainer?.getChildAt(index) as? FilterView
        val child = filterContainer?.getChildAt(index) as? RecyclerView
        // An inactive or missing tab opens exclusively. For example, index 2 activates tab 2,
        // shows list 2 and sets its arrow down, while tabs 0, 1 and 3 are deactivated, hidden and
        // set to arrow up.
        if (targetView == null || !targetView.isActivated) {
            for (i in 0..3) {
                updatePanelState(
                    index = i,
                    activated = i == index,
                    visible = i == index,
                    statusUp = i != index //单选
                )
            }
            //显示筛选框面板遮罩
            maskView?.visibility = View.VISIBLE
        } else {
            //关闭面板 内容恢复正常
            targetView.isActivated = false
            // Closing the active tab only needs to hide its own list and the mask, since the
            // opening pass already closed the other panels.
            child?.visibility = View.GONE
            maskView?.visibility = View.GONE
            targetView.setStatus(true)
        }
    }

    //隐藏所有筛选面板
    fun hideAllPanels() {
        // Hides the lists and the mask but leaves each tab's active flag and arrow unchanged, so a
        // tab still flagged active takes togglePanel's closing branch on its next tap.
        contentRecycler?.visibility = View.GONE
        sortRecycler?.visibility = View.GONE
        payRecycler?.visibility = View.GONE
        statusRecycler?.visibility = View.GONE
        maskView?.visibility = View.GONE
    }

    private fun updatePanelState(
        index: Int,
        activated: Boolean,
        visible: Boolean,
        statusUp: Boolean
    ) {
        // Maps the index to a tab and list pair; an index outside 0 to 3 returns with nothing
        // changed.
        val tabView: FilterView?
        val recycler: RecyclerView?
        when (index) {
            0 -> {
                tabView = contentView
                recycler = contentRecycler
            }
            1 -> {
                tabView = sortView
                recycler = sortRecycler
            }
            2 -> {
                tabView = payView
                recycler = payRecycler
            }
            3 -> {
                tabView = statusView
                recycler = statusRecycler
            }
            else -> return
        }
        tabView?.isActivated = activated
        recycler?.visibility = if (visible) View.VISIBLE else View.GONE
        // Per the callers, true points the tab's arrow up (closed) and false points it down
        // (open).
        tabView?.setStatus(statusUp)
    }

    fun setTips(tip: String?) {
        // Stores the text and writes it to row 1 of the adapter at filterContainer child 2; the
        // popup itself is only shown by showOrDismissTip.
        this@FilterBoxView.tipText = tip
        val adapterHasTips = getAdapterHasTips()
        adapterHasTips?.updateTip(1, tipText)
    }

    fun showOrDismissTip(show: Boolean) {
        // Shows the popup only when asked to and the text is non-empty; in every other case it is
        // dismissed, which does nothing if the window was never built.
        if (show && !tipText.isNullOrEmpty()) {
            showTipWindow()
        } else {
            //关闭气泡
            tipWindow?.dismiss()
        }
    }

    private fun showTipWindow() {
        // The popup text is set only here, when the window is first built; later calls reuse the
        // window and only reposition it.
        if (tipWindow == null) {
            //气泡未创建
            val tipView =
                LayoutInflater.from(context).inflate(R.layout.view_filter_tip, null)
            val tipsTextView: KKTextView = tipView.findViewById(R.id.filter_tips)
            tipsTextView.paint.setFakeBoldText(true)
            tipsTextView.text = tipText.orEmpty()
            tipWindow = PopupWindow(context).apply {
                width = ViewGroup.LayoutParams.WRAP_CONTENT
                height =
                    ResourcesUtils.dp2px(36f)
                //设置点击气泡外部是否消息 给tab后面的filter去消息事件
                contentView = tipView
                // Outside touches do not close the popup; it closes on a tab tap, on its own
                // click, or through showOrDismissTip(false).
                isOutsideTouchable = false
                isTouchable = true
                setBackgroundDrawable(ColorDrawable(ResourcesUtils.getColor(R.color.color_transparen)))
            }
            tipWindow?.contentView?.setOnClickListener {
                onTipClick()
            }
            // Measuring without limits gives the popup's natural size, which the position maths
            // below needs before the popup is shown.
            val measureSpec = View.MeasureSpec.UNSPECIFIED
            //计算气泡的高度和宽度，用来计算位置
            tipView.measure(measureSpec, measureSpec)
            tipHeight = tipView.measuredHeight
            tipWidth = tipView.measuredWidth
        }
        //在筛选栏上面展示
        getFilterViewHasTips()?.getTargetView()?.let {
            //在tab上展示气泡
            val location = IntArray(2)
            it.getLocationOnScreen(location)
            // Centres the popup over the tab. For example, a tab at x = 100 with width 80 and a
            // tip 60 wide gives 100 + 40 - 30 = 110.
            val popupX = location[0] + it.width / 2 - tipWidth / 2
            // Places the popup above the tab with a 3dp gap. For example, y = 500, tab height 40,
            // tip height 90 and a 9px gap give 500 - 40 - 90 - 9 = 361.
            val popupY = location[1] - it.height - tipHeight - ResourcesUtils.dp2px(3f)
            tipWindow?.showAtLocation(
                it,
                Gravity.NO_GRAVITY,
                popupX,
                popupY
            )
        }
    }

    /**
     * Removes the row 1 tip from the adapter, fires the adapter's tipClickListener with row 1, and
     * then clears tipText, so later show requests do nothing.
     */
    private fun clearTips() {
        getAdapterHasTips()?.let {
            it.updateTip(1, null)
            it.clearTipAt(1)
            it.tipClickListener?.invoke(1)
        }
        tipText = null
    }

    private fun getFilterViewHasTips(): FilterView? {
        // Takes child 2 of the tab bar, the same position getAdapterHasTips uses in the list
        // container.
        if (tipsFilterView == null) {
            tipsFilterView = firstLevelContainer?.getChildAt(2) as? FilterView
        }
        return tipsFilterView
    }

    private fun getAdapterHasTips(): BookShelfFilterAdapter? {
        // Not cached; looked up again on each call.
        val child = filterContainer?.getChildAt(2) as? RecyclerView
        return child?.adapter as? BookShelfFilterAdapter
    }

    /**
     * Resets all four panels: inactive, hidden and arrow up. Every list click calls this before
     * relabeling its tab.
     */
    private fun deselectAll() {
        for (i in 0..3) {
            updatePanelState(
                index = i,
                activated = false,
                visible = false, //内容筛选面板隐藏
                statusUp = true //筛选框向上
            )
        }
    }

    /**
     * Clears the tip state first, then closes the popup window.
     */
    private fun onTipClick() {
        clearTips()
        tipWindow?.dismiss()
    }

    fun showGuide(
        activity: Activity?,
        filterFreeModel: FilterFreeModel?
    ) {
        //设置成只展示免费，用于气泡强踩位置
        val targetView = payView?.getTargetView()
        targetView?.let {
            // Saves the current pay label so it can be put back after the guide.
            val tmpText = payView?.getFilterContentView()?.text?.toString() ?: ""
            payView?.setFilterText("免费", true)//展示气泡时 显示"免费"
            // The lambda passed here restores the saved label; if the pay tab has no target view,
            // no guide is shown and the label is left unchanged.
            BookShelfGuideViewUtil.showGuide(activity, targetView, filterFreeModel) {
                payView?.setFilterText(tmpText, true)
            }
        }
    }

    companion object

}

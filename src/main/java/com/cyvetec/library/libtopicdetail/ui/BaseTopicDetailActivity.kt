/*
 * Hosts a topic detail screen. It reads a topic id from the launching intent and hands it to a
 * TopicDetailVM. On every resume it shows a loading indicator and reloads the topic. The view
 * model's LiveData drives the screen: topic data goes to the subclass's renderTopicDetail, the fav
 * flag goes to onDescFlagChanged, and an error code hides loading and closes the page on 404.
 * Subclasses supply layouts and rendering through the abstract hooks, and keep UI state such as
 * header offset, alpha, selected position and description expansion in the plain fields here. The
 * child fragments are built once and reused.
 */
package com.cyvetec.library.libtopicdetail.ui

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.dordero.asia.fareast.common.ext.isReleaseBuild
import com.cyvetec.library.base.manager.ToastManager
import com.cyvetec.library.base.utils.ScreenUtils
import com.cyvetec.library.businessbase.util.StatusBarUtil
import com.cyvetec.library.libtopicdetail.base.activity.BaseActivity
import com.cyvetec.library.libtopicdetail.bean.TopicDetail
import com.cyvetec.library.libtopicdetail.util.IServiceUtil
import com.cyvetec.library.libtopicdetail.vm.TopicDetailVM
import com.cyvetec.library.tracker.annotation.KKTrackPage
import com.cyvetec.library.tracker.route.Level
import com.cyvetec.library.view.exposure.annotation.ViewExposure

/**
 * @Description: 专题详情基类
 */
@KKTrackPage(level = Level.NORMAL, note = "专题页", page = "TopicPage")
@ViewExposure
abstract class BaseTopicDetailActivity : BaseActivity() {

    /**
     * Assigned in initData; reading it earlier throws UninitializedPropertyAccessException, so
     * initView and onResume need initData to have run first.
     */
    lateinit var mViewModel: TopicDetailVM
    private var headerOffset = 0
    private var headerAlpha = 0f
    private var descExpanded = true
    private var selectedPosition = -1
    /**
     * -1 means no id; an intent without a "topicId" extra also yields -1.
     */
    private var topicId = -1
    /**
     * Does nothing by default; a subclass gives it behaviour by overriding
     * getDetailDescClickListener.
     */
    private var detailDescClickListener: (view: View, topicId: Long, title: String) -> Unit =
        { view, topicId, title -> }

    /**
     * Built on the first getTopicInfoFragment call, then the same instance is returned each time.
     * Release builds get an EnTopicInfoFragment wired to the description click listener, other
     * builds a plain TopicInfoFragment.
     */
    private val topicInfoFragmentLazy = lazy {
        return@lazy if (isReleaseBuild()) {
            EnTopicInfoFragment().apply {
                TVDetailDescClick = getDetailDescClickListener()
            }
        } else {
            TopicInfoFragment()
        }
    }

    private val anthologyFragmentLazy = lazy {
        return@lazy AnthologyFragment()
    }

    /**
     * 设置描述是否展开
     * @param descExpanded 描述展开标记
     */
    fun setDescExpanded(descExpanded: Boolean) {
        this.descExpanded = descExpanded
    }


    /**
     * 获取描述是否展开
     */
    fun prepare(): Boolean {
        // Starts as true until setDescExpanded changes it.
        return descExpanded
    }

    /**
     * 设置选中的位置
     * @param position
     */
    fun setSelectedPosition(position: Int) {
        this.selectedPosition = position
    }

    /**
     * 获取选中的位置
     */
    fun getSelectedPosition(): Int {
        return selectedPosition
    }

    /**
     * 设置头部偏移
     * @param offset
     */
    fun setHeaderOffset(offset: Int) {
        this.headerOffset = offset
    }

    /**
     * 获取头部偏移量
     */
    fun getHeaderOffset(): Int {
        return headerOffset
    }

    /**
     * 设置头部透明度
     * @param headerAlpha 透明度
     */
    fun setHeaderAlpha(headerAlpha: Float) {
        this.headerAlpha = headerAlpha
    }

    /**
     * 获取头部透明度
     */
    fun getHeaderAlpha(): Float {
        return headerAlpha
    }

    /** 视图创建 */
    abstract fun initViews()

    /**
     * 布局创建 en创建
     */
    abstract fun initEnLayout()

    /**
     * 布局创建 cn创建
     */
    abstract fun initCnLayout()

    /**
     * 绘制专题数据
     *
     * @param td 专题数据
     */
    abstract fun renderTopicDetail(td: TopicDetail)

    /**
     * 描述改变
     *
     * @param expand 描述展示标记
     */
    abstract fun onDescFlagChanged(expand: Boolean?)

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so coming back to the page refetches the topic. Loading is hidden
        // again by handleTopicDetail or handleErrorCode.
        showLoading()
        mViewModel.loadTopicDetail()
    }

    fun getTopicId(): Int {
        return topicId
    }

    override fun initData(savedInstanceState: Bundle?) {
        StatusBarUtil.setStatusBarColor(this, 0)
        ScreenUtils.setStatusBarLightMode(this, !isReleaseBuild())
        ScreenUtils.setNavigationBarColor(this, android.R.color.white)
        topicId = intent.getIntExtra("topicId", -1)
        // For example, a launch with no extra gives -1, which shows the toast and requests finish.
        if (topicId == -1) {
            ToastManager.show("参数不合法")
            finish()
        }

        // Stored in this activity's ViewModelStore, so a fragment asking a provider built on
        // requireActivity() receives this same instance.
        mViewModel = initViewModel()
        trackContext.addData("ContentId", topicId)
        initViews()
        // The id is set here, during initData, before onResume calls loadTopicDetail.
        mViewModel.setTopicId(topicId)
        // Non-release builds take initEnLayout; release builds take initCnLayout.
        if (!isReleaseBuild()) {
            initEnLayout()
        } else {
            initCnLayout()
        }

    }

    private fun initViewModel(): TopicDetailVM {
        return ViewModelProvider(this, ViewModelProvider.NewInstanceFactory()).get(TopicDetailVM::class.java)
    }

    override fun initView() {
        // Observers follow this activity's lifecycle, so callbacks arrive only while it is started
        // and are removed on destroy.
        mViewModel.getTopicDetailLiveData().observe(this, Observer<TopicDetail> { t ->
            handleTopicDetail(
                t
            )
        })
        mViewModel.getFavLiveData().observe(this, Observer<Boolean> { t -> handleDescFlag(t) })
        mViewModel.getErrorCodeLiveData().observe(this, Observer<Int?> { t -> handleErrorCode(t) })
    }

    private fun handleTopicDetail(detail: TopicDetail?) {
        hideLoading()
        // The value is forced non-null; a null emission would throw here.
        renderTopicDetail(detail!!)
    }

    private fun handleDescFlag(flag: Boolean?) {
        onDescFlagChanged(flag)
    }

    private fun handleErrorCode(errorCode: Int?) {
        hideLoading()
        // Only 404 closes the page. Any other code, or null, just hides loading and leaves the
        // current content in place.
        if (errorCode != null && errorCode == 404) {
            finish()
        }

    }

    open fun getDetailDescClickListener(): (view: View, topicId: Long, title: String) -> Unit {
        return detailDescClickListener
    }

    fun getTopicInfoFragment(): BaseTopicInfoFragment {
        return topicInfoFragmentLazy.value
    }

    internal fun getAnthologyFragment(): AnthologyFragment {
        return anthologyFragmentLazy.value
    }

    override fun onPause() {
        super.onPause()

        // isFinishing is true only when the activity is going away, so the event is sent on exit
        // and not when the app is merely backgrounded.
        if (isFinishing) {
            IServiceUtil.iTopicDetailTrackService?.trackTopicEvent(this, "TopicPage")
        }
    }

}

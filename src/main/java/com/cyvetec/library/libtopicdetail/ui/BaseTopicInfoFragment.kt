/*
 * Base for the topic info panel, sharing the hosting activity's TopicDetailVM. It forwards the
 * view model's fav flag to onDescFlagChanged and calls prepareView whenever the load state reports
 * non-empty. Subclasses render the topic and react to header alpha. On each resume the fragment
 * reports an exposure event with its root view and the topic id.
 */
package com.cyvetec.library.libtopicdetail.ui

import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.cyvetec.library.libtopicdetail.adapter.TagAdapter
import com.cyvetec.library.libtopicdetail.base.fragment.BaseFragment
import com.cyvetec.library.libtopicdetail.bean.TopicDetail
import com.cyvetec.library.libtopicdetail.util.IServiceUtil
import com.cyvetec.library.libtopicdetail.vm.TopicDetailVM

/**
 * @Description: 专题信息基类
 */
abstract class BaseTopicInfoFragment : BaseFragment() {

    private val tagAdapterLazy = lazy {
        return@lazy TagAdapter()
    }

    private val topicDetailVMLazy = lazy {
        // Scoped to the activity, so this returns the activity's existing TopicDetailVM; the
        // factory only matters if none exists yet. The first access needs the fragment to be
        // attached.
        return@lazy ViewModelProvider(
            requireActivity(),
            ViewModelProvider.AndroidViewModelFactory(requireActivity().application)
        ).get(TopicDetailVM::class.java)
    }

    /**
     * 专题tag适配器
     */
    val tagAdapter: TagAdapter
        get() = tagAdapterLazy.value

    /**
     * 专题详情VM
     */
    val topicDetailVM: TopicDetailVM
        get() = topicDetailVMLazy.value

    /**
     * 头部透明度改变
     * @param alpha 透明度值
     */
    abstract fun onHeaderAlphaChanged(alpha: Float)

    override fun initData(savedInstanceState: Bundle?) {

    }

    override fun initView() {
        // Bound to viewLifecycleOwner, so these observers are dropped when the view is destroyed
        // and do not stack up when initView runs for a new view.
        topicDetailVM.getFavLiveData().observe(viewLifecycleOwner, Observer {
            handleDescFlag(it)
        })
        topicDetailVM.getLoadStateLiveData().observe(viewLifecycleOwner, Observer {
            handleEmptyState(it)
        })
    }

    /**
     * 加载状态为 false 时回调
     */
    abstract fun prepareView()

    private fun handleDescFlag(flag: Boolean?) {
        onDescFlagChanged(flag)
    }

    private fun handleEmptyState(isEmpty: Boolean) {
        // A false load state means content exists and triggers prepareView; true does nothing.
        if (!isEmpty) {
            prepareView()
        }

    }


    override fun lazyLoad() {

    }

    /**
     * 绘制专题数据
     */
    abstract fun renderTopicDetail(td: TopicDetail)

    /**
     * 点击状态改变
     * @param isFav 收藏标记
     */
    abstract fun onDescFlagChanged(isFav: Boolean?)

    /**
     * 页面曝光埋点
     */
    override fun onResume() {
        super.onResume()
        // requireView throws if the view is gone. The Int topic id is widened to Long, so an unset
        // id is reported as -1.
        IServiceUtil.iTopicDetailTrackService?.showTopicDetailsFragment(
            requireView(),
            topicDetailVM.getTopicId().toLong()
        )
    }
}

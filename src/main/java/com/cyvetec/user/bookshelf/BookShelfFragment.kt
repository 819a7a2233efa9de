/*
 * Shows the bookshelf page and turns outside bus events into shelf actions. The arch binding fills
 * in the controller and provider fields. onCreate then registers on EventBus and hands the filter
 * index from the arguments to the provider, and onDestroy unregisters. Favourite and group-post
 * events arrive on the main thread and become refresh or remove-item posts on the fragment's event
 * processor. isShown, kept by onShow and onHide, decides some of those refreshes.
 */
package com.cyvetec.user.bookshelf

import android.os.Bundle
import com.dordero.asia.fareast.common.base.AbroadBaseMvpFragment
import com.dordero.asia.fareast.common.ext.isReleaseBuild
import com.cyvetec.android.arouter.launcher.ARouter
import com.cyvetec.comic.bookshelf.R
import com.cyvetec.comic.event.FavTopicEvent
import com.cyvetec.community.ugc.grouppost.event.GroupPostUnSubscribeEvent
import com.cyvetec.library.businessbase.mvp.BasePresent
import com.cyvetec.library.common.buildconfig.IBuildConfigService
import com.cyvetec.user.bookshelf.controller.BookShelfController
import com.cyvetec.user.bookshelf.event.BookShelfEvent
import com.cyvetec.user.bookshelf.provider.BookShelfProvider
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 书架Fragment
 *
 */
class BookShelfFragment : AbroadBaseMvpFragment<BasePresent>() {
    /**
     * Both fields are lateinit and are assigned by BookShelfFragment_arch_binding; reading them
     * before that, as onCreate and onResume do, throws UninitializedPropertyAccessException.
     */
    lateinit var bookShelfController: BookShelfController
    lateinit var bookShelfProvider: BookShelfProvider

    /**
     * 记录书架的可见状态
     */
    private var isShown = true
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
        bookShelfProvider.initFilters()
        // Runs after initFilters; with no arguments or no stored key the index falls back to 0.
        applyFilterArguments()
    }

    private fun applyFilterArguments() {
        bookShelfProvider.categoryIndex = arguments?.getInt(FILTER_CONTENT, 0) ?: 0
    }

    override fun getLayoutId(): Int {
        return if (isReleaseBuild()) {
            R.layout.fragment_bookshelf_en
        } else {
            R.layout.fragment_bookshelf
        }
    }

    override fun onResume() {
        super.onResume()
        bookShelfController.bookShelfModule.onFragmentResume()
    }

    override fun onShow() {
        super.onShow()
        isShown = true
        registerToActivity()
    }

    override fun onHide() {
        super.onHide()
        isShown = false
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * 注册当前Fragment到所在的BookShelfActivity
     */
    private fun registerToActivity() {
        if (activity is BookShelfActivity) {
            (activity as BookShelfActivity).onPageAttached(this)
        }
    }

    /**
     * 监听漫画收藏状态的变化
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTopicFavEvent(event: FavTopicEvent?) {
        // A null event or a null id list ends the handling here.
        val topicIds = event?.topicIds ?: return
        // Falls back to false when the build config service cannot be resolved.
        val singleTopic =
            ARouter.getInstance().navigation(IBuildConfigService::class.java)?.isSingleTopic() ?: false
        // Example: favouriting two topics outside single-topic mode while shown triggers a
        // refresh; favouriting one topic refreshes only in single-topic mode, and outside that
        // mode nothing refreshes while hidden.
        if (event.isFav) {
            if (singleTopic) {
                if (topicIds.size > 0) {
                    //标识重新刷新
                    getEventProcessor().post(BookShelfEvent.ACTION_REFRESH_BOOKSHELF, 0)
                }
            } else {
                if (isShown && topicIds.size > 1) {
                    //标识重新刷新
                    getEventProcessor().post(BookShelfEvent.ACTION_REFRESH_BOOKSHELF, 0)
                }
            }
        } else {
            // Unfavouriting posts one remove per id, whether or not the page is shown.
            for (topicId in topicIds) {
                getEventProcessor().post(BookShelfEvent.ACTION_REMOVE_ITEM, topicId)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onGroupPostSubscribeChange(event: GroupPostUnSubscribeEvent?) {
        if (event != null) {
            getEventProcessor().post(BookShelfEvent.ACTION_REMOVE_ITEM, event.id)
        }
    }

    override fun initArchBinding() {
        super.initArchBinding()
        BookShelfFragment_arch_binding(this)
    }

    override fun isPageLoadEnabled(): Boolean {
        return false
    }

    companion object {
        private const val FILTER_CONTENT = "filter_content"

        /**
         * 创建带筛选参数的书架Fragment
         */
        fun newInstance(content: Int): BookShelfFragment {
            val args = Bundle()
            args.putInt(FILTER_CONTENT, content)
            val fragment = BookShelfFragment()
            fragment.arguments = args
            return fragment
        }
    }
}

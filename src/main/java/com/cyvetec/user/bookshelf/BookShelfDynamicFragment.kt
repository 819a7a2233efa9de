/*
 * Shows the update feed as page 0 of BookShelfActivity, with the launch source kept in its
 * arguments under "filter_operate_type". initArchBinding injects the controller and the provider
 * through BookShelfDynamicFragment_arch_binding. onViewCreated copies the activity's
 * isPageRefreshed flag into the provider's isDynamicEnabled. onShow uses that flag up once to call
 * loadData, then reports to the activity through onPageAttached.
 */
package com.cyvetec.user.bookshelf

import android.os.Bundle
import android.view.View
import com.cyvetec.comic.bookshelf.R
import com.cyvetec.library.businessbase.mvp.BaseMvpFragment
import com.cyvetec.library.businessbase.mvp.BasePresent
import com.cyvetec.library.tracker.annotation.KKTrackPage
import com.cyvetec.library.tracker.route.Level
import com.cyvetec.user.bookshelf.controller.BookShelfDynamicController
import com.cyvetec.user.bookshelf.provider.BookShelfDynamicProvider

/**
 * 动态
 */
@KKTrackPage(level = Level.DYNAMIC,
    note = "书架页更新动态",
    page = "BookshelfPageUpdFeed")
class BookShelfDynamicFragment : BaseMvpFragment<BasePresent>() {

    /**
     * Lateinit, assigned only by BookShelfDynamicFragment_arch_binding. Reading it before
     * initArchBinding throws.
     */
    lateinit var bookShelfDynamicController: BookShelfDynamicController

    lateinit var bookShelfDynamicProvider: BookShelfDynamicProvider

    companion object {
        /**
         * source may be null, in which case the argument is stored as null.
         */
        fun newInstance(source: String?): BookShelfDynamicFragment {
            val bundle = Bundle()
            bundle.putString("filter_operate_type", source)
            val fragment = BookShelfDynamicFragment()
            fragment.arguments = bundle
            return fragment
        }
    }


    override fun isPageLoadEnabled(): Boolean = true
    override fun getLayoutId(): Int = R.layout.fragment_bookshelf_dynamic

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val activity = activity
        if (activity is BookShelfActivity) {
            val isPageRefreshed = activity.isPageRefreshed
            setLoadEnabled(isPageRefreshed)
        }
    }

    fun setLoadEnabled(enabled: Boolean) {
        // The provider is lateinit and only set in initArchBinding, so writing before that would throw.
        if (isArchInitialized()) {
            bookShelfDynamicProvider.isDynamicEnabled = enabled
        }
    }

    override fun onShow() {
        super.onShow()
        // The flag is cleared before loading, so later onShow calls do not reload until
        // setLoadEnabled sets it true again. This line assumes initArchBinding has already run.
        if (bookShelfDynamicProvider.isDynamicEnabled) {
            bookShelfDynamicProvider.isDynamicEnabled = false
            bookShelfDynamicController.bookShelfDynamicModule.loadData()
        }
        registerWithActivity()
    }

    private fun registerWithActivity() {
        val activity = activity
        if (activity is BookShelfActivity) {
            // Runs on every show. The activity ignores every call after the first one it accepts.
            activity.onPageAttached(this)
        }
    }

    override fun initArchBinding() {
        super.initArchBinding()
        // The constructor does all of the wiring, and the instance itself is not kept.
        BookShelfDynamicFragment_arch_binding(this)
    }
}

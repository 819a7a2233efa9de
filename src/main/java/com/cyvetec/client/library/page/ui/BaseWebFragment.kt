/*
 * Implements the hybrid page contract as a fragment, reading its HybridParam, config id and
 * navigation start time from the arguments on attach. Subclasses choose the layout to inflate.
 * Actions requested before an activity is present are queued under a lock and flushed in onAttach.
 * A page with an empty name is reported to trackPageHelper only once the web page has finished
 * loading and the fragment is resumed, whichever happens last.
 */
package com.cyvetec.client.library.page.ui

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.cyvetec.client.library.page.api.IBaseHybridPage
import com.cyvetec.library.arch.base.BaseArchFragment
import com.cyvetec.library.base.manager.ActivityRecordMgr
import com.cyvetec.library.collector.trackcontext.FragmentTrackContext
import com.cyvetec.library.collector.trackcontext.IPageTrackContext
import com.cyvetec.library.collector.trackcontext.PageTrackContext
import com.cyvetec.library.tracker.route.KKWebTrackPageHelper
import com.cyvetec.library.tracker.route.Level
import com.cyvetec.library.webview.WebViewWrapper
import com.cyvetec.library.webview.model.HybridParam
import dordero.asia.fareast.tracker.common.track.horadric.aop.TrackAspect
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Fragment容器的BaseFragment，实现 IBaseHybridPage 中的方法
 */
abstract class BaseWebFragment: BaseArchFragment(), IBaseHybridPage, IPageTrackContext<Any> {
    /**
     * Set in onAttach from the "params" argument; since it is lateinit, reading it earlier (e.g.
     * via getPageName) throws.
     */
    lateinit var mParam: HybridParam
    @JvmField
    var paramConfigId: String = ""
    open var trackContext: FragmentTrackContext? = null
    @JvmField
    var navigationStartTime: Long = 0
    @JvmField
    var trackPageHelper: KKWebTrackPageHelper? = null
    private var trackView: View? = null

    /**
     * resumed and pageFinished must both be true before the page is reported; each event sets its
     * own flag and checks the other.
     */
    private var resumed = false
    private var pageFinished = false

    private val lock = Any()
    /**
     * Always read and written while holding lock, so an action cannot slip between the attached
     * check and the flush.
     */
    private val pendingActions = CopyOnWriteArrayList<Runnable>()

    override fun onAttach(activity: Activity) {
        mParam = (arguments?.getParcelable("params") ?: return)
        paramConfigId = arguments?.getString("param_config_id") ?: return
        navigationStartTime = arguments?.getLong("__kk_router_navigationStartTime") ?: 0
        super.onAttach(activity)
        // Runs after super.onAttach, so queued actions see an attached host; the list is cleared
        // so that no action runs twice.
        synchronized(lock) {
            pendingActions.forEach {
                it.run()
            }
            pendingActions.clear()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(getLayoutId(), container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Created before super.onCreate so the tracking context already exists during the base
        // class's onCreate.
        trackContext = FragmentTrackContext(this)
        super.onCreate(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        trackView = view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Binds the view saved in onViewCreated, which runs before onActivityCreated.
        trackContext?.bindTrackView(trackView)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        trackView = null
    }

    /**
     * 将识别的Fragment加入管理
     */
    override fun onAttachFragment(fragment: Fragment) {
        ActivityRecordMgr.getInstance().recordFragment(fragment)
    }

    open fun onPageStarted(view: WebViewWrapper, url: String) {
        pageFinished = false
    }

    open fun onPageFinished(view: WebViewWrapper, url: String) {
        pageFinished = true
        // Reported here only if the fragment is already resumed; otherwise onPageResume reports it
        // once resumed.
        if (getPageName()?.isEmpty() == true && resumed) {
            trackPageHelper?.setPage(this)
        }
    }

    /**
     * H5上报的url埋点
     */
    open fun onPageTracked(url: String?) {
        if (getPageName()?.isEmpty() == true && resumed) {
            trackPageHelper!!.setPage(this, url)
        }
        // The page-open event is tracked on every call, regardless of name or resumed state.
        TrackAspect.trackPageOpen(this)
    }

    override fun getPageContext(): PageTrackContext<Any>? {
        return trackContext as? PageTrackContext<Any>
    }

    override fun onPageResume() {
        super.onPageResume()
        resumed = true
        if (getPageName()?.isEmpty() == true && pageFinished) {
            trackPageHelper!!.setPage(this)
        }
    }

    override fun onPagePause() {
        super.onPagePause()
        resumed = false
    }

    override fun getContext(): Context {
        return getBaseActivity()!!
    }

    override fun addData2TrackContext(key: String?, value: Any?) {
        trackContext!!.addData(key, value)
    }

    override fun addData2LastTrackContext(key: String?, value: Any?) {
        trackContext?.addDataForLastContext(key, value)
    }

    override fun getPageName(): String? {
        return mParam.pageName()
    }

    override fun getPageLevel(): Level? {
        return mParam.pageLevel()
    }

    override fun isHostAttached(): Boolean {
        return activity != null
    }

    override fun findViewById(resId: Int): View? {
        return view?.findViewById(resId)
    }

    /**
     * 业务线程需要再Attach之后调用
     */
    override fun runWhenAttached(action: Runnable) {
        synchronized(lock) {
            // If the host is already attached, the action runs synchronously on the calling thread
            // instead of being queued.
            if (isHostAttached()) {
                action.run()
                return
            }
            pendingActions.add(action)
        }
    }

    abstract fun getPageKey(): String

    abstract override fun getLayoutId(): Int

    open fun isCustomTitleBar(): Boolean {
        return false
    }

    open fun isSwipeBackEnabled(): Boolean {
        return false
    }

    override fun isMainPage(): Boolean {
        return false
    }

}

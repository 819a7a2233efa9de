/*
 * Shows a paged list of topics for one module, with pull-to-refresh and pull-to-load-more. start()
 * passes the module id and title as extras. onCreate reads them, sets up the toolbar, views and
 * pull handlers, then loads the first page. requestModules keeps a paging cursor, since, and a
 * sequence counter, so only the newest request's response touches the list. When the cursor is 0,
 * the response replaces the list and its title replaces the toolbar title. Otherwise the response
 * is appended.
 */
package com.cyvetec.comic.business.find.recmd2.secondary

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dordero.asia.fareast.common.base.AbroadBaseActivity
import com.dordero.asia.fareast.common.base.initToolbar
import com.dordero.asia.fareast.common.pulltolayout.enablePullRefresh
import com.cyvetec.comic.rest.model.API.find.tab.ModuleListMore
import com.cyvetec.library.client.homefind.R
import com.cyvetec.library.client.homefind.net.KKHomeFindInterface
import com.cyvetec.library.net.callback.UiCallBack
import com.cyvetec.library.net.exception.NetException
import com.cyvetec.library.tracker.annotation.KKTrackPage
import com.cyvetec.library.tracker.route.Level
import com.cyvetec.library.ui.view.KKPullToLoadLayout
import com.cyvetec.library.view.exposure.annotation.ViewExposure

@KKTrackPage(level = Level.NORMAL, note = "二级列表页")
@ViewExposure
class SecondaryListActivity : AbroadBaseActivity() {
    companion object {
        fun start(
            context: Context,
            moduleId: Long,
            title: String
        ) {
            val intent = Intent(context, SecondaryListActivity::class.java)
            // These extra keys must match the ones readIntent reads back.
            intent.putExtra("module_id", moduleId)
            intent.putExtra("title", title)
            context.startActivity(intent)
        }
    }

    /**
     * 0 means missing. readIntent closes the page on that value.
     */
    private var moduleId: Long = 0
    private lateinit var title: String

    override fun getPageName(): String {
        return title
    }

    /**
     * Server-returned paging cursor. 0 means the next response is treated as the first page.
     */
    private var since = 0
    /**
     * Bumped on every request. A callback whose captured seq differs was superseded and is
     * dropped. Example: refresh sends seq 1, then load-more sends seq 2 before 1 answers, so
     * response 1 is ignored.
     */
    private var requestSeq = 0
    private val adapter by lazy { SecondaryListAdapter() }

    private lateinit var pullToLoadLayout: KKPullToLoadLayout
    private lateinit var recyclerView: RecyclerView

    private fun initViews() {
        pullToLoadLayout = findViewById(R.id.mKKPullToLoadLayout)
        recyclerView = findViewById(R.id.mRecyclerView)
    }

    private fun initRecyclerView() {
        recyclerView.layoutManager = LinearLayoutManager(this)
        recyclerView.adapter = adapter
    }

    private fun initPullToLoad() {
        // Releasing at the top reloads from page one. Releasing at the bottom appends the next
        // page.
        pullToLoadLayout.enablePullRefresh(this)
            .enablePullLoadMore(true)
            .onReleaseToRefresh { requestModules(false) }
            .onReleaseToLoadMore { requestModules(true) }
    }

    /**
     * Runs on both success and failure of the latest request, so the loading view and both pull
     * indicators always stop.
     */
    private fun onLoadFinished() {
        hideLoading()
        pullToLoadLayout.finishRefresh()
        pullToLoadLayout.stopLoading()
    }

    private fun requestModules(append: Boolean) {
        showLoading()
        // A fresh load restarts paging from the first page
        if (!append) since = 0
        val seq = ++requestSeq
        KKHomeFindInterface.instance
            .getModuleListMore(moduleId, since, KKHomeFindInterface.pageSize)
            .enqueue(object : UiCallBack<ModuleListMore> {
                override fun onSuccessful(moduleListMore: ModuleListMore) {
                    // A stale response also skips onLoadFinished, because the newer request will
                    // stop the indicators when it finishes.
                    if (seq != requestSeq) return
                    onLoadFinished()
                    // Any response that arrives while the cursor is still 0 is treated as a fresh
                    // load, so old rows are cleared before adding.
                    if (since == 0) {
                        toolBar?.setTitleText(moduleListMore.title)
                        adapter.clearData()
                    }
                    adapter.addData(moduleListMore.list)
                    // The next load-more continues from this cursor.
                    since = moduleListMore.since
                    // The empty state is chosen from the merged adapter data, not just this page.
                    // An empty later page keeps the content shown.
                    if ((adapter.getData()?.size ?: 0) > 0) {
                        showContentState()
                    } else {
                        showDefaultCommonEmptyState()
                    }
                }

                override fun onFailure(e: NetException) {
                    // The stack trace is printed before the stale check, so even dropped failures
                    // are logged.
                    e.printStackTrace()
                    if (seq != requestSeq) return
                    onLoadFinished()
                }
            }, this)
    }

    private fun readIntent() {
        moduleId = intent.getLongExtra("module_id", 0)
        // A missing extra becomes "", which then triggers finish().
        title = intent.getStringExtra("title") ?: ""
        if (title.isEmpty()) {
            // finish() does not return from onCreate, so the setup and first request after
            // readIntent still run.
            finish()
        }
        if (moduleId == 0L) {
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_secondary_list)

        // Must run before initToolbar and before getPageName is called. Reading the lateinit title
        // earlier throws.
        readIntent()
        initToolbar(this, title)
        // The views must be found before initRecyclerView and initPullToLoad use the lateinit
        // fields.
        initViews()
        initRecyclerView()
        initPullToLoad()

        requestModules(false)
    }
}

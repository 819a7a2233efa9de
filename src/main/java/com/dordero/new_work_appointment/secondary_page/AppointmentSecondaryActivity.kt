/*
 * Shows a paged list of appointment items for one module, fetched ten at a time from
 * AppointmentInterface and appended to itemList. onCreate turns on pull-up loading, which calls
 * requestSecondaryPage, and then calls refresh, which shows a spinner, empties the list and
 * fetches from offset zero. Each successful response passes the grown list to the adapter. On the
 * first page it can also scroll so that a requested topic sits near the top. Success and failure
 * both hide the spinner and end the pull gesture.
 */
package com.dordero.new_work_appointment.secondary_page

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dordero.asia.fareast.common.base.AbroadBaseActivity
import com.dordero.asia.fareast.common.base.initToolbar
import com.dordero.asia.fareast.common.loading.EnKKLoadingBuilder
import com.dordero.asia.fareast.common.pulltolayout.enablePullRefresh
import com.dordero.new_work_appointment.R
import com.dordero.new_work_appointment.net.AppointmentInterface
import com.dordero.new_work_appointment.net.model.ItemInfo
import com.dordero.new_work_appointment.net.model.SecondaryPageInfoModel
import com.cyvetec.library.base.utils.ResourcesUtils
import com.cyvetec.library.libraryrecycler.RecyclerViewUtils
import com.cyvetec.library.net.callback.UiCallBack
import com.cyvetec.library.net.exception.NetException
import com.cyvetec.library.tracker.annotation.KKTrackPage
import com.cyvetec.library.ui.loading.IKKLoading
import com.cyvetec.library.ui.view.KKPullToLoadLayout

@KKTrackPage(page = "ComingSoon")
class AppointmentSecondaryActivity : AbroadBaseActivity() {

    companion object {
        /**
         * The default initTopicId of -1 means no topic is targeted, so the first page loads
         * without scrolling.
         */
        fun start(context: Context, moduleId: Long, initTopicId: Long = -1) {
            val starter = Intent(context, AppointmentSecondaryActivity::class.java)
            starter.putExtra("_module_id_key_", moduleId)
            starter.putExtra("_init_topic_id_key_", initTopicId)
            context.startActivity(starter)
        }
    }

    private val pullToLoadLayout: KKPullToLoadLayout by lazy {
        findViewById(R.id.pull_to_load_layout)
    }

    /**
     * Not cancellable, so the spinner stays up until a request callback dismisses it.
     */
    private val loading: IKKLoading by lazy {
        EnKKLoadingBuilder.NormalLoadingBuilder(this)
            .setCancelable(false).build()
    }

    /**
     * The lazy block attaches a vertical LinearLayoutManager and a fresh AppointmentAdapter on
     * first access, which happens in onCreate.
     */
    private val newWorkRecycleView: RecyclerView by lazy {
        val list = findViewById<RecyclerView>(R.id.new_work_list)
        val manager = LinearLayoutManager(this)
        manager.orientation = LinearLayoutManager.VERTICAL
        list.layoutManager = manager
        list.adapter = AppointmentAdapter()
        list
    }

    private val moduleId: Long by lazy {
        // Falls back to -1 when the extra is missing, and that value is still sent with every
        // request.
        intent.getLongExtra("_module_id_key_", -1)
    }

    /**
     * Holds every row loaded so far; its size is the offset for the next page, and after the first
     * success the adapter holds this same object.
     */
    private var itemList: ArrayList<ItemInfo> = ArrayList()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_appointment_secondary)
        initToolbar(this, ResourcesUtils.getString(R.string.module_and_activity_title_appointment))
        // Pulling up past the end loads the next page from the current list size.
        pullToLoadLayout.enablePullRefresh(this, false).enablePullLoadMore(true).onReleaseToLoadMore {
            requestSecondaryPage()
        }
        RecyclerViewUtils.setupRecyclerView(newWorkRecycleView)
        refresh()
    }

    /**
     * Public so that list rows can reload the page after an appointment made while logged out.
     */
    public fun refresh() {
        loading.show()
        itemList.clear()
        requestSecondaryPage()
    }

    private fun requestSecondaryPage() {
        // Offset is the number of rows already held and the page size is 10, so with 20 rows
        // loaded the next request asks for rows 20 to 29.
        AppointmentInterface.instance.getSecondaryPageInfo(moduleId, itemList.size, 10).setCallbackOnUi(true).enqueue(object : UiCallBack<SecondaryPageInfoModel> {
            override fun onSuccessful(response: SecondaryPageInfoModel) {
                itemList.addAll(response.list)
                val appointmentAdapter = newWorkRecycleView.adapter as? AppointmentAdapter
                if (appointmentAdapter != null) {
                    // This runs after addAll. Once setItems has run, the adapter shares itemList,
                    // so its count already includes the new rows. Only the first response, while
                    // the adapter still has its own empty list, counts as the first page.
                    val isFirstPage = appointmentAdapter.getItemCount() <= 0
                    val initId = intent.getLongExtra("_init_topic_id_key_", -1)
                    appointmentAdapter.setItems(itemList)
                    if (isFirstPage && initId != -1L) {
                        var position = -1
                        for (passiveItemInfo in itemList) {
                            position++
                            val topicInfo = passiveItemInfo.topicInfo
                            // Jump to the item before the requested topic, then scroll by one item height
                            if (topicInfo != null && initId == topicInfo.id && position != 0) {
                                // Example: a match at index 3 scrolls to index 2. After layout,
                                // the posted block scrolls down by the height of the first visible
                                // child, about one row.
                                newWorkRecycleView.scrollToPosition(position - 1)
                                newWorkRecycleView.post {
                                    val firstItem = newWorkRecycleView.getChildAt(0)
                                    newWorkRecycleView.smoothScrollBy(0, firstItem.height)
                                }
                            }
                        }
                    }

                }
                loading.dismiss()
                pullToLoadLayout.stopLoading()
                // The empty state appears only after a successful response leaves no rows; a
                // failure leaves the screen as it was.
                if (itemList.size <= 0) {
                    showDefaultCommonEmptyState(null, pullToLoadLayout)
                }
            }

            override fun onFailure(e: NetException) {
                loading.dismiss()
                pullToLoadLayout.stopLoading()
            }
        })
    }
}

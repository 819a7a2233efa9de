/*
 * Holds the notification list as grouped items and binds them with a layout picked by view type
 * and build. appendMessages and replaceMessages convert raw MessageNoti through MsgGroupUtil,
 * update items, notify RecyclerView and hand the same list to dayDecoration, so headers follow
 * positions. Load more is asked for when the fifth-from-last row binds, and again when a batch is
 * small while the list is still short. View types come from each item's computeType.
 */
package com.cyvetec.comic.lib.message.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dordero.asia.fareast.common.ext.isReleaseBuild
import com.cyvetec.android.arouter.launcher.ARouter
import com.cyvetec.comic.lib.message.R
import com.cyvetec.comic.lib.message.adapter.holder.EnNotiCommonViewHolder
import com.cyvetec.comic.lib.message.adapter.holder.NotLoginHolder
import com.cyvetec.comic.lib.message.adapter.holder.NotiCommonViewHolder
import com.cyvetec.comic.lib.message.model.MessageNoti
import com.cyvetec.comic.lib.message.model.MessageNotiGroupItem
import com.cyvetec.comic.lib.message.util.MsgGroupUtil
import com.cyvetec.library.account.api.IKKAccountDataProvider
import com.cyvetec.library.base.utils.CollectionUtils
import com.cyvetec.library.base.utils.LogUtils

class MsgNotiAdapter(
    private val context: Context,
    private val loadMoreListener: MsgOnLoadMoreListener,
    private var dayDecoration: DayViewDecoration
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val logTag = "MsgNotiAdapter"

    /**
     * Declared nullable, but only ever assigned this ArrayList here, so every ?. on it runs.
     */
    private var items: MutableList<MessageNotiGroupItem>? = ArrayList()
    /**
     * Read from the account provider once at construction; only setLoggedIn changes it afterwards.
     */
    private var isLoggedIn =
        ARouter.getInstance().navigation(IKKAccountDataProvider::class.java).isLogin()
    /**
     * Passed to each holder on bind.
     */
    private var hasMore = false

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        LogUtils.debug(logTag, "onCreateViewHolder>> viewType: $viewType")
        // The not-login layout is checked before the build type, so both builds share it.
        if (viewType == TYPE_NOT_LOGIN) {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.listitem_noti_not_login, parent, false)
            return NotLoginHolder(view)
        }
        if (isReleaseBuild()) {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.listitem_message_en_noti, parent, false)
            return EnNotiCommonViewHolder(view)
        }
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.listitem_message_noti, parent, false)
        return NotiCommonViewHolder(view)
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        val item = items?.getOrNull(position)
        LogUtils.debug(logTag, "onBindViewHolder>> position: " + position + ">>> realPosition: " + position + " >>getTtemType: " + getItemViewType(position))
        when (getItemViewType(position)) {
            TYPE_NOT_LOGIN -> {
                // ignore noti_not_login type
            }
            TYPE_NOTI -> {
                if (isReleaseBuild()) {
                    (holder as? EnNotiCommonViewHolder)?.bind(
                        item,
                        position,
                        hasMore
                    )
                } else {
                    (holder as? NotiCommonViewHolder)?.bind(
                        item,
                        position,
                        hasMore
                    )
                }
            }
        }
        // 加载更多
        if (position == itemCount - 5) {
            // Example: with 20 items this fires when position 15 binds, and again each time that
            // row is rebound; with fewer than 5 items the target is negative, so only
            // checkLoadMore can ask for more.
            loadMoreListener.onLoadMore()
        }
    }

    override fun getItemCount(): Int {
        return items?.size ?: 0
    }

    override fun getItemViewType(position: Int): Int {
        // Positions with no item fall back to TYPE_NOTI.
        return items?.getOrNull(position)?.computeType() ?: TYPE_NOTI
    }

    fun appendMessages(result: List<MessageNoti>?, more: Boolean) {
        result ?: return
        // The count before adding is the insertion index, so notifyItemRangeInserted covers
        // exactly the new group rows.
        val itemCount = itemCount
        hasMore = more

        // 分组
        val groupedMsg = MsgGroupUtil.convertMsgToGroupItem(result)
        items?.addAll(itemCount,groupedMsg)
        LogUtils.debug(logTag, "after addAll size: " + items?.size)
        notifyItemRangeInserted(itemCount, groupedMsg.size)
        checkLoadMore(groupedMsg)

        dayDecoration.setGroupItems(items)
    }


    fun replaceMessages(result: List<MessageNoti>, more: Boolean) {
        hasMore = more
        items?.clear()
        if (more) {
            // When more pages exist, the emptied list is shown once before refilling, followed by
            // a second full refresh further down.
            dayDecoration.setGroupItems(items)
            notifyDataSetChanged()
        }

        // 未登录需要添加分组，加个占位
        if (!(ARouter.getInstance().navigation(IKKAccountDataProvider::class.java).isLogin())) {
            items?.add(
                MessageNotiGroupItem().apply {
                    setGroupTitle("not_login")
                }
            )
        }

        // 分组
        val groupedMsg = MsgGroupUtil.convertMsgToGroupItem(result)
        items?.addAll(groupedMsg)
        notifyDataSetChanged()
        checkLoadMore(groupedMsg)

        dayDecoration.setGroupItems(items)
    }

    fun checkLoadMore(result: List<MessageNotiGroupItem>?) {
        // Both conditions must hold: 3 new groups with 4 rows in total asks for more, while 3 new
        // groups with 6 rows does not.
        if ((result?.size?:0) < 5 && this.itemCount <= 5) {
            loadMoreListener.onLoadMore()
        }
    }

    fun hasItems(): Boolean {
        return !CollectionUtils.isEmpty(items)
    }

    fun setLoggedIn(loggedIn: Boolean) {
        // The decoration holds this same list object, so it sees the clear without setGroupItems
        // being called.
        items?.clear()
        isLoggedIn = loggedIn
        notifyDataSetChanged()
    }

    companion object {
        private const val TYPE_NOT_LOGIN = 0
        private const val TYPE_NOTI = 1
    }

    interface MsgOnLoadMoreListener {
        fun onLoadMore()
    }
}

package com.cyvetec.comic.comment.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.cyvetec.client.library.comment.R
import com.cyvetec.comic.comment.IComicCommentProvider
import com.cyvetec.comic.comment.holder.ComicCommentHeadFloorVH
import com.cyvetec.comic.comment.listener.CommentLikeListener
import com.cyvetec.comic.comment.model.MediaComment
import com.cyvetec.community.eventbus.CommentInfoEvent
import com.cyvetec.image.impl.AutoScrollPlayRecyclerView

/**
 * A comment's detail list: row 0 is the floor's root comment (detail mode), the replies follow.
 * Binding the last reply asks for the next page; the root row offers the earlier page until the
 * first is loaded. The reply the page was opened for flashes once.
 */
class ComicCommentDetailAdapter(
    private val refreshListener: CommentRefreshListener,
    private val provider: IComicCommentProvider
) : RecyclerView.Adapter<ComicCommentHeadFloorVH>(), AutoScrollPlayRecyclerView.ItemDataFetcher {

    interface CommentRefreshListener {
        fun loadDown()
        fun loadUp()
    }

    private var root: MediaComment? = null
    private val replies = ArrayList<MediaComment>()
    private var isFirstPage = true
    private var highlightId = -1L
    private var highlightEnabled = false
    private var likeListener: CommentLikeListener? = null
    private var fromMsgPage = false
    private var commentInfo: CommentInfoEvent? = null

    fun setCommentLikeListener(listener: CommentLikeListener?) {
        likeListener = listener
    }

    fun setCommentInfo(fromMsgPage: Boolean, commentInfo: CommentInfoEvent?) {
        this.fromMsgPage = fromMsgPage
        this.commentInfo = commentInfo
        notifyItemChanged(0)
    }

    fun setData(root: MediaComment?, list: List<MediaComment>?, isFirstPage: Boolean, highlight: Boolean, highlightId: Long) {
        this.root = root
        this.isFirstPage = isFirstPage
        this.highlightEnabled = highlight
        this.highlightId = highlightId
        replies.clear()
        list?.let { replies.addAll(it) }
        notifyDataSetChanged()
    }

    fun addHeadComments(list: List<MediaComment>?, isFirstPage: Boolean) {
        this.isFirstPage = isFirstPage
        highlightEnabled = false
        list?.let { replies.addAll(0, it) }
        notifyDataSetChanged()
    }

    fun appendComments(list: List<MediaComment>?) {
        if (list.isNullOrEmpty()) return
        val start = itemCount
        replies.addAll(list)
        notifyItemRangeInserted(start, list.size)
    }

    /** A new reply goes first under the root. */
    fun insertComment(comment: MediaComment) {
        replies.add(0, comment)
        notifyItemInserted(1)
    }

    fun removeComment(commentId: Long) {
        if (root?.commentId == commentId) {
            root = null
            replies.clear()
            notifyDataSetChanged()
            return
        }
        val index = replies.indexOfFirst { it.commentId == commentId }
        if (index >= 0) {
            replies.removeAt(index)
            notifyItemRemoved(index + 1)
        }
    }

    /** The row of a comment, -1 when it is not listed. */
    fun findCommentPosition(commentId: Long): Int {
        if (root?.commentId == commentId) return 0
        val index = replies.indexOfFirst { it.commentId == commentId }
        return if (index >= 0) index + 1 else -1
    }

    override fun getItemCount(): Int = if (root == null) 0 else replies.size + 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ComicCommentHeadFloorVH {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.listitem_comment_detail_floor, parent, false)
        return ComicCommentHeadFloorVH(parent.context, provider, view, viewType == TYPE_ROOT)
    }

    override fun getItemViewType(position: Int): Int = if (position == 0) TYPE_ROOT else TYPE_REPLY

    override fun onBindViewHolder(holder: ComicCommentHeadFloorVH, position: Int) {
        holder.setLikeListener(likeListener)
        if (position == 0) {
            holder.setSourceInfo(fromMsgPage, commentInfo)
            holder.bind(root, isFirstPage, refreshListener, false, highlightId)
            return
        }
        holder.bind(replies[position - 1], isFirstPage, refreshListener, highlightEnabled, highlightId)
        if (position == itemCount - 1) {
            refreshListener.loadDown()
        }
    }

    companion object {
        private const val TYPE_ROOT = 1
        private const val TYPE_REPLY = 2
    }
}

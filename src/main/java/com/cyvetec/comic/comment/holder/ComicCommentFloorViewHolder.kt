/*
 * Renders one root comment and its nested reply floors as a RecyclerView row, showing the author,
 * like state and count, best-comment badge and bottom divider. create() inflates the layout and
 * builds the holder, and init subscribes it to the event bus and wires the click targets. bind()
 * then stores the model's root comment, which the click, long-click, like and event handlers all
 * read. A like request goes through the provider's like presenter, while main-thread like-state
 * events for the same comment id update the stored comment and redraw the like views.
 */
package com.cyvetec.comic.comment.holder

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.dordero.asia.fareast.common.utils.CountFormatUtil
import com.cyvetec.android.arouter.launcher.ARouter
import com.cyvetec.client.library.comment.R
import com.cyvetec.comic.comment.IComicCommentProvider
import com.cyvetec.comic.comment.listener.CommentLikeListener
import com.cyvetec.comic.comment.model.MediaComment
import com.cyvetec.comic.comment.model.MediaCommentModel
import com.cyvetec.comic.comment.view.CommentDetailActivity
import com.cyvetec.comic.comment.view.fragment.CommentTabListFragment.COMMENT_TAB
import com.cyvetec.comic.infinitecomic.callback.InfiniteComicCallback
import com.cyvetec.comic.ui.view.PageLikeAnimation
import com.cyvetec.community.eventbus.ComicCommentFavStateEvent
import com.cyvetec.community.eventbus.source.CommentSource
import com.cyvetec.community.ui.view.PostCommentFloorView
import com.cyvetec.community.ui.view.PostCommentFloorView.OnChildItemClickListener
import com.cyvetec.community.ui.view.PostCommentFloorView.OnShowMoreClickListener
import com.cyvetec.community.ui.view.UserView
import com.cyvetec.image.impl.AutoScrollPlayRecyclerView
import com.cyvetec.library.businessbase.util.UIUtil
import com.cyvetec.library.businessbase.util.registerEventBus
import com.cyvetec.library.libraryrecycler.ext.bindView
import com.cyvetec.library.ui.holder.ViewHolderUtils
import com.cyvetec.modularization.provider.IKKNavService
import com.cyvetec.navigation.LaunchPersonalParam
import com.cyvetec.pay.member.ui.view.KKUserNickView
import com.cyvetec.pay.member.user.UserMemberIconShowEntry
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

import dordero.asia.fareast.tracker.common.track.horadric.aop.TrackAspect

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ComicCommentFloorViewHolder(
    val context: Context,
    val provider: IComicCommentProvider,
    itemView: View
) : RecyclerView.ViewHolder(itemView), View.OnClickListener, View.OnLongClickListener,
    InfiniteComicCallback, AutoScrollPlayRecyclerView.CloseableVideo {
    /**
     * Root comment of the last bound model; it stays null until bind runs, and every handler that
     * needs it returns early or does nothing while it is null.
     */
    private var comment: MediaComment? = null
    private var likeListener: CommentLikeListener? = null

    // 附楼
    private var showMoreClickListener: OnShowMoreClickListener? = null
    private var childItemClickListener: OnChildItemClickListener? = null
    private val marginView: View by bindView(R.id.margin_view)

    private val bottomLine: View by bindView(R.id.bottom_line)
    private val userView: UserView by bindView(R.id.user_view)
    private val userNameView: KKUserNickView by bindView(R.id.comment_user_name)
    private val likeLayout: LinearLayout by bindView(R.id.like_layout)
    private val likeCountView: TextView by bindView(R.id.comment_like_count)
    private val likeButton: ImageView by bindView(R.id.comment_like_btn)
    private val bestCommentView: ImageView by bindView(R.id.best_comment)
    private val likeAnimationView: View by bindView(R.id.likeAnimationSkinView)
    private val contentView: PostCommentFloorView by bindView(R.id.comment_content)
    private val layoutView: RelativeLayout by bindView(R.id.comment_layout)
    /**
     * Defaults to "ComicPage" until setTriggerPage replaces it.
     */
    private var triggerPage = "ComicPage"
    /**
     * -1 marks a holder with no id assigned yet; getComicId returns this value.
     */
    private var itemId: Long = -1L

    fun setLikeListener(listener: CommentLikeListener?) {
        this.likeListener = listener
    }

    fun setTriggerPage(triggerPage: String) {
        this.triggerPage = triggerPage
    }

    fun bind(
        commentModel: MediaCommentModel?,
        showDivider: Boolean,
        tab: COMMENT_TAB?
    ) {
        // A null model returns at once, so the views keep whatever the previous bind set.
        commentModel ?: return
        comment = commentModel.rootComment
        // The !! operators require a non-null root comment with non-null isLiked and likedCount,
        // or bind throws; isLike is false here, so binding never plays the like animation.
        val isLiked = comment?.isLiked!!
        updateLikeView(isLiked, comment?.likedCount!!, false)
        onCommentChanged(comment!!)
        bindUser(tab)
        userNameView.setComicAuthorTagVisible(comment?.isFromAuthor == true)
        userNameView.setStickyReplyTagVisible(comment?.isSticky == true)
        // The null checks keep one listener instance per holder, and the lambdas read
        // provider.title only when a tap happens.
        if (childItemClickListener == null) {
            childItemClickListener =
                OnChildItemClickListener { commentId, replyId ->
                    CommentDetailActivity.start(
                        replyId,
                        provider.title, 0, 0
                    )
                }
        }
        if (showMoreClickListener == null) {
            showMoreClickListener = OnShowMoreClickListener { commentId ->
                CommentDetailActivity.start(
                    commentId,
                    provider.title, 0, 0
                )
            }
        }
        contentView.bind(
            commentModel,
            provider.title,
            showMoreClickListener,
            childItemClickListener
        )
        contentView.refresh()

        provider.title
        bestCommentView.visibility =
            if (comment?.isBestComment == true) View.VISIBLE else View.GONE

        // showDivider set to true hides bottomLine, and false shows it.
        if (showDivider) {
            bottomLine.visibility = View.GONE
        } else {
            bottomLine.visibility = View.VISIBLE
        }
    }

    private fun bindUser(tab: COMMENT_TAB?) {
        comment?.user?.let { user ->
            userView.bindUser(user)
            userView.renderUser(true)
            userView.loadHeadCharm(user.headCharmUrl)

            val memberEntry = UserMemberIconShowEntry.create()
                .setUser(user)
                .setHighlighted(true)
                .setLabel(provider.title)
                .setVisible(true)

            // Only the NEWEST tab adds the comment's creation info as a description under the
            // nickname; other tabs, or a null tab, omit it.
            if (tab == COMMENT_TAB.NEWEST) {
                comment?.createAtInfo?.let { info ->
                    memberEntry.setDescriptions(info)
                }
            }

            memberEntry.applyTo(userNameView)
        }
    }

    override fun onClick(v: View) {
        TrackAspect.updateLastVisibleTrackContext(v)
        // When the holder has no adapter position, only the two tracking calls run and no reply,
        // like or navigation happens; every path ends by reporting the click to both trackers.
        if (adapterPosition == RecyclerView.NO_POSITION) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
            TrackAspect.trackViewClick(v)
            return
        }
        when (v.id) {
            R.id.comment_layout -> {
                provider.bottomMenuPresent?.replyComment(comment)
            }
            R.id.like_layout -> {
                performLike()
            }
            R.id.user_view,
            R.id.comment_user_name -> {
                // The personal page opens only when the comment has a user and the navigation
                // service resolves; otherwise the tap does nothing beyond tracking.
                comment?.user?.let { user ->
                    ARouter.getInstance().navigation(IKKNavService::class.java)?.launchPersonal(
                        context,
                        LaunchPersonalParam.create(context).setUser(user).setSource(provider.title)
                    )
                }
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
        TrackAspect.trackViewClick(v)
    }

    /**
     * Returns false, leaving the long press unconsumed, when there is no comment or no menu
     * presenter; the user's own comments get reply and delete entries, and other comments get
     * reply and conversation entries.
     */
    override fun onLongClick(v: View): Boolean {
        val menuPresenter = provider.bottomMenuPresent
        val c = comment
        if (c == null || menuPresenter == null) {
            return false
        }
        if (c.isMySelf) {
            menuPresenter.showBottomMenu(arrayOf(
                menuPresenter.createReplyMenu(c),
                menuPresenter.createDeleteMenu(c) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(it)
                }))
        } else {
            menuPresenter.showBottomMenu(arrayOf(
                menuPresenter.createReplyMenu(c),
                menuPresenter.createConversationMenu(c)
            ))
        }
        return true
    }


    private fun performLike() {
        val comment = this.comment ?: return
        // The listener hears of the like before the request is sent, and it receives the current
        // like flag, not the new one.
        likeListener?.onLikeChanged(comment, comment.like == true)
        // The presenter receives the current isLiked value and the comment id; the response
        // callback only updates the stored comment through updateLike.
        provider.likePresenter?.likeComment(
            likeLayout,
            comment.isLiked,
            comment.commentId,
            context,
            { likeResponse ->
                updateLike(likeResponse.favState == 1, likeResponse.likeCount)
            }
        )
    }

    /**
     * Changes only the stored comment's fields and touches no view; the call site passes true when
     * favState equals 1.
     */
    private fun updateLike(like: Boolean, likeCount: Int) {
        comment?.like = like

        comment?.likedCount = likeCount
    }

    /**
     * like picks the count colour and the button's selected state, and isLike plays a scale
     * animation on the button. A count of 0 hides the count text, while 1500 is shown as formatted
     * by CountFormatUtil.
     */
    private fun updateLikeView(like: Boolean, likeCount: Int, isLike: Boolean) {
        likeCountView.setTextColor(
            UIUtil.getColor(
                if (like)
                    R.color.color_F5A623
                else
                    R.color.color_999999
            )
        )
        likeButton.isSelected = like
        if (likeCount > 0) {
            likeCountView.visibility = View.VISIBLE
            val likeCountFormat: String? = CountFormatUtil.formatCountWithUnits(likeCount.toLong())
            likeCountView.text = likeCountFormat
        } else {
            likeCountView.visibility = View.GONE
        }

        when {
            isLike -> {
                likeButton.startAnimation(PageLikeAnimation(false, 1.8f, 0.8f, 1f))
            }
        }
    }

    fun setLikeIcon(resourceId: Int) {
        likeButton.setImageResource(resourceId)
    }

    /**
     * Every registered holder receives each event, so the source and id checks below keep updates
     * to the row whose comment matches.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLikeAndDislikeCommentEvent(event: ComicCommentFavStateEvent) {
        if (CommentSource.LIKE != event.source && CommentSource.DISLIKE != event.source) {
            return
        }
        val tmpComment = comment ?: return
        if (tmpComment.commentId != event.commentId) {
            return
        }
        // The stored comment takes the event's values first, so the redraw below and later like
        // requests use the new state; the animation plays only for LIKE events, not DISLIKE.
        tmpComment.like = event.favState == 1
        tmpComment.likedCount = event.likeCount
        tmpComment.favState = event.favState
        contentView
        updateLikeView(
            tmpComment.like == true,
            tmpComment.likedCount,
            CommentSource.LIKE == event.source
        )
        onCommentChanged(tmpComment)
    }

    override fun getComicId(): Long = itemId

    fun setItemId(itemId: Long) {
        this.itemId = itemId
    }

    override fun release() {

    }

    private fun onCommentChanged(
        comment: MediaComment
    ) {
        // Looks up comment_text inside itemView on each call rather than through a bound property.
        itemView.findViewById<TextView>(R.id.comment_text).text = comment.textContent
    }

    companion object {
        /**
         * The setter is private, so code outside the class can read the layout but cannot change
         * it.
         */
        var layoutId = R.layout.listitem_comic_comment_floor
            private set

        fun create(
            parent: ViewGroup,
            provider: IComicCommentProvider
        ): ComicCommentFloorViewHolder {
            // The holder keeps the parent's context for navigation and colour lookups.
            val context = parent.context
            val view = `ViewHolderUtils`.inflate(parent, layoutId)
            return ComicCommentFloorViewHolder(context, provider, view)
        }
    }

    /**
     * Subscribes the holder to the event bus for its lifetime, routes all four click targets to
     * this class's onClick, makes only the row layout long-clickable and sets the default praise
     * icon.
     */
    init {
        registerEventBus()
        layoutView.setOnClickListener(this)
        layoutView.setOnLongClickListener(this)
        likeLayout.setOnClickListener(this)
        userView.setOnClickListener(this)
        userNameView.setOnClickListener(this)
        setLikeIcon(R.drawable.ic_comment_praise)
        itemId = -1L
    }
}

/*
 * Renders one comment as a RecyclerView row, with its author, like count, badges, text with an
 * optional @mention of the replied user, and a tap on the text that opens attached pictures in a
 * preview. The holder joins the event bus when it is built and redraws its like views when a like
 * or dislike event for the same comment id arrives. Taps go through one onClick, which switches on
 * the view id to the provider's presenters, navigation services or the adapter's refresh listener.
 * detailMode, fixed per holder, switches between the detail layout (white, load-more-up, source
 * link) and the list layout (divider, floor number, highlight flash).
 */
package com.cyvetec.comic.comment.holder

import android.content.Context
import android.content.Intent
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.TextUtils
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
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
import com.cyvetec.comic.comment.adapter.ComicCommentDetailAdapter.CommentRefreshListener
import com.cyvetec.comic.comment.listener.CommentLikeListener
import com.cyvetec.comic.comment.model.MediaComment
import com.cyvetec.comic.ui.view.KKCircleMovementMethod
import com.cyvetec.comic.ui.view.PageLikeAnimation
import com.cyvetec.community.bean.local.PostContentItem
import com.cyvetec.community.consume.postdetail.model.PostContentType
import com.cyvetec.community.eventbus.ComicCommentFavStateEvent
import com.cyvetec.community.eventbus.CommentInfoEvent
import com.cyvetec.community.eventbus.source.CommentSource
import com.cyvetec.community.ui.view.UserView
import com.cyvetec.image.impl.AutoScrollPlayRecyclerView
import com.cyvetec.library.account.api.IKKAccountOperation
import com.cyvetec.library.account.api.model.User
import com.cyvetec.library.account.launch.LaunchLogin
import com.cyvetec.library.base.Global
import com.cyvetec.library.businessbase.util.UIUtil
import com.cyvetec.library.businessbase.util.Utility
import com.cyvetec.library.businessbase.util.registerEventBus
import com.cyvetec.library.client.comment.api.provider.other.IKKCommentService
import com.cyvetec.library.libraryrecycler.ext.bindView
import com.cyvetec.library.ui.view.ninegrid.ImageInfo
import com.cyvetec.modularization.provider.IKKNavService
import com.cyvetec.navigation.LaunchPersonalParam
import com.cyvetec.net.codeconstant.CodeErrorType
import com.cyvetec.pay.member.ui.view.KKUserNickView
import com.cyvetec.pay.member.user.UserMemberIconShowEntry
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

import dordero.asia.fareast.comic.ui.photo.preview.ImagePreviewActivity
import dordero.asia.fareast.tracker.common.track.horadric.aop.TrackAspect

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * context is used for starting activities and for the personal-page and login launches; provider
 * supplies the title used as the navigation source, the bottom menu presenter and the like
 * presenter, any of which may be absent.
 */
class ComicCommentHeadFloorVH(
    val context: Context,
    val provider: IComicCommentProvider,
    itemView: View,
    val detailMode: Boolean
) : RecyclerView.ViewHolder(itemView), View.OnClickListener, View.OnLongClickListener,
    AutoScrollPlayRecyclerView.CloseableVideo {

    /**
     * Each view is looked up by its id in itemView through the bindView delegate; the ids must
     * exist in the inflated row layout.
     */
    private val loadMoreUpLayout: ViewGroup by bindView(R.id.loadCommentMoreUp)
    private val dividerView: View by bindView(R.id.itemDevide)
    private val sourceView: View by bindView(R.id.read_comment_source)
    private val contentView: TextView by bindView(R.id.comment_content)
    private val rootLayout: ViewGroup by bindView(R.id.rootLay)
    private val userView: UserView by bindView(R.id.user_view)
    private val userNameView: KKUserNickView by bindView(R.id.comment_user_name)
    private val likeLayout: LinearLayout by bindView(R.id.like_layout)
    private val likeCountView: TextView by bindView(R.id.comment_like_count)
    private val likeButton: ImageView by bindView(R.id.comment_like_btn)
    private val bestCommentIcon: ImageView by bindView(R.id.best_comment)
    private val commentLayout: RelativeLayout by bindView(R.id.comment_layout)

    /**
     * Stored by setSourceInfo; the source link shows, and can open its target, only while this is
     * non-null.
     */
    private var commentInfoEvent: CommentInfoEvent? = null
    /**
     * One instance is reused across binds and is put on contentView only when a reply mention is
     * appended, so that the mention span receives taps.
     */
    private var movementMethod: KKCircleMovementMethod =
        KKCircleMovementMethod(UIUtil.getColor(R.color.color_cccccc), UIUtil.getColor(R.color.color_cccccc))
    /**
     * The last non-null comment passed to bind; every click handler and the event handler read it,
     * and it stays null until the first such bind.
     */
    private var comment: MediaComment? = null

    /**
     * Replaced on every bind and used only to load earlier comments from the load-more-up row.
     */
    private var refreshListener: CommentRefreshListener? = null

    /**
     * Notified before each like request with the comment's current like state.
     */
    private var likeListener: CommentLikeListener? = null

    /**
     * 控制可否进入评论来源
     */
    private var sourceEnabled = false

    /**
     * The bus subscription lasts as long as the holder, across rebinds, so the event handler
     * filters by the bound comment's id. The click listeners are set once here; bind changes only
     * the content view's listener.
     */
    init {
        registerEventBus()
        commentLayout.setOnClickListener(this)
        commentLayout.setOnLongClickListener(this)
        sourceView.setOnClickListener(this)
        likeLayout.setOnClickListener(this)
        userView.setOnClickListener(this)
        userNameView.setOnClickListener(this)
        loadMoreUpLayout.setOnClickListener(this)
    }

    /**
     * Only stores the values; updateBackground reads them during the next bind, so call this
     * before bind for the source link to show or hide.
     */
    fun setSourceInfo(enableSource: Boolean, event: CommentInfoEvent?) {
        this.commentInfoEvent = event
        this.sourceEnabled = enableSource
    }

    /**
     * A null comment returns at once, leaving the row showing whatever was bound before. Example:
     * in list mode with highlightEnabled true and highlightId 42, only the comment with commentId
     * 42 flashes.
     */
    fun bind(
        comment: MediaComment?,
        isFirstPage: Boolean,
        refreshListener: CommentRefreshListener?,
        highlightEnabled: Boolean,
        highlightId: Long
    ) {
        if (comment == null) return
        this.refreshListener = refreshListener
        this.comment = comment

        updateBackground(isFirstPage, comment, highlightId, highlightEnabled)

        // triggerAction is false, so binding or rebinding never plays the like animation; only
        // like events do.
        updateLikeViews(comment.isLiked, comment.likedCount, false)
        refreshCommentState(comment)

        bindUser()

        userNameView.setComicAuthorTagVisible(comment.isFromAuthor)
        userNameView.setStickyReplyTagVisible(comment.isSticky)
        bestCommentIcon.visibility = if (comment.isBestComment) VISIBLE else GONE

        // n counts the content items. The else branch clears the text and the click state so a
        // recycled row does not keep the previous comment's text or picture tap.
        val n = Utility.getSize(comment.contentInfoList)
        if (n > 0) {
            bindContent(comment)

            //收集非文字的内容项
            val picList = arrayListOf<PostContentItem>()
            // Example: items typed [text, image, animation] give a picList holding the image and
            // the animation, in that order.
            for (i in 0 until n) {
                val contentItem = comment.contentInfoList!![i]
                if (contentItem.type != PostContentType.TEXT.type) {
                    picList.add(contentItem)
                }
            }
            // A comment with pictures opens them in the preview from its text.
            contentView.setOnClickListener(if (picList.isEmpty()) null else View.OnClickListener { openPictures(picList) })
            // Android's setOnClickListener makes the view clickable even when given null, so
            // clickability is set again here; a view without pictures then lets taps reach the
            // comment layout.
            contentView.isClickable = picList.isNotEmpty()
        } else {
            contentView.text = ""
            contentView.visibility = GONE
            contentView.setOnClickListener(null)
            contentView.isClickable = false
        }
    }

    /**
     * Each item becomes an ImageInfo built from its content, flagged when it is an animation, with
     * list order kept; the preview activity reads the list under the INTENT_KEY_IMAGE_INFOS extra.
     */
    private fun openPictures(picList: List<PostContentItem>) {
        val infos = picList.mapTo(ArrayList()) { ImageInfo(null, it.content, it.type == PostContentType.ANIMATION.type) }
        context.startActivity(Intent(context, ImagePreviewActivity::class.java).putParcelableArrayListExtra("INTENT_KEY_IMAGE_INFOS", infos))
    }

    /**
     * Detail mode sets a white background and never highlights; list mode shows the divider and
     * hides load-more-up and the source link is left untouched.
     */
    private fun updateBackground(
        isFirstPage: Boolean,
        comment: MediaComment,
        highlightId: Long,
        highlightEnabled: Boolean
    ) {
        if (detailMode) {
            rootLayout.setBackgroundColor(context.resources.getColor(R.color.white))
            dividerView.visibility = GONE
            // The first page has nothing above it, so load-more-up shows only on later pages.
            loadMoreUpLayout.visibility = if (isFirstPage) GONE else VISIBLE
            sourceView.visibility = if (sourceEnabled && commentInfoEvent != null) VISIBLE else GONE
        } else {
            dividerView.visibility = VISIBLE
            loadMoreUpLayout.visibility = GONE
            // All three conditions must hold; a highlightId of 0 or less never highlights. The row
            // shows color_FFFCEA and returns to color_F7F9FA after 800 ms.
            if (highlightId > 0 && highlightEnabled && highlightId == comment.commentId) {
                rootLayout.setBackgroundColor(UIUtil.getColor(R.color.color_FFFCEA))
                rootLayout.postDelayed({ rootLayout.setBackgroundColor(UIUtil.getColor(R.color.color_F7F9FA)) }, 800)
            } else {
                rootLayout.setBackgroundColor(context.resources.getColor(R.color.color_F7F9FA))
            }
        }
    }

    private fun bindContent(comment: MediaComment) {
        contentView.text = ""
        var content = comment.textContent
        if (comment.replyUser != null) {
            val nickName = comment.replyUser?.nickname
            if (!TextUtils.isEmpty(nickName)) {
                val spannableString = SpannableString(" @${nickName}")
                spannableString.setSpan(
                    ClickChildCommentUserSpan(comment.replyUser, UIUtil.getColor(R.color.color_6F93BD)),
                    0,
                    spannableString.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                contentView.append(spannableString)
                contentView.movementMethod = movementMethod
                // The movement method makes the text long-clickable; taps and long presses off the
                // mention still reach the comment layout.
                contentView.isLongClickable = false
                if (!TextUtils.isEmpty(content)) {
                    // The colon separates the body from the mention, so it is added only when a
                    // mention was appended and the body is non-empty.
                    content = ": $content"
                }
            }
        }
        if (!TextUtils.isEmpty(content)) {
            val spannableStr = SpannableString(content)
            spannableStr.setSpan(
                ForegroundColorSpan(UIUtil.getColor(R.color.color_666666)),
                0,
                spannableStr.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            contentView.append(spannableStr)
        }

        // Visibility follows the shown text: the mention, the body or both.
        if (!TextUtils.isEmpty(contentView.text)) {
            contentView.visibility = VISIBLE
        } else {
            contentView.visibility = GONE
        }
    }

    /**
     * Does nothing when the comment or its user is null. The description line gets only the
     * creation info in detail mode or when the user has tags; otherwise the floor text comes
     * first, then the creation info.
     */
    private fun bindUser() {
        comment?.user?.let { user ->
            userView.bindUser(user)
            userView.renderUser(true)
            userView.loadHeadCharm(user.headCharmUrl)
            val userMemberIconShowEntry = UserMemberIconShowEntry.create()
                .setUser(user)
                .setLabel(provider.title)
                .setHighlighted(true)
                .setVisible(true)
            if (detailMode) {
                //隐藏楼层数
                userMemberIconShowEntry.setDescriptions(comment?.createAtInfo)
            } else if (!comment?.user?.userTagList.isNullOrEmpty()) {
                // In list mode, user tags take the place of the floor number.
                userMemberIconShowEntry.setDescriptions(comment?.createAtInfo)
            } else {
                userMemberIconShowEntry.setDescriptions(
                    UIUtil.getString(R.string.floor_text, comment?.floor),
                    comment?.createAtInfo
                )
            }
            userMemberIconShowEntry.applyTo(userNameView)
        }
    }

    /**
     * Tracking runs on both exits, so a tap on a holder that has no adapter position is still
     * reported even though no action is taken.
     */
    override fun onClick(v: View) {
        TrackAspect.updateLastVisibleTrackContext(v)
        val holderPosition = adapterPosition
        if (holderPosition == RecyclerView.NO_POSITION) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v)
            TrackAspect.trackViewClick(v)
            return
        }
        when (v.id) {
            R.id.comment_layout -> {
                // A tap on the comment body starts a reply to it; nothing happens when the
                // provider has no bottom menu presenter.
                provider.bottomMenuPresent?.replyComment(comment)
            }
            R.id.like_layout -> {
                onLikeClick()
            }
            R.id.dislike_layout -> {
                onDislikeClick()
            }
            R.id.user_view, R.id.comment_user_name -> {
                // The avatar and the nickname both open the author's personal page, with
                // provider.title as the source; this needs both a user and a navigation service.
                comment?.user?.let { user ->
                    ARouter.getInstance().navigation(IKKNavService::class.java)?.let { service ->
                        service.launchPersonal(
                            context,
                            LaunchPersonalParam.create(context)
                                .setUser(user).setSource(provider.title)
                        )
                    }
                }
            }
            R.id.loadCommentMoreUp -> {
                refreshListener?.loadUp()
            }
            R.id.read_comment_source -> {
                // Passes the page name and this row's adapter position to the event, which opens
                // the comment's source.
                commentInfoEvent?.openTarget(context, "CommentDetailPage", holderPosition)
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
        TrackAspect.trackViewClick(v)
    }

    /**
     * The listener hears the pre-click like state, and the presenter gets the current isLiked and
     * commentId. Its callback only updates the model through setLikeState; the like views are
     * redrawn by bind or by the event handler.
     */
    private fun onLikeClick() {
        if (adapterPosition == RecyclerView.NO_POSITION) return
        comment?.let {
            likeListener?.onLikeChanged(it, it.like == true)
            provider.likePresenter?.likeComment(
                likeLayout,
                it.isLiked, it.commentId, context,
                { data ->
                    setLikeState(data.favState == 1, data.likeCount)
                }
            )
        }
    }

    /**
     * Checks run in order: login first, then the real-name requirement. Each returns when its
     * service has taken over the flow.
     */
    private fun onDislikeClick() {
        if (adapterPosition == RecyclerView.NO_POSITION) return
        val service =
            ARouter.getInstance().navigation(IKKAccountOperation::class.java) ?: return
        // A true result means a login flow was launched instead, so the dislike stops here.
        if (service.launchLoginIfNeeded(
                context,
                LaunchLogin.create(true)
                    .setTitle(UIUtil.getString(R.string.login_layer_title_dislike_comment))
                    .setTriggerPage("CommentDetailPage")
            )
        ) {
            return
        }
        val imService = ARouter.getInstance()
            .navigation(IKKCommentService::class.java)
        // A true result means the comment service handled the real-name requirement, so the
        // dislike stops here.
        if (imService != null && imService.handleErrorCode(
                context,
                CodeErrorType.ERROR_NEED_REAL_NAME.code
            )
        ) {
            return
        }

        comment?.favState
    }

    /**
     * Writes to the model only; none of the views change here.
     */
    private fun setLikeState(liked: Boolean, count: Int) {
        comment?.like = liked
        comment?.likedCount = count
    }

    fun setLikeListener(l: CommentLikeListener?) {
        likeListener = l
    }

    /**
     * Runs on the main thread because it changes views. Example: a LIKE event for commentId 7 with
     * favState 1 and likeCount 12 marks the bound comment 7 liked, shows "12" in color_F5A623 and
     * plays the animation. A DISLIKE event updates the same fields without animating, and other
     * sources or ids are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLikeAndDislikeCommentEvent(event: ComicCommentFavStateEvent) {
        if (CommentSource.LIKE == event.source || CommentSource.DISLIKE == event.source) {
            comment?.let {
                if (it.commentId == event.commentId) {
                    it.like = event.favState == 1
                    it.likedCount = event.likeCount
                    it.favState = event.favState
                    updateLikeViews(it.like == true, it.likedCount, CommentSource.LIKE == event.source)
                    refreshCommentState(it)
                }
            }
        }
    }

    /**
     * Returns false, leaving the long press unconsumed, in detail mode or when there is no comment
     * or presenter. Otherwise it consumes the press and shows reply plus delete for the user's own
     * comment, or reply plus conversation for anyone else's.
     */
    override fun onLongClick(v: View): Boolean {
        if (detailMode) return false
        val present = provider.bottomMenuPresent
        if (comment == null || present == null) return false
        if (comment!!.isMySelf) {
            present.showBottomMenu(
                arrayOf(
                    present.createReplyMenu(comment),
                    // 删除菜单的点击只做点击上报
                    present.createDeleteMenu(comment) { view -> SensorsDataAutoTrackHelper.trackViewOnClick(view) }
                )
            )
        } else {
            present.showBottomMenu(
                arrayOf(
                    present.createReplyMenu(comment),
                    present.createConversationMenu(comment)
                )
            )
        }
        return true
    }

    private fun refreshCommentState(comment: MediaComment) {
    }

    /**
     * The count text turns color_F5A623 when liked and color_999999 otherwise. A count of 0 or
     * less hides it; larger counts are formatted with units by CountFormatUtil.
     */
    private fun updateLikeViews(like: Boolean, likeCount: Int, triggerAction: Boolean) {
        likeCountView.setTextColor(UIUtil.getColor(if (like) R.color.color_F5A623 else R.color.color_999999))
        likeButton.isSelected = like
        if (likeCount > 0) {
            likeCountView.visibility = VISIBLE
            likeCountView.text = CountFormatUtil.formatCountWithUnits(likeCount.toLong())
        } else {
            likeCountView.visibility = GONE
        }
        if (triggerAction) {
            // Plays only when triggerAction is set, which only a LIKE-source event does.
            likeButton.startAnimation(PageLikeAnimation(false, 1.8f, 0.8f, 1.0f))
        }
    }

    override fun release() {
    }

    /**
     * Inner class, so provider.title can be used as the navigation source. It launches with
     * the global context rather than the holder's context.
     */
    inner class ClickChildCommentUserSpan(private val replyUser: User?, private val linkColor: Int) :
        ClickableSpan() {

        /**
         * With no reply user the tap is only tracked; otherwise the personal page is opened and
         * then the tap is tracked.
         */
        override fun onClick(widget: View) {
            if (replyUser == null) {
                SensorsDataAutoTrackHelper.trackViewOnClick(widget)
                return
            }
            ARouter.getInstance().navigation(IKKNavService::class.java)?.launchPersonal(
                Global.getContext(),
                LaunchPersonalParam.create(Global.getContext()).setUser(replyUser)
                    .setSource(provider.title)
            )
            SensorsDataAutoTrackHelper.trackViewOnClick(widget)
        }

        /**
         * super applies the theme's link styling first; the lines after it replace the color with
         * linkColor and remove the underline and shadow.
         */
        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.color = linkColor
            ds.isUnderlineText = false
            ds.clearShadowLayer()
        }
    }
}

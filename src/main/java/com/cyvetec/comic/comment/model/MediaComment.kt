/*
 * Holds one comic comment or reply as read by Gson through the SerializedName keys, and exposes it
 * through ICommentFloorItemView so a floor view can show it. Derived getters scan contentInfoList,
 * a list of typed PostContentItem entries, to pick out the first text, count pictures and
 * animations, or find the first audio duration. Getters such as createTime, isLiked and
 * strLikeCount unwrap nullable fields with !!, so those fields must be non-null before they are
 * read. The ownership check asks an account service found through ARouter.
 */
package com.cyvetec.comic.comment.model

import com.google.gson.annotations.SerializedName
import com.cyvetec.android.arouter.launcher.ARouter
import com.cyvetec.community.bean.local.CMUser
import com.cyvetec.community.bean.local.MentionUser
import com.cyvetec.community.bean.local.PostContentItem
import com.cyvetec.community.consume.postdetail.model.PostCommentLevel
import com.cyvetec.community.consume.postdetail.model.PostContentType
import com.cyvetec.community.ui.view.ICommentFloorItemView
import com.cyvetec.library.account.api.IKKAccountOperation
import com.cyvetec.library.account.api.model.User
import com.cyvetec.library.businessbase.util.Utility
import com.cyvetec.library.net.model.BaseModel

/**
 * Defaults fill any key missing from the JSON; the user fields default to new CMUser objects, so
 * the views see a user even when the key is absent.
 */
data class MediaComment(
    @field:SerializedName("replied_comment_id")
    var repliedCommentId: String? = "0",//回复的评论的beanID

    @field:SerializedName("likes_count")
    var likedCount: Int = 0,//like个数 即点赞的人数

    @field:SerializedName("likes_count_info")
    var likeCountInfo: String? = "", //压缩后的点赞数量

    @field:SerializedName("comic_id")
    var comicId: Long = 0,//评论所在漫画id

    @field:SerializedName("comment_type")
    var commentType: Int = 0,//评论类型 0 评论 1 回复

    @field:SerializedName("target_type")
    var targetType: Int = 0,

    @field:SerializedName("floor")
    var floor: Int = 1,//楼层

    @field:SerializedName("created_at")
    var createAt: Long = 0,//评论时间戳

    @field:SerializedName("created_at_info")
    var createAtInfo: String? = "",

    @field:SerializedName("id")
    var id: String = "",

    @field:SerializedName("user")
    var commentUser: CMUser? = CMUser(),//评论用户信息

    @field:SerializedName("reply_user")
    var replyCommentUser: CMUser? = CMUser(),//对应的某一楼评论的评论人信息

    @field:SerializedName("content_info")
    var contentInfoList: List<PostContentItem>? = emptyList<PostContentItem>(), //内容

    @field:SerializedName("content_type")
    var contentType: Int = PostContentType.TEXT.type,

    @field:SerializedName("replied_user_id")
    var repliedUserId: Long = 0, //被回复的用户id

    @field:SerializedName("is_liked")
    var like: Boolean? = false, //是否点赞

    @field:SerializedName("mentions")
    var mentions: List<MentionUser>? = emptyList<MentionUser>(),

    @field:SerializedName("source")
    var source: Int = 0, //帖子来源

    @field:SerializedName("is_comic_author")
    var isFromAuthor: Boolean = false,

    @field:SerializedName("is_sticky")
    var isSticky: Boolean = false,

    @field:SerializedName("is_best")
    var isBestComment: Boolean = false,

    @field:SerializedName("favbury")
    var favState: Int = 0

) : BaseModel(), ICommentFloorItemView {
    // Returns the content of the first TEXT entry only; later text entries are ignored, and a null
    // content or a list with no text gives "".
    val textContent: String
        get() {
            if (Utility.isEmpty(contentInfoList)) {
                return ""
            }
            // i is incremented before the read, so get(i - 1) walks indexes 0 to size - 1; with
            // three entries it reads 0, 1 and 2 and then stops because i reaches 3.
            var i = 0
            val size: Int = contentInfoList!!.size
            if (size > 0) {
                do {
                    i++
                    var subtype = contentInfoList!!.get(i - 1)
                    if (subtype.type == PostContentType.TEXT.type) {
                        return if (subtype.content == null) {
                            ""
                        } else subtype.content!!

                    }
                } while (i < size)
            }
            return ""
        }

    /**
     * 获取楼层类型
     */
    override fun getCommentLevel(): Int =
        if (commentType == 0) PostCommentLevel.Comment.level else if (1 == commentType) PostCommentLevel.CommentReply.level else PostCommentLevel.Comment.level

    /**
     * 当前楼层评论人的昵称
     * @return nick name
     */
    val userNickname: String
        get() = if (user != null && user?.nickname != null) user!!.nickname else ""

    /**
     * 获取回复的用户
     */
    override fun getReplyUser(): User? {
        // CMUser is returned as a User, which the User return type of this override allows.
        return replyCommentUser
    }

    val isBestReply: Boolean
        get() = isBestComment;

    /**
     * 获取评论id
     */
    override fun getCommentId(): Long {
        // The string id is parsed as a decimal Long for the interface.
        return id.toLong();
    }

    /**
     * 获取评论人信息
     */
    val user: User?
        get() = commentUser

    val createTime: String
        get() = createAtInfo!!

    override fun getCommentContent(): String? {
        return textContent;
    }

    /**
     * 是否点赞
     */
    val isLiked: Boolean
        get() = like!!

    /**
     * 点赞数量
     */
    val likeCount: Long
        get() = likedCount.toLong();

    fun getMentionUsers(): List<MentionUser>? {
        return mentions;
    }

    val strLikeCount: String
        get() = likeCountInfo!!


    // Gives false when there is no commenter, when ARouter finds no IKKAccountOperation service,
    // or when isSelf returns null.
    val isMySelf: Boolean
        get() = user != null && ARouter.getInstance().navigation(IKKAccountOperation::class.java)?.isSelf(user!!.id)?:false

    // Decides from the comment-level contentType, not from the entries, but still returns false
    // when the entry list is empty.
    fun hasImage(): Boolean {
        if (Utility.isEmpty(contentInfoList)) {
            return false
        }
        return if (contentType == PostContentType.PIC.type || contentType == PostContentType.ANIMATION.type) {
            true
        } else {
            false
        }
    }

    // Counts every PIC and ANIMATION entry; for the entries TEXT, PIC, ANIMATION it returns 2.
    val imageCount: Int
        get() {
            if (Utility.isEmpty(contentInfoList)) {
                return 0
            }
            var imageCount = 0
            var i = 0
            val size: Int = contentInfoList!!.size
            if (size > 0) {
                do {
                    i++
                    var subtype = contentInfoList!!.get(i - 1)
                    if (subtype.type == PostContentType.PIC.type || subtype.type == PostContentType.ANIMATION.type) {
                        imageCount++;
                    }
                } while (i < size)
            }
            return imageCount
        }

    // Like hasImage, this looks only at contentType once the list is non-empty.
    fun hasAudio(): Boolean {
        if (Utility.isEmpty(contentInfoList)) {
            return false
        }
        return if (contentType == PostContentType.AUDIO.type) {
            true
        } else false
    }

    // Returns the duration of the first AUDIO entry, or 0 when the list is empty or has no audio.
    // Unlike the other loops, this one reads index i before incrementing it.
    val audioLength: Long
        get() {
            if (Utility.isEmpty(contentInfoList)) {
                return 0
            }
            var i = 0
            val size: Int = contentInfoList!!.size
            if (size > 0) {
                do {
                    var subtype = contentInfoList!!.get(i)
                    if (subtype.type == PostContentType.AUDIO.type) {
                        return subtype.duration
                    }
                    i++
                } while (i < size)
            }
            return 0
        }

    // Always false; this class reports no video content.
    fun hasVideo(): Boolean {
        return false
    }
}

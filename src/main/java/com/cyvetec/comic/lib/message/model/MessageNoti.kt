/*
 * Holds one message-center notice as Gson reads it from JSON, and converts it to and from
 * NotiMessageModel field by field. The constructor copies a model in, and toNotiMessageModel
 * copies the same fields back out, wrapping each nested target through MessageNotiTarget. The
 * style checks read messageStyle, and for the topic styles they also read extraMsg.messageType.
 * MessageNotiGroupItem.computeType turns those checks into one of the TYPE_ constants. Button
 * properties defer to actionTarget and fall back to false or an empty string when it is null.
 */
package com.cyvetec.comic.lib.message.model

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.cyvetec.library.account.api.model.User
import com.cyvetec.library.net.model.BaseModel

class MessageNoti : BaseModel {

    /**
     * extraMsg, groupId, messageSource, sendSource, notifyAtStr and messageHeader are not copied
     * and keep their defaults. A notice built this way therefore has no extraMsg, and neither
     * topic-new nor topic-recall can be true for it.
     */
    constructor(model: NotiMessageModel?) : super() {
        // A null model leaves every field at its declared default, so the result is an empty
        // notice rather than an exception.
        model ?: return
        id = model.id
        // broadcast is narrowed to Int here and widened back with toLong in toNotiMessageModel.
        broadcast = model.broadcast.toInt()
        title = model.title
        message_image = model.cover
        description = model.content
        messageType = model.type
        targetGuideName = model.button
        notifyTime = model.notifyAt
        since = model.since
        max_since = model.maxSince
        messageImageWidth = model.messageImageWidth
        messageImageHeight = model.messageImageHeight
        // messageNotiTargets always ends up non-null: an empty list when the model has no targets.
        val noties = ArrayList<MessageNotiTarget>()
        model.targets?.forEach { levelModel -> noties.add(MessageNotiTarget(levelModel)) }
        messageNotiTargets = noties
        // Set only when the model has an action; otherwise it stays null and every button property
        // below reports false or an empty name.
        if (model.action != null) actionTarget = MessageNotiTarget(model.action)
        subTitle = model.subtitle
        messageStyle = model.messageStyle
        titleTag = model.titleTag
        headerImage = model.icon
    }

    /**
     * TYPE_ values are the list types returned by MessageNotiGroupItem.computeType, while
     * MESSAGE_STYLE_ values are what messageStyle holds. The two sets do not line up number for
     * number: style 3 maps to type 4 or 8 depending on extraMsg.messageType.
     */
    companion object {
        /**
         * 消息公告-普通类型
         */
        const val TYPE_COMMON_NOTI = 1

        /**
         * 消息公告-kkb新样式，一个条目
         */
        const val TYPE_KKB_NEW_STYLE_ONE_ITEM = 2

        /**
         * 消息公告-kkb新样式，三个条目
         */
        const val TYPE_KKB_NEW_STYLE_THREE_ITEM = 3

        /**
         * 消息公告-专题上新
         */
        const val TYPE_TOPIC_NEW_STYLE = 4

        /**
         * 消息公告-专题更新
         */
        const val TYPE_TOPIC_CHAPTER_UPDATE_STYLE = 5

        /**
         *消息公告-生日类型
         */
        const val TYPE_BIRTHDAY = 9

        /**
         * 未登录的状态
         */
        const val TYPE_NOT_LOGIN = 0

        /**
         * 卡券分组样式
         */
        const val TYPE_COUPON_GROUP_STYLE = 6

        /**
         * KKB 分组样式
         */
        const val TYPE_KKB_GROUP_STYLE = 7

        /**
         * 专题召回样式
         */
        const val TYPE_TOPIC_RECALL_STYLE = 8

        const val MESSAGE_STYLE_KKB_ONE = 1
        const val MESSAGE_STYLE_KKB_THREE = 2
        const val MESSAGE_STYLE_TOPIC_ONE = 3
        const val MESSAGE_STYLE_TOPIC_FIVE = 4
        const val MESSAGE_STYLE_BIRTHDAY = 6
    }

    @Expose(serialize = false, deserialize = false)
    var needHideBtn: Boolean = false

    @SerializedName("id")
    var id: Long = 0

    @SerializedName("broadcast")
    var broadcast: Int = 0

    @SerializedName("title")
    var title: String? = null

    @SerializedName("message_image")
    var message_image: String? = null

    @SerializedName("description")
    var description: String = ""

    @SerializedName("message_type")
    var messageType: Int = 0

    @SerializedName("target_guide_name")
    var targetGuideName: String? = null

    @SerializedName("notify_at")
    var notifyTime: Long = 0

    @SerializedName("notify_at_str")
    var notifyAtStr: String = ""

    @SerializedName("since")
    var since: Long = 0

    @SerializedName("max_since")
    var max_since: Long = 0

    /**
     * 图片宽度
     */
    @SerializedName("message_image_width")
    var messageImageWidth: Int = 0

    /**
     * 图片高度
     */
    @SerializedName("message_image_height")
    var messageImageHeight: Int = 0

    /**
     * 推荐的跳转目标
     */
    @SerializedName("suggest_targets")
    var messageNotiTargets: List<MessageNotiTarget?>? = null

    /**
     * 按钮的跳转目标
     */
    @SerializedName("action_target")
    var actionTarget: MessageNotiTarget? = null

    @SerializedName("message_source")
    var messageSource: Int = 0

    @SerializedName("send_user")
    var sendSource: User? = null

    @SerializedName("sub_title")
    var subTitle: String? = null

    @SerializedName("message_style")
    var messageStyle: Int = 0

    @SerializedName("title_tag")
    var titleTag: String? = null

    @SerializedName("title_image")
    var headerImage: String? = null

    @SerializedName("extra")
    var extraMsg: MsgExtraInfo? = null

    @SerializedName("group_id")
    var groupId: String? = null //用来分组消息公告

    @SerializedName("message_header")
    var messageHeader: String? = null

    /**
     * 卡券ID
     */
    var couponGroupId: String? = null
        get() = extraMsg?.couponGroupId

    /**
     * Float division makes 300 by 200 give 1.5 rather than the integer 1. If either side is 0 or
     * negative, the result is -1.
     */
    val messageImageAspectRatio: Float
        get() = if (messageImageWidth > 0 && messageImageHeight > 0) 1f * messageImageWidth / messageImageHeight else -1.0f

    /**
     * 是否是带图片的按钮类型
     */
    val isImageBtnType: Boolean
        get() = actionTarget?.hasButtonImage() ?: false

    /**
     * 是否是紫色按钮类型
     */
    val isVioletBtnType: Boolean
        get() = actionTarget?.isVioletBtnType() ?: false

    /**
     * 是否是普通按钮类型
     */
    val isNormalBtnType: Boolean
        get() = actionTarget?.isButtonType ?: false

    /**
     * Empty when there is no action target; otherwise MessageNotiTarget.btnName, which may supply
     * a default label.
     */
    val btnName: String
        get() = actionTarget?.btnName ?: ""

    fun isKKBOneItem(): Boolean {
        return messageStyle == MESSAGE_STYLE_KKB_ONE
    }

    fun isKKBThreeItem(): Boolean {
        return messageStyle == MESSAGE_STYLE_KKB_THREE
    }

    fun isTopicNewStyle(): Boolean {
        // A missing extraMsg compares as null rather than 0, so style 3 without extra data matches
        // neither this check nor isTopicRecallStyle.
        return messageStyle == MESSAGE_STYLE_TOPIC_ONE && extraMsg?.messageType == 0
    }

    fun isTopicRecallStyle(): Boolean {
        return messageStyle == MESSAGE_STYLE_TOPIC_ONE && extraMsg?.messageType == 1
    }

    fun isTopicChapterUpdateStyle(): Boolean {
        return messageStyle == MESSAGE_STYLE_TOPIC_FIVE
    }

    fun toNotiMessageModel(): NotiMessageModel {
        return NotiMessageModel().let { model ->
            model.id = id
            model.broadcast = broadcast.toLong()
            model.title = title
            model.cover = message_image
            model.content = description
            model.type = messageType
            model.button = targetGuideName
            model.notifyAt = notifyTime
            model.since = since
            model.maxSince = max_since
            model.messageImageWidth = messageImageWidth
            model.messageImageHeight = messageImageHeight
            model.messageStyle = messageStyle
            model.subtitle = subTitle
            model.titleTag = titleTag
            model.icon = headerImage
            // A null actionTarget gives a null action, and mapNotNull drops null targets. If
            // messageNotiTargets itself is null, model.targets is left untouched.
            model.action = actionTarget?.toMegNotiTargetModel()
            messageNotiTargets?.let {
                model.targets = it.mapNotNull { target -> target?.toMegNotiTargetModel() }
            }
            model
        }
    }
}

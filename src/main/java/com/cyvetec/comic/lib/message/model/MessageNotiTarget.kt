/*
 * Describes one jump target of a notice, either a suggested item or the button action, extending
 * the navigation action model with image, guide and button fields. The constructor copies a
 * MegNotiTargetModel in, and toMegNotiTargetModel copies the same thirteen fields back out.
 * extraInfo is not copied by either conversion. The button checks read targetGuide and
 * buttonImage, and btnName falls back on isActionable.
 */
package com.cyvetec.comic.lib.message.model

import android.text.TextUtils
import com.google.gson.annotations.SerializedName
import com.cyvetec.navigation.model.AbstractNavActionModel

class MessageNotiTarget : AbstractNavActionModel {
    @SerializedName(value = "target_image")
    private var targetImage: String? = null

    @SerializedName(value = "target_guide_name")
    private var targetGuideName: String? = null

    @SerializedName(value = "target_guide")
    private var targetGuide: String? = null

    @SerializedName(value = "extra")
    private var extraInfo: TargetExtraInfo? = null

    /**
     * 按钮图片
     */
    @SerializedName(value = "button_image")
    private var buttonImage: String? = null

    @SerializedName(value = "guide_name_color")
    private var guideNameColor: String? = null
    fun getButtonImage(): String? {
        return buttonImage
    }

    fun getGuideNameColor(): String? {
        return guideNameColor
    }

    /**
     * 是否是紫色按钮类型
     */
    fun isVioletBtnType(): Boolean {
        // Case-insensitive, unlike isButtonType, so BUTTON_VIOLET also counts; a violet guide is
        // never a plain button type.
        return "button_violet".equals(targetGuide, ignoreCase = true)
    }

    fun hasButtonImage(): Boolean {
        return !TextUtils.isEmpty(buttonImage)
    }

    val isButtonType: Boolean
        get() {
            // Exact, case-sensitive match; a null targetGuide gives false.
            return "button" == targetGuide
        }
    val btnName: String
        get() {
            // With no guide name, an actionable target shows 查看更多 and a non-actionable one shows
            // nothing. For example, actionType 13 with a null name yields an empty string.
            return if (TextUtils.isEmpty(targetGuideName)) {
                if (isActionable) "查看更多" else ""
            } else {
                targetGuideName ?: ""
            }
        }

    constructor(model: MegNotiTargetModel?) : super() {
        // A null model leaves every field at its default.
        model ?: return
        targetImage = model.imageUrl
        targetId = model.targetId
        targetPackageName = model.targetPackageName
        targetGuideName = model.targetGuideName
        actionType = model.actionType
        targetAppUrl = model.targetAppUrl
        hybridUrl = model.hybridUrl
        targetTitle = model.name
        targetTag = model.targetTag
        targetWebUrl = model.actionUrl
        targetGuide = model.guide
        buttonImage = model.buttonImage
        guideNameColor = model.guideNameColor
    }

    /**
     * The constructor's copy the other way: the same fields, into a row for the database.
     */
    fun toMegNotiTargetModel(): MegNotiTargetModel {
        return MegNotiTargetModel().let { model ->
            model.imageUrl = targetImage
            model.targetId = targetId
            model.targetPackageName = targetPackageName
            model.targetGuideName = targetGuideName
            model.actionType = actionType
            model.targetAppUrl = targetAppUrl
            model.hybridUrl = hybridUrl
            model.name = targetTitle
            model.targetTag = targetTag
            model.actionUrl = targetWebUrl
            model.guide = targetGuide
            model.buttonImage = buttonImage
            model.guideNameColor = guideNameColor
            model
        }
    }

    /**
     * 动作类型不为0且不为13时才可跳转
     */
    val isActionable: Boolean
        get() {
            return actionType != 0 && actionType != 13
        }
}

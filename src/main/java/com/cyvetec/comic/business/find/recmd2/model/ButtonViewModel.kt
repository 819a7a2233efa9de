/*
 * Gson-mapped button that can hand its place over to a nested after-button and can build a target
 * URL from its action. The showAfterButton flag is local state that is not read from JSON.
 * activeButton reads that flag to pick either this button or afterButton. buildTargetUrl joins a
 * caller-supplied base with the action's web path. Equality and hashing cover the nine JSON-mapped
 * properties.
 */
package com.cyvetec.comic.business.find.recmd2.model

import android.text.TextUtils
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.cyvetec.library.businessbase.util.LogUtil

class ButtonViewModel : IBtnVModel {
    @SerializedName("button_status")
    override val buttonStatus: Int? = null

    @SerializedName("button_type")
    val buttonType: Int? = null

    @SerializedName("background_color")
    val backgroundColor: String? = null

    @SerializedName("font_color")
    val fontColor: String? = null

    @SerializedName("text")
    override val text: String? = null

    @SerializedName("label")
    var vipButtonLabel: VipLabel? = null

    @SerializedName("hit_param")
    override var hitParam: HashMap<String, String>? = null

    @SerializedName("action_type")
    override val actionViewModel: ActionViewModel? = null

    @SerializedName("after_button")
    val afterButton: AfterButton? = null

    @Expose(serialize = false, deserialize = false)
    var showAfterButton = false

    // Once showAfterButton is set, the after-button takes this button's place
    val activeButton: IBtnVModel? get() = if (showAfterButton) afterButton else this

    /**
     * Returns null for an empty or null base, a missing action, or an empty target path. Otherwise
     * it joins base and path with one slash between them. For example, base "a/b" with path "/c"
     * gives "a/b/" + "c" = "a/b/c". Base "a/b/" with path "c" also gives "a/b/c".
     */
    fun buildTargetUrl(baseUrl: String?): String? {
        if (TextUtils.isEmpty(baseUrl)) {
            return null
        }
        // TextUtils.isEmpty returns true for null, so the non-null assertion here holds after the
        // early return above.
        val sb = StringBuilder(baseUrl!!)
        if ('/' != baseUrl[baseUrl.length - 1]) {
            sb.append('/')
        }
        // Copying into a local reads the property once, so the null check and later use see the
        // same value.
        val actionViewModel = actionViewModel
        if (actionViewModel == null) {
            LogUtil.log("getFindAutoRefreshModule actionViewModel is null")
            return null
        }

        // orEmpty maps a null path to "", so the single isEmpty check below rejects both null and
        // empty.
        val targetWebUrl = actionViewModel!!.targetWebUrl.orEmpty()

        if (TextUtils.isEmpty(targetWebUrl)) {
            LogUtil.log("getFindAutoRefreshModule target web url is null or empty")
            return null
        }
        // Index 0 exists because an empty path already returned null. Only one leading slash is
        // dropped, which avoids a double slash after the one ensured above.
        if ('/' == targetWebUrl[0]) {
            sb.append(targetWebUrl.substring(1))
        } else {
            sb.append(targetWebUrl)
        }
        return sb.toString()
    }

    /**
     * A null status compares unequal to 5, so this gives false when the field is absent.
     */
    val isButtonStatusFive: Boolean
        get() = buttonStatus == 5


    /**
     * showAfterButton is not compared, so two buttons that differ only in that flag are equal.
     * hashCode leaves it out too, which keeps the two consistent.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ButtonViewModel) return false
        if (buttonStatus != other.buttonStatus) return false
        if (buttonType != other.buttonType) return false
        if (backgroundColor != other.backgroundColor) return false
        if (fontColor != other.fontColor) return false
        if (text != other.text) return false
        if (vipButtonLabel != other.vipButtonLabel) return false
        if (hitParam != other.hitParam) return false
        if (actionViewModel != other.actionViewModel) return false
        if (afterButton != other.afterButton) return false
        return true
    }

    override fun hashCode(): Int {
        var result = buttonStatus.hashCode()
        result = 31 * result + buttonType.hashCode()
        result = 31 * result + backgroundColor.hashCode()
        result = 31 * result + fontColor.hashCode()
        result = 31 * result + text.hashCode()
        result = 31 * result + vipButtonLabel.hashCode()
        result = 31 * result + hitParam.hashCode()
        result = 31 * result + actionViewModel.hashCode()
        result = 31 * result + afterButton.hashCode()
        return result
    }

    override fun toString(): String {
        return "ButtonViewModel(buttonStatus=$buttonStatus, buttonType=$buttonType, backgroundColor=$backgroundColor, fontColor=$fontColor, text=$text, vipButtonLabel=$vipButtonLabel, hitParam=$hitParam, actionViewModel=$actionViewModel, afterButton=$afterButton)"
    }


}

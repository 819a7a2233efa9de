/*
 * Gson-mapped button state that implements IBtnVModel and compares by value. Gson fills its
 * nullable fields, which default to null. Equality, hashing and the string form all use the same
 * seven properties.
 */
package com.cyvetec.comic.business.find.recmd2.model

import com.google.gson.annotations.SerializedName

class AfterButton : IBtnVModel {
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

    @SerializedName("hit_param")
    override val hitParam: HashMap<String, String>? = null

    /**
     * The JSON key "action_type" binds to an ActionViewModel object, so the payload under that key
     * must be an object Gson can read into that type, not a bare number.
     */
    @SerializedName("action_type")
    override val actionViewModel: ActionViewModel? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AfterButton) return false
        if (buttonStatus != other.buttonStatus) return false
        if (buttonType != other.buttonType) return false
        if (backgroundColor != other.backgroundColor) return false
        if (fontColor != other.fontColor) return false
        if (text != other.text) return false
        if (hitParam != other.hitParam) return false
        if (actionViewModel != other.actionViewModel) return false
        return true
    }

    override fun hashCode(): Int {
        // Kotlin's hashCode on a nullable value returns 0 for null, so missing fields add 0 at
        // that step. It folds in the same seven fields that equals compares, so equal buttons get
        // equal hashes. The hitParam map takes part by content.
        var result = buttonStatus.hashCode()
        result = 31 * result + buttonType.hashCode()
        result = 31 * result + backgroundColor.hashCode()
        result = 31 * result + fontColor.hashCode()
        result = 31 * result + text.hashCode()
        result = 31 * result + hitParam.hashCode()
        result = 31 * result + actionViewModel.hashCode()
        return result
    }

    override fun toString(): String {
        return "AfterButton(buttonStatus=$buttonStatus, buttonType=$buttonType, backgroundColor=$backgroundColor, fontColor=$fontColor, text=$text, hitParam=$hitParam, actionViewModel=$actionViewModel)"
    }


}

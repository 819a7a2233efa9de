/*
 * Maps a navigation action to the label and target id used in content tracking. resolveTargetId
 * relies on getActionTypeLabel and returns null for any action type that gets the default label.
 */
package com.cyvetec.comic.track.content

import android.text.TextUtils
import com.cyvetec.navigation.model.AbstractNavActionModel

object ComicContentTrackHelper {
    /**
     * Worked cases: type 68 returns the parent target id, type 3 returns null, and type 2 with
     * target id 0 returns null. Other labelled types return their target id.
     */
    fun resolveTargetId(actionModel: AbstractNavActionModel?): Long? {
        if (TextUtils.equals("\u65e0", getActionTypeLabel(actionModel))) {
            return null
        }
        val actionType = actionModel?.getActionType()
        when {
            actionType == 3 -> {
                return null
            }
            actionType == 68 -> {
                return actionModel?.getParentTargetId()
            }
            else -> return if (actionModel?.getTargetId() != 0L) actionModel?.getTargetId() else null
        }
    }

    /**
     * 根据actionType获取actionTypeLabel
     */
    fun getActionTypeLabel(actionModel: AbstractNavActionModel?): String {
        // A null model gives a null type, which matches no branch and falls through to the default
        // label.
        val actionType = actionModel?.getActionType()
        when (actionType) {
            2, 69 -> return "\u4e13\u9898"
            3, 68 -> return "\u6f2b\u753b"
            105, 101 -> return "\u89c6\u9891\u6f2b\u5408\u96c6"
            28, 33 -> return "\u7528\u6237"
            29, 46 -> return "\u5e16\u5b50"
            54, 31, 32 -> return "\u6807\u7b7e"
            99 -> return "\u5e16\u5b50\u5408\u96c6"
            19, 56 -> return "\u641c\u7d22\u5173\u952e\u8bcd"
        }
        // Default label. resolveTargetId compares against this exact string, so the two must stay
        // identical.
        return "\u65e0"
    }
}

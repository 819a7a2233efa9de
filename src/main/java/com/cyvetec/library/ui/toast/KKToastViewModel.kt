/*
 * Mutable holder of what KKToastView.setModel binds; null texts, null callbacks and the -1 colour
 * leave the matching views untouched.
 */
package com.cyvetec.library.ui.toast

import android.graphics.drawable.Drawable
import com.dordero.asia.fareast.common.toast.ActionItemModel

class KKToastViewModel {
    var icon: Drawable? = null
    val actionItems = mutableListOf<ActionItemModel>()
    var mainText: CharSequence = ""
    var secondaryText: String? = null
    var actionText: String? = null
    var actionCallback: (() -> Unit)? = null
    /**
     * -1 means no custom colour, so opaque white, whose int value is -1, cannot be set here.
     */
    var actionTextColor: Int = -1
    var actionBackground: Drawable? = null
    var closeCallback: (() -> Unit)? = null
    var imageUrl: String? = null
    var iconWidth: Int = 0
    var iconHeight: Int = 0
    var iconPlaceholder: Int = 0

    /**
     * Compares display content only; callbacks, icon sizes and placeholder are ignored, and
     * drawables match by reference unless their class overrides equals.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is KKToastViewModel) return false
        return icon == other.icon &&
                imageUrl == other.imageUrl &&
                mainText == other.mainText &&
                secondaryText == other.secondaryText &&
                actionText == other.actionText &&
                actionItems == other.actionItems &&
                actionTextColor == other.actionTextColor &&
                actionBackground == other.actionBackground
    }
}

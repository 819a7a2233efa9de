/*
 * Holds the content for one toast, including text, icons, action callbacks and a display delay.
 * equals compares only the icons, texts, action items and dismissDelay. Two models that differ
 * only in styleType, listeners, priority or count therefore compare equal.
 */
package com.dordero.asia.fareast.common.toast

import android.graphics.drawable.Drawable

class EnKKToastViewModel {
    var icon: Drawable? = null
    var title: String? = null
    var message: CharSequence = ""
    var styleType: Int = 0
    var subtitle: String? = null
    var actionText: String? = null
    var actionListener: (() -> Unit)?  = null
    var dismissDelay: Int = -1
    var closeListener: (() -> Unit)? = null
    var secondIcon: Drawable? = null
    var actionItems: List<ActionItemModel> = arrayListOf()
    var priority: Int = 0
    var count: Int = 0

    override fun equals(other: Any?): Boolean {
        if (other !is EnKKToastViewModel) {
            return false
        }

        return icon == other.icon &&
            title == other.title &&
            message == other.message &&
            subtitle == other.subtitle &&
            actionText == other.actionText &&
            actionItems == other.actionItems &&
            dismissDelay == other.dismissDelay &&
            secondIcon == other.secondIcon
    }
}

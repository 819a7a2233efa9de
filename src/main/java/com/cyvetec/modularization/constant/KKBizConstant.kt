/*
 * Keeps one process-wide enabled flag, false until setEnabled changes it.
 */
package com.cyvetec.modularization.constant

object KKBizConstant {
    private var enabled = false
    fun setEnabled(enabled: Boolean) {
        KKBizConstant.enabled = enabled
    }

}

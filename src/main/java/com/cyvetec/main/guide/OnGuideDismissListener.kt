package com.cyvetec.main.guide

/**
 * Told when the tab guide overlay has shown its last step.
 */
interface OnGuideDismissListener {
    fun onDismiss()
}

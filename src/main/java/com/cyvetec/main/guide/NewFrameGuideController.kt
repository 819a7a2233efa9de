/*
 * Keeps one shared controller, created on the first getInstance call, with a shown flag that other
 * code can read but only this class can set.
 */
package com.cyvetec.main.guide

class NewFrameGuideController {

    companion object {

        private var instance: NewFrameGuideController? = null

        fun getInstance(): NewFrameGuideController {
            instance ?: synchronized(this) {
                if (instance == null) {
                    instance = NewFrameGuideController()
                }
            }
            return instance!!
        }
    }

    private var showCount = 2

    /** 是否已经展示过引导图层 */
    var shown = false
        private set
}

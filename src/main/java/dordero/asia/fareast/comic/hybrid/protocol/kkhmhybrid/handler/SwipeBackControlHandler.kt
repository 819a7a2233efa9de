/*
 * Turns the page's swipe-back gesture on or off at H5's request and acknowledges it. Status 1
 * enables the gesture and 0 disables it. When the context isn't an ISwipeBackActivity, the safe
 * cast yields null and nothing changes, but the success reply is still sent.
 */
package dordero.asia.fareast.comic.hybrid.protocol.kkhmhybrid.handler

import com.cyvetec.annotation.h5.HybridEvent
import com.cyvetec.hybrid.protocol.EventCallback
import com.cyvetec.hybrid.protocol.Request
import com.cyvetec.library.base.gesture.ISwipeBackActivity
import com.library.hybrid.sdk.permission.PermissionLevel

/**
 *
 * h5 swipeback control
 *
 */
@HybridEvent
class SwipeBackControlHandler : AbsHybridHandler(PermissionLevel.OPEN) {
    private companion object {
        const val KEY_STATUS = "status"
    }

    override fun permissionLevel(): PermissionLevel {
        return PermissionLevel.OPEN
    }

    override fun handleEvent(request: Request, callback: EventCallback) {
        // Status values are limited to the range 0..1 before being read.
        checkParamValue(request.getParams(), KEY_STATUS, 0, 1)
        val enable = request.getParams()!!.getInt(KEY_STATUS) == 1
        (presenter.getContext() as? ISwipeBackActivity)?.setSwipeBackEnable(enable)
        sendSuccessResponse(callback)
    }
}

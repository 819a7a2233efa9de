/*
 * Closes the screen hosting the H5 page when asked to, under permission level OPEN.
 */
package dordero.asia.fareast.comic.hybrid.protocol.kkhmhybrid.handler

import android.app.Activity
import com.cyvetec.annotation.h5.HybridEvent
import com.cyvetec.hybrid.protocol.EventCallback
import com.cyvetec.hybrid.protocol.Request
import com.library.hybrid.sdk.permission.PermissionLevel

@HybridEvent
class FinishActivityHandler : AbsHybridHandler(PermissionLevel.OPEN) {
    override fun handle(request: Request, callback: EventCallback) {
        (presenter.getContext()!!.let { it as Activity }).finish()
    }

    /**
     * Marks handle as needing the UI thread, where finishing the Activity belongs.
     */
    override fun isUIThread(): Boolean = true
}

/*
 * Closes the hosting activity in response to a page event, at OPEN permission level and on the UI
 * thread. It checks that "animation" is an Int, finishes the activity, applies the chosen exit
 * transition, and then reports success through the callback.
 */
package dordero.asia.fareast.comic.hybrid.protocol.kkhmhybrid.handler

import android.app.Activity

import com.dordero.gaea.R
import com.cyvetec.annotation.h5.HybridEvent
import com.cyvetec.hybrid.protocol.EventCallback
import com.cyvetec.hybrid.protocol.Request
import com.library.hybrid.sdk.exception.ParamMissingException
import com.library.hybrid.sdk.exception.ParamTypeException
import com.library.hybrid.sdk.permission.PermissionLevel

import org.json.JSONException

@HybridEvent
class ClosePageHandler : AbsHybridHandler(PermissionLevel.OPEN) {

    /**
     * Finishing the activity and setting its transition touch the activity, so the handler runs on
     * the UI thread.
     */
    override fun isUIThread(): Boolean {
        return true
    }

    @Throws(ParamMissingException::class, ParamTypeException::class, JSONException::class)
    override fun handleEvent(request: Request, callback: EventCallback) {

        // 检查字段animation类型
        checkParamType(this, request.params, "animation", Int::class.java, false)

        // The presenter's context must be an Activity for this cast to succeed.
        val activity = presenter.getContext() as Activity
        // overridePendingTransition is called right after finish so that the exit uses the chosen
        // animation.
        activity.finish()
        // 设置退出动画
        val animation = request.params!!.getInt("animation")
        // 1 slides the page out to the right with a slide-in from the left; 2 only fades the page
        // out; any other value, such as 0, disables both animations.
        when (animation) {
            1 -> activity.overridePendingTransition(
                R.anim.in_from_left, R.anim.out_to_right
            )
            2 -> activity.overridePendingTransition(0, R.anim.fading_out)
            else -> activity.overridePendingTransition(0, 0)
        }
        sendSuccessResponse(callback)
    }

    private companion object {
    }
}

/*
 * Relays the page's isReload flag as a NativeReloadEvent on the default EventBus, logs it, and
 * replies with success. The handler itself does not reload anything.
 */
package dordero.asia.fareast.comic.hybrid.protocol.kkhmhybrid.handler

import com.cyvetec.annotation.h5.HybridEvent
import com.cyvetec.hybrid.protocol.EventCallback
import com.cyvetec.hybrid.protocol.Request
import dordero.asia.fareast.comic.event.NativeReloadEvent
import dordero.asia.fareast.comic.hybrid.uitls.HybridLogger
import org.greenrobot.eventbus.EventBus

/**
 * 原生请求刷新 web 数据
 */
@HybridEvent
internal class NativeToH5Reload : AbsHybridHandler() {

    override fun handle(req: Request, callback: EventCallback) {
        checkParamType(req.params, "isReload", Boolean::class.javaPrimitiveType)
        // Null params or a missing key throws here, before anything is posted.
        val isReload = req.params!!.getBoolean("isReload")
        EventBus.getDefault().post(NativeReloadEvent(isReload))
        HybridLogger.i("nativetoh5reload", "isReload ->$isReload")
        sendSuccessResponse(callback)
    }

}

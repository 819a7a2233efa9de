/*
 * Creates a home-screen shortcut that opens a hybrid page. The "name", "icon" and "link" strings
 * are type-checked and then checked for emptiness in that order, so the first empty one decides
 * the business error returned. The link is placed on a navigation intent of the hybrid shortcut
 * type. The shortcut manager then loads the icon, and the load result decides the reply: success
 * plus a toast, or a client error carrying the failure message.
 */
package dordero.asia.fareast.comic.hybrid.protocol.kkhmhybrid.handler

import android.graphics.Bitmap
import android.text.TextUtils

import com.dordero.northus.eng.R
import com.cyvetec.annotation.h5.HybridEvent
import com.cyvetec.comic.business.shortcut.ShortCutManager
import com.cyvetec.fresco.FrescoImageHelper
import com.cyvetec.hybrid.protocol.EventCallback
import com.cyvetec.hybrid.protocol.Request
import com.cyvetec.library.businessbase.util.UIUtil
import com.library.hybrid.sdk.exception.ParamMissingException
import com.library.hybrid.sdk.exception.ParamTypeException

import dordero.asia.fareast.KKMHApp

import org.json.JSONException

import unnamed.ProtocolError

/**
 * 创建APP桌面快捷方式
 */
@HybridEvent
class CreateLinkDeskHandler : AbsHybridHandler() {

    @Throws(ParamMissingException::class, ParamTypeException::class, JSONException::class)
    override fun handleEvent(request: Request, callback: EventCallback) {
        checkParamType(this, request.params, "name", String::class.java, false)
        checkParamType(this, request.params, "icon", String::class.java, false)
        checkParamType(this, request.params, "link", String::class.java, false)
        val name = request.params!!.getString("name")
        // For example, if both name and icon are empty, only the name error is sent.
        if (TextUtils.isEmpty(name)) {
            sendResponse(ProtocolError.BIZ_ERROR.code, "Shortcut name can not be empty!")
            return
        }
        val iconUrl = request.params!!.getString("icon")
        if (TextUtils.isEmpty(iconUrl)) {
            sendResponse(ProtocolError.BIZ_ERROR.code, "Shortcut icon can not be empty!")
            return
        }
        val linkUrl = request.params!!.getString("link")
        if (TextUtils.isEmpty(linkUrl)) {
            sendResponse(ProtocolError.BIZ_ERROR.code, "Shortcut link can not be empty!")
            return
        }
        createShortcut(name, iconUrl, linkUrl)
    }

    private fun createShortcut(name: String, icon: String, linkUrl: String) {
        // The intent opens the hybrid shortcut type, and the page to load is carried in the
        // "intent_key_hybrid_url" extra.
        val intent = ShortCutManager.buildNavIntent("SHORTCUT_TYPE_HYBRID")
        intent.putExtra("intent_key_hybrid_url", linkUrl)
        // No reply is sent here; it is sent later from the icon load callback below.
        ShortCutManager.createShortcut(name, icon, intent,
            object : FrescoImageHelper.Target {
                override fun onSuccess(bitmap: Bitmap) {
                    // Success is reported before the toast confirms creation to the user.
                    sendSuccessResponse(callback)
                    UIUtil.showToast(KKMHApp.getInstance(), R.string.shortcut_created_success)
                }

                override fun onFailure(throwable: Throwable?) {
                    // Falls back to "Image load fail!" when the throwable or its message is null.
                    sendResponse(ProtocolError.CLIENT_ERROR.code,
                        throwable?.message ?: "Image load fail!")
                }
            })
    }

    companion object
}

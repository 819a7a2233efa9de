package com.cyvetec.library.navaction

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import com.cyvetec.library.base.KKServiceLoader
import com.cyvetec.library.navaction.callback.NavActionCallback
import com.cyvetec.library.navaction.callback.NavActionPushCallback
import com.cyvetec.library.navaction.callback.NavActionWebJumpCallback
import com.cyvetec.navigation.action.INavAction
import java.io.Serializable

/**
 * Runs a server "action" (INavAction: type, target, URLs): NavActionHandler.Builder(context,
 * action).putExtra(...).execute(). The extras ("nav_action_triggerPage", "nav_action_type", ...)
 * tell the handler where the action came from.
 */
class NavActionHandler private constructor() {

    class Builder(private val context: Context?, private val action: INavAction?) {

        val navExtraData = Bundle()
        private var actionCallback: NavActionCallback? = null
        private var webJumpCallback: NavActionWebJumpCallback? = null
        private var pushCallback: NavActionPushCallback? = null

        /**
         * Puts one extra for the handler: text, numbers, flags, Parcelable or Serializable values
         * (null removes the key).
         */
        fun putExtra(key: String, value: Any?): Builder = apply {
            when (value) {
                null -> navExtraData.remove(key)
                is String -> navExtraData.putString(key, value)
                is Int -> navExtraData.putInt(key, value)
                is Long -> navExtraData.putLong(key, value)
                is Boolean -> navExtraData.putBoolean(key, value)
                is Parcelable -> navExtraData.putParcelable(key, value)
                is Serializable -> navExtraData.putSerializable(key, value)
                else -> navExtraData.putString(key, value.toString())
            }
        }

        fun callback(callback: NavActionCallback?): Builder = apply { actionCallback = callback }

        fun webJumpCallback(callback: NavActionWebJumpCallback?): Builder = apply { webJumpCallback = callback }

        fun pushCallback(callback: NavActionPushCallback?): Builder = apply { pushCallback = callback }

        fun actionCallback(): NavActionCallback? = actionCallback

        fun webJumpCallback(): NavActionWebJumpCallback? = webJumpCallback

        /**
         * The page the action was started from; "无" (none) when not given.
         */
        fun triggerPage(): String = navExtraData.getString("nav_action_triggerPage") ?: "无"

        fun navType(): Int = navExtraData.getInt("nav_action_type", INavActionHandlerService.Type.currentType())

        /**
         * True when a handler took the action (or the callback intercepted it). An action no
         * handler knows goes to the push callback's fallback and the callback's onFailure.
         */
        fun execute(): Boolean {
            val ctx = context
            if (ctx == null || action == null) {
                pushCallback?.onFallback()
                return false
            }
            val type = action.getActionType()
            if (actionCallback?.onIntercept(type) == true) {
                return true
            }
            val serviceName = INavActionHandlerService::class.java.name
            for (key in KKServiceLoader.getImplClasses(serviceName).keys) {
                val service = KKServiceLoader.load<INavActionHandlerService>(serviceName, key) ?: continue
                if (service.handle(ctx, action, this)) {
                    pushCallback?.onExtraData(navExtraData)
                    actionCallback?.onResult(type)
                    return true
                }
            }
            actionCallback?.onFailure(type)
            pushCallback?.onFallback()
            return false
        }
    }
}

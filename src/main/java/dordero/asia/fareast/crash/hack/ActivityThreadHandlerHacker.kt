package dordero.asia.fareast.crash.hack

import android.os.Handler
import android.os.Message
import android.util.Log
import com.cyvetec.library.businessbase.storage.kv.DefaultSharePrefUtil

/**
 * When the cloud switch "key_activity_thread_hacker_enable" is on, puts a callback on the main
 * thread's ActivityThread handler that keeps system-message crashes (a window already gone, a
 * service that timed out, ...) from ending the app: the message is still handled as usual, and
 * only what it throws is caught and logged.
 */
object ActivityThreadHandlerHacker {
    private const val TAG = "ActivityThreadHacker"

    fun hack() {
        if (!DefaultSharePrefUtil.getBoolean("key_activity_thread_hacker_enable", false)) {
            return
        }
        try {
            val activityThreadClass = Class.forName("android.app.ActivityThread")
            val activityThread = activityThreadClass.getMethod("currentActivityThread").invoke(null)
            val handlerField = activityThreadClass.getDeclaredField("mH")
            handlerField.isAccessible = true
            val handler = handlerField.get(activityThread) as Handler
            val callbackField = Handler::class.java.getDeclaredField("mCallback")
            callbackField.isAccessible = true
            val original = callbackField.get(handler) as Handler.Callback?
            callbackField.set(handler, Handler.Callback { msg -> handleSafely(handler, original, msg) })
        } catch (e: Throwable) {
            Log.w(TAG, "hack failed", e)
        }
    }

    private fun handleSafely(handler: Handler, original: Handler.Callback?, msg: Message): Boolean {
        try {
            if (original != null && original.handleMessage(msg)) {
                return true
            }
            handler.handleMessage(msg)
        } catch (e: RuntimeException) {
            Log.e(TAG, "caught in ActivityThread message " + msg.what, e)
        }
        return true
    }
}

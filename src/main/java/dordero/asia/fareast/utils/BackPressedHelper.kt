package dordero.asia.fareast.utils

import android.app.Activity
import android.os.SystemClock
import com.cyvetec.library.base.manager.ToastManager
import com.dordero.northus.eng.R

/**
 * Back twice to leave: the first press only shows a hint, a second press within the interval
 * lets the screen close.
 */
class BackPressedHelper private constructor(private val intervalMillis: Long) {

    /** Time of the last press that showed the hint, or -1 when there is none. */
    private var lastPressedTime = -1L

    fun reset() {
        lastPressedTime = -1L
    }

    fun canExit(activity: Activity): Boolean {
        val now = SystemClock.elapsedRealtime()
        if (lastPressedTime >= 0 && now - lastPressedTime <= intervalMillis) {
            reset()
            return true
        }
        lastPressedTime = now
        ToastManager.show(activity.getString(R.string.start_press_back_again_to_exit))
        return false
    }

    companion object {
        private const val EXIT_INTERVAL_MILLIS = 2000L

        @JvmStatic
        fun create(): BackPressedHelper = BackPressedHelper(EXIT_INTERVAL_MILLIS)
    }
}

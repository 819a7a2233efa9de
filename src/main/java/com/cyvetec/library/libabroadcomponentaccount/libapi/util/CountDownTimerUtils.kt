/*
 * Runs a resend-verification-code countdown on a TextView, using a repeating one-second timer tied
 * to a lifecycle. bindLifecycle sets up the tick schedule that restart later starts.
 */
package com.cyvetec.library.libabroadcomponentaccount.libapi.util

import android.graphics.Color
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import com.cyvetec.library.base.Global
import com.cyvetec.library.base.utils.KKTimer
import com.cyvetec.library.libabroadcomponentaccount.libapi.R

class CountDownTimerUtils(mTextView: TextView) {
    private val textView: TextView = mTextView
    private val resendText = Global.getApplication().getString(R.string.account_resend_verification_code)
    private var secondsLeft = 60
    private val timer = KKTimer()

    fun bindLifecycle(lifecycle: Lifecycle) {
        lifecycle.addObserver(timer)
        timer.schedule(1000, 1000).repeat().setOnTimeEmitter {
            updateCountText()
        }
    }

    /**
     * Resets the count and paints 60 at once instead of waiting a second. Start is skipped when
     * the timer is already running, so a second restart only rewinds the count.
     */
    fun restart() {
        secondsLeft = 60
        updateCountText()
        if (!timer.isRunning()) {
            timer.start()
        }
    }

    /**
     * Shows the current value and then decrements it. After a restart the view counts 60 down to
     * 0, and the tick that finds -1 stops the timer and re-enables the view.
     */
    private fun updateCountText() {
        if (secondsLeft < 0) {
            onFinish()
        } else {
            textView.isClickable = false
            textView.setTextColor(Color.parseColor("#FF999999"))
            textView.text = String.format(resendText, secondsLeft.toString())
            secondsLeft -= 1
        }
    }

    private fun onFinish() {
        timer.stop()

        textView.text = textView.context.getString(R.string.account_resend_verification_code1)
        textView.setTextColor(Color.parseColor("#FFFF5058"))
        textView.isClickable = true
    }
}

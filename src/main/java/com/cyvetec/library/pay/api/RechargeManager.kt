package com.cyvetec.library.pay.api

import android.os.Handler
import android.os.Looper
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The hub between the pay channels and the pay flow: channels report store results here, the flow
 * reports recharge results, and every registered listener hears them on the main thread.
 */
object RechargeManager {
    private val listeners = CopyOnWriteArrayList<RechargePayChangeListener>()
    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    fun setListener(listener: RechargePayChangeListener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener)
        }
    }

    fun removeListener(listener: RechargePayChangeListener) {
        listeners.remove(listener)
    }

    fun updateRechargeResult(result: CallBackPayResultParam?) {
        runOnMain { listeners.forEach { it.onRechargeResultChange(result) } }
    }

    fun updateThirdPayResult(result: ThirdPayResult) {
        runOnMain { listeners.forEach { it.onSDKPayResultChange(result) } }
    }

    fun updateThirdConsumeResult(result: ThirdConsumeResult) {
        runOnMain { listeners.forEach { it.onSDKConsumeResultChange(result) } }
    }

    private fun runOnMain(action: () -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            action()
        } else {
            mainHandler.post(action)
        }
    }
}

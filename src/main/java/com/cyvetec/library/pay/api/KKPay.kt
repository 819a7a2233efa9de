package com.cyvetec.library.pay.api

import android.app.Activity
import android.content.Context
import android.content.Intent
import java.lang.ref.WeakReference

/**
 * One pay channel (a store SDK). The pay flow gives it the activity the store answers to, then
 * starts a one-off payment or a renewing one; the channel reports what the store answered through
 * RechargeManager.
 */
abstract class KKPay(val payType: Int) : IntentProcessor {
    private var activityRef: WeakReference<Activity>? = null
    private var callbackActivityClass: Class<out Activity>? = null
    private var autoContinuePay = false

    open fun init(context: Context) {
    }

    fun setCallbackActivity(clazz: Class<out Activity>?) {
        callbackActivityClass = clazz
    }

    fun getCallbackActivity(): Class<out Activity>? = callbackActivityClass

    fun setActivity(activity: Activity?) {
        activityRef = activity?.let { WeakReference(it) }
    }

    fun getActivity(): Activity? = activityRef?.get()

    fun setAutoContinuePay(autoContinue: Boolean) {
        autoContinuePay = autoContinue
    }

    fun isAutoContinuePay(): Boolean = autoContinuePay

    abstract fun startPurePay(activity: Activity?, orderResponse: CreatePayOrderResponse)

    /**
     * Channels without renewing purchases pay a renewing order like a one-off one.
     */
    open fun startAutoContinuePay(activity: Activity?, orderResponse: CreatePayOrderResponse) {
        startPurePay(activity, orderResponse)
    }

    override fun handleNewIntent(intent: Intent?) {
    }

    override fun handleActivityResultIntent(requestCode: Int, resultCode: Int, intent: Intent) {
    }

    /**
     * Hands a store answer to the pay flow. [orderId] is the server order paid for, [storeToken]
     * the store's proof of purchase (what is consumed later), [status] the store's response code.
     */
    protected fun reportPayResult(result: RechargeResult, orderId: String?, status: Int, storeToken: String? = null) {
        RechargeManager.updateThirdPayResult(
            ThirdPayResult(
                rechargeResult = result,
                resultMessage = orderId,
                rechargeStatus = status,
                hasAc = isAutoContinuePay() && result == RechargeResult.SUCCESS,
                orderId = orderId,
                purchaseToken = storeToken
            )
        )
    }
}

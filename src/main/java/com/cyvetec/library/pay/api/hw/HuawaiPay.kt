package com.cyvetec.library.pay.api.hw

import android.app.Activity
import android.content.Intent
import com.cyvetec.library.pay.api.CreatePayOrderResponse
import com.cyvetec.library.pay.api.KKPay
import com.cyvetec.library.pay.api.RechargeResult
import com.cyvetec.library.pay.api.event.KKWakeupThirdPartyPayEvent
import com.huawei.hms.iap.Iap
import com.huawei.hms.iap.IapApiException
import com.huawei.hms.iap.IapClient
import com.huawei.hms.iap.entity.OrderStatusCode
import com.huawei.hms.iap.entity.OwnedPurchasesReq
import com.huawei.hms.iap.entity.PurchaseIntentReq
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

/**
 * Pay type 25: Huawei in-app purchases. The order's product is bought as a consumable, the server
 * order id going along as the developer payload.
 */
class HuawaiPay : KKPay(25) {

    companion object {
        /** Request code of the Huawei account sign-in screen (the pay activity handles it). */
        const val REQUEST_LOGIN = 2000
        /** Request code of the Huawei checkout screen. */
        const val REQUEST_PAY = 4002
    }

    private var payingOrderId: String? = null

    /**
     * Answers whether the Huawei account is signed in and IAP usable. With [showLogin], a
     * signed-out user is sent to the sign-in screen (its result comes back as [REQUEST_LOGIN]).
     */
    fun isLogin(activity: Activity?, showLogin: Boolean, checkOptionalMethodCallBack: (Boolean) -> Unit) {
        activity ?: return checkOptionalMethodCallBack(false)
        Iap.getIapClient(activity).isEnvReady()
            .addOnSuccessListener { checkOptionalMethodCallBack(true) }
            .addOnFailureListener { e ->
                if (showLogin && e is IapApiException && e.status.statusCode == OrderStatusCode.ORDER_HWID_NOT_LOGIN
                    && e.status.hasResolution()
                ) {
                    try {
                        e.status.startResolutionForResult(activity, REQUEST_LOGIN)
                    } catch (ignored: Exception) {
                    }
                }
                checkOptionalMethodCallBack(false)
            }
    }

    /**
     * Answers whether a consumable purchase is still owned (paid but not yet delivered).
     */
    fun queryPendingPurchase(activity: Activity?, showLogin: Boolean, callback: (Boolean) -> Unit) {
        activity ?: return callback(false)
        isLogin(activity, showLogin) { loggedIn ->
            if (!loggedIn) {
                callback(false)
                return@isLogin
            }
            val request = OwnedPurchasesReq().apply { priceType = IapClient.PriceType.IN_APP_CONSUMABLE }
            Iap.getIapClient(activity).obtainOwnedPurchases(request)
                .addOnSuccessListener { result -> callback(!result.inAppPurchaseDataList.isNullOrEmpty()) }
                .addOnFailureListener { callback(false) }
        }
    }

    override fun startPurePay(activity: Activity?, orderResponse: CreatePayOrderResponse) {
        val orderId = orderResponse.payOrder?.orderId
        val productId = orderResponse.payOrder?.productId
        if (activity == null || productId.isNullOrEmpty()) {
            reportPayResult(RechargeResult.FAILED, orderId, OrderStatusCode.ORDER_STATE_FAILED)
            return
        }
        payingOrderId = orderId
        val request = PurchaseIntentReq().apply {
            this.productId = productId
            priceType = IapClient.PriceType.IN_APP_CONSUMABLE
            developerPayload = orderId
        }
        Iap.getIapClient(activity).createPurchaseIntent(request)
            .addOnSuccessListener { result ->
                val status = result.status
                if (status.hasResolution()) {
                    EventBus.getDefault().post(KKWakeupThirdPartyPayEvent(payType))
                    try {
                        status.startResolutionForResult(activity, REQUEST_PAY)
                    } catch (e: Exception) {
                        reportPayResult(RechargeResult.FAILED, orderId, OrderStatusCode.ORDER_STATE_FAILED)
                    }
                } else {
                    reportPayResult(RechargeResult.FAILED, orderId, status.statusCode)
                }
            }
            .addOnFailureListener { e ->
                val code = (e as? IapApiException)?.statusCode ?: OrderStatusCode.ORDER_STATE_FAILED
                reportPayResult(RechargeResult.FAILED, orderId, code)
            }
    }

    override fun handleActivityResultIntent(requestCode: Int, resultCode: Int, intent: Intent) {
        if (requestCode != REQUEST_PAY) return
        val activity = getActivity() ?: return
        val orderId = payingOrderId
        val info = Iap.getIapClient(activity).parsePurchaseResultInfoFromIntent(intent)
        when (info.returnCode) {
            OrderStatusCode.ORDER_STATE_SUCCESS -> {
                val token = info.inAppPurchaseData?.let {
                    try {
                        JSONObject(it).optString("purchaseToken")
                    } catch (e: Exception) {
                        null
                    }
                }
                reportPayResult(RechargeResult.SUCCESS, orderId, info.returnCode, token)
            }
            OrderStatusCode.ORDER_STATE_CANCEL -> reportPayResult(RechargeResult.USER_CANCEL, orderId, info.returnCode)
            else -> reportPayResult(RechargeResult.FAILED, orderId, info.returnCode)
        }
    }
}

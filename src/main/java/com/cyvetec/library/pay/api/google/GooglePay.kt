package com.cyvetec.library.pay.api.google

import android.app.Activity
import android.content.Context
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.cyvetec.library.pay.api.CreatePayOrderResponse
import com.cyvetec.library.pay.api.KKPay
import com.cyvetec.library.pay.api.RechargeManager
import com.cyvetec.library.pay.api.RechargeResult
import com.cyvetec.library.pay.api.ThirdConsumeResult
import com.cyvetec.library.pay.api.event.KKWakeupThirdPartyPayEvent
import org.greenrobot.eventbus.EventBus

/**
 * Pay type 27: Google Play billing. The order's product is bought as a one-off in-app product, the
 * server order id going along as the obfuscated account id; the purchase token comes back as the
 * result's store token and is consumed once the server has credited the coins.
 */
class GooglePay : KKPay(27), PurchasesUpdatedListener {
    private var billingClient: BillingClient? = null
    private var payingOrderId: String? = null

    override fun init(context: Context) {
        if (billingClient != null) return
        billingClient = BillingClient.newBuilder(context.applicationContext)
            .setListener(this)
            .enablePendingPurchases()
            .build()
        connect(null, null)
    }

    private fun connect(onReady: (() -> Unit)?, onFailed: ((BillingResult) -> Unit)?) {
        billingClient?.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    onReady?.invoke()
                } else {
                    onFailed?.invoke(billingResult)
                }
            }

            override fun onBillingServiceDisconnected() {
            }
        })
    }

    override fun startPurePay(activity: Activity?, orderResponse: CreatePayOrderResponse) {
        val orderId = orderResponse.payOrder?.orderId
        val productId = orderResponse.payOrder?.productId
        if (activity == null || productId.isNullOrEmpty()) {
            reportPayResult(RechargeResult.FAILED, orderId, BillingClient.BillingResponseCode.DEVELOPER_ERROR)
            return
        }
        if (billingClient == null) init(activity)
        val client = billingClient ?: return
        payingOrderId = orderId
        if (client.isReady) {
            launchPurchase(activity, client, productId, orderId)
        } else {
            connect({ launchPurchase(activity, client, productId, orderId) }) { result ->
                reportPayResult(RechargeResult.FAILED, orderId, result.responseCode)
            }
        }
    }

    private fun launchPurchase(activity: Activity, client: BillingClient, productId: String, orderId: String?) {
        val product = QueryProductDetailsParams.Product.newBuilder()
            .setProductId(productId)
            .setProductType(BillingClient.ProductType.INAPP)
            .build()
        val params = QueryProductDetailsParams.newBuilder().setProductList(listOf(product)).build()
        client.queryProductDetailsAsync(params) { result, detailsList ->
            val details = detailsList.firstOrNull()
            if (result.responseCode != BillingClient.BillingResponseCode.OK || details == null) {
                reportPayResult(RechargeResult.FAILED, orderId, result.responseCode)
                return@queryProductDetailsAsync
            }
            EventBus.getDefault().post(KKWakeupThirdPartyPayEvent(payType))
            val flowParams = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(
                    listOf(BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(details).build())
                )
                .setObfuscatedAccountId(orderId ?: "")
                .build()
            val launchResult = client.launchBillingFlow(activity, flowParams)
            if (launchResult.responseCode != BillingClient.BillingResponseCode.OK) {
                reportPayResult(RechargeResult.FAILED, orderId, launchResult.responseCode)
            }
        }
    }

    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?) {
        val orderId = payingOrderId
        when (billingResult.responseCode) {
            BillingClient.BillingResponseCode.OK -> {
                val purchase = purchases?.firstOrNull { it.purchaseState == Purchase.PurchaseState.PURCHASED }
                if (purchase != null) {
                    reportPayResult(RechargeResult.SUCCESS, orderId, billingResult.responseCode, purchase.purchaseToken)
                } else {
                    // A pending purchase is not paid yet.
                    reportPayResult(RechargeResult.WAIT_USER_PAY, orderId, billingResult.responseCode)
                }
            }
            BillingClient.BillingResponseCode.USER_CANCELED ->
                reportPayResult(RechargeResult.USER_CANCEL, orderId, billingResult.responseCode)
            else -> reportPayResult(RechargeResult.FAILED, orderId, billingResult.responseCode)
        }
    }

    fun consumePurchase(purchaseToken: String) {
        val client = billingClient ?: return
        val params = ConsumeParams.newBuilder().setPurchaseToken(purchaseToken).build()
        client.consumeAsync(params) { result, token ->
            RechargeManager.updateThirdConsumeResult(
                ThirdConsumeResult(token, result.responseCode == BillingClient.BillingResponseCode.OK, result.responseCode)
            )
        }
    }
}

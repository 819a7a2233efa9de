/*
 * Reports a completed purchase to AppsFlyer as an af_purchase event. The parameter map is built
 * differently for release builds and other builds, and the event is sent either way.
 */
package dordero.asia.fareast.modularization.provider.impl

import android.content.Context

import com.dordero.asia.fareast.common.appsflyer.AppsFlyerManager
import com.dordero.asia.fareast.common.ext.isReleaseBuild
import com.cyvetec.comic.rest.model.API.QueryPayOrderResponse
import com.cyvetec.library.client.pay.api.provider.other.IKKPayAbroadService

class IKKPayAbroadServiceImpl : IKKPayAbroadService {
    override fun trackPurchase(response: QueryPayOrderResponse?) {
        val paramsMap = HashMap<String, Any?>()

        if (isReleaseBuild()) {
            // Release builds add revenue, USD currency and the order id only for a positive fee,
            // with revenue as the fee divided by 100, so an orderFee of 499 is sent as 4.99.
            // Otherwise the map stays empty.
            if (response?.payOrder?.orderFee?.let { it > 0 } == true) {
                paramsMap.apply {
                    put("af_revenue", response?.payOrder?.orderFee!! / 100f)
                    put("af_currency", "USD")
                    put("af_order_id", response?.payOrder?.orderId)
                }
            }
        } else {
            // Other builds send the raw orderFee, undivided, whenever a pay order exists.
            response?.payOrder?.let { paramsMap.put("af_revenue", it.orderFee) }
        }

        AppsFlyerManager.logEventMap("af_purchase", paramsMap)
    }


    override fun init(context: Context?) {

    }
}

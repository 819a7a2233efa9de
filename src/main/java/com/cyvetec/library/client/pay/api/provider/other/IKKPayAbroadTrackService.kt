package com.cyvetec.library.client.pay.api.provider.other

import android.content.Context
import android.view.View
import com.cyvetec.android.arouter.facade.template.IProvider
import com.cyvetec.comic.rest.model.KKBRechargeGood
import com.cyvetec.library.businessbase.track.KKFragmentTrackContext

/**
 * Abroad builds: tracking hooks of the recharge pages.
 */
interface IKKPayAbroadTrackService : IProvider {
    fun bindTrackContext(context: KKFragmentTrackContext?)

    fun trackViewClick(view: View?)

    fun trackViewExposure(view: View?)

    fun trackGoodClick(view: View?, rechargeGood: KKBRechargeGood?, sort: Int)

    fun trackGoodExposure(view: View?, rechargeGood: KKBRechargeGood?, sort: Int)

    fun trackEvent(context: Context?, eventName: String?)

    /**
     * The recharge page [pageName] is closed. Abroad builds track no page close here.
     */
    fun trackPageClose(context: Context?, pageName: String?) {
    }
}

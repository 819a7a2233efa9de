/*
 * Implements the payment tracking interface with empty bodies, so recharge good clicks and
 * exposures, view events and named events are all ignored. bindTrackContext keeps no reference,
 * and every parameter is nullable, so calls with null views or goods return with no effect.
 */
package dordero.asia.fareast.modularization.track

import android.content.Context
import android.view.View
import com.cyvetec.comic.rest.model.KKBRechargeGood
import com.cyvetec.library.businessbase.track.KKFragmentTrackContext
import com.cyvetec.library.client.pay.api.provider.other.IKKPayAbroadTrackService

class IKKPayAbroadTrackServiceImpl : IKKPayAbroadTrackService {
    override fun bindTrackContext(context: KKFragmentTrackContext?) {

    }

    override fun trackViewClick(view: View?) {

    }

    override fun trackViewExposure(view: View?) {

    }

    override fun trackGoodClick(view: View?, rechargeGood: KKBRechargeGood?, sort: Int) {

    }

    override fun trackGoodExposure(view: View?, rechargeGood: KKBRechargeGood?, sort: Int) {

    }

    override fun trackEvent(context: Context?, eventName: String?) {
    }

    override fun init(context: Context?) {

    }
}

/*
 * Singleton exposing trackRecharge, which takes an optional RechargeRequestForTrack and a callback
 * typed to receive KKBRechargeTrack.
 */
package com.cyvetec.pay.kkb.track.present

import android.content.Context
import com.cyvetec.pay.kkb.track.KKBRechargeTrack

object KKBRechargeManager {

    fun trackRecharge(
        context: Context?, track: RechargeRequestForTrack? = null, action: (KKBRechargeTrack) -> Unit
    ) {

    }
}

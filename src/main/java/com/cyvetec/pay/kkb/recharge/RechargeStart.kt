/*
 * Offers a static entry point that passes a launch request straight to the US recharge center
 * activity and returns that result unchanged.
 */
package com.cyvetec.pay.kkb.recharge

import android.content.Context
import com.cyvetec.pay.kkb.recharge.activity.RechargeCenterActivity_US
import com.cyvetec.pay.kkb.recharge.param.launch.RechargeCenterParam

class RechargeStart {
    companion object {
        fun launch(context: Context?, param: RechargeCenterParam?): Boolean {
            return RechargeCenterActivity_US.launch(context, param)
        }
    }
}

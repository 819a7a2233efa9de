/*
 * Process-wide holder of the current pay flow's type, id and code; reset restores all three
 * defaults.
 */
package com.cyvetec.pay.tracker

import com.cyvetec.pay.tripartie.param.PayTypeParam

object PayFlowDataCollectManager {
    var payTypeParam: PayTypeParam? = null
    var payFlowId: String? = null
    var payFlowCode: Int = 0

    fun reset(){
        payTypeParam = null
        payFlowId = null
        payFlowCode = 0
    }

}

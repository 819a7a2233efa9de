/*
 * Request options for recharge tracking, where sourceType defaults to 1.
 */
package com.cyvetec.pay.kkb.track.present

class RechargeRequestForTrack {

    private var sourceType: Int = 1

    /**
     * Returns this, so setters can be chained.
     */
    fun withSourceType(sourceType: Int) = this.also {
        this.sourceType = sourceType
    }

}

/*
 * Event that carries an optional Recharge, which receivers can read but not reassign.
 */
package com.cyvetec.pay.kkb.recharge.event

import com.cyvetec.comic.rest.model.Recharge

class RefreshRechargeGoodUIEvent(recharge: Recharge? = null) {
    var recharge: Recharge? = recharge
        private set
}

package com.cyvetec.library.freeflow

import android.content.Context

/**
 * Stand-in for the carrier free-data service (a mobile operator's zero-rated data card). No
 * operator SDK can be had here, so no card is ever active: the flow type is "0".
 */
object FreeFlowManager {

    @JvmStatic
    fun getFlowType(): String = "0"

    /** Asks the operator to activate the user's data card: with no operator here, nothing changes. */
    @JvmStatic
    fun activateCard(context: Context?) {
    }
}

package com.cyvetec.library.freeflow

/**
 * Stand-in for the carrier free-data service (a mobile operator's zero-rated data card). No
 * operator SDK can be had here, so no card is ever active: the flow type is "0".
 */
object FreeFlowManager {

    @JvmStatic
    fun getFlowType(): String = "0"
}

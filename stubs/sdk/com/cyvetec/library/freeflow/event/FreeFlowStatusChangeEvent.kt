package com.cyvetec.library.freeflow.event

/**
 * Part of the free-data card stand-in (see FreeFlowManager): the bus event of a changed flow type.
 * No operator SDK runs here, so nothing posts it.
 */
class FreeFlowStatusChangeEvent(val flowType: String)

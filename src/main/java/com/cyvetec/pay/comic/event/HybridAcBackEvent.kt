package com.cyvetec.pay.comic.event

/**
 * The user went back from a hybrid (web) page.
 */
class HybridAcBackEvent

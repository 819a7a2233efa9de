/*
 * Receives loadAd results for each layer, plus one overall loaded flag.
 */
package com.cyvetec.library.abroad.adapi.api

interface AllAdLoadListener {
    fun onAdAllLoaded(loaded: Boolean)

    fun oneLayerLoaded(adInfo: AdInfo)

    fun oneLayerLoadFailed(adInfo: AdInfo)
}

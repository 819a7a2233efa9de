/*
 * Callback interface for an ad's lifecycle events; every method has an empty default body, so
 * implementers override only what they need.
 */
package com.cyvetec.library.abroad.adapi.api

interface AdListener {
    fun onAdLoaded(adInfo: AdInfo) {}

    fun onAdFailed(adError: AdError) {}

    fun onAdVideoStart(adInfo: AdInfo) {}

    fun onAdVideoError(adInfo: AdInfo, adError: AdError) {}

    fun onAdVideoEnd(adInfo: AdInfo) {}

    fun onAdClicked(adInfo: AdInfo) {}

    fun onAdReward(adInfo: AdInfo) {}

    fun onAdClosed(adInfo: AdInfo) {}

    fun onAdImpression(adInfo: AdInfo) {}
}

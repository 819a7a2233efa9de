/*
 * Receives the privacy-region and consent result from IAdPlatform.init, or a failure.
 */
package com.cyvetec.library.abroad.adapi.api

interface AdOnPrivacyRegionListener {
    fun onSuccess(inPrivacyRegion: Boolean, needsConsent: Boolean, consentGiven: Boolean)
    fun onFailed()
}

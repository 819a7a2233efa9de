// Stand-in for TradPlus's TPPrivacyManager (com.tradplus.ads.base.common): holds the listener that
// TradPlusSdk.checkCurrentArea reports the privacy region to.
package com.tradplus.ads.base.common

class TPPrivacyManager {

    interface OnPrivacyRegionListener {
        fun onSuccess(isGDPR: Boolean, isOtherArea: Boolean, isCCPA: Boolean)

        fun onFailed()
    }
}

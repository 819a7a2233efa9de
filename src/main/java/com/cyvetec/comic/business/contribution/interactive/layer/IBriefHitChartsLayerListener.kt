/*
 * Callback invoked once the hit-charts animation has finished playing.
 */
package com.cyvetec.comic.business.contribution.interactive.layer

interface IBriefHitChartsLayerListener {
    fun onHitChartsFinished()
}

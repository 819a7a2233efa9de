package com.dordero.asia.fareast.common.event

/**
 * Event for showing or hiding the banner top view.
 *
 * @property offset The offset of the banner top view.
 */
data class ShowAndHideBannerTopViewEvent(val offset: Float)

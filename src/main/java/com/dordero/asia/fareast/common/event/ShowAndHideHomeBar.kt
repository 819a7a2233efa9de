package com.dordero.asia.fareast.common.event

/**
 * Event for showing or hiding the home bottom bar.
 *
 * @property show A boolean indicating whether the bar should be shown (true) or hidden (false).
 */
data class ShowAndHideHomeBar(val show: Boolean)

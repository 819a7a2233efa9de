package com.cyvetec.main.guide

/**
 * Posted when the new-frame guide layer is shown or hidden; banner carousels pause while it shows.
 */
class NewFrameGuideEvent(val isShown: Boolean)

/*
 * Callback for a tab chosen by its adapter position.
 */
package com.dordero.asia.fareast.common.ui.slidetab

interface SlideTabClickListener {
    fun onTabSelected(position: Int)
}

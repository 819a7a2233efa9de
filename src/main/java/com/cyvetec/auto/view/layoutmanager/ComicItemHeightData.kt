/*
 * Holds a measured item height with a validity state; setting a state equal to the current one
 * does nothing, and switching to INVALID zeroes height.
 */
package com.cyvetec.auto.view.layoutmanager

class ComicItemHeightData {
    var heightState: ComicItemHeightState = ComicItemHeightState.INVALID
        set(state) {
            if (hasState(state)) {
                return
            }
            field = state
            if (hasState(ComicItemHeightState.INVALID)) {
                height = 0
            }
        }

    var height = 0

    fun hasState(state: ComicItemHeightState): Boolean {
        return this.heightState == state
    }
}

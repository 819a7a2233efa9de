/*
 * Observer for raw touch events; MainActivity ignores the returned Boolean.
 */
package dordero.asia.fareast.main

import android.view.MotionEvent

interface FragmentTouchListener {
    fun onTouch(ev: MotionEvent): Boolean
}

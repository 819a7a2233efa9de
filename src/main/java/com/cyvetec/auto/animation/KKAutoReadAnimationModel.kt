/*
 * One animation step from `from` to `to` over `duration`, doubly linked to neighbouring steps
 * through previous and next.
 */
package com.cyvetec.auto.animation

class KKAutoReadAnimationModel(var from: Int, var to: Int, val duration: Long) {
    var previous: KKAutoReadAnimationModel? = null
    var next: KKAutoReadAnimationModel? = null

    override fun toString(): String {
        return "anim model : [from = $from, to = $to, duration = $duration]"
    }
}

/*
 * Event carrying a KKB amount, success flag, optional message and status.
 */
package com.cyvetec.pay.comic.event

class KkbPayEvent @JvmOverloads constructor(val kkbAmount: Long, val success: Boolean = false, val message: String? = null) {
    var status: Int = 0
}

package com.cyvetec.pay.tripartie.core.flow

/**
 * The pay channel reported back to the H5 page: its pay type and its name.
 */
class H5Payment {
    var type: Int = 0
    var name: String? = null
}

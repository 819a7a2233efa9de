/*
 * A content span whose center is the truncated integer midpoint, so begin 3 and end 8 give 5.
 */
package com.cyvetec.auto.data

class KKAutoReadContent(var begin: Int = 0, var end: Int = 0, var type: String = "", var charNum: Int = 0, var weight: Float = 0F) {
    val center: Int
        get() = (begin + end)/2
}

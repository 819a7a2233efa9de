/*
 * A frame span that holds its content spans; height and center derive from begin and end, so 100
 * to 301 gives height 201 and center 200.
 */
package com.cyvetec.auto.data

class KKAutoReadFrame(var begin: Int = 0, var end: Int = 0, var content: MutableList<KKAutoReadContent> = ArrayList()) {
    val height: Int
        get() = end - begin

    val center: Int
        get() = (begin + end)/2

    var pageNum:Int = 1

    override fun toString(): String {
        return "frame : [begin = $begin, end = $end, height = $height, pageNum = $pageNum]"
    }
}

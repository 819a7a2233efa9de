/*
 * A width and height pair whose equality checks both dimensions; hashCode combines them as 31 *
 * width + height, so 10 by 20 gives 330.
 */
package com.cyvetec.auto.data

class KKAutoImageViewInfo(private val width: Int, val height: Int) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is KKAutoImageViewInfo) return false

        if (width != other.width) return false
        if (height != other.height) return false

        return true
    }

    override fun hashCode(): Int {
        var result = width
        result = 31 * result + height
        return result
    }

    override fun toString(): String {
        return "KKAutoImageViewInfo(width=$width, height=$height)"
    }
}

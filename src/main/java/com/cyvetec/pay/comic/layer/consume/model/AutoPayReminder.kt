/*
 * Carries the auto-unlock switch state from JSON: whether the switch is shown and whether it is
 * on.
 */
package com.cyvetec.pay.comic.layer.consume.model

import com.google.gson.annotations.SerializedName

class AutoPayReminder {

    @SerializedName(value = "show")
    val show = false      //true:显示自动解锁开关    false：不显示

    /**
     * A var, so the client can change it after parsing. Because equals and hashCode read it,
     * changing it also changes the hash, so an instance should not be mutated while it sits in a
     * hash set or serves as a map key.
     */
    @SerializedName(value = "selected")
    var selected = false  //true：点击开关     false：未点击

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AutoPayReminder) return false

        if (show != other.show) return false
        if (selected != other.selected) return false

        return true
    }

    override fun hashCode(): Int {
        // The booleans count as 1 or 0, so the four states hash to 0, 1, 31 and 32.
        var result = if (show) 1 else 0
        result = 31 * result + (if (selected) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "AutoPayReminder(show=$show, selected=$selected)"
    }

}

/*
 * Models the reminder_dialog object sketched above the class: a show flag, an all-read flag and a
 * read count, with defaults false, false and 0. Equality and hashing cover all three fields.
 */
package com.cyvetec.pay.comic.layer.consume.model

import com.google.gson.annotations.SerializedName

/**
"reminder_dialog": {
    "show": boolean,
    "all_read": boolean,
    "read_num":int
}
 */
class PayReminderDialog {

    @SerializedName("show")
    var show: Boolean = false
    @SerializedName("all_read")
    var allRead: Boolean = false
    @SerializedName("read_num")
    var readNum: Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PayReminderDialog) return false
        if (show != other.show) return false
        if (allRead != other.allRead) return false
        if (readNum != other.readNum) return false

        return true
    }

    /**
     * Booleans count as 1 or 0; show=true, allRead=false and readNum=5 give (1*31+0)*31+5 = 966.
     */
    override fun hashCode(): Int {
        var result = if (show) 1 else 0
        result = 31 * result + (if (allRead) 1 else 0)
        result = 31 * result + readNum
        return result
    }

    override fun toString(): String {
        // Prints property names, so allRead appears instead of all_read.
        return "PayReminderDialog(show=$show, allRead=$allRead, readNum=$readNum)"
    }


}

/*
 * Wraps the id of a watched-ad record, read by Gson from unlock_record_id. Equality and hashing
 * depend on that id alone, so two records with the same id, or both with a null id, are equal.
 */
package com.cyvetec.pay.comic.layer.consume.model

import com.google.gson.annotations.SerializedName

class AdUnlockRecord {
    //     -->观看广告记录id
    @SerializedName(value = "unlock_record_id")
    val unlockRecordId: Long? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AdUnlockRecord) return false

        if (unlockRecordId != other.unlockRecordId) return false

        return true
    }

    override fun hashCode(): Int {
        return unlockRecordId?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "AdUnlockRecord(unlockRecordId=$unlockRecordId)"
    }

}

/*
 * Holds four ad task fields mapped by Gson from snake_case JSON keys. The setters are private, so
 * other code can read the fields but not assign them. equals, hashCode and toString all use the
 * same four fields, which keeps equal instances hashing alike.
 */
package dordero.asia.fareast.comic.hybrid.protocol.kkhmhybrid.handler

import com.google.gson.annotations.SerializedName

internal class Extra {
    @SerializedName("task_id")
    var taskId: Long = 0
        private set

    @SerializedName("ads_position")
    var adsPosition: String? = null
        private set

    @SerializedName("ads_type")
    var adsType: String? = null
        private set

    @SerializedName("ads_serial_number")
    var adsSerialNumber: Long = 0
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Extra) return false

        if (taskId != other.taskId) return false
        if (adsPosition != other.adsPosition) return false
        if (adsType != other.adsType) return false
        if (adsSerialNumber != other.adsSerialNumber) return false

        return true
    }

    override fun hashCode(): Int {
        var result = taskId.hashCode()
        // Kotlin's hashCode on a nullable String returns 0 for null, so a null adsPosition or
        // adsType hashes without throwing.
        result = 31 * result + adsPosition.hashCode()
        result = 31 * result + adsType.hashCode()
        result = 31 * result + adsSerialNumber.hashCode()
        return result
    }

    override fun toString(): String {
        return "Extra(taskId=$taskId, adsPosition=$adsPosition, adsType=$adsType, adsSerialNumber=$adsSerialNumber)"
    }
}

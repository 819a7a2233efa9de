/*
 * A BaseRequest of the audio type that adds an audio id and an album id, both -1 unless given. Its
 * init block runs after the base constructor's IMAGE default and replaces it with AUDIO. Its
 * Parcel form holds only the two ids.
 */
package com.minotia.builder.music

import android.os.Parcel
import android.os.Parcelable
import com.cyvetec.library.base.utils.ObjectUtils
import com.minotia.builder.base.BaseRequest

class AudioQueryRequest(
    /**
     * 音频id
     */
    val audioId: Long = -1,
    /**
     * 专辑id
     */
    val albumId: Long = -1,
): BaseRequest() {

    init {
        mediaType = MediaType.AUDIO
    }

    override fun hashCode(): Int {
        // Multiplies the base hash by 31 before adding the hash of the two ids, so both the base
        // fields and the ids affect the result.
        return super.hashCode() * 31 + ObjectUtils.hash(audioId, albumId)
    }

    override fun equals(other: Any?): Boolean {
        return super.equals(other) && other is AudioQueryRequest && audioId == other.audioId && albumId == other.albumId
    }

    /**
     * Writes audioId then albumId, and Creator reads two longs in the same order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(audioId)
        parcel.writeLong(albumId)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AudioQueryRequest> = Creator()
    }

    class Creator : Parcelable.Creator<AudioQueryRequest> {
        override fun createFromParcel(source: Parcel): AudioQueryRequest {
            return AudioQueryRequest(source.readLong(), source.readLong())
        }

        override fun newArray(size: Int): Array<AudioQueryRequest?> = arrayOfNulls(size)

    }
}

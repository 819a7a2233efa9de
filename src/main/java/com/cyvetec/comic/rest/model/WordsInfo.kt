/*
 * Parcelable holder for one nullable explanation text, written and read as a single string.
 */
package com.cyvetec.comic.rest.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class WordsInfo(
        @SerializedName("explain_text")
        var explainText: String? = null) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(explainText)
    }

    companion object CREATOR : Parcelable.Creator<WordsInfo> {
        override fun createFromParcel(parcel: Parcel): WordsInfo {
            // Reads back the one string writeToParcel wrote; the order of reads must match the
            // writes if fields are added.
            return WordsInfo(parcel.readString())
        }

        override fun newArray(size: Int): Array<WordsInfo?> {
            return arrayOfNulls(size)
        }
    }
}

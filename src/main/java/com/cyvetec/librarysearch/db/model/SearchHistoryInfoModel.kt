/*
 * Carries one search-history row between Room storage and Android parcels. writeToParcel and
 * CREATOR.createFromParcel must handle the four fields in the same order (topicId, searchName,
 * unreadCount, time), because a Parcel keeps no field names. Equality and hashing use all four
 * fields, while sorting uses only the name.
 */
package com.cyvetec.librarysearch.db.model

import android.os.Parcel
import android.os.Parcelable
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One row of the search history (table searchResult): a keyword (topicId -1) or a topic searched
 * for, one row per name.
 */
@Entity(tableName = "searchResult")
class SearchHistoryInfoModel(
    var topicId: Long = 0L,
    @PrimaryKey var searchName: String = "",
    var unreadCount: Long = 0L,
    var time: Long = 0L
) : Parcelable, Comparable<SearchHistoryInfoModel> {
    companion object {
        @JvmField
        @Suppress("unused")
        val CREATOR: Parcelable.Creator<SearchHistoryInfoModel> = object : Parcelable.Creator<SearchHistoryInfoModel> {
            override fun createFromParcel(parcel: Parcel): SearchHistoryInfoModel {
                // Reads the values back in the order writeToParcel writes them. Reordering either
                // side would shift every later value into the wrong field.
                return SearchHistoryInfoModel(parcel.readLong(), parcel.readString()!!, parcel.readLong(), parcel.readLong())
            }

            override fun newArray(size: Int): Array<SearchHistoryInfoModel?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun compareTo(other: SearchHistoryInfoModel): Int {
        // Orders by searchName descending; two models with the same name compare as equal.
        return other.searchName.compareTo(this.searchName)
    }

    /**
     * 0 tells Android the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SearchHistoryInfoModel) return false

        if (topicId != other.topicId) return false
        if (searchName != other.searchName) return false
        if (unreadCount != other.unreadCount) return false
        if (time != other.time) return false

        return true
    }

    /**
     * Folds in every field that equals compares, so models that are equal also hash alike.
     */
    override fun hashCode(): Int {
        var result = topicId.hashCode()
        result = 31 * result + searchName.hashCode()
        result = 31 * result + unreadCount.hashCode()
        result = 31 * result + time.hashCode()
        return result
    }

    /**
     * This must stay in step with createFromParcel, which reads long, string, long, long.
     */
    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeLong(topicId)
        writeString(searchName)
        writeLong(unreadCount)
        writeLong(time)
    }

    override fun toString(): String {
        return "SearchHistoryInfoModel(topicId=$topicId, searchName=$searchName, unreadCount=$unreadCount, time=$time)"
    }
}

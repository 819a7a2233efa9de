/*
 * Holds one reading-history entry for a topic: ids, titles, image URLs, read progress, timestamps
 * and display flags, plus optional coupon, first comic, activity and update tag objects. Entries
 * sort by readTime with the newest first, while equality and hashing use topicId alone.
 * writeToParcel flattens every field in a fixed order, and CREATOR reads them back in that same
 * order through the positional constructor, so the constructor, writer and reader must change
 * together.
 */
package com.cyvetec.comic.library.history.db.table

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.Expose
import com.cyvetec.comic.library.history.API.TopicActivity
import com.cyvetec.comic.rest.model.API.topic.TopicCoupon
import com.cyvetec.comic.rest.model.API.topic.UpdateTag
import com.cyvetec.comic.rest.model.Comic
import com.cyvetec.library.base.proguard.IKeepWholeClass

import java.util.Arrays

/**
 * Every property has a default: isShow, isFree and isComicFree start true, and the other flags
 * start false, numbers 0 and references null. comicCount is the only read-only property.
 * createFromParcel passes arguments by position, so reordering these parameters silently shifts
 * the decoded values.
 */
class TopicHistoryInfoModel(
    var topicId: Long = 0,
    var topicTitle: String? = null,
    var topicImageUrl: String? = null,
    var comicCoverImageUrl: String? = null,
    var comicId: Long = 0,
    var comicTitle: String? = null,
    var updateComicId: Long = 0,
    var updateComicTitle: String? = null,
    var readPosition: Int = 0,
    var readAtY: Long = 0,
    var accountId: Long = 0,
    var readTime: Long = 0,
    var isReaded: Boolean = false,
    var isShow: Boolean = true,
    var isFree: Boolean = true,
    var isComicFree: Boolean = true,
    var status: String? = null,
    var continueReadComicId: Long = 0,
    var comicReadRateText: String? = null,
    var comicReadRate: Int = 0,
    var maleTopicImageUrl: String? = null,
    var isNew: Boolean = false,
    var unreadCount: Int = 0,
    var isReadLess: Boolean = false,
    var isOutSite: Boolean = false,
    var outSiteUrl: String? = null,
    var isMerged: Boolean = false,
    var isAIModel: Boolean = false,
    var coupon: TopicCoupon? = null,
    var isFavourite: Boolean = false,
    var timeLineStr: String? = null,
    val comicCount: Int = 0,
    var firstComic: Comic? = null,
    var activity: TopicActivity? = null,
    var updateTag: UpdateTag? = null,
    @Expose
    var actPos: Int = 0
) : Parcelable, IKeepWholeClass, Comparable<TopicHistoryInfoModel> {
    /**
     * Newest readTime sorts first: readTime 200 against 100 gives -1, so 200 comes first. Entries
     * with equal readTime are ordered by topicId, and give 0 only when topicId also matches.
     */
    override fun compareTo(other: TopicHistoryInfoModel) =
        if (readTime != other.readTime) other.readTime.compareTo(readTime) else topicId.compareTo(other.topicId)

    /**
     * Hashes only topicId, matching equals. Arrays.hashCode on one long gives 31 plus the folded
     * long hash, so topicId 5 hashes to 36.
     */
    override fun hashCode(): Int {
        return Arrays.hashCode(longArrayOf(topicId))
    }

    /**
     * Two entries with the same topicId are equal even if their titles, progress or readTime
     * differ. For any other type, the call falls through to Any.equals, which is identity and
     * therefore false.
     */
    override fun equals(other: Any?): Boolean {
        return if (other is TopicHistoryInfoModel) {
            topicId == other.topicId
        } else super.equals(other)
    }

    /**
     * Returns 0 because none of the written values carry special objects such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order below is the wire format; createFromParcel must read the same types in the
     * same sequence, or every later field is misread.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(topicId)
        out.writeString(topicTitle)
        out.writeString(topicImageUrl)
        out.writeString(comicCoverImageUrl)
        out.writeLong(comicId)
        out.writeString(comicTitle)
        out.writeLong(updateComicId)
        out.writeString(updateComicTitle)
        out.writeInt(readPosition)
        out.writeLong(readAtY)
        out.writeLong(accountId)
        out.writeLong(readTime)
        // Parcel writes booleans here as ints, 1 for true and 0 for false, and the reader treats
        // any nonzero int as true.
        out.writeInt(if (this.isReaded) 1 else 0)
        out.writeInt(if (this.isShow) 1 else 0)
        out.writeInt(if (this.isFree) 1 else 0)
        out.writeInt(if (this.isComicFree) 1 else 0)
        out.writeString(status)
        out.writeLong(continueReadComicId)
        out.writeString(comicReadRateText)
        out.writeInt(comicReadRate)
        out.writeString(maleTopicImageUrl)
        out.writeInt(if (this.isNew) 1 else 0)
        out.writeInt(unreadCount)
        out.writeInt(if (this.isReadLess) 1 else 0)
        out.writeInt(if (this.isOutSite) 1 else 0)
        out.writeString(outSiteUrl)
        out.writeInt(if (this.isMerged) 1 else 0)
        out.writeInt(if (this.isAIModel) 1 else 0)
        // A null coupon is written as a null marker, which readParcelable returns as null, so
        // optional objects survive the round trip.
        out.writeParcelable(coupon, flags)
        out.writeInt(if (this.isFavourite) 1 else 0)
        out.writeString(timeLineStr)
        out.writeInt(comicCount)
        out.writeParcelable(firstComic, flags)
        out.writeParcelable(activity, flags)
        out.writeParcelable(updateTag, flags)
        // actPos is written last, so it must also stay the last value read.
        out.writeInt(actPos)
    }

    companion object {
        /**
         * Annotated as a static field so that Android's Parcelable lookup can find CREATOR by
         * name.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<TopicHistoryInfoModel> =
            object : Parcelable.Creator<TopicHistoryInfoModel> {
                // Each read consumes the next value in writeToParcel's order, and Kotlin evaluates
                // these arguments left to right. The uncommented readParcelable calls are coupon,
                // firstComic, activity and updateTag, in that order, and the final readInt is
                // actPos.
                override fun createFromParcel(source: Parcel): TopicHistoryInfoModel? {
                    // Uncommented arguments are decoded with this class's class loader, which must
                    // be able to load the concrete Parcelable types that were written.
                    return TopicHistoryInfoModel(
                        source.readLong(),// topicId
                        source.readString(), // topicTitle
                        source.readString(), // topicImageUrl
                        source.readString(), // comicCoverImageUrl
                        source.readLong(), // comicId
                        source.readString(), // comicTitle
                        source.readLong(), //updateComicId
                        source.readString(), //updateComicTitle
                        source.readInt(), //readPosition
                        source.readLong(), //readAtY
                        source.readLong(), //accountId
                        source.readLong(), //readTime
                        source.readInt() != 0, // isReaded
                        source.readInt() != 0, // isShow
                        source.readInt() != 0, // isFree
                        source.readInt() != 0, // isComicFree
                        source.readString(), // status
                        source.readLong(), //continueReadComicId
                        source.readString(), // comicReadRateText
                        source.readInt(), //comicReadRate
                        source.readString(), // maleTopicImageUrl
                        source.readInt() != 0, // isNew
                        source.readInt(), // unreadCount
                        source.readInt() != 0, // isReadLess
                        source.readInt() != 0, // isOutSite
                        source.readString(), // outSiteUrl
                        source.readInt() != 0, // isMerged
                        source.readInt() != 0, // isAIModel
                        source.readParcelable(TopicHistoryInfoModel::class.java.classLoader),
                        source.readInt() != 0, // isFavourite
                        source.readString(), // timeLineStr
                        source.readInt(), // comicCount
                        source.readParcelable(TopicHistoryInfoModel::class.java.classLoader),
                        source.readParcelable(TopicHistoryInfoModel::class.java.classLoader),
                        source.readParcelable(TopicHistoryInfoModel::class.java.classLoader),
                        source.readInt()
                    )
                }

                // Creates an all-null array of the requested size, used when a typed array of
                // entries is read from a Parcel.
                override fun newArray(size: Int): Array<TopicHistoryInfoModel?> {
                    return arrayOfNulls(size)
                }
            }
    }
}

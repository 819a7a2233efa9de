package com.cyvetec.comic.launch

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import com.cyvetec.library.businessbase.launch.LaunchParam

/**
 * Opens the comic reader (ComicInfiniteActivity) on a chapter: LaunchComicDetail.create(comicId)
 * and chained options, then launch(context). The reader reads it back with fromIntent.
 */
class LaunchComicDetail : LaunchParam, Parcelable {

    var comicId: Long = 0
        private set
    var topicId: Long = 0
        private set
    var comicTitle: String? = null
        private set
    var readPosition: Int = 0
        private set
    var sourceData: Parcelable? = null
        private set
    var traceExt: String? = null
        private set
    var isOpenEnterReadDialog: Boolean = false
        private set
    var referrer: String? = null
        private set

    /**
     * Whether the reader opens in continuous mode (chapters read one after another in one list, the
     * first chapter headed by the topic). Nothing turns it on yet.
     */
    var isContinuousMode: Boolean = false
        private set

    /** The topic's name, for the pay tracking of a purchase made in the reader. */
    var topicName: String? = null

    /**
     * Where the reader was opened from, for its tracking: "tab_module_id", "from_push",
     * "launch_type", "new_user_welfare", "extra_info", "comic_name".
     */
    var extras: Bundle = Bundle()
        private set

    /** The page id of where the reader was opened from, from the extra "source_page_id". */
    val sourcePageId: String?
        get() = extras.getString("source_page_id")

    /** A tip the reader shows as it opens, from the extra "toast_text". */
    val toastText: String?
        get() = extras.getString("toast_text")

    constructor(comicId: Long) {
        this.comicId = comicId
    }

    private constructor(parcel: Parcel) {
        comicId = parcel.readLong()
        topicId = parcel.readLong()
        comicTitle = parcel.readString()
        readPosition = parcel.readInt()
        sourceData = parcel.readParcelable(LaunchComicDetail::class.java.classLoader)
        traceExt = parcel.readString()
        isOpenEnterReadDialog = parcel.readByte().toInt() != 0
        referrer = parcel.readString()
        extras = parcel.readBundle(LaunchComicDetail::class.java.classLoader) ?: Bundle()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(comicId)
        dest.writeLong(topicId)
        dest.writeString(comicTitle)
        dest.writeInt(readPosition)
        dest.writeParcelable(sourceData, flags)
        dest.writeString(traceExt)
        dest.writeByte(if (isOpenEnterReadDialog) 1 else 0)
        dest.writeString(referrer)
        dest.writeBundle(extras)
    }

    override fun describeContents(): Int = 0

    companion object {
        /** Launch types: a click inside the app, or any other way in. */
        const val TYPE_DEFAULT = 0
        const val TYPE_APP_CLICK = 1

        private const val READER = "com.cyvetec.comic.infinitecomic.view.ComicInfiniteActivity"

        @JvmStatic
        fun create(comicId: Long): LaunchComicDetail = LaunchComicDetail(comicId)

        /**
         * The parameter the reader was opened with, or null.
         */
        @JvmStatic
        fun fromIntent(intent: Intent?): LaunchComicDetail? = obtainParam(intent)

        @JvmField
        val CREATOR = object : Parcelable.Creator<LaunchComicDetail> {
            override fun createFromParcel(parcel: Parcel): LaunchComicDetail = LaunchComicDetail(parcel)
            override fun newArray(size: Int): Array<LaunchComicDetail?> = arrayOfNulls(size)
        }
    }

    fun setComicTitle(title: String?) = apply { comicTitle = title }

    fun title(title: String?) = setComicTitle(title)

    fun setTopicId(topicId: Long) = apply { this.topicId = topicId }

    fun topicId(topicId: Long) = setTopicId(topicId)

    fun setReadPosition(position: Int) = apply { readPosition = position }

    fun setSourceData(sourceData: Parcelable?) = apply { this.sourceData = sourceData }

    fun setTraceExt(traceExt: String?) = apply { this.traceExt = traceExt }

    fun setOpenEnterReadDialog(open: Boolean) = apply { isOpenEnterReadDialog = open }

    fun referrer(referrer: String?) = apply { this.referrer = referrer }

    fun tabModuleId(id: String?) = apply { extras.putString("tab_module_id", id) }

    fun fromPush(fromPush: Boolean) = apply { extras.putBoolean("from_push", fromPush) }

    fun launchType(type: Int) = apply { extras.putInt("launch_type", type) }

    fun newUserWelfare(welfare: String?) = apply { extras.putString("new_user_welfare", welfare) }

    fun extraInfo(info: String?) = apply { extras.putString("extra_info", info) }

    fun comicName(name: String?) = apply { extras.putString("comic_name", name) }

    fun launch(context: Context?) {
        context ?: return
        val intent = Intent().setClassName(context, READER).putExtra(EXTRA_PARAM, this)
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }

    fun startActivity(context: Context?) = launch(context)
}

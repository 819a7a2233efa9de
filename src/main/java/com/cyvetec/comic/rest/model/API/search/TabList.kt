/*
 * Models one search tab that Gson reads from JSON and that Android can pass between components as
 * a Parcel. writeToParcel writes the name, type and since fields, then the hot, topic and label
 * lists in that order, each behind a null flag. CREATOR reads the same fields in the same order,
 * so a change on one side needs the matching change on the other. Each list item is written and
 * read by its own class's parcel code.
 */
package com.cyvetec.comic.rest.model.API.search

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.cyvetec.library.net.model.BaseModel

data class TabList(@SerializedName("tab_name")  var tabName:String,
                   @SerializedName("tab_type")  var tabType: Int,
                   @SerializedName("since")  var since:Long,
                   @SerializedName("hot_tab_content")  var hotTabContent: MutableList<HotTabContent>?,
                   @SerializedName("topic_tab_content")  var topicTabContent: MutableList<TopicTabContent>?,
                   @SerializedName("label_tab_content")  var labelTabContent: MutableList<LabelTabContent>?):BaseModel(), Parcelable {

    /**
     * initOffset and banner are not written to the parcel, so a TabList read back through CREATOR
     * has initOffset 0 and banner null, whatever they held before. The Expose flags only take
     * effect on a Gson that is built to honour Expose.
     */
    @Expose(serialize = false, deserialize = false)
    var initOffset: Int = 0
    @Expose(serialize = false, deserialize = false)
    var banner: MutableList<BannerData>? = null

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(this.tabName)
        dest.writeInt(this.tabType)
        dest.writeLong(this.since)
        // Each list is encoded as an int flag: 0 for null, otherwise 1 followed by the size and
        // then each item. A list of two items writes 1, 2, item, item, and an empty list writes 1,
        // 0, so empty and null stay distinct.
        if (hotTabContent == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(this.hotTabContent!!.size)
            for (h in hotTabContent!!) {
                h.writeToParcel(dest,flags)
            }
        }
        if (topicTabContent == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(this.topicTabContent!!.size)
            for (h in topicTabContent!!) {
                h.writeToParcel(dest,flags)
            }
        }
        if (labelTabContent == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(this.labelTabContent!!.size)
            for (h in labelTabContent!!) {
                h.writeToParcel(dest,flags)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TabList> = object : Parcelable.Creator<TabList> {
            override fun createFromParcel(source: Parcel): TabList {
                // The constructor gets the three scalar fields in write order and null lists.
                // apply then reads each list's flag in turn, so the reads follow the order that
                // writeToParcel used.
                val toReturn: TabList = TabList(source.readString()!!,source.readInt(),source.readLong(),null,null,null).apply {
                    val flag = source.readInt()
                    if (flag == 0) {
                        hotTabContent = null
                    } else {
                        val size = source.readInt()
                        hotTabContent = java.util.ArrayList<HotTabContent>(size)
                        // With size 0 the range 0..-1 is empty, so an empty list is rebuilt with
                        // no items.
                        for (i in 0..size - 1) {
                            hotTabContent!!.add(HotTabContent.CREATOR.createFromParcel(source))
                        }
                    }
                    val topicflag = source.readInt()
                    if (topicflag == 0) {
                        topicTabContent = null
                    } else {
                        val size = source.readInt()
                        topicTabContent = java.util.ArrayList<TopicTabContent>(size)
                        for (i in 0..size - 1) {
                            topicTabContent!!.add(TopicTabContent.CREATOR.createFromParcel(source))
                        }
                    }
                    val labelflag = source.readInt()
                    if (labelflag == 0) {
                        labelTabContent = null
                    } else {
                        val size = source.readInt()
                        labelTabContent = java.util.ArrayList<LabelTabContent>(size)
                        for (i in 0..size - 1) {
                            labelTabContent!!.add(LabelTabContent.CREATOR.createFromParcel(source))
                        }
                    }
                }
                return toReturn
            }

            override fun newArray(size: Int): Array<TabList?> {
                return arrayOfNulls(size)
            }
        }
    }
}

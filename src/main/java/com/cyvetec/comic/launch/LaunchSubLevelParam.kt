/*
 * Builds a parcelable set of launch arguments: a fragment id plus a Bundle of extras, filled
 * through chained put and set calls that each return the same instance. Null string, SourceData
 * and map values are skipped, so their key stays absent instead of holding null. launch hands the
 * whole object to the navigation service looked up through ARouter. The parcel constructor and
 * writeToParcel must keep the same field order.
 */
package com.cyvetec.comic.launch

import android.content.Context
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import com.cyvetec.android.arouter.launcher.ARouter
import com.cyvetec.comic.comicdetails.model.SourceData
import com.cyvetec.library.businessbase.launch.LaunchParam
import com.cyvetec.modularization.provider.IKKNavService
import java.util.HashMap

class LaunchSubLevelParam : LaunchParam, Parcelable {
    /**
     * Readable from outside but only replaced inside the class; the parcel constructor puts in an
     * empty Bundle when readBundle gives null.
     */
    var extras =  Bundle()
        private set
    private var fragmentId: String? = null

    constructor()

    /**
     * Reads fragmentId and then extras, the order writeToParcel writes them; reordering only one
     * side would misread the parcel.
     */
    constructor(parcel: Parcel) : this() {
        fragmentId = parcel.readString()
        extras = parcel.readBundle()?: Bundle()
    }

    fun setFragmentId(fragmentId: String): LaunchSubLevelParam {
        this.fragmentId = fragmentId
        return this
    }

    fun putString(key: String, value: String?): LaunchSubLevelParam {
        if (value == null) return this
        extras.putString(key, value)
        return this
    }

    fun putInt(key: String, value: Int): LaunchSubLevelParam {
        extras.putInt(key, value)
        return this
    }

    fun putLong(key: String, value: Long): LaunchSubLevelParam {
        extras.putLong(key, value)
        return this
    }

    fun putSourceData(key: String, sourceData: SourceData?): LaunchSubLevelParam {
        if (sourceData == null) return this
        // SourceData goes in as a nested Bundle built by its toBundle, not as an object.
        extras.putBundle(key, sourceData.toBundle())
        return this
    }

    fun putMap(key: String, value: HashMap<String, String>?): LaunchSubLevelParam {
        if (value == null) return this
        extras.putSerializable(key, value)
        return this
    }

    /**
     * These three setters are putString shortcuts under fixed keys, so a null type or name leaves
     * its key unset.
     */
    fun setTriggerPage(triggerPage: String): LaunchSubLevelParam {
        return putString("trigger_page", triggerPage)
    }

    fun setClickItemType(type: String?): LaunchSubLevelParam {
        return putString("click_item_type", type)
    }

    fun setClickItemName(name: String?): LaunchSubLevelParam {
        return putString("click_item_name", name)
    }

    fun launch(context: Context?) {
        // A null context makes this a no-op, and a null navigation result skips the launch through
        // the ?. call without any error.
        if (context == null) return
        ARouter.getInstance().navigation(IKKNavService::class.java)?.launchParcelable(context, this)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(fragmentId)
        dest.writeBundle(extras)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LaunchSubLevelParam> = object : Parcelable.Creator<LaunchSubLevelParam> {
            override fun createFromParcel(parcel: Parcel): LaunchSubLevelParam {
                // Both creator calls delegate to helpers; createFromParcel ends in the parcel
                // constructor.
                return parseParcel(parcel)
            }

            override fun newArray(size: Int): Array<LaunchSubLevelParam?> {
                return newTypedArray(size)
            }

            fun parseParcel(parcel: Parcel) : LaunchSubLevelParam {
                return LaunchSubLevelParam(parcel)
            }

            fun newTypedArray(size: Int): Array<LaunchSubLevelParam?> {
                return arrayOfNulls(size)
            }
        }
    }

}

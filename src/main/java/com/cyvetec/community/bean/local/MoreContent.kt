/*
 * Describes a "more" entry with an integer type, a navigation action, action parameters and
 * content, all read from JSON by Gson. The class is open, so other classes can extend it.
 * Parceling goes through the Parcel constructor, writeToParcel and CREATOR, which handle type and
 * actionModel.
 */
package com.cyvetec.community.bean.local

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.cyvetec.community.consume.feed.model.KUniversalActionParam
import com.cyvetec.library.navaction.model.ParcelableNavActionModel
import com.cyvetec.library.net.model.BaseModel

open class MoreContent() : BaseModel(), Parcelable {
    @SerializedName("type")
    var type = 0
    @SerializedName("action")
    var actionModel: ParcelableNavActionModel? = null
    @SerializedName("actionParams")
    var actionParam: KUniversalActionParam? = null
    @SerializedName("content")
    var content: Content? = null

    /**
     * Reads type, then actionModel, matching the order in writeToParcel. The nested action is read
     * with ParcelableNavActionModel's class loader.
     */
    constructor(parcel: Parcel) : this() {
        type = parcel.readInt()
        actionModel = parcel.readParcelable(ParcelableNavActionModel::class.java.classLoader)
    }

    /**
     * Prints all four properties, using each nested object's own toString.
     */
    override fun toString(): String {
        return "MoreContent(type=$type, actionModel=$actionModel, actionParam=$actionParam, content=$content)"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(type)
        parcel.writeParcelable(actionModel, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<MoreContent> {
        override fun createFromParcel(parcel: Parcel): MoreContent {
            return MoreContent(parcel)
        }

        override fun newArray(size: Int): Array<MoreContent?> {
            return arrayOfNulls(size)
        }
    }
}

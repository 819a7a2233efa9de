/*
 * Describes a community home tab, either parsed from JSON by Gson or copied from a FindTab3, and
 * lets it travel through an Android Parcel. Whether a tab can be used depends on the feed kind
 * derived from type, and H5 tabs also need a URL. writeToParcel and CREATOR must keep the same
 * field order. Each nullable Boolean or image is preceded by a presence int. Images cross the
 * parcel only as a marker and come back as freshly constructed WorldTabImage objects.
 */
package com.cyvetec.community.bean.local

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.cyvetec.comic.rest.model.API.find.tab.FindTab3
import com.cyvetec.community.bean.local.find.AbstractTabGifImage
import com.cyvetec.community.utils.CMConstant
import com.cyvetec.community.utils.CMConstant.FeedV5Type.*
import com.cyvetec.library.businessbase.util.UIUtil
import com.cyvetec.library.businessbase.util.Utility
import com.cyvetec.library.client.model.comment.R
import com.cyvetec.library.net.model.BaseModel

/**
 *
 * [WorldHomeTab] 圈子首页Tab
 *
 */
data class WorldHomeTab(
    @SerializedName("id")
    var id: Long = 0,
    @SerializedName("name")
    var name: String? = null,
    @SerializedName("type")
    var type: Int = 0,
    @SerializedName("style")
    var style: Int = 0,
    @SerializedName("h5Url")
    var h5Url: String? = null,
    @SerializedName("editable")
    var editable: Boolean? = false,
    @SerializedName("desc")
    var desc: String? = "",
    @SerializedName("iconUrl")
    var iconUrl: String? = "",
    @SerializedName("hasUpdate")
    var hasUpdate: Boolean? = false,
    @SerializedName("fetchFeedsBeforeExit")
    var fetchFeedsBeforeExit: Boolean? = false,
    @SerializedName("selected_image")
    var selectedImage: WorldTabImage? = null,
    @SerializedName("unselected_image")
    var unSelectedImage: WorldTabImage? = null
) : BaseModel(), Parcelable {

    /**
     * Derived from type on every read, so it follows later changes to type; a null result falls to
     * the else branch of isValid.
     */
    val enumType: CMConstant.FeedV5Type?
        get() = CMConstant.FeedV5Type.a(type)

    /**
     * The listed feed kinds pass unconditionally; H5 passes only with a non-null, non-whitespace
     * h5Url; a null enum or any other kind yields false.
     */
    fun isValid(): Boolean {
        return when (enumType) {
            FOLLOWING, RECOMMEND, APP_HOME_WORLD, V_POST, VOCAL_VIDEO, LABEL, LABEL_CATEGORY, SPECIAL_TOPIC, RANKING_CONTENT, CONTRIBUTION, HOT -> true
            H5 -> !h5Url.isNullOrBlank()
            else -> false
        }
    }

    /**
     * A null name is handed to Utility.a as an empty string along with 16 and true; the result is
     * recomputed on each read.
     */
    val displayName: String
        get() = Utility.a(name ?: "", 16, true)

    /**
     * Formats the DynamicTabPageNamePrefix string resource with the trimmed displayName as its
     * argument.
     */
    fun getPageName(): String {
        return UIUtil.getString(R.string.DynamicTabPageNamePrefix, displayName.trim())
    }

    /**
     * Field order here is the wire format and must match createFromParcel argument by argument:
     * id, name, type, style, h5Url, editable, desc, iconUrl, hasUpdate, fetchFeedsBeforeExit,
     * selectedImage, unSelectedImage.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(id)
        out.writeString(name)
        out.writeInt(type)
        out.writeInt(style)
        out.writeString(h5Url)
        // Nullable Boolean encoding: null writes 0; true writes 1 then 1; false writes 1 then 0.
        // The next two Booleans use the same scheme.
        if (editable == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (editable!!) 1 else 0)
        }
        out.writeString(desc)
        out.writeString(iconUrl)
        if (hasUpdate == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (hasUpdate!!) 1 else 0)
        }
        if (fetchFeedsBeforeExit == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (fetchFeedsBeforeExit!!) 1 else 0)
        }
        // Present images write 1 and then their own marker int, which WorldTabImage.CREATOR
        // consumes on read.
        if (selectedImage == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            selectedImage!!.writeToParcel(out, flags)
        }
        if (unSelectedImage == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            unSelectedImage!!.writeToParcel(out, flags)
        }
    }

    override fun describeContents(): Int = 0

    companion object {
        /**
         * Copies only id, title as name, type, style and h5Url; every other field keeps its
         * constructor default, for example editable false and both images null.
         */
        fun from(tab: FindTab3): WorldHomeTab {
            return WorldHomeTab(
                id = tab.id,
                name = tab.title,
                type = tab.type,
                style = tab.style,
                h5Url = tab.h5Url
            )
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<WorldHomeTab> {
            override fun createFromParcel(parcel: Parcel): WorldHomeTab {
                // Relies on Kotlin evaluating arguments left to right so reads follow write order;
                // each flagged field reads its value only after a nonzero flag, so the ints 1,0
                // give false and a single 0 gives null.
                return WorldHomeTab(
                    parcel.readLong(),
                    parcel.readString(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                    if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                    if (parcel.readInt() == 0) null else WorldTabImage.CREATOR.createFromParcel(parcel),
                    if (parcel.readInt() == 0) null else WorldTabImage.CREATOR.createFromParcel(parcel)
                )
            }

            override fun newArray(size: Int): Array<WorldHomeTab?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Tab icon whose url() is whatever getImage() returns; its parcel form is a single int.
     */
    class WorldTabImage : AbstractTabGifImage, Parcelable {

        constructor()

        override fun url(): String {
            return getImage()
        }

        // Only a marker is written; image data is not carried through the parcel
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(1);
        }

        override fun describeContents(): Int = 0

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<WorldTabImage> {
                override fun createFromParcel(parcel: Parcel): WorldTabImage {
                    // This read must stay; it keeps the parcel aligned, and without it the next
                    // flag of the outer tab would be read from the marker.
                    parcel.readInt()
                    return WorldTabImage()
                }

                override fun newArray(size: Int): Array<WorldTabImage?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }
}

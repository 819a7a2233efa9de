/*
 * A BaseRequest of the image type with four switches, all true unless given. Its init block sets
 * mediaType to IMAGE. It is parceled as four ints, 1 for true and 0 for false, in the order
 * camera, crop, gif, edit.
 */
package com.minotia.builder.pic

import android.os.Parcel
import android.os.Parcelable
import com.cyvetec.library.base.utils.ObjectUtils
import com.minotia.builder.base.BaseRequest

class ImageQueryRequest(
    /**
     * 是否需要显示拍照的,true显示,false不显示,默认显示
     */
    val enableCamera: Boolean = true,
    /**
     * 是否需要裁剪图片,true:需要裁剪，false不需要
     */
    val enableCrop: Boolean = true,
    /**
     * 是否可以包含gif
     */
    val enableGif: Boolean = true,
    /**
     * 是否启动 图片编辑功能
     */
    val enableEdit: Boolean = true,
): BaseRequest() {

    init {
        mediaType = MediaType.IMAGE
    }

    override fun hashCode(): Int {
        return super.hashCode() * 31 + ObjectUtils.hash(enableCamera, enableCrop, enableEdit, enableGif)
    }

    /**
     * Requires the base fields to match as well as all four switches. The base check also rejects
     * anything that is not a BaseRequest.
     */
    override fun equals(other: Any?): Boolean {
        return super.equals(other) && (other is ImageQueryRequest) && enableCamera == other.enableCamera && enableCrop == other.enableCrop
                && enableEdit == other.enableEdit && enableGif == other.enableGif
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (enableCamera) 1 else 0)
        parcel.writeInt(if (enableCrop) 1 else 0)
        parcel.writeInt(if (enableGif) 1 else 0)
        parcel.writeInt(if (enableEdit) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ImageQueryRequest> = Creator()
    }

    class Creator : Parcelable.Creator<ImageQueryRequest> {
        override fun createFromParcel(source: Parcel): ImageQueryRequest {
            // Any nonzero int reads as true. The positional arguments follow the constructor order
            // camera, crop, gif, edit, which is also the write order.
            return ImageQueryRequest(source.readInt() != 0, source.readInt() != 0, source.readInt() != 0, source.readInt() != 0)
        }

        override fun newArray(size: Int): Array<ImageQueryRequest?> = arrayOfNulls(size)

    }
}

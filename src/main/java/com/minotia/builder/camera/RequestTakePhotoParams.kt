/*
 * Holds a name and a folder path as two strings and moves them through a Parcel. Unless given, the
 * name is empty and the path comes from MediaConstant.getCameraDir, which is called each time the
 * constructor runs.
 */
package com.minotia.builder.camera

import android.os.Parcel
import android.os.Parcelable
import com.minotia.MediaConstant

class RequestTakePhotoParams(
    /**
     * 相机拍照的名字
     */
    val cameraName: String = "",
    /**
     * 相机拍照的路径
     */
    val cameraFolderPath: String = MediaConstant.getCameraDir()
):Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RequestTakePhotoParams> = Creator()
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The name goes first, then the folder path. Creator reads in this order, so swapping either
     * side would exchange the two values.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(cameraName)
        dest.writeString(cameraFolderPath)
    }

    class Creator: Parcelable.Creator<RequestTakePhotoParams> {
        override fun createFromParcel(`in`: Parcel ): RequestTakePhotoParams {
            val cameraName = `in`.readString()
            val cameraFolderPath = `in`.readString()

            return RequestTakePhotoParams(cameraName, cameraFolderPath)
        }

        override fun newArray(size: Int): Array<RequestTakePhotoParams?> {
            return arrayOfNulls(size)
        }
    }

}

package com.minotia.model

import android.os.Parcel
import android.os.Parcelable
import com.minotia.builder.pic.RequestPicParams
import com.minotia.resultbean.MediaResultBean
import com.minotia.resultbean.MediaResultPathBean

/**
 *
 *本地媒体资源
 */
class LocalImageModel(var original: Boolean = false,
                      var filePath: String? = null,
                      var compressed: Boolean = false,
                      var compressedPath: String? = null,
                      var edited: Boolean = false,
                      var checked: Boolean = true,
                      var picked: Boolean = false) : LocalMediaModel() {

    /**
     * The result carries only an ImageBean. The path entry, with display name, compressed path and
     * file path, is added only when result.imageBean is not null.
     */
    fun toMediaResult(): MediaResultBean {
        val result = MediaResultBean()
        val imageBean = MediaResultBean.ImageBean(key).apply {
            isEdited = edited
            isChecked = checked
            isPicked = picked
            id = this@LocalImageModel.id
            size = this@LocalImageModel.size
            height = this@LocalImageModel.height
            width = this@LocalImageModel.width
            mimeType = this@LocalImageModel.mimeType
            isOriginal = original
            isCompressed = compressed
        }
        result.imageBean = imageBean
        val pathBean = result.imageBean
        if (pathBean != null) {
            val path = MediaResultPathBean()
            path.rawPath = displayName
            path.processedPath = compressedPath
            path.thumbPath = filePath
            pathBean.pathBean = path
        }
        return result
    }

    /**
     * Puts edited, picked and checked back to their constructor defaults.
     */
    fun reset(){
        edited = false
        picked = false
        checked = true
    }
    /** Checks the image against the height limit and aspect ratio of the request */
    fun matchesParams(params: RequestPicParams?): Boolean {
        // A null params accepts every image. The aspect check runs only when showOriginal is set.
        params?.let {
            if (!isWithinLimit(it.maxHeight, this)) {
                return false
            }
            if (it.showOriginal && exceedsAspectRatio()) {
                return false
            }
        }
        return true
    }

    /**
     * True when height exceeds aspectRatio times width. For example, 1000 wide by 3500 high gives
     * 3.5 > 3. A width of zero or less never counts as too tall.
     */
    fun exceedsAspectRatio(aspectRatio: Float = 3f): Boolean = width > 0 && height.toFloat() / width > aspectRatio

    /**
     * Write order must match the argument order in Creator.createFromParcel; the base fields
     * follow and are read back by readFromParcel.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (original) 1 else 0)
        parcel.writeString(filePath)
        parcel.writeInt(if (compressed) 1 else 0)
        parcel.writeString(compressedPath)
        parcel.writeInt(if (edited) 1 else 0)
        parcel.writeInt(if (checked) 1 else 0)
        parcel.writeInt(if (picked) 1 else 0)
        super.writeToParcel(parcel, flags)
    }

    class Creator : Parcelable.Creator<LocalImageModel> {
        override fun createFromParcel(parcel: Parcel): LocalImageModel {
            return LocalImageModel(parcel.readInt() != 0,
                    parcel.readString(), parcel.readInt() != 0,
                    parcel.readString(), parcel.readInt() != 0,
                    parcel.readInt() != 0, parcel.readInt() != 0).apply { readFromParcel(parcel) }
        }

        override fun newArray(size: Int): Array<LocalImageModel?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR = Creator()

        /**
         * 判断图片是否超高
         * @param maxHeight 当前允许的最大高度
         */
        fun isWithinLimit(maxHeight: Int, model: LocalImageModel) = with(model) {
            // heights of images wider than 4096 are scaled down to a width of 4096
            (if (width > 4096) {
                (height / (width.toFloat() / 4096)).toInt()
            } else {
                height
            }) <= maxHeight
        }
    }
}

/*
 * Gathers the options of an image-pick request into one Parcelable: a nested ImageQueryRequest,
 * selection and size limits, already chosen results, allowed suffixes and default pictures.
 * writeToParcel emits one flat sequence, and createFromParcel reads the same sequence back step by
 * step. Any field that is added, removed or moved must change on both sides together, or every
 * later value shifts.
 */
package com.minotia.builder.pic

import android.os.Parcel
import android.os.Parcelable
import com.minotia.resultbean.DefaultPicBean
import com.minotia.resultbean.MediaResultBean

/**
 * By default maxWidth and maxHeight are 9999, maxFileSize is 18 * 1024 * 1024 = 18,874,368,
 * columnCount is 20, and the select counts and maxDuration are -1.
 */
class RequestPicParams(
    /**
     * 媒体查询请求
     */
    val imageQueryRequest: ImageQueryRequest = ImageQueryRequest(),
    /**
     * 图片的最大选择数量
     */
    val maxSelect: Int = -1,
    /**
     * 图片的最小选择数量
     */
    val minSelect: Int = -1,

    /**
     * 图片的最大宽度
     */
    val maxWidth: Int = 9999,

    /**
     * 图片的最大高度
     */
    val maxHeight: Int = 9999,

    /**
     * 图片的最大大小
     */
    val maxFileSize: Int = 18 * 1024 * 1024,

    /**
     * 是否显示相机
     */
    val showCamera: Boolean = false,
    /**
     * 图片列表每行的列数
     */
    val columnCount: Int = 20,
    /**
     * 视频的最大时长
     */
    val maxDuration: Int = -1,

    /**
     * 已经选中的图片
     */
    private val selectedImages: ArrayList<MediaResultBean> = ArrayList(),

    /**
     * 是否展示原图按钮
     */
    val showOriginal: Boolean = false,

    /**
     * 排序的类型
     */
    val sortType: Int = SortEnumType.WithoutSort.value(),

    /**
     * 是否需要显示预览
     */
    private val showPreview: Boolean = false,


    /**
     * 自定义过滤器
     */
    val allowSuffix: ArrayList<String> = ArrayList(),

    /**
     * 默认图列表
     */
    val defaultPics: ArrayList<DefaultPicBean> = ArrayList()
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The nested request goes first and inline, with no class header. This matches the direct
        // ImageQueryRequest.CREATOR call at the start of createFromParcel.
        imageQueryRequest.writeToParcel(dest, 0)
        dest.writeInt(maxSelect)
        dest.writeInt(minSelect)
        dest.writeInt(maxWidth)
        dest.writeInt(maxHeight)
        dest.writeInt(maxFileSize)
        // Booleans travel as 1 or 0 ints, and the reader treats any nonzero value as true.
        dest.writeInt(if (showCamera) 1 else 0)
        dest.writeInt(columnCount)
        dest.writeInt(maxDuration)
        // Each list is framed as a count followed by that many items. writeParcelable also records
        // each item's class name, so readParcelable can find its creator.
        dest.writeInt(selectedImages.size)
        for (each in selectedImages) {
            dest.writeParcelable(each, flags)
        }
        dest.writeInt(if (showOriginal) 1 else 0)
        dest.writeInt(sortType)
        dest.writeInt(if (showPreview) 1 else 0)

        // This list is never null, so it has no presence flag: an empty list is simply count 0.
        dest.writeInt(allowSuffix.size)
        for (tz in allowSuffix) {
            dest.writeString(tz)
        }
        dest.writeInt(defaultPics.size)
        for (tz in defaultPics) {
            dest.writeParcelable(tz, flags)
        }
    }

    class Creator : Parcelable.Creator<RequestPicParams> {

        /**
         * Needed for the casts at the end, which turn lists built from nullable read results into
         * the non-null element types the constructor takes.
         */
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(source: Parcel): RequestPicParams {
            val imageQueryRequest: ImageQueryRequest = ImageQueryRequest.CREATOR.createFromParcel(source)
            val maxSelect: Int = source.readInt()
            val minSelect: Int = source.readInt()
            val maxWidth = source.readInt()
            val maxHeight = source.readInt()
            val maxFileSize = source.readInt()
            val showCamera: Boolean = source.readInt() != 0
            val columnCount = source.readInt()
            val maxDuration = source.readInt()
            val selectedImagesSize = source.readInt()
            // Sized to the count that was written. For example, 3 selected images give capacity 3
            // and three readParcelable calls.
            val selectedImages = ArrayList<MediaResultBean?>(selectedImagesSize)
            repeat(selectedImagesSize) {
                // The class loader lets the framework resolve each item's recorded class name when
                // it rebuilds the item.
                val each = source.readParcelable<MediaResultBean>(
                    RequestPicParams::class.java.classLoader
                )
                selectedImages.add(each)
            }
            val showOriginal: Boolean = source.readInt() != 0
            val sortType: Int = source.readInt()
            val showPreview: Boolean = source.readInt() != 0

            val allowSuffixSize = source.readInt()
            val allowSuffix = ArrayList<String?>(allowSuffixSize)
            repeat(allowSuffixSize) {
                val each = source.readString()
                allowSuffix.add(each)
            }
            val defaultPicsSize = source.readInt()
            val defaultPics = ArrayList<DefaultPicBean?>(defaultPicsSize)
            repeat(defaultPicsSize) {
                val each = source.readParcelable<DefaultPicBean>(RequestPicParams::class.java.classLoader)
                defaultPics.add(each)
            }

            // The arguments are positional, so their order must match the constructor's parameter
            // order as well as the parcel order.
            return RequestPicParams(
                imageQueryRequest,
                maxSelect, minSelect, maxWidth, maxHeight, maxFileSize,
                showCamera, columnCount, maxDuration, selectedImages as ArrayList<MediaResultBean>,
                showOriginal, sortType, showPreview, allowSuffix as ArrayList<String>, defaultPics as ArrayList<DefaultPicBean>
            )
        }

        override fun newArray(size: Int): Array<RequestPicParams?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RequestPicParams> = Creator()
    }
}

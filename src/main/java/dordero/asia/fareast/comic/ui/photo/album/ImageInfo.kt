package dordero.asia.fareast.comic.ui.photo.album

import android.os.Parcel
import android.os.Parcelable
import java.io.File

/**
 * One picture of the device's album: its file and MIME type.
 */
class ImageInfo(val path: String, val mimeType: String?) : Parcelable {

    /** Chosen in the album's grid. */
    var isSelected = false

    /** An animated picture (null until checked). */
    var isDynamic: Boolean? = null

    fun getFile(): File = File(path)

    /** The format the page is told: the MIME type's subtype ("png"), else the file's extension. */
    fun getFormat(): String = mimeType?.substringAfter('/', "")?.takeIf { it.isNotEmpty() } ?: getFile().extension

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(path)
        dest.writeString(mimeType)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<ImageInfo> {
        override fun createFromParcel(source: Parcel) = ImageInfo(source.readString()!!, source.readString())
        override fun newArray(size: Int) = arrayOfNulls<ImageInfo>(size)
    }
}

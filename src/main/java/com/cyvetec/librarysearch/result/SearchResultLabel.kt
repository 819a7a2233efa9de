/*
 * A search-hit label record that Gson fills from the JSON keys in the annotations and that Android
 * can pass through a Parcel. writeToParcel writes the fields in constructor order, and
 * CREATOR.createFromParcel reads them back in the same order and passes them to the constructor by
 * position, so the constructor, the writer and the reader must stay aligned.
 */
package com.cyvetec.librarysearch.result

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.cyvetec.library.navaction.model.ParcelableNavActionModel
import com.cyvetec.library.net.model.BaseModel

data class SearchResultLabel(
  @SerializedName("avatar_url") var avatarUrl: String?,
  @SerializedName("id") var id: Long = 0,
  @SerializedName("label_id") var labelId: Long = 0,
  @SerializedName("label_type") var labelType: Int = 0,
  @SerializedName("participants") var participants: Long = 0,
  @SerializedName("read_count") var readCount: Long = 0,
  @SerializedName("member_count") var memberCount: Long = 0,
  @SerializedName("name") var name: String?,
  @SerializedName("role") var role: Int = 0,
  @SerializedName("cover_url") var coverUrl: String?,
  @SerializedName("action_type") var actionType: ParcelableNavActionModel?,
  @SerializedName("show_icon") var showIcon: Boolean = false
) : BaseModel(), Parcelable {

  override fun describeContents(): Int {
    return 0
  }

  /**
   * The order and types written here must match createFromParcel exactly. Swapping a writeLong and
   * a writeInt, for example, would shift every field read after that point.
   */
  override fun writeToParcel(out: Parcel, flags: Int) {
    out.writeString(avatarUrl)
    out.writeLong(id)
    out.writeLong(labelId)
    out.writeInt(labelType)
    out.writeLong(participants)
    out.writeLong(readCount)
    out.writeLong(memberCount)
    out.writeString(name)
    out.writeInt(role)
    out.writeString(coverUrl)
    // actionType is written as a nested Parcelable, and createFromParcel reads it with this
    // class's class loader.
    out.writeParcelable(actionType, flags)
    // The Boolean is stored as an Int (true is 1, false is 0). On reading, any non-zero value
    // becomes true.
    out.writeInt((if (showIcon) 1 else 0))
  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<SearchResultLabel> = object : Parcelable.Creator<SearchResultLabel> {
      override fun createFromParcel(parcel: Parcel): SearchResultLabel {
        // These arguments are positional, so each read must sit at the same index as its
        // constructor parameter and its write call.
        return SearchResultLabel(
          parcel.readString(),
          parcel.readLong(),
          parcel.readLong(),
          parcel.readInt(),
          parcel.readLong(),
          parcel.readLong(),
          parcel.readLong(),
          parcel.readString(),
          parcel.readInt(),
          parcel.readString(),
          parcel.readParcelable(SearchResultLabel::class.java.classLoader),
          parcel.readInt() != 0
        )
      }

      override fun newArray(size: Int): Array<SearchResultLabel?> {
        return arrayOfNulls(size)
      }
    }
  }
}

/*
 * Holds the password-free payment settings for a pay type and carries them through a Parcel.
 * Booleans travel as 0/1 ints. The optional child pay type list is written as a presence flag, a
 * count, and then each ChildPayType in order. createFromParcel reads everything back in that same
 * sequence, so both sides must change together.
 */
package com.cyvetec.comic.rest.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * childTypes has no default, so every construction, including the one in createFromParcel, must
 * pass it, even as null.
 */
data class PasswordFreeObj(@SerializedName("popup_free_secret_pay_window")
                          var showConfirmDialog: Boolean = false, // 是否弹免密支付弹窗(确定、取消)
                          @SerializedName("free_secret_title")
                          var passwordFreeContent: String? = null,
                          @SerializedName("children_type")
                          var childTypes: List<ChildPayType>?,
                          @SerializedName("contract")
                          var isContractPasswordFree: Boolean = false // 是否是连续包月免密
):Parcelable{
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if (this.showConfirmDialog) 1 else 0)
        dest.writeString(this.passwordFreeContent)
        if (this.childTypes == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(this.childTypes!!.size)
            // Each element writes itself inline; the reader relies on ChildPayType.CREATOR
            // consuming exactly what its writeToParcel emitted, or the trailing contract flag is
            // read from the wrong position.
            this.childTypes!!.forEach {
                p ->run {
                p.writeToParcel(dest, flags)
            }}
        }
        dest.writeInt(if (this.isContractPasswordFree) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PasswordFreeObj> = object : Parcelable.Creator<PasswordFreeObj> {
            override fun createFromParcel(source: Parcel): PasswordFreeObj {
               val intShowDialog = source.readInt()
               // Any nonzero int counts as true, matching the 1 that writeToParcel uses.
               val shouldShowDialog  = intShowDialog != 0

                val desc = source.readString()
                // A 0 flag gives a null list; otherwise the count sizes the ArrayList and that
                // many children are read one after another.
                val array = if (source.readInt() != 0) {
                    val size = source.readInt()
                    ArrayList<ChildPayType>(size).also {
                        for (index in 0 until size) {
                            val child = ChildPayType.CREATOR.createFromParcel(source)
                            it.add(child)
                        }
                    }
                }  else null

                // Read last because writeToParcel writes the contract flag after the list.
                val intContract = source.readInt()
                val contract = intContract != 0
                return PasswordFreeObj(shouldShowDialog, desc, array, contract)
            }

            override fun newArray(size: Int): Array<PasswordFreeObj?> {
                return arrayOfNulls(size)
            }
        }
    }
}

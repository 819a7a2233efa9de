package com.cyvetec.comic.hybrid.model

import android.os.Parcel
import android.os.Parcelable
import com.cyvetec.library.businessbase.util.DateUtil

class OutAppExecutor(val policy: OutAppPolicy) : Parcelable {
    private var enabled = true


    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OutAppExecutor> = object : Parcelable.Creator<OutAppExecutor> {
            override fun createFromParcel(source: Parcel): OutAppExecutor {
                return OutAppExecutor(source)
            }

            override fun newArray(size: Int): Array<OutAppExecutor?> {
                return arrayOfNulls(size)
            }

        }
        /**
         * Each entry pairs a package name with a start and end time parsed from "yyyy-MM-dd"
         * strings when the companion object initializes.
         */
        private val hardCodePkgs = arrayListOf(
                HardCodePkg("com.taobao.taobao", parseDateToMillis("2018-12-8"), parseDateToMillis("2018-12-13")),
                HardCodePkg("com.tmall.wireless", parseDateToMillis("2018-12-8"), parseDateToMillis("2018-12-13")),
                HardCodePkg("com.jingdong.app.mall", parseDateToMillis("2018-12-8"), parseDateToMillis("2018-12-13"))
        )


        private fun parseDateToMillis(date: String): Long = DateUtil.covertString2Mills("yyyy-MM-dd", date)

    }


    /**
     * The policy comes back from its ordinal, so reordering OutAppPolicy constants changes what an
     * already-parceled value restores to. Only policy travels; enabled restarts as true.
     */
    constructor(source: Parcel) : this(
        OutAppPolicy.values()[source.readInt()]) {
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeInt(policy.ordinal)
        }
    }

    override fun describeContents() = 0

}

package com.cyvetec.tpush.model.entity

import android.os.Parcel
import android.os.Parcelable
import com.cyvetec.library.navaction.model.ParcelableNavActionModel
import com.cyvetec.tpush.model.PushBanner

/**
 * A push's action as handed between screens in the "PushMessage" extra and run by
 * NavActionHandler (ExternalJumpManager).
 */
class KKPushBanner : ParcelableNavActionModel {

    constructor() : super()

    private constructor(parcel: Parcel) : super(parcel)

    companion object {
        /**
         * Copies every parcelled field of the banner.
         */
        @JvmStatic
        fun fromPushBanner(banner: PushBanner): KKPushBanner {
            val parcel = Parcel.obtain()
            try {
                banner.writeToParcel(parcel, 0)
                parcel.setDataPosition(0)
                return KKPushBanner(parcel)
            } finally {
                parcel.recycle()
            }
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<KKPushBanner> {
            override fun createFromParcel(parcel: Parcel): KKPushBanner = KKPushBanner(parcel)
            override fun newArray(size: Int): Array<KKPushBanner?> = arrayOfNulls(size)
        }
    }
}

package com.cyvetec.pay.kkb.recharge.activity.fragment.adapter

import android.view.View
import butterknife.Unbinder
import butterknife.internal.Utils
import com.cyvetec.client.library.pay.R
import com.cyvetec.image.impl.KKSimpleDraweeView

class `RechargeBannerAdapter$RechargeGoodViewHolder_US_Banner_ViewBinding`(target: RechargeBannerAdapter.RechargeGoodViewHolder_US_Banner,
                                               view: View) : Unbinder {
    private var target: RechargeBannerAdapter.RechargeGoodViewHolder_US_Banner? = target

    init {
        target.mIVBanner = Utils.findRequiredViewAsType(view, R.id.mIVBanner, "field 'mIVBanner'", KKSimpleDraweeView::class.java)
    }

    override fun unbind() {
        // Calling unbind twice throws, because target is cleared on the first call.
        val target = this.target ?: throw IllegalStateException("Bindings already cleared.")
        this.target = null

        target.mIVBanner = null
    }
}

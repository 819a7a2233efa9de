/*
 * Binds the title row's single TextView into its view holder by id, leaving it null if the layout
 * lacks that id, and nulls it on unbind; a second unbind throws IllegalStateException because the
 * holder reference is already gone.
 */
package com.cyvetec.pay.kkb.recharge.activity.fragment.adapter

import android.view.View
import android.widget.TextView
import butterknife.Unbinder
import butterknife.internal.Utils
import com.cyvetec.client.library.pay.R

class `RechargeActivityAdapter$RechargeGoodViewHolderUSTitle_ViewBinding`(target: RechargeActivityAdapter.RechargeGoodViewHolderUSTitle,
                                               view: View) : Unbinder {
    private var target: RechargeActivityAdapter.RechargeGoodViewHolderUSTitle? = target


    init {
        target.mRechargeGoodsTitle = Utils.findOptionalViewAsType(view, R.id.recharge_goods_title_us, "field 'mRechargeGoodsTitle'", TextView::class.java)
    }

    override fun unbind() {
        val target = this.target ?: throw IllegalStateException("Bindings already cleared.")
        this.target = null

        target.mRechargeGoodsTitle = null
    }
}

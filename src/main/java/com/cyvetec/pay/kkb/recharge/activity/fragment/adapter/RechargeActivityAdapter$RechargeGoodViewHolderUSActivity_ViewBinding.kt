/*
 * Looks up the six views of an activity-goods row by id and stores them in the view holder's
 * fields, then nulls them again on unbind. Each lookup is optional, so a layout without one of the
 * ids leaves that field null instead of failing. The binder keeps its own reference to the holder,
 * and unbind clears that reference first. A second unbind therefore throws IllegalStateException.
 */
package com.cyvetec.pay.kkb.recharge.activity.fragment.adapter

import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import butterknife.Unbinder
import butterknife.internal.Utils
import com.cyvetec.client.library.pay.R
import com.cyvetec.image.impl.KKSimpleDraweeView

class `RechargeActivityAdapter$RechargeGoodViewHolderUSActivity_ViewBinding`(target: RechargeActivityAdapter.RechargeGoodViewHolderUSActivity,
                                                  view: View) : Unbinder {
    /**
     * Nullable so that unbind can mark the binding as cleared.
     */
    private var target: RechargeActivityAdapter.RechargeGoodViewHolderUSActivity? = target


    init {
        target.mRechargeGoodsDetailView = Utils.findOptionalViewAsType(view, R.id.recharge_item_goods_detail_layout, "field 'mRechargeGoodsDetailView'", RelativeLayout::class.java)
        target.mRechargeGoodsView = Utils.findOptionalViewAsType(view, R.id.recharge_item_goods_layout, "field 'mRechargeGoodsView'", RelativeLayout::class.java)
        target.rechargeKBIcon = Utils.findOptionalViewAsType(view, R.id.recharge_item_kb_icon, "field 'rechargeKBIcon'", KKSimpleDraweeView::class.java)
        target.kbRechargeValue = Utils.findOptionalViewAsType(view, R.id.recharge_item_kb_recharge_value, "field 'kbRechargeValue'", TextView::class.java)
        target.rechargeKBName = Utils.findOptionalViewAsType(view, R.id.recharge_item_kb_name, "field 'rechargeKBName'", TextView::class.java)
        target.mTVSubTitle =
            Utils.findOptionalViewAsType(view, R.id.mTVSubTitle, "field 'mTVSubTitle'", TextView::class.java)
    }

    override fun unbind() {
        val target = this.target ?: throw IllegalStateException("Bindings already cleared.")
        this.target = null

        target.mRechargeGoodsDetailView = null
        target.mRechargeGoodsView = null
        target.rechargeKBIcon = null
        target.kbRechargeValue = null
        target.rechargeKBName = null
        target.mTVSubTitle =  null
    }
}

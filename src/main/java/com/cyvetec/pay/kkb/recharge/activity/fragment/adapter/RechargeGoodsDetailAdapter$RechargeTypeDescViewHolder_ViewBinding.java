package com.cyvetec.pay.kkb.recharge.activity.fragment.adapter;

import android.view.View;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvetec.client.library.pay.R;

public class RechargeGoodsDetailAdapter$RechargeTypeDescViewHolder_ViewBinding implements Unbinder {
    private RechargeGoodsDetailAdapter.RechargeTypeDescViewHolder target;

    /**
     * This throws if the inflated layout has no recharge_type_desc or that view is not a
     * TextView.
     */
    public RechargeGoodsDetailAdapter$RechargeTypeDescViewHolder_ViewBinding(RechargeGoodsDetailAdapter.RechargeTypeDescViewHolder target, View source) {
        this.target = target;

        target.rechargeTypeDescView = Utils.findRequiredViewAsType(source, R.id.recharge_type_desc, "field 'rechargeTypeDescView'", TextView.class);
    }

    /**
     * This may run only once, and a second call throws. Clearing the field drops the holder's
     * reference to the view.
     */
    @Override
    public void unbind() {
        RechargeGoodsDetailAdapter.RechargeTypeDescViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rechargeTypeDescView = null;
    }
}

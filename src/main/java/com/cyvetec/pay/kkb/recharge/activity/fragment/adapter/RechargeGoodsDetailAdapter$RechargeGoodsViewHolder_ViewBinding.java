package com.cyvetec.pay.kkb.recharge.activity.fragment.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvetec.client.library.pay.R;

public class RechargeGoodsDetailAdapter$RechargeGoodsViewHolder_ViewBinding implements Unbinder {
    private RechargeGoodsDetailAdapter.RechargeGoodsViewHolder target;

    /**
     * This throws if the inflated layout has no recharge_center_goods_view or that view is not a
     * RecyclerView.
     */
    public RechargeGoodsDetailAdapter$RechargeGoodsViewHolder_ViewBinding(RechargeGoodsDetailAdapter.RechargeGoodsViewHolder target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recharge_center_goods_view, "field 'recyclerView'", RecyclerView.class);
    }

    /**
     * This may run only once, and a second call throws. Clearing the field drops the holder's
     * reference to the view.
     */
    @Override
    public void unbind() {
        RechargeGoodsDetailAdapter.RechargeGoodsViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
    }
}

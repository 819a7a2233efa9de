/*
 * Connects the balance row holder's mBalanceView to its text view by id, and drops it again on
 * unbind.
 */
package com.cyvetec.pay.kkb.recharge.activity.fragment.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvetec.client.library.pay.R;

public class RechargeGoodsDetailAdapter$RechargeTypeBalanceHolder_ViewBinding implements Unbinder {
    private RechargeGoodsDetailAdapter.RechargeTypeBalanceHolder target;

    public RechargeGoodsDetailAdapter$RechargeTypeBalanceHolder_ViewBinding(RechargeGoodsDetailAdapter.RechargeTypeBalanceHolder target, View source) {
        this.target = target;

        // Fails with an exception if the balance row layout lacks a TextView with this id.
        target.mBalanceView = Utils.findRequiredViewAsType(source, R.id.mKBBalanceView_us, "field 'mBalanceView'", TextView.class);
    }

    @Override
    public void unbind() {
        RechargeGoodsDetailAdapter.RechargeTypeBalanceHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Once target is null, a second unbind stops at the check above rather than touching the
        // holder again.
        this.target = null;

        target.mBalanceView = null;
    }
}

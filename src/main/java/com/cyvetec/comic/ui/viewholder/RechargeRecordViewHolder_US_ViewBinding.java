/*
 * Links the three record text views of RechargeRecordViewHolder_US by id, and unbind clears them
 * again. Each view is required and checked as a TextView, so a missing or wrongly typed id fails
 * when the binding is constructed.
 */
package com.cyvetec.comic.ui.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvetec.client.library.pay.R;

public class RechargeRecordViewHolder_US_ViewBinding implements Unbinder {
    private RechargeRecordViewHolder_US target;

    public RechargeRecordViewHolder_US_ViewBinding(RechargeRecordViewHolder_US target, View source) {
        this.target = target;

        target.mRechargeFrom = Utils.findRequiredViewAsType(source, R.id.recharge_from, "field 'mRechargeFrom'", TextView.class);
        target.mDateText = Utils.findRequiredViewAsType(source, R.id.recharge_date, "field 'mDateText'", TextView.class);
        target.moneyText = Utils.findRequiredViewAsType(source, R.id.recharge_money, "field 'moneyText'", TextView.class);
    }

    @Override
    public void unbind() {
        RechargeRecordViewHolder_US target = this.target;
        // target is cleared before the fields, so a repeated unbind reaches this check and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // With these fields null, refreshView would fail, so it must not run after unbinding.
        target.mRechargeFrom = null;
        target.mDateText = null;
        target.moneyText = null;
    }
}

/*
 * Links the three record text views of RechargeRecordViewHolder by id, and unbind clears them
 * again. Each lookup is required and checked as a TextView, so the row layout must provide all
 * three ids.
 */
package com.cyvetec.comic.ui.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvetec.client.library.pay.R;

public class RechargeRecordViewHolder_ViewBinding implements Unbinder {
    private RechargeRecordViewHolder target;

    public RechargeRecordViewHolder_ViewBinding(RechargeRecordViewHolder target, View source) {
        this.target = target;

        target.mRechargeFrom = Utils.findRequiredViewAsType(source, R.id.recharge_from, "field 'mRechargeFrom'", TextView.class);
        target.mDateText = Utils.findRequiredViewAsType(source, R.id.recharge_date, "field 'mDateText'", TextView.class);
        target.moneyText = Utils.findRequiredViewAsType(source, R.id.recharge_money, "field 'moneyText'", TextView.class);
    }

    @Override
    public void unbind() {
        RechargeRecordViewHolder target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields leaves the holder with no view references once unbound.
        target.mRechargeFrom = null;
        target.mDateText = null;
        target.moneyText = null;
    }
}

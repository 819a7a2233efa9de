/*
 * ButterKnife binding that fills the three TextViews of ConsumeRecordViewHolder_US from the item
 * view and nulls them on unbind.
 */
package com.cyvetec.comic.ui.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvetec.client.library.pay.R;

/**
 * Class：com.cyvetec.comic.ui.viewholder.ConsumeRecordViewHolder_US_ViewBinding
 *
 */

public class ConsumeRecordViewHolder_US_ViewBinding implements Unbinder {
    /**
     * Null after unbind, which marks the bindings as cleared.
     */
    private ConsumeRecordViewHolder_US target;

    public ConsumeRecordViewHolder_US_ViewBinding(ConsumeRecordViewHolder_US target, View source) {
        this.target = target;

        // Throws if the view is missing or is not a TextView.
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.recharge_from, "field 'mTitle'", TextView.class);
        target.mDateText = Utils.findRequiredViewAsType(source, R.id.recharge_date, "field 'mDateText'", TextView.class);
        target.moneyText = Utils.findRequiredViewAsType(source, R.id.recharge_money, "field 'moneyText'", TextView.class);
    }

    @Override
    public void unbind() {
        ConsumeRecordViewHolder_US target = this.target;
        // Calling unbind twice throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitle = null;
        target.mDateText = null;
        target.moneyText = null;
    }
}

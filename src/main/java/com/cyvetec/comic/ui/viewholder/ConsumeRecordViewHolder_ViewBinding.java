/*
 * ButterKnife binding for ConsumeRecordViewHolder. The constructor looks up six TextViews by id
 * and assigns them to the holder's fields, and Utils.findRequiredViewAsType throws if one is
 * missing or has another type. unbind clears them and detaches the target.
 */
package com.cyvetec.comic.ui.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvetec.client.library.pay.R;

public class ConsumeRecordViewHolder_ViewBinding implements Unbinder {
    /**
     * Holder being bound; set to null by unbind to mark the bindings as cleared.
     */
    private ConsumeRecordViewHolder target;

    public ConsumeRecordViewHolder_ViewBinding(ConsumeRecordViewHolder target, View source) {
        this.target = target;

        target.mTopicText = Utils.findRequiredViewAsType(source, R.id.consume_topic_name, "field 'mTopicText'", TextView.class);
        // This is the view the holder later makes clickable and sets as its click source.
        target.mComicText = Utils.findRequiredViewAsType(source, R.id.consume_comic, "field 'mComicText'", TextView.class);
        target.mDateText = Utils.findRequiredViewAsType(source, R.id.consume_date, "field 'mDateText'", TextView.class);
        target.mConsumeTypeText = Utils.findRequiredViewAsType(source, R.id.consume_type, "field 'mConsumeTypeText'", TextView.class);
        target.moneyText = Utils.findRequiredViewAsType(source, R.id.consume_money, "field 'moneyText'", TextView.class);
        target.voucherCount = Utils.findRequiredViewAsType(source, R.id.voucher_count, "field 'voucherCount'", TextView.class);
    }

    @Override
    public void unbind() {
        ConsumeRecordViewHolder target = this.target;
        // A second unbind fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTopicText = null;
        target.mComicText = null;
        target.mDateText = null;
        target.mConsumeTypeText = null;
        target.moneyText = null;
        target.voucherCount = null;
    }
}

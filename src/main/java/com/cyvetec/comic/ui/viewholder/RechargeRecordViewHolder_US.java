/*
 * Shows the same recharge record row as RechargeRecordViewHolder, but on the
 * recharge_detail_item_us layout. The amount is printed directly with a leading plus sign rather
 * than through a string resource.
 */
package com.cyvetec.comic.ui.viewholder;

import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.cyvetec.client.library.pay.R;
import com.cyvetec.comic.rest.model.RechargeInfo;
import com.cyvetec.library.libraryrecycler.commonlist.BaseViewHolder;

public class RechargeRecordViewHolder_US extends BaseViewHolder{

    @BindView(R.id.recharge_from)
    TextView mRechargeFrom;
    @BindView(R.id.recharge_date)
    TextView mDateText;
    @BindView(R.id.recharge_money)
    TextView moneyText;

    public RechargeRecordViewHolder_US(ViewGroup parent) {
        super(parent, R.layout.recharge_detail_item_us);
    }

    @Override
    protected void refreshView() {
        RechargeInfo info = (RechargeInfo) this.data;
        mRechargeFrom.setText(info.getPaySource());
        mDateText.setText(info.getPayAtInfo());
        // For an integer fee of 300 this shows "+300".
        moneyText.setText("+"+String.valueOf(info.getRechargeFee()));
    }
}

/*
 * Shows one recharge record as three texts: the payment source, the time text and the amount. The
 * amount is filled into the recharge_detail_item_kkb string resource. refreshView reads the bound
 * data as a RechargeInfo, so only RechargeInfo items may be bound here.
 */
package com.cyvetec.comic.ui.viewholder;

import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.cyvetec.client.library.pay.R;
import com.cyvetec.comic.rest.model.RechargeInfo;
import com.cyvetec.library.businessbase.util.UIUtil;
import com.cyvetec.library.libraryrecycler.commonlist.BaseViewHolder;

public class RechargeRecordViewHolder extends BaseViewHolder{

    @BindView(R.id.recharge_from)
    TextView mRechargeFrom;
    @BindView(R.id.recharge_date)
    TextView mDateText;
    @BindView(R.id.recharge_money)
    TextView moneyText;

    public RechargeRecordViewHolder(ViewGroup parent) {
        super(parent, R.layout.recharge_detail_item);
    }

    @Override
    protected void refreshView() {
        // Any other bound type throws ClassCastException at this cast.
        RechargeInfo info = (RechargeInfo) this.data;
        mRechargeFrom.setText(info.getPaySource());
        mDateText.setText(info.getPayAtInfo());
        moneyText.setText(UIUtil.getString(R.string.recharge_detail_item_kkb, info.getRechargeFee()));
    }
}

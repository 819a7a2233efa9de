/*
 * Shows a consumption record as a simple row with the product title, the payment time and the fee
 * prefixed with a minus sign.
 */
package com.cyvetec.comic.ui.viewholder;

import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.cyvetec.client.library.pay.R;
import com.cyvetec.client.library.pay.R2;
import com.cyvetec.comic.rest.model.ConsumeInfo;
import com.cyvetec.comic.rest.model.ConsumeProduct;
import com.cyvetec.library.libraryrecycler.commonlist.BaseViewHolder;

/**
 * Class：com.cyvetec.comic.ui.viewholder.ConsumeRecordViewHolder_US
 *
 */
public class ConsumeRecordViewHolder_US extends BaseViewHolder<ConsumeInfo> {
    @BindView(R2.id.recharge_from)
    TextView mTitle;
    @BindView(R2.id.recharge_date)
    TextView mDateText;
    @BindView(R2.id.recharge_money)
    TextView moneyText;

    public ConsumeRecordViewHolder_US(ViewGroup viewGroup) {
        super(viewGroup, R.layout.recharge_detail_item_us);
    }

    @Override
    protected void refreshView() {
        ConsumeInfo info = data;
        if (info == null) {
            return;
        }
        ConsumeProduct product = data.getConsumeProduct();
        // A missing record or product leaves the recycled row's old text in place.
        if (product == null) {
            return;
        }
        mTitle.setText(product.getProductTitle());
        mDateText.setText(data.getPayAtInfo());
        // Prefixes the fee as text, so a fee of 30 shows as "-30".
        moneyText.setText("-" + data.getConsumeFee());
    }

}

/*
 * Shows one consumption record as a list row and opens its comic list on demand. refreshView
 * stores the bound ConsumeInfo and then picks what the comic and type lines show from the trade
 * type and product type. It always fills the title, date, money and optional voucher text. A click
 * on the comic line opens a ConsumeRecordComicListFragment for the stored record when the context
 * is a BaseActivity.
 */
package com.cyvetec.comic.ui.viewholder;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.cyvetec.client.library.pay.R;
import com.cyvetec.client.library.pay.R2;
import com.cyvetec.comic.rest.model.ConsumeInfo;
import com.cyvetec.comic.rest.model.ConsumeProduct;
import com.cyvetec.library.businessbase.ui.BaseActivity;
import com.cyvetec.library.businessbase.util.UIUtil;
import com.cyvetec.library.libraryrecycler.commonlist.BaseViewHolder;
import com.cyvetec.pay.kkb.wallet.record.consume.detail.comic.fragment.ConsumeRecordComicListFragment;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import dordero.asia.fareast.tracker.common.track.horadric.aop.TrackAspect;

public class ConsumeRecordViewHolder extends BaseViewHolder<ConsumeInfo> implements View.OnClickListener {
    @BindView(R2.id.consume_topic_name)
    TextView mTopicText;
    @BindView(R2.id.consume_comic)
    TextView mComicText;
    @BindView(R2.id.consume_date)
    TextView mDateText;
    @BindView(R2.id.consume_type)
    TextView mConsumeTypeText;
    @BindView(R2.id.consume_money)
    TextView moneyText;
    @BindView(R2.id.voucher_count)
    TextView voucherCount;
    /**
     * Copy of the last bound data, read by onClick; it is null after binding null data.
     */
    private ConsumeInfo consumeInfo;

    public ConsumeRecordViewHolder(ViewGroup viewGroup) {
        super(viewGroup, R.layout.consume_record_item);
        // setOnClickListener makes the view clickable, but refreshView may turn that off again
        // with setClickable(false), which then stops the click.
        mComicText.setOnClickListener(this);
    }

    @Override
    protected void refreshView() {
        ConsumeInfo info = data;
        // Assigned before the null check, so binding null also clears what onClick would pass on.
        this.consumeInfo = data;
        if (info == null) {
            return;
        }
        ConsumeProduct product = data.getConsumeProduct();
        // Without a product the row is left as last shown, including the title, date and money.
        if (product == null) {
            return;
        }
        switch (data.getTradeType()) {
            // Trade types 0 and 4 show the order description and the product type line.
            case 0:
            case 4:
                mComicText.setText(data.getOrderDesc());
                mComicText.setVisibility(View.VISIBLE);
                // Only product type 2 gets the help icon and a clickable comic line; for example,
                // type 1 under trade type 0 shows plain text with no icon.
                if (product.getProductType() == 2) {
                    Drawable drawable = UIUtil.getDrawable(R.drawable.ic_group_profile_contribution_help);
                    if (drawable != null) {
                        // setCompoundDrawables draws with the drawable's own bounds, so without
                        // this line the icon would have zero size.
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    }
                    mComicText.setClickable(true);
                    // Puts 2dp between the text and the icon.
                    mComicText.setCompoundDrawablePadding(UIUtil.dp2px(2.0F));
                    mComicText.setCompoundDrawables(null, null, drawable, null);
                } else {
                    // Removes any icon left from an earlier binding of this recycled view.
                    mComicText.setClickable(false);
                    mComicText.setCompoundDrawables(null, null, null, null);
                }
                mConsumeTypeText.setVisibility(View.VISIBLE);
                mConsumeTypeText.setText(product.getProductTypeInfo());
                break;
            case 1:
                mComicText.setClickable(false);
                // INVISIBLE hides both lines but keeps their space, so the row height does not
                // change.
                mComicText.setVisibility(View.INVISIBLE);
                mConsumeTypeText.setVisibility(View.INVISIBLE);
                break;
            // Other trade types leave the comic and type lines exactly as the previous binding set
            // them.
            default:
                break;

        }

        mTopicText.setText(product.getProductTitle());
        mDateText.setText(data.getPayAtInfo());
        // Formats the fee into the consume_money_record_kkb string.
        moneyText.setText(UIUtil.getString(R.string.consume_money_record_kkb, data.getConsumeFee()));
        // The voucher line collapses with GONE when there is no discount text.
        voucherCount.setVisibility(TextUtils.isEmpty(data.getDiscountInfo()) ? View.GONE : View.VISIBLE);
        voucherCount.setText(data.getDiscountInfo());
    }

    @Override
    public void onClick(View view) {
        TrackAspect.updateLastVisibleTrackContext(view);
        // Only the comic line opens the list; any other view is just tracked.
        if (view.getId() == R.id.consume_comic) {
            ConsumeRecordComicListFragment fragment = new ConsumeRecordComicListFragment();
            fragment.setConsumeInfo(consumeInfo);
            // With a non-BaseActivity context the fragment is built but not shown.
            if (context instanceof BaseActivity) {
                fragment.show((BaseActivity) this.context);
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        TrackAspect.trackViewClick(view);
    }
}

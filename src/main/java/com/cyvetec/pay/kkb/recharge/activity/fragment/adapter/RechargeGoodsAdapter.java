/*
 * Shows the recharge goods of a Recharge in a RecyclerView, with a row layout that depends on the
 * build type. Debug builds give every good its own RechargeGoodViewHolder. Release builds put a
 * title row at position 0 (view type 0) and show the goods after it, one position later, in
 * RechargeGoodViewHolder_US. Each holder stores its good and position in bindGood and then fills
 * its views in bindData. A click on a row's detail layout posts a RechargeCenterGoodClickEvent
 * that carries the adapter's current pay types and that good. Until updateRecharge supplies a
 * non-null Recharge, the list has no items.
 */
package com.cyvetec.pay.kkb.recharge.activity.fragment.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dordero.asia.fareast.common.ext.BuildExtKt;
import com.cyvetec.client.library.pay.R;
import com.cyvetec.client.library.pay.R2;
import com.cyvetec.comic.rest.model.KKBRechargeGood;
import com.cyvetec.comic.rest.model.PayType;
import com.cyvetec.comic.rest.model.Recharge;
import com.cyvetec.fresco.FrescoImageHelper;
import com.cyvetec.image.impl.KKSimpleDraweeView;
import com.cyvetec.library.base.utils.ResourcesUtils;
import com.cyvetec.library.businessbase.util.UIUtil;
import com.cyvetec.library.image.request.param.KKScaleType;
import com.cyvetec.pay.comic.event.RechargeCenterGoodClickEvent;
import com.cyvetec.pay.kkb.BuildConfigServiceUtil;
import com.cyvetec.track.entity.ChooseItemClickModel;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

import dordero.asia.fareast.tracker.common.track.horadric.aop.TrackAspect;

import org.greenrobot.eventbus.EventBus;

public class RechargeGoodsAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * Replaced on each updateRecharge with a non-null Recharge, and read when a row is clicked,
     * not when it is bound. Stays null before the first update.
     */
    private List<PayType> payTypes;
    /**
     * Source of every row. While it is null, getItemCount returns 0. In release builds, row n
     * shows element n - 1.
     */
    private List<KKBRechargeGood> rechargeGoods;
    /**
     * Set only by updateRecharge, true when any good has present kb above zero. Debug rows use it to
     * decide whether the explain texts take space or are removed.
     */
    private boolean hasPresentKb = false;


    /**
     * Debug-build row that shows the coin icon, coin amount, formatted price, present-kb text and
     * a top icon image for one good. Clicks on the detail layout are tracked and posted as an
     * event.
     */
    class RechargeGoodViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R2.id.recharge_item_goods_detail_layout)
        RelativeLayout mRechargeGoodsDetailView;
        @BindView(R2.id.recharge_item_goods_layout)
        RelativeLayout mRechargeGoodsView;
        @BindView(R2.id.recharge_item_kb_icon)
        KKSimpleDraweeView rechargeKBIcon;
        @BindView(R2.id.recharge_item_kb_recharge_value)
        TextView kbRechargeValue;
        @BindView(R2.id.recharge_item_kb_realMoney)
        TextView rechargeKBRealMoney;
        @BindView(R2.id.mPresentKkbText)
        TextView mPresentKkbText;
        @BindView(R2.id.mNoPresentKkbText)
        TextView mNoPresentKkbText;
        @BindView(R2.id.mPercetImage)
        KKSimpleDraweeView mPercentImage;
        private KKBRechargeGood good;
        private int position;

        public RechargeGoodViewHolder(View view) {
            super(view);
            // Binding must come before the listener is set, because mRechargeGoodsDetailView stays
            // null until ButterKnife fills it.
            ButterKnife.bind(this, view);
            mRechargeGoodsDetailView.setOnClickListener(this);
        }

        /**
         * Only stores the good and position. bindData must run afterwards to update the views, and
         * onClick reads the good stored here.
         */
        public void bindGood(KKBRechargeGood good, int position) {
            this.good = good;
            this.position = position;
        }

        public void bindData() {
            // With no good or a negative position, the views keep whatever a previous bind left in
            // them.
            if (good == null || position < 0) {
                return;
            }

            // Exposure is reported only when the build config service is enabled. It is reported
            // on every bind, so a rebound row reports again.
            if (BuildConfigServiceUtil.isBuildConfigEnabled()) {
                BuildConfigServiceUtil.getPayAbroadTrackService().trackGoodExposure(itemView, good, position);
            }

            String kbImageUrl = good.getKbImageUrl();
            // An empty URL starts no load, so the icon is left as it was.
            if (!TextUtils.isEmpty(kbImageUrl)) {
                FrescoImageHelper.create()
                        .load(kbImageUrl)
                        .placeHolder(R.drawable.ic_common_placeholder_f5f5f5)
                        .scaleType(KKScaleType.CENTER_CROP)
                        .into(rechargeKBIcon);
            }
            long rechargeValue = good.getRechargeValue();
            // Zero or a negative amount leaves the previous text. For example, a good with value 0
            // bound into a recycled row keeps the earlier good's number.
            if (rechargeValue > 0) {
                kbRechargeValue.setText(String.valueOf(rechargeValue));
            }
            rechargeKBRealMoney.setText(String.format(
                    UIUtil.getString(R.string.recharge_item_real_value), good.getRealPrice()));
            // hasPresentKb covers the whole list. When any good has present kb, every row holds
            // the space, showing either its explain text or mNoPresentKkbText. When no good has
            // it, both views are GONE and the rows shrink.
            if (hasPresentKb) {
                if (good.getWordsInfo() != null && !TextUtils.isEmpty(good.getWordsInfo().getExplainText())) {
                    mPresentKkbText.setVisibility(View.VISIBLE);
                    mNoPresentKkbText.setVisibility(View.INVISIBLE);
                    mPresentKkbText.setText(good.getWordsInfo().getExplainText());
                } else {
                    mPresentKkbText.setVisibility(View.INVISIBLE);
                    mNoPresentKkbText.setVisibility(View.VISIBLE);
                }
            } else {
                mNoPresentKkbText.setVisibility(View.GONE);
                mPresentKkbText.setVisibility(View.GONE);
            }

            // When image info is null, mPercentImage's visibility and image are left untouched.
            if (good.getImageInfo() != null) {
                String topIconImage = good.getImageInfo().getTopIconImage();
                if (!TextUtils.isEmpty(topIconImage)) {
                    FrescoImageHelper.create()
                            .load(topIconImage)
                            .scaleType(KKScaleType.CENTER_CROP)
                            .into(mPercentImage);
                    mPercentImage.setVisibility(View.VISIBLE);
                } else {
                    // INVISIBLE rather than GONE keeps the image's space, so rows line up whether
                    // or not they have a top icon.
                    mPercentImage.setVisibility(View.INVISIBLE);
                }
            }

        }

        @Override
        public void onClick(View v) {
            TrackAspect.updateLastVisibleTrackContext(v);
            // Only a click on the detail layout tracks the good and posts the event. The tracking
            // calls below run for any clicked view.
            if (v.getId() == R.id.recharge_item_goods_detail_layout) {
                if (BuildConfigServiceUtil.isBuildConfigEnabled()) {
                    BuildConfigServiceUtil.getPayAbroadTrackService().trackGoodClick(v, good, position);
                }
                // The event gets the payTypes list as it is at click time, so an updateRecharge
                // after binding is reflected.
                EventBus.getDefault().post(new RechargeCenterGoodClickEvent(payTypes, good));
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            TrackAspect.trackViewClick(v);
        }
    }

    class RechargeGoodViewHolder_US_Banner extends RecyclerView.ViewHolder {
        @BindView(R2.id.recharge_goods_title_us)
        TextView mRechargeGoodsTitle;

        protected RechargeGoodViewHolder_US_Banner() {
            super(null);
        }
    }

    /**
     * Release-build row at position 0 that shows a fixed title from a string resource.
     */
    class RechargeGoodViewHolder_US_Title extends RecyclerView.ViewHolder {

        @BindView(R2.id.recharge_goods_title_us)
        TextView mRechargeGoodsTitle;

        public RechargeGoodViewHolder_US_Title(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        /**
         * Left empty. onBindViewHolder calls it with a null good only to match the goods holders.
         */
        public void bindGood(KKBRechargeGood good, int position) {

        }

        public void bindTitle() {
            // The string resource is read with no format arguments.
            String titleString = com.cyvetec.library.base.utils.ResourcesUtils.getString(R.string.pay_dialog_member_center_discount_assign_res_id_61_1642497487, new Object[0]);
            mRechargeGoodsTitle.setText(titleString);
        }
    }

    /**
     * Release-build goods row that shows amount, price, present kb and explain text. Clicks are
     * tracked and posted as an event.
     */
    class RechargeGoodViewHolder_US extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R2.id.recharge_item_goods_detail_layout)
        RelativeLayout mRechargeGoodsDetailView;
        @BindView(R2.id.recharge_item_goods_layout)
        RelativeLayout mRechargeGoodsView;
        @BindView(R2.id.recharge_item_kb_icon)
        ImageView rechargeKBIcon;
        @BindView(R2.id.recharge_item_kb_recharge_value)
        TextView kbRechargeValue;
        @BindView(R2.id.recharge_item_kb_name)
        TextView rechargeKBName;
        @BindView(R2.id.mTVExplain)
        TextView mTVExplain;

        @BindView(R2.id.mIVRechargePresentValueAdd)
        ImageView mIVRechargePresentValueAdd;
        @BindView(R2.id.mTVRechargePresentValue)
        TextView mTVRechargePresentValue;

        private KKBRechargeGood good;
        private int position;

        public RechargeGoodViewHolder_US(View view) {
            super(view);
            ButterKnife.bind(this, view);
            mRechargeGoodsDetailView.setOnClickListener(this);
        }

        public void bindGood(KKBRechargeGood good, int position) {
            this.good = good;
            this.position = position;
        }

        /**
         * Same guard as the debug row: without a good or with a negative position, the views are
         * not touched.
         */
        public void bindData() {
            if (good == null || position < 0) {
                return;
            }

            if (BuildConfigServiceUtil.isBuildConfigEnabled()) {
                BuildConfigServiceUtil.getPayAbroadTrackService().trackGoodExposure(itemView, good, position);
            }
            // In this row the coin amount goes into rechargeKBName and the formatted price into
            // kbRechargeValue.
            long rechargeValue = good.getRechargeValue();
            if (rechargeValue > 0) {
                rechargeKBName.setText(String.valueOf(rechargeValue));
            }
            kbRechargeValue.setText(String.format(
                    UIUtil.getString(R.string.recharge_item_real_value), good.getRealPrice()));

            // Any non-zero present kb, negative included, shows the plus image and number. At zero
            // the plus image is hidden and the number text is cleared.
            if (good.getPresentKb() != 0) {
                mIVRechargePresentValueAdd.setVisibility(View.VISIBLE);
                // String concatenation turns the number into text. For example, 50 becomes "50".
                CharSequence presentKb = good.getPresentKb() + "";
                mTVRechargePresentValue.setText(presentKb);
            } else {
                mIVRechargePresentValueAdd.setVisibility(View.GONE);
                mTVRechargePresentValue.setText("");
            }

            // A null or empty explain text hides the view with GONE. This does not depend on
            // hasPresentKb, unlike in the debug row.
            if (good.getWordsInfo() != null && good.getWordsInfo().getExplainText() != null
                    && !"".equals(good.getWordsInfo().getExplainText())) {
                mTVExplain.setVisibility(View.VISIBLE);
                mTVExplain.setText(good.getWordsInfo().getExplainText());
            } else {
                mTVExplain.setVisibility(View.GONE);
            }

        }

        @Override
        public void onClick(View v) {
            TrackAspect.updateLastVisibleTrackContext(v);
            if (v.getId() == R.id.recharge_item_goods_detail_layout) {
                // Tracks the amount, the price and the good's id as strings, plus fixed labels,
                // attached to the clicked view. Unlike the debug row, this is not gated on
                // isBuildConfigEnabled.
                new ChooseItemClickModel(String.valueOf(good.getRechargeValue()), good.getRealPrice(),
                        String.valueOf(good.getId()), "\u65e0", "kk coins", "\u5145\u503c\u4e2d\u5fc3").with(v).track();
                EventBus.getDefault().post(new RechargeCenterGoodClickEvent(payTypes, good));
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            TrackAspect.trackViewClick(v);
        }
    }

    /**
     * Only stores the context. The list stays empty until updateRecharge is called.
     */
    public RechargeGoodsAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The debug check comes first, and in debug builds viewType is ignored.
        if (BuildExtKt.isDebugBuild()) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.listitem_recharge_goods_google_play, parent, false);
            return new RechargeGoodViewHolder(view);
        } else if (BuildExtKt.isReleaseBuild()) {
            RecyclerView.ViewHolder viewHolder = null;
            // Only the title at position 0 has view type 0 in release builds. Every other row gets
            // a goods holder.
            if (viewType != 0) {
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.listitem_recharge_goods, parent, false);
                viewHolder = new RechargeGoodViewHolder_US(view);
            } else {
                View titleView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.listitem_recharge_goods_us_title, parent, false);
                viewHolder = new RechargeGoodViewHolder_US_Title(titleView);
            }
            return viewHolder;
        }

        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (BuildExtKt.isDebugBuild()) {
            // This cast holds because, in debug builds, onCreateViewHolder creates only
            // RechargeGoodViewHolder.
            RechargeGoodViewHolder viewHolder = (RechargeGoodViewHolder) holder;
            viewHolder.bindGood(rechargeGoods.get(position), position);
            viewHolder.bindData();
        } else if (BuildExtKt.isReleaseBuild()) {
            // Recomputing the type from position matches the choice onCreateViewHolder made, so
            // each cast fits its holder.
            if (getItemViewType(position) != 0) {
                RechargeGoodViewHolder_US viewHolder = (RechargeGoodViewHolder_US) holder;
                // position 0 is the title row, so goods start one position later
                int goodPosition = position - 1;
                // For example, position 3 binds rechargeGoods element 2, while the holder keeps 3
                // as its position for tracking.
                viewHolder.bindGood(rechargeGoods.get(goodPosition), position);
                viewHolder.bindData();
            } else {
                RechargeGoodViewHolder_US_Title viewHolder = (RechargeGoodViewHolder_US_Title) holder;
                viewHolder.bindGood(null, position);
                viewHolder.bindTitle();
            }
        }
    }

    /**
     * A null recharge keeps the previous lists and flag, but the full refresh below still runs.
     */
    public void updateRecharge(Recharge recharge) {
        if (recharge != null) {
            this.payTypes = recharge.getPayTypes();
            this.rechargeGoods = recharge.getRechargeGoods();
            // Reset before the scan so a new list without present kb clears a flag left from the
            // previous one. For example, present kb values 0, 0, 20 set it true at index 2 and
            // stop the loop there.
            hasPresentKb = false;
            for (int i = 0; i < this.rechargeGoods.size(); i++) {
                if (rechargeGoods.get(i).getPresentKb() > 0) {
                    hasPresentKb = true;
                    break;
                }
            }
        }
        // A full refresh is needed because hasPresentKb changes how every debug row is laid out,
        // not just the rows whose goods changed.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        if (BuildExtKt.isReleaseBuild()) {
            // One extra row for the title. For example, 3 goods give 4 rows, and an empty list
            // still gives the title row alone.
            return rechargeGoods == null ? 0 : rechargeGoods.size() + 1;
        }

        // Debug builds have no title row, so the row count equals the number of goods.
        return rechargeGoods == null ? 0 : rechargeGoods.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (BuildExtKt.isReleaseBuild()) {
            // Type 0 marks the title row, and type 1 marks every goods row.
            return position == 0 ? 0 : 1;
        }
        // Outside release builds all rows share type 1, matching the single debug holder.
        return 1;
    }

}

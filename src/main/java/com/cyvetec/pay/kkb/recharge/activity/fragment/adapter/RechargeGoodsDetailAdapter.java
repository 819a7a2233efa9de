/*
 * Feeds the recharge screen's outer list, where each position is a fixed kind of row: balance,
 * banner list, activity list, goods grid or type description. Callers push data with
 * setRechargeAndBalance or setRecharge, which store the shared Recharge and balance and then
 * redraw every row. getItemViewType maps a position to a row kind, onCreateViewHolder inflates the
 * matching layout and holder, and onBindViewHolder casts the holder back and calls its bind
 * method. The holders are inner classes, so they read the adapter's recharge and context directly.
 * The list rows build a fresh child adapter and layout manager on every bind and pass the recharge
 * on to it.
 */
package com.cyvetec.pay.kkb.recharge.activity.fragment.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dordero.asia.fareast.common.ext.BuildExtKt;
import com.cyvetec.client.library.pay.R;
import com.cyvetec.client.library.pay.R2;
import com.cyvetec.comic.rest.model.Recharge;

/**
 * 充值商品适配器
 */
public class RechargeGoodsDetailAdapter extends RecyclerView.Adapter {
    /**
     * Shared by every holder and null until a setter runs; the balance and description rows then
     * skip, while the list rows pass it on as null.
     */
    private Recharge recharge;
    /**
     * Only the balance row shows this, and only once recharge is non-null.
     */
    private long balance;
    /**
     * Row-kind codes returned by getItemViewType and used by both switches below, so they must
     * stay distinct.
     */
    private static final int TYPE_BALANCE = 0;
    private static final int TYPE_GOODS = 1;
    private static final int TYPE_DESC = 2;
    private static final int TYPE_DESC_US_BANNER = 3;
    private static final int TYPE_DESC_US_ACTIVITY = 4;

    /**
     * Kept for the child adapters and grid layouts the holders create; inflation uses the parent
     * view's own context instead.
     */
    public RechargeGoodsDetailAdapter(Context context) {
        this.context = context;
    }

    private Context context;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        switch (viewType) {
            case TYPE_BALANCE:
                viewHolder = new RechargeTypeBalanceHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.listitem_recharge_type_balance, parent, false));
                break;
            case TYPE_GOODS:
                viewHolder = new RechargeGoodsViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.listitem_recharge_goods_desc, parent, false));
                break;
            case TYPE_DESC:
                viewHolder = new RechargeTypeDescViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.listitem_recharge_type_desc, parent, false));
                break;

            case TYPE_DESC_US_BANNER:
                viewHolder = new RechargeBannerListViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.listitem_recharge_goods_us_banner_list, parent, false));
                break;

            case TYPE_DESC_US_ACTIVITY:
                viewHolder = new RechargeActivityListViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.listitem_recharge_goods_us_activity_list, parent, false));
                break;

            // An unknown code gets a description row, the same as TYPE_DESC, so creation always
            // returns a holder.
            default:
                viewHolder = new RechargeTypeDescViewHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.listitem_recharge_type_desc, parent, false));
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The kind is recomputed from the position, not read from the holder; both come from
        // getItemViewType, so each cast below matches the holder created for that kind.
        int viewType = getItemViewType(position);
        switch (viewType) {
            case TYPE_BALANCE:
                ((RechargeTypeBalanceHolder) holder).bindBalance(balance);
                break;
            case TYPE_GOODS:
                ((RechargeGoodsViewHolder) holder).bindGoods();
                break;
            case TYPE_DESC:
                ((RechargeTypeDescViewHolder) holder).bindDesc();
                break;
            case TYPE_DESC_US_BANNER:
                ((RechargeBannerListViewHolder) holder).bindBannerList();
                break;
            case TYPE_DESC_US_ACTIVITY:
                ((RechargeActivityListViewHolder) holder).bindActivityList();
                break;
            // Unknown kinds are left unbound.
            default:
        }
    }

    @Override
    public int getItemCount() {
        // Release builds show all five rows, positions 0 to 4. Other builds show two, so only the
        // balance row and the banner list appear.
        if (BuildExtKt.isReleaseBuild()) {
            return 5;
        } else {
            return 2;
        }
    }

    /**
     * 设置充值表列和余额
     */
    public void setRechargeAndBalance(Recharge recharge,long balance) {
        this.recharge = recharge;
        this.balance = balance;
        // Redraws every row, since each row reads recharge and the balance row also reads balance.
        this.notifyDataSetChanged();
    }

    public void setRecharge(Recharge recharge) {
        // Leaves balance unchanged and redraws all rows with the new recharge.
        this.recharge = recharge;
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        int viewType;
        // The position alone fixes the kind: 0 is balance, 1 banner, 2 activity, 3 goods, and 4 or
        // more description. For example, with five rows the goods grid comes fourth, after the
        // activity list.
        switch (position) {
            case 0:
                viewType = TYPE_BALANCE;
                break;
            case 1:
                viewType = TYPE_DESC_US_BANNER;
                break;
            case 2:
                viewType = TYPE_DESC_US_ACTIVITY;
                break;
            case 3:
                viewType = TYPE_GOODS;
                break;

            case 4:
            default:
                viewType = TYPE_DESC;
                break;
        }
        return viewType;
    }

    class RechargeTypeBalanceHolder extends RecyclerView.ViewHolder{
        @BindView(R2.id.mKBBalanceView_us)
        TextView mBalanceView;

        public RechargeTypeBalanceHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }

        public void bindBalance(long balance) {
            // With no recharge yet, the text keeps its last value even if a balance was set; for
            // example, setRechargeAndBalance(null, 50) shows nothing new.
            if (recharge == null) {
                return;
            }
            // The raw number is shown as its decimal string, so 1200 becomes "1200", with no unit
            // or grouping.
            mBalanceView.setText(String.valueOf(balance));
        }
    }

    /**
     * 充值类别描述
     */
    class RechargeTypeDescViewHolder extends RecyclerView.ViewHolder {
        @BindView(R2.id.recharge_type_desc)
        TextView rechargeTypeDescView;

        public RechargeTypeDescViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }

        public void bindDesc() {
            if (recharge == null) {
                return;
            }
            // A null or empty description leaves the previous text in place rather than clearing
            // it.
            if (!TextUtils.isEmpty(recharge.getRechargeTypeDesc())) {
                rechargeTypeDescView.setText(recharge.getRechargeTypeDesc());
            }
        }
    }

    /**
     * 充值商品列表
     */
    class RechargeGoodsViewHolder extends RecyclerView.ViewHolder {
        @BindView(R2.id.recharge_center_goods_view)
        RecyclerView recyclerView;

        public RechargeGoodsViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }

        public void bindGoods() {
            // A new child adapter is built on every bind, so a recycled row never keeps an old
            // adapter's state.
            RechargeGoodsAdapter adapter = new RechargeGoodsAdapter(context);
            recyclerView.setHasFixedSize(false);
            // Debug builds lay goods out three to a row, and release builds one to a row.
            if (BuildExtKt.isDebugBuild()) {
                recyclerView.setLayoutManager(new GridLayoutManager(context, 3, RecyclerView.VERTICAL, false));
            } else if (BuildExtKt.isReleaseBuild()) {
                recyclerView.setLayoutManager(new GridLayoutManager(context, 1, RecyclerView.VERTICAL, false));
            }
            // The adapter is attached before it gets data. Unlike the balance and description
            // rows, this row does not return early when recharge is null.
            recyclerView.setAdapter(adapter);
            adapter.updateRecharge(recharge);
        }
    }

    /**
     * 充值横幅列表
     */
    class RechargeBannerListViewHolder extends RecyclerView.ViewHolder {
        @BindView(R2.id.recharge_center_goods_view)
        RecyclerView recyclerView;

        public RechargeBannerListViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }

        public void bindBannerList() {
            RechargeBannerAdapter adapter = new RechargeBannerAdapter(context);
            recyclerView.setHasFixedSize(false);
            // Banner items always go in a single-column vertical grid.
            recyclerView.setLayoutManager(new GridLayoutManager(context, 1, RecyclerView.VERTICAL, false));
            recyclerView.setAdapter(adapter);
            adapter.updateRecharge(recharge);
        }
    }

    /**
     * 充值活动列表
     */
    class RechargeActivityListViewHolder extends RecyclerView.ViewHolder {
        @BindView(R2.id.recharge_center_goods_view)
        RecyclerView recyclerView;

        public RechargeActivityListViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }

        public void bindActivityList() {
            RechargeActivityAdapter adapter = new RechargeActivityAdapter(context);
            recyclerView.setHasFixedSize(false);
            // Activity items use a plain vertical linear list, and this child adapter receives the
            // recharge through bindRecharge rather than updateRecharge.
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            recyclerView.setAdapter(adapter);
            adapter.bindRecharge(recharge);
        }
    }


}

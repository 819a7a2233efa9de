/*
 * Fills the eight view fields of the release-build goods row holder by looking up each resource id
 * in the source view, then clears them all in unbind. All lookups happen in the constructor, so
 * the holder's fields can be used as soon as construction returns. Unbind drops the stored target
 * before nulling each field, so a second call throws IllegalStateException.
 */
package com.cyvetec.pay.kkb.recharge.activity.fragment.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvetec.client.library.pay.R;

public class RechargeGoodsAdapter$RechargeGoodViewHolder_US_ViewBinding implements Unbinder {
  private RechargeGoodsAdapter.RechargeGoodViewHolder_US target;

  public RechargeGoodsAdapter$RechargeGoodViewHolder_US_ViewBinding(RechargeGoodsAdapter.RechargeGoodViewHolder_US target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the inflated layout or the view is not of the
    // named class. The quoted field name is used only in that error message.
    target.mRechargeGoodsDetailView = Utils.findRequiredViewAsType(source, R.id.recharge_item_goods_detail_layout, "field 'mRechargeGoodsDetailView'", RelativeLayout.class);
    target.mRechargeGoodsView = Utils.findRequiredViewAsType(source, R.id.recharge_item_goods_layout, "field 'mRechargeGoodsView'", RelativeLayout.class);
    target.rechargeKBIcon = Utils.findRequiredViewAsType(source, R.id.recharge_item_kb_icon, "field 'rechargeKBIcon'", ImageView.class);
    target.kbRechargeValue = Utils.findRequiredViewAsType(source, R.id.recharge_item_kb_recharge_value, "field 'kbRechargeValue'", TextView.class);
    target.rechargeKBName = Utils.findRequiredViewAsType(source, R.id.recharge_item_kb_name, "field 'rechargeKBName'", TextView.class);
    target.mTVExplain = Utils.findRequiredViewAsType(source, R.id.mTVExplain, "field 'mTVExplain'", TextView.class);
    target.mIVRechargePresentValueAdd = Utils.findRequiredViewAsType(source, R.id.mIVRechargePresentValueAdd, "field 'mIVRechargePresentValueAdd'", ImageView.class);
    target.mTVRechargePresentValue = Utils.findRequiredViewAsType(source, R.id.mTVRechargePresentValue, "field 'mTVRechargePresentValue'", TextView.class);
  }

  @Override
  public void unbind() {
    RechargeGoodsAdapter.RechargeGoodViewHolder_US target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments the holder no longer refers to any of the row's views.
    target.mRechargeGoodsDetailView = null;
    target.mRechargeGoodsView = null;
    target.rechargeKBIcon = null;
    target.kbRechargeValue = null;
    target.rechargeKBName = null;
    target.mTVExplain = null;
    target.mIVRechargePresentValueAdd = null;
    target.mTVRechargePresentValue = null;
  }
}

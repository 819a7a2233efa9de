/*
 * Binds the banner holder's title TextView to the view with id recharge_goods_title_us inside the
 * given source view, and undoes that in unbind. The constructor does the lookup. Unbind clears the
 * stored target before nulling the field, so a second call throws IllegalStateException.
 */
package com.cyvetec.pay.kkb.recharge.activity.fragment.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvetec.client.library.pay.R;

public class RechargeGoodsAdapter$RechargeGoodViewHolder_US_Banner_ViewBinding implements Unbinder {
  private RechargeGoodsAdapter.RechargeGoodViewHolder_US_Banner target;

  public RechargeGoodsAdapter$RechargeGoodViewHolder_US_Banner_ViewBinding(RechargeGoodsAdapter.RechargeGoodViewHolder_US_Banner target,
      View source) {
    this.target = target;

    target.mRechargeGoodsTitle = Utils.findRequiredViewAsType(source, R.id.recharge_goods_title_us, "field 'mRechargeGoodsTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    RechargeGoodsAdapter.RechargeGoodViewHolder_US_Banner target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRechargeGoodsTitle = null;
  }
}

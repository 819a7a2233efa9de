/*
 * Binds the title-row holder's mRechargeGoodsTitle to the view with id recharge_goods_title_us
 * inside the source view, and releases it in unbind. The lookup runs once, in the constructor.
 * Unbind may run only once: it clears the stored target first, so calling it again throws
 * IllegalStateException.
 */
package com.cyvetec.pay.kkb.recharge.activity.fragment.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvetec.client.library.pay.R;

public class RechargeGoodsAdapter$RechargeGoodViewHolder_US_Title_ViewBinding implements Unbinder {
  private RechargeGoodsAdapter.RechargeGoodViewHolder_US_Title target;

  public RechargeGoodsAdapter$RechargeGoodViewHolder_US_Title_ViewBinding(RechargeGoodsAdapter.RechargeGoodViewHolder_US_Title target,
      View source) {
    this.target = target;

    target.mRechargeGoodsTitle = Utils.findRequiredViewAsType(source, R.id.recharge_goods_title_us, "field 'mRechargeGoodsTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    RechargeGoodsAdapter.RechargeGoodViewHolder_US_Title target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRechargeGoodsTitle = null;
  }
}

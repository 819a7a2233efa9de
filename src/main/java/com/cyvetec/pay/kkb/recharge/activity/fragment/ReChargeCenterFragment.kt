/*
 * Shows the goods of one recharge type in a vertical list and updates them when the host passes in
 * a Recharge. newInstance stores the type in the arguments, onCreate reads it back, and
 * onViewCreated creates the adapter and attaches it to the list. Both refresh methods do nothing
 * until the adapter exists and the activity is valid. They also do nothing unless the Recharge's
 * rechargeType equals this fragment's type.
 */
package com.cyvetec.pay.kkb.recharge.activity.fragment

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cyvetec.client.library.pay.R
import com.cyvetec.comic.rest.model.Recharge
import com.cyvetec.library.businessbase.ui.ButterKnifeFragment
import com.cyvetec.library.businessbase.util.Utility
import com.cyvetec.library.businessbase.util.dpToPx
import com.cyvetec.pay.kkb.recharge.activity.fragment.adapter.RechargeGoodsDetailAdapter

class ReChargeCenterFragment : ButterKnifeFragment() {
    private var adapter: RechargeGoodsDetailAdapter? = null
    var rechargeType: Int = 0
        private set

    override fun getLayoutId(): Int = R.layout.fragment_recharge_center

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Falls back to 1 both when there are no arguments and when the key is absent, so a
        // fragment built without newInstance behaves as type 1.
        rechargeType =
            arguments?.getInt(typeArgKey, 1) ?: 1
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        adapter = RechargeGoodsDetailAdapter(activity)
        view.findViewById<RecyclerView>(R.id.mGoodsView).apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(activity)
            adapter = this@ReChargeCenterFragment.adapter
            (layoutParams as LinearLayout.LayoutParams).apply {
                this.topMargin = dpToPx(requireActivity(), 4)
                layoutParams = this
            }
        }
    }

    companion object {

        private val typeArgKey = "type"
        fun newInstance(type: Int): ReChargeCenterFragment {
            val fragment = ReChargeCenterFragment()
            val args = Bundle()
            args.putInt(typeArgKey, type)
            fragment.arguments = args
            return fragment
        }

    }

    /**
     * refresh goods
     *
     * @param recharge rechargeItem
     */
    fun refreshGoodsWithTime(recharge: Recharge?, leftFreeTimeInHours: Long) {
        if (Utility.isActivityInvalid(activity) || adapter == null || recharge == null)
            return
        // A Recharge of any other type is ignored, so this adapter only ever receives goods of its
        // own rechargeType.
        if (rechargeType == recharge.rechargeType) {
            adapter!!.setRechargeAndBalance(recharge, leftFreeTimeInHours)
        }
    }

    /**
     * refresh goods. will check the rechargeType.
     *
     * @param recharge          rechargeItem
     */
    fun refreshGoods(recharge: Recharge?) {
        if (Utility.isActivityInvalid(activity) || adapter == null || recharge == null)
            return
        if (rechargeType == recharge.rechargeType) {
            adapter!!.setRecharge(recharge)
        }
    }
}

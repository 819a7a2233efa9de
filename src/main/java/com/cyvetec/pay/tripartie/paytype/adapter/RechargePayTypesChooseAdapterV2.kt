/*
 * Backs the pay-type list of the V2 recharge dialog with a single selection. Whenever a new list
 * arrives, its first item becomes the selected pay type. A click on a row's mPayTypeLayout moves
 * the selection to that row. Both paths clear every item's isSelected flag, set it on the chosen
 * item and redraw the whole list, so bindExtra can draw each row's check image from the flag
 * alone. A click also posts a PayTypeChangeEvent, while the confirm button of RechargeDialogV2
 * reads selectedPayType directly.
 */
package com.cyvetec.pay.tripartie.paytype.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cyvetec.client.library.pay.R
import com.cyvetec.comic.rest.model.PayType
import com.cyvetec.comic.rest.model.RechargeGood
import com.cyvetec.pay.comic.event.PayTypeChangeEvent
import org.greenrobot.eventbus.EventBus

/**
 * 充值弹层列表支付方式选择Adapter
 *
 */
/**
 * Recharge PayTypes Choose Adapter
 */
class RechargePayTypesChooseAdapterV2(private val context: Context, private val rechargeGood: RechargeGood?) :
    BasePayTypeChooseAdapter() {
    /**
     * Null when the given list is null or empty, because getOrNull(0) finds nothing.
     */
    var selectedPayType: PayType? = null

    private fun resetSelection() = payTypes!!.forEach {
        it.isSelected = false
    }

    override fun payTypes(payTypes: MutableList<PayType>?) {
        super.payTypes(payTypes)
        selectedPayType = payTypes?.getOrNull(0)
        resetSelection()
        selectedPayType?.isSelected = true
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BasePayTypesChooseViewHolder = PayTypesChooseViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.listitem_recharge_pay_type_v2, parent, false)
    )

    override fun onBindViewHolder(holder: BasePayTypesChooseViewHolder, position: Int) =
        holder.bind(payTypes?.getOrNull(position))

    inner class PayTypesChooseViewHolder(itemView: View) : BasePayTypesChooseViewHolder(itemView), View.OnClickListener {

        override fun onClick(v: View) {
            when (v.id) {
                R.id.mPayTypeLayout -> {
                    selectedPayType = payType
                    resetSelection()
                    payType?.isSelected = true
                    notifyDataSetChanged()
                    EventBus.getDefault().post(PayTypeChangeEvent(selectedPayType))
                }
            }
        }

        override fun bindExtra(payType: PayType?) {
            itemView.findViewById<ImageView>(R.id.paySelectImg)?.isSelected = payType?.isSelected ?: false
            // The recommendation message is hidden on every row of this layout.
            itemView.findViewById<TextView>(R.id.rechargeRecomemdMessage)?.visibility = View.GONE
        }
    }
}

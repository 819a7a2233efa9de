/*
 * Adapter that shows recharge pay types in listitem_recharge_pay_type rows and reports which one
 * the user tapped. Each row holder is an inner class, so a tap can reach the adapter's
 * rechargeGood. A tap stores the chosen pay type and then posts a PayTypeSelectEvent on the
 * default EventBus. Subscribers to that event decide what happens next. Rows can also show a
 * recommendation message, depending on the pay type.
 */
package com.cyvetec.pay.tripartie.paytype.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.cyvetec.client.library.pay.R
import com.cyvetec.client.library.pay.util.KKPayPreferenceUtil
import com.cyvetec.comic.rest.model.PayType
import com.cyvetec.comic.rest.model.RechargeGood
import com.cyvetec.library.businessbase.util.UIUtil
import com.cyvetec.pay.comic.event.PayTypeSelectEvent

import org.greenrobot.eventbus.EventBus

open class RechargePayTypesChooseAdapter(
        private val context: Context,
        private val rechargeGood: RechargeGood?,
        private val layoutType: Int
) : BasePayTypeChooseAdapter() {

    /**
     * Assigning the list through this property also refreshes every row.
     */
    override var payTypes: MutableList<PayType>?
        get() = super.payTypes
        set(payTypes) {
            super.payTypes = payTypes
            notifyDataSetChanged()
        }

    override fun onBindViewHolder(holder: BasePayTypesChooseViewHolder, position: Int) {
        // getOrNull binds null for a position outside the list instead of throwing.
        holder.bind(payTypes?.getOrNull(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BasePayTypesChooseViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.listitem_recharge_pay_type, parent, false)
        // Every row uses the same layout, and each holder gets the layoutType given to the
        // adapter.
        return PayTypesChooseViewHolder(layoutType, view)
    }

    /**
     * Inner so that its click handler can read the adapter's rechargeGood.
     */
    inner class PayTypesChooseViewHolder constructor(private val source: Int, itemView: View) : BasePayTypesChooseViewHolder(itemView), View.OnClickListener {
        override fun onClick(view: View) {
            if (view.id == R.id.mPayTypeLayout) {
                // Nothing is saved or posted unless UIUtil.isValidClick(1000) returns true.
                if (UIUtil.isValidClick(1000)) {
                    // The preference is written before the event is posted; 0 is stored when no
                    // pay type is bound.
                    KKPayPreferenceUtil.saveLastPayType(payType?.payType ?: 0)
                    // The event carries this row's pay type and the good the adapter was built
                    // with.
                    EventBus.getDefault().post(PayTypeSelectEvent(payType, rechargeGood))
                }
            }
        }

        override fun bindExtra(payType: PayType?) {
            // The recommendation shows only for PayType.PAY_TYPE_WX with a non-empty activity icon
            // URL; any other row hides it.
            if (!TextUtils.isEmpty(payType?.activityIconUrl) && payType?.payType == PayType.PAY_TYPE_WX) {
                // The lookup is nullable, so a row layout without this view is simply left alone.
                itemView.findViewById<TextView?>(R.id.rechargeRecomemdMessage)?.setText(R.string.paytype_recommed_message)
                itemView.findViewById<TextView?>(R.id.rechargeRecomemdMessage)?.visibility = View.VISIBLE
            } else {
                itemView.findViewById<TextView?>(R.id.rechargeRecomemdMessage)?.visibility = View.GONE
            }
        }
    }

}

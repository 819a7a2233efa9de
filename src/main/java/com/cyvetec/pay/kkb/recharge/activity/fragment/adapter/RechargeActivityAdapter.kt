/*
 * Lists the promotional goods of a Recharge under one title row and reports taps on a good through
 * EventBus. bindRecharge copies the pay types and activity goods from the Recharge and redraws the
 * list; a null Recharge keeps the previous data. Position 0 is always the title, so content
 * position p shows goods index p − 1. Content rows are inner holders so their click handler reads
 * the adapter's current payTypes when it posts the event.
 */
package com.cyvetec.pay.kkb.recharge.activity.fragment.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import com.dordero.asia.fareast.common.utils.ColorUtil
import com.cyvetec.client.library.pay.R
import com.cyvetec.comic.rest.model.KKBRechargeGood
import com.cyvetec.comic.rest.model.PayType
import com.cyvetec.comic.rest.model.Recharge
import com.cyvetec.image.impl.KKSimpleDraweeView
import com.cyvetec.library.base.utils.ResourcesUtils
import com.cyvetec.library.businessbase.util.UIUtil
import com.cyvetec.library.image.request.KKImageRequestBuilder
import com.cyvetec.library.image.request.param.ImageWidth
import com.cyvetec.library.image.request.param.KKScaleType
import com.cyvetec.pay.comic.event.RechargeCenterGoodClickEvent
import com.cyvetec.track.entity.ChooseItemClickModel
import org.greenrobot.eventbus.EventBus

/**
 * 功能描述：活动
 */
class RechargeActivityAdapter(private val context: Context) : androidx.recyclerview.widget.RecyclerView.Adapter<androidx.recyclerview.widget.RecyclerView.ViewHolder>() {
    /**
     * Pay types from the last bound Recharge, sent with every click event; null until bindRecharge
     * receives a Recharge.
     */
    private var payTypes: List<PayType>? = null

    /**
     * Backs every content row; while null the adapter shows nothing, not even the title.
     */
    private var activityGoods: List<KKBRechargeGood>? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): androidx.recyclerview.widget.RecyclerView.ViewHolder {
        return if (viewType == TYPE_TITLE) {
            RechargeGoodViewHolderUSTitle(LayoutInflater.from(parent.context).inflate(R.layout.listitem_recharge_goods_us_title, parent, false))
        } else {
            RechargeGoodViewHolderUSActivity(LayoutInflater.from(parent.context).inflate(R.layout.listitem_recharge_goods_us_activity, parent, false))
        }
    }

    override fun onBindViewHolder(holder: androidx.recyclerview.widget.RecyclerView.ViewHolder, position: Int) {
        // Example: with three goods getItemCount is 4, position 1 binds goods[0] and position 3
        // binds goods[2].
        when (holder) {
            is RechargeGoodViewHolderUSTitle -> holder.bindTitle()
            is RechargeGoodViewHolderUSActivity -> {
                //第0个位置是标题占位
                holder.bindGood(activityGoods?.get(position - 1), position)
                holder.bindContent()
            }
        }
    }

    fun bindRecharge(recharge: Recharge?) {
        recharge?.let {
            payTypes = it.payTypes
            activityGoods = it.activityGoods
        }
        // Runs even when recharge is null, which only redraws the current data.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        // An empty list still yields 1, so the title shows with no goods under it, while a null
        // list yields 0.
        return activityGoods?.size?.let {
            //第0个位置是标题占位
            it + 1
        } ?: 0
    }

    override fun getItemViewType(position: Int): Int {
        return if (position == 0) {
            TYPE_TITLE
        } else {
            TYPE_CONTENT
        }
    }

    //标题占位
    class RechargeGoodViewHolderUSTitle(itemView: View?) : androidx.recyclerview.widget.RecyclerView.ViewHolder(itemView!!) {

        @BindView(R.id.recharge_goods_title_us)
        @JvmField
        var mRechargeGoodsTitle: TextView? = null

        init {
            ButterKnife.bind(this, this.itemView)
        }

        fun bindTitle() {
            mRechargeGoodsTitle?.text = ResourcesUtils.getString(R.string.pay_promotional_items)
        }
    }

    inner class RechargeGoodViewHolderUSActivity(itemView: View) : androidx.recyclerview.widget.RecyclerView.ViewHolder(itemView), View.OnClickListener {

        @BindView(R.id.recharge_item_goods_detail_layout)
        @JvmField
        var mRechargeGoodsDetailView: RelativeLayout? = null

        @BindView(R.id.recharge_item_goods_layout)
        @JvmField
        var mRechargeGoodsView: RelativeLayout? = null

        @BindView(R.id.recharge_item_kb_icon)
        @JvmField
        var rechargeKBIcon: KKSimpleDraweeView? = null

        @BindView(R.id.recharge_item_kb_name)
        @JvmField
        var rechargeKBName: TextView? = null

        @BindView(R.id.recharge_item_kb_recharge_value)
        @JvmField
        var kbRechargeValue: TextView? = null

        @BindView(R.id.mTVSubTitle)
        @JvmField
        var mTVSubTitle: TextView? = null

        /**
         * bindGood sets this before every bindContent, and onClick reads the same field, so a tap
         * reports the good this row was last bound to.
         */
        private var goods: KKBRechargeGood? = null
        private var position = 0
        init {
            ButterKnife.bind(this, itemView)
            // Only the detail layout listens, and onClick checks its id as well, so other views in
            // the row start nothing.
            mRechargeGoodsDetailView?.setOnClickListener(this)
        }

        fun bindGood(goods: KKBRechargeGood?, position: Int) {
            this.goods = goods
            this.position = position
        }

        fun bindContent() {
            // Rows whose good is null are skipped; past this check the code requires
            // rechargeKBIcon and the good's wordsInfo to be non-null.
            if (goods == null || position < 0) return
            KKImageRequestBuilder
                .create()
                .imageWidth(ImageWidth.FULL_SCREEN)
                .scaleType(KKScaleType.CENTER_CROP)
                .placeHolder(R.drawable.ic_common_placeholder_f5f5f5)
                .url(goods?.iconImage?.url)
                .into(rechargeKBIcon!!)
            mRechargeGoodsView?.let {
                UIUtil.setRoundBackground(it,
                    ColorUtil.parseColorOrDefault(goods?.bgColor, "#F5F5F5"),
                    UIUtil.dp2px(12f))
            }
            rechargeKBName?.text = goods!!.title

            // The resource string is a format pattern that takes realPrice as its only argument.
            String.format(ResourcesUtils.getString(R.string.recharge_item_real_value), goods!!.realPrice)
                .let {
                    kbRechargeValue?.text = it
                }

            // 文字信息
            val wordsInfo = goods!!.wordsInfo!!
            // A null or empty explainText sets the subtitle to GONE, so the row collapses instead
            // of keeping a blank line.
            wordsInfo.explainText?.takeIf { it.isNotEmpty() }?.let {
                mTVSubTitle?.visibility = View.VISIBLE
                mTVSubTitle?.text = it
            } ?: let {
                mTVSubTitle?.visibility = View.GONE
            }
        }

        override fun onClick(view: View?) {
            if (view?.id == R.id.recharge_item_goods_detail_layout) {
                // Tracks the tap with title, price, id and activity type name, putting a fixed
                // text in place of a missing title, price or name, then posts the pay types and
                // good as a RechargeCenterGoodClickEvent.
                ChooseItemClickModel(
                    goods!!.title ?: "无",
                    goods!!.realPrice ?: "无",
                    goods!!.id.toString(),
                    goods?.activityTypeName ?: "无",
                    "活动商品",
                    "充值中心"
                ).with(view).track()
                EventBus.getDefault().post(RechargeCenterGoodClickEvent(payTypes, goods))
            }
        }
    }

    companion object {
        private const val TYPE_TITLE = 0                                         //常规title view
        private const val TYPE_CONTENT = 1
    }
}

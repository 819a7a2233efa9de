/*
 * Shows banner images from a Recharge in a RecyclerView with a single item layout and holder type.
 * updateRecharge replaces the list and redraws everything. Each bound holder loads its banner
 * image and, on tap, sends a tracking event and then runs the banner's action config. getItemCount
 * and onBindViewHolder both read the same nullable list, so it stays empty until a Recharge has
 * been supplied.
 */
package com.cyvetec.pay.kkb.recharge.activity.fragment.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import com.cyvetec.client.library.pay.R
import com.cyvetec.comic.rest.model.API.BannerList
import com.cyvetec.comic.rest.model.Recharge
import com.cyvetec.image.impl.KKSimpleDraweeView
import com.cyvetec.library.businessbase.util.UIUtil
import com.cyvetec.library.image.request.KKImageRequestBuilder
import com.cyvetec.library.image.request.param.ImageWidth
import com.cyvetec.library.image.request.param.KKScaleType
import com.cyvetec.library.navaction.NavActionHandler
import com.cyvetec.library.tracker.KKTracker
import com.cyvetec.pay.kkb.recharge.track.TopUpCenterBannerClick

class RechargeBannerAdapter(val context: Context?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Stays null until updateRecharge gets a non-null Recharge, and getItemCount reports 0 while
     * it is null.
     */
    private var bannerList: List<BannerList>? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.listitem_recharge_goods_us_banner, parent, false)
        return RechargeGoodViewHolder_US_Banner(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Guards against an absent list; position comes from RecyclerView and is below
        // getItemCount, so get(position) stays in range.
        if(bannerList?.size?:0 > 0){
            val rechargeGoodViewHolder = holder as RechargeGoodViewHolder_US_Banner
            rechargeGoodViewHolder.bindBanner(bannerList?.get(position),position)
        }
    }

    /**
     * A null recharge keeps the previous list but still triggers a full refresh, so three shown
     * banners stay three.
     */
    fun updateRecharge(recharge: Recharge?) {
        recharge?.let {
            bannerList = it.bannerList
        }
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return bannerList?.size?:0
    }

    /**
     * Declared inner so the click handler can reach the adapter's context.
     */
    inner class RechargeGoodViewHolder_US_Banner(itemView: View) : RecyclerView.ViewHolder(itemView) {
        @JvmField
        @BindView(R.id.mIVBanner)
        var mIVBanner: KKSimpleDraweeView? = null

        init {
            ButterKnife.bind(this, itemView)
        }

        fun bindBanner(banner: BannerList?,position: Int) {
            if (banner == null) {
                return
            }
            // Padding is set again on every bind: 16dp on the left, right and bottom, and 12dp on
            // top.
            itemView.setPadding(UIUtil.getDimensionPixelSize(R.dimen.dimens_16dp), UIUtil.getDimensionPixelSize(R.dimen.dimens_12dp), UIUtil.getDimensionPixelSize(R.dimen.dimens_16dp), UIUtil.getDimensionPixelSize(R.dimen.dimens_16dp))
            // The !! throws if ButterKnife did not bind mIVBanner from the inflated layout.
            KKImageRequestBuilder.create(true).imageWidth(ImageWidth.FULL_SCREEN).scaleType(KKScaleType.CENTER_CROP)
                    .placeHolder(R.drawable.ic_common_placeholder_f5f5f5).url(banner.bannerImage.url).into(this.mIVBanner!!)
            // The listener is replaced on each bind, so a recycled holder acts on the banner it
            // currently shows.
            this.mIVBanner?.setOnClickListener {
                KKTracker.with(itemView.context)
                        .eventName("TopUpCenterBannerClick")
                        .event(TopUpCenterBannerClick().apply {
                            this.ClkItemType = banner.actionConfig.actionType.toString()
                            this.BannerId = banner.id
                            this.BannerType = "图片"
                            this.BannerName = banner.name })
                        .toHoradric(false)
                        .toSensor(true)
                        .track()
                // Navigation runs after the tracking event and uses the adapter's context, not
                // itemView.context.
                NavActionHandler.Builder(context, banner.actionConfig).execute()
            }
        }
    }
}

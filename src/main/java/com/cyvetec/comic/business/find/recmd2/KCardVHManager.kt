/*
 * Builds the view holders for the recommendation card list and binds their cover images.
 * createCardViewHolder first asks each ICardVHListener implementation registered with
 * KKServiceLoader for a holder. If none supplies one, it matches the view type against the layout
 * ids of the built-in holders, each inflated through inflateView. resolveRatio and
 * calculateItemHeight turn a group's aspect ratio into an item height. bindCardCover builds either
 * an animated or a static image request from the card model and loads it into a
 * KKSimpleDraweeView. The object keeps no state, so its methods can be called in any order.
 */
package com.cyvetec.comic.business.find.recmd2

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.cyvetec.comic.business.find.recmd2.holder.CalendarSixCardVHUS
import com.cyvetec.comic.business.find.recmd2.holder.DiscoverUSCardVH
import com.cyvetec.comic.business.find.recmd2.holder.EmptyCardVH
import com.cyvetec.comic.business.find.recmd2.holder.HorizontalSubVH
import com.cyvetec.comic.business.find.recmd2.holder.ICardVH
import com.cyvetec.comic.business.find.recmd2.holder.OneCardVH
import com.cyvetec.comic.business.find.recmd2.holder.RankCardUSVH
import com.cyvetec.comic.business.find.recmd2.holder.SixCardVH
import com.cyvetec.comic.business.find.recmd2.holder.SlideBannerCarouseTransverseTestEn
import com.cyvetec.comic.business.find.recmd2.mainrecommendwork.MainRecommendWorkVH
import com.cyvetec.comic.util.ImageBizTypeUtils
import com.cyvetec.image.impl.KKSimpleDraweeView
import com.cyvetec.library.base.KKServiceLoader
import com.cyvetec.library.base.utils.ErrorReporter
import com.cyvetec.library.businessbase.util.dpToPx
import com.cyvetec.library.client.homefind.R
import com.cyvetec.library.client.homefind.api.provider.external.ICardVHListener
import com.cyvetec.library.image.request.KKImageRequestBuilder
import com.cyvetec.library.image.request.param.ImageWidth
import com.cyvetec.library.image.request.param.KKRoundingParam
import com.cyvetec.library.image.request.param.KKScaleType
import com.cyvetec.library.image.request.param.PlayPolicy

object KCardVHManager {

    /**
     * Inflates with attachToRoot false so the parent only supplies layout params; the RecyclerView
     * attaches the returned view itself.
     */
    fun inflateView(parent: ViewGroup, layoutId: Int): View {
        return LayoutInflater.from(parent.context).inflate(layoutId, parent, false)
    }

    fun createCardViewHolder(
        cardContainer: IKCardContainer,
        parent: ViewGroup,
        viewType: Int
    ): ICardVH {
        // 从插件获取外部业务代码实现的CardViewHolder
        val services = ICardVHListener::class.qualifiedName

        // Each registered implementation is loaded in turn and asked for a holder. The first
        // non-null result is returned at once, so a plugin that handles a viewType overrides the
        // built-in holder for it and later implementations are not asked.
        services?.let { serviceName ->
            KKServiceLoader.getImplClasses(serviceName).entries.forEach {
                val createCardViewHolder =
                    KKServiceLoader.load<ICardVHListener>(serviceName, it.key)
                        ?.createCardViewHolder(
                            viewType,
                            parent,
                            cardContainer,
                            parent.context
                        )
                if (createCardViewHolder != null) {
                    return createCardViewHolder
                }
            }
        }

        // No plugin claimed the viewType, so it is matched against built-in layout resource ids:
        // the viewType is the layout id, and that same id is inflated for the matching holder.
        return when (viewType) {
            SlideBannerCarouseTransverseTestEn.getLayoutId() -> {
                SlideBannerCarouseTransverseTestEn(
                    cardContainer,
                    parent.context,
                    inflateView(parent, SlideBannerCarouseTransverseTestEn.getLayoutId())
                )
            }

            OneCardVH.layoutId -> {
                OneCardVH(
                    cardContainer,
                    parent.context,
                    inflateView(parent, OneCardVH.layoutId)
                )
            }

            CalendarSixCardVHUS.layoutId -> {
                CalendarSixCardVHUS(
                    cardContainer,
                    parent.context,
                    inflateView(parent, CalendarSixCardVHUS.layoutId)
                )
            }

            RankCardUSVH.getLayoutId() -> {
                RankCardUSVH(
                    cardContainer,
                    parent.context,
                    inflateView(parent, RankCardUSVH.getLayoutId())
                )
            }

            HorizontalSubVH.layoutId -> {
                HorizontalSubVH(
                    cardContainer,
                    parent.context,
                    inflateView(parent, HorizontalSubVH.layoutId)
                )
            }

            SixCardVH.getLayoutId() -> {
                SixCardVH(
                    cardContainer,
                    parent.context,
                    inflateView(parent, SixCardVH.getLayoutId())
                )
            }

            DiscoverUSCardVH.layoutId -> {
                DiscoverUSCardVH(
                    cardContainer,
                    parent.context,
                    inflateView(parent, DiscoverUSCardVH.layoutId)
                )
            }

            MainRecommendWorkVH.layoutRes -> {
                MainRecommendWorkVH(
                    cardContainer,
                    parent.context,
                    inflateView(parent, MainRecommendWorkVH.layoutRes)
                )

            }

            else -> {
                // An unknown viewType is reported to ErrorReporter instead of thrown, and an
                // EmptyCardVH is returned so the list still gets a holder.
                ErrorReporter.getInstance().report(IllegalArgumentException("KCardVHManager illegal viewType=$viewType"))
                EmptyCardVH(
                    cardContainer,
                    parent.context,
                    inflateView(parent, EmptyCardVH.layoutId)
                )
            }
        }
    }

    /**
     * Returns the group's aspect when it is present and positive; a null group model, a null
     * aspect, or a zero or negative value all give defaultAspect. For example, aspect 0 with
     * defaultAspect 1.5 returns 1.5.
     */
    fun resolveRatio(viewModel: ICardViewModel, defaultAspect: Float): Float {
        viewModel.getGroupModel()?.aspect?.let {
            return if (it > 0) {
                it
            } else {
                defaultAspect
            }
        }
        return defaultAspect
    }

    /**
     * Height is the width divided by the resolved ratio and truncated by toInt: width 300 with
     * ratio 1.5 gives 200, and width 100 with ratio 3 gives 33 rather than 33.33.
     */
    fun calculateItemHeight(width: Int, viewModel: ICardViewModel, defaultAspect: Float): Int {
        return (width / resolveRatio(viewModel, defaultAspect)).toInt()
    }

    /**
     * Loads the card's cover into view and does nothing when view is null. A null model takes the
     * static branch, which hides the view because there is no image url.
     */
    fun bindCardCover(
        model: ICardViewModel?,
        showPlaceholder: Boolean = true,
        view: KKSimpleDraweeView?,
        roundingParam: KKRoundingParam? = null
    ) {
        if (view == null) {
            return
        }
        // Only moduleType 36 uses one-third screen width; 2002, any other value and a null model
        // all request full-screen width.
        val imageWidth = when (model?.getGroupModel()?.moduleType) {
            2002 -> ImageWidth.FULL_SCREEN
            //moduleType为36时，图片宽度用1/3屏的宽度
            36 -> ImageWidth.ONE_THIRD_SCREEN
            //其他类型的moduleType,图片宽度用全屏
            else -> ImageWidth.FULL_SCREEN
        }
        if (model?.getCardModel()?.isSpecialImageType() == true) {
            // The dynamic branch loads an animated image sized by the card's own aspect, with
            // no rounding applied.
            view?.visibility = View.VISIBLE
            // create(true) with Auto_Always plays the animated image. Url and aspect come from the
            // card model, which the condition above has already shown to be non-null.
            KKImageRequestBuilder.create(true)
                .bizType(
                    ImageBizTypeUtils.buildImageBizType(
                        "recmd2", "kk_card_cover", "dynamic"
                    )
                )
                .imageWidth(imageWidth)
                .scaleType(KKScaleType.CENTER_CROP)
                .playPolicy(PlayPolicy.Auto_Always)
                .placeHolder(R.drawable.ic_common_placeholder_f5f5f5)
                .url(model.getCardModel()!!.dynamicUrl)
                .aspectRatio(model.getCardModel()!!.aspect)
                .into(view)
        } else {
            val localImageUrl = model?.getCardModel()?.image
            // The static path needs a non-empty image url; a null or empty url hides the view with
            // INVISIBLE, which keeps its layout space.
            if (!TextUtils.isEmpty(localImageUrl)) {
                view?.visibility = View.VISIBLE
                // When showPlaceholder is false, 0 is passed in place of the placeholder drawable,
                // and a null roundingParam falls back to 6dp corner radii converted to pixels.
                KKImageRequestBuilder
                    .create()
                    .bizType(ImageBizTypeUtils.buildImageBizType("recmd2", "kk_card_cover", "static"))
                    .apply {
                        // imageWidth and url are set inside apply, which returns the same builder
                        // so the chain continues.
                        imageWidth(imageWidth)
                        url(localImageUrl)
                    }
                    .scaleType(KKScaleType.CENTER_CROP)
                    .placeHolder(if (showPlaceholder) R.drawable.ic_common_placeholder_f5f5f5 else 0)
                    .roundingParam(
                        roundingParam ?: KKRoundingParam.fromCornersRadius(dpToPx(6).toFloat())
                    )
                    .into(view)
            } else {
                view?.visibility = View.INVISIBLE
            }
        }
    }
}

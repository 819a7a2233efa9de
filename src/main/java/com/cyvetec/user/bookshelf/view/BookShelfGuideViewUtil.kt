/*
 * Shows a one-off highlight guide pointing at a bookshelf view, with a card built from a
 * FilterFreeModel. showGuide checks its inputs, builds the card and registers the highlight. It
 * then shows the overlay, and runs the callback once the guide is dismissed. If the guide cannot
 * be shown, the callback runs at once. Either way the caller can chain its next step on the
 * callback.
 */
package com.cyvetec.user.bookshelf.view

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.cyvetec.comic.bookshelf.R
import com.cyvetec.guideview.DisplayMode
import com.cyvetec.guideview.GuideViewHelper
import com.cyvetec.guideview.LightType
import com.cyvetec.guideview.style.CenterTopStyle
import com.cyvetec.library.base.utils.ResourcesUtils
import com.cyvetec.library.base.utils.ScreenUtils
import com.cyvetec.library.businessbase.util.UIUtil
import com.cyvetec.library.businessbase.util.Utility
import com.cyvetec.library.businessbase.util.dpToPx
import com.cyvetec.library.image.proxy.IKKSimpleDraweeView
import com.cyvetec.library.image.request.KKImageRequestBuilder
import com.cyvetec.library.image.request.param.KKRoundingParam
import com.cyvetec.library.image.request.param.KKScaleType
import com.cyvetec.library.ui.KKTextView
import com.cyvetec.user.bookshelf.model.FilterFreeModel

object BookShelfGuideViewUtil {
    fun showGuide(activity: Activity?, view: View, model: FilterFreeModel?, callback: (() -> Unit)?) {
        // Every early exit still calls the callback, so callers waiting on it are not left
        // hanging.
        if (activity == null || Utility.isActivityInvalid(activity) || model == null) {
            invokeCallback(callback)
            return
        }

        val helper = GuideViewHelper.create(activity)
        val guideView = createGuideView(activity, model)

        // A circular highlight around the target view, with the card placed by CenterTopStyle at
        // offsets of -36dp and -44dp.
        helper.addHighLight(
            view,
            0,
            CenterTopStyle(
                guideView,
                (-36).dpToPx(),
                (-44).dpToPx()
            ),
            LightType.Circle,
            0
        )
        // The helper is set up with a 2dp yellow border, a dim backdrop with alpha 150 and 40dp
        // padding around the lit circle. Touches outside are allowed and highlights show one at a
        // time.
        helper.setBorder(2.dpToPx(), ResourcesUtils.getColor(R.color.color_FFE120))
            .setOutsideTouchable()
            .setBackgroundAlpha(150)
            .setLightPadding(40.dpToPx())
            .setDisplayMode(DisplayMode.OneByOne)

        // Registered before show() so dismissal always reaches the callback.
        helper.setOnDismissListener {
            invokeCallback(callback)
        }
        helper.show()
    }

    private fun invokeCallback(callback: (() -> Unit)?) {
        callback?.invoke()
    }

    private fun createGuideView(activity: Activity, model: FilterFreeModel): View {
        // The decor view is passed only so the inflater can resolve layout params; attachToRoot is
        // false, and the helper places the card.
        val guideView = LayoutInflater.from(activity).inflate(
            R.layout.layout_book_shelf_guide,
            activity.window.decorView as ViewGroup, false
        )
        with(guideView) {
            val clParent = findViewById<ConstraintLayout>(R.id.cl_bookshelf_guide)
            // The card spans the screen width less 24dp; on a 360dp-wide screen that is 336dp.
            val containerWidth = (ScreenUtils.getScreenWidth() - 24.dpToPx())
            val parentLayoutParams =
                ConstraintLayout.LayoutParams(
                    containerWidth,
                    ConstraintLayout.LayoutParams.WRAP_CONTENT
                )
            clParent.layoutParams = parentLayoutParams
            val whiteColor = ResourcesUtils.getColor(R.color.white)
            // White fill and white edge with 0 border width and 8dp rounded corners.
            clParent.background =
                UIUtil.createGradientDrawable(whiteColor, whiteColor, 0, 8.dpToPx().toFloat())
            // Loads the vertical cover, resized to 103×149dp and center-cropped with 6dp corners;
            // the same placeholder shows while loading and on error.
            KKImageRequestBuilder.create()
                .resizeWidth(103.dpToPx())
                .resizeHeight(149.dpToPx())
                .scaleType(KKScaleType.CENTER_CROP)
                .roundingParam(KKRoundingParam.fromCornersRadius(6.dpToPx().toFloat()))
                .placeHolder(R.drawable.ic_common_placeholder_f5f5f5)
                .errorPlaceHolder(R.drawable.ic_common_placeholder_f5f5f5)
                .url(model.verticalImageUrl)
                .into(findViewById<View>(R.id.comic_cover) as IKKSimpleDraweeView)

            findViewById<BookShelfCornerView>(R.id.corner_container).run {
                // The badge container is hidden when the model has no corner list.
                visibility =
                    if (!model.cornerList.isNullOrEmpty()) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
                // Clears badges left over from the layout before showing the model's corners; each
                // entry goes through the type-to-corner mapping with size 24 and radius 6.
                hideAllCorners()
                model.cornerList?.forEach {
                    showCorner(
                        it.cornerType,
                        it.imageUrl,
                        it.colors,
                        it.title,
                        it.fontColor,
                        24,
                        6
                    )
                }
            }

            findViewById<KKTextView>(R.id.tv_comic_name).run {
                text = model.title
            }

            findViewById<KKTextView>(R.id.tv_unread_num).run {
                text = model.subtitle
            }
        }
        return guideView
    }
}

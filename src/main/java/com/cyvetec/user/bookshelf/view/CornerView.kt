/*
 * A corner badge made of an optional image and a text label over a background, filled in by one
 * setData call. Each part is hidden when its input is null or empty. The text background is chosen
 * from gradientColors: two or more entries give a left-to-right gradient, one entry fades from
 * that colour to transparent through UIUtil, and none gives the default bg_bookshelf_corner
 * drawable.
 */
package com.cyvetec.user.bookshelf.view

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View
import com.cyvetec.comic.bookshelf.R
import com.cyvetec.image.impl.KKSimpleDraweeView
import com.cyvetec.library.base.utils.ResourcesUtils
import com.cyvetec.library.base.utils.findViewLazy
import com.cyvetec.library.businessbase.util.UIUtil
import com.cyvetec.library.image.request.KKImageRequestBuilder
import com.cyvetec.library.image.request.param.KKScaleType
import com.cyvetec.library.ui.KKTextView
import com.cyvetec.library.ui.view.BaseFrameLayout

class CornerView(context: Context, attrs: AttributeSet?): BaseFrameLayout(context, attrs) {

    private val imageViewHolder = findViewLazy<KKSimpleDraweeView>(R.id.corner_image)
    private val contentViewHolder = findViewLazy<KKTextView>(R.id.corner_content)

    private val imageView by imageViewHolder
    private val contentView by contentViewHolder

    override fun layoutId(): Int {
        return R.layout.view_corner_item
    }

    /**
     * imageSize and cornerRadius are in dp. Color.parseColor throws IllegalArgumentException for a
     * colour string it cannot parse, so textColor and the gradient entries must be valid colour
     * strings when present.
     */
    fun setData(imageUrl: String?, gradientColors: List<String>?, text: String?, textColor: String?, imageSize: Int, cornerRadius: Int) {
        imageView.visibility = if (imageUrl.isNullOrEmpty()) View.GONE else View.VISIBLE
        contentView.visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE

        // Converted from dp to pixels and truncated, for example 16 dp at density 2 gives 32 px;
        // the image is loaded as a square, centre-cropped, even when the view is hidden.
        val imageSizePx = ResourcesUtils.dpToPxF(imageSize.toFloat()).toInt()
        KKImageRequestBuilder
            .create()
            .resize(imageSizePx, imageSizePx)
            .scaleType(KKScaleType.CENTER_CROP)
            .url(imageUrl)
            .into(imageView)

        contentView.text = text ?: ""
        if (textColor.isNullOrEmpty()) {
            contentView.setTextColor(ResourcesUtils.getColor(R.color.color_white_80))
        } else {
            contentView.setTextColor(Color.parseColor(textColor))
        }

        if (!gradientColors.isNullOrEmpty()) {
            // The array has one slot per list entry; null or empty entries stay 0, which is a
            // fully transparent colour.
            val colors = IntArray(gradientColors.size)
            gradientColors.forEachIndexed { index, c ->
                if (!c.isNullOrEmpty()) {
                    colors[index] = Color.parseColor(c)
                }
            }
            // The test uses the list length, not the count of parsed colours, so ["#FF0000", ""]
            // still takes the gradient branch with its second stop transparent.
            if (colors.size >= 2) {
                contentView.background = createGradientDrawable(Color.TRANSPARENT, colors, 0, ResourcesUtils.dpToPxF(cornerRadius.toFloat()), GradientDrawable.Orientation.LEFT_RIGHT)
            } else {
                contentView.background = UIUtil.createGradientDrawable(colors[0], Color.TRANSPARENT, 0, ResourcesUtils.dpToPxF(cornerRadius.toFloat()))
            }
        } else {
            contentView.background = ResourcesUtils.getDrawable(R.drawable.bg_bookshelf_corner)
        }

    }

    /**
     * Builds a rectangle filled with the colours along the given orientation, with a stroke of
     * strokeWidth pixels and cornerRadius in pixels; setData passes a 0-width transparent stroke.
     */
    private fun createGradientDrawable(strokeColor: Int, colors: IntArray, strokeWidth: Int, cornerRadius: Float, orientation: GradientDrawable.Orientation): GradientDrawable {
        val gradientDrawable = GradientDrawable()
        gradientDrawable.shape = GradientDrawable.RECTANGLE
        gradientDrawable.setStroke(strokeWidth, strokeColor)
        gradientDrawable.colors = colors
        gradientDrawable.orientation = orientation
        gradientDrawable.cornerRadius = cornerRadius
        return gradientDrawable
    }

    override fun findViews() {
    }

    override fun setAttrs(attrs: AttributeSet?) {
    }
}

/*
 * Configures a slide tab by handing the tab component a click listener, style data, an optional
 * item decoration and view holders built from one of two layouts.
 */
package com.dordero.asia.fareast.common.slidetab

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dordero.asia.fareast.common.R
import com.dordero.asia.fareast.common.ui.slidetab.SlideTabBaseItemVH
import com.dordero.asia.fareast.common.ui.slidetab.SlideTabClickListener
import com.dordero.asia.fareast.common.ui.slidetab.SlideTabDelegate
import com.dordero.asia.fareast.common.ui.slidetab.SlideTabStyleData
import com.cyvetec.library.businessbase.util.UIUtil
import com.cyvetec.library.businessbase.util.dpToPx

/**
 * The default style chains setters on a new SlideTabStyleData: theme title and subtitle colours,
 * 13 dp start and end values, an 11 dp indicator height and bold selection.
 */
class SlideTabDelegateEnImpl(
    private val clickListener: SlideTabClickListener,
    private val styleData: SlideTabStyleData? = SlideTabStyleData()
        .setSelectedTextColor(UIUtil.getColor(R.color.theme_color_title))
        .setMarginStart(13.dpToPx().toFloat())
        .setNormalTextColor(UIUtil.getColor(R.color.theme_color_sub_title))
        .setMarginEnd(13.dpToPx().toFloat())
        .setIndicatorHeight(11.dpToPx())
        .setSelectedBold(true),
    private val itemDecoration: RecyclerView.ItemDecoration? = null
) : SlideTabDelegate {

    override fun createViewHolder(parent: ViewGroup, viewType: Int): SlideTabBaseItemVH {
        // A null style or isSelectedUnderline false picks the base layout; only true picks the
        // rank layout.
        return if (styleData?.isSelectedUnderline() == true) {
            SlideTabItemSubtitleVH.createRankItem(parent)
        } else {
            SlideTabItemSubtitleVH.createBaseItem(parent)
        }
    }

    override fun getClickListener(): SlideTabClickListener = clickListener

    /**
     * When null was passed explicitly, a plain new SlideTabStyleData is returned, not the styled
     * default above.
     */
    override fun getStyleData(): SlideTabStyleData = styleData ?: SlideTabStyleData()

    override fun getItemDecoration(): RecyclerView.ItemDecoration? = itemDecoration

}

/*
 * Shows a comic's header with title, update date, update count, favourite count, summary and a
 * favourite button. Clicking the button passes the button's current selected state to the listener
 * and then records the click with Sensors Data tracking. Within this class, the button's selected
 * state, color, height and text change only in updateFavState.
 */
package com.cyvetec.comic.infinitecomic.view

import android.content.Context
import android.util.AttributeSet
import android.view.View

import com.cyvetec.client.library.comic.infinite.R
import com.cyvetec.library.businessbase.util.UIUtil
import com.cyvetec.library.ui.view.BaseRelativeLayout
import com.cyvetec.library.ui.view.standardizedbutton.KKButtonColorProfile
import com.cyvetec.library.ui.view.standardizedbutton.KKButtonSizeOption
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import kotlinx.android.synthetic.main.layout_comic_header.view.*

class ComicHeaderView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyle: Int = 0
) : BaseRelativeLayout(
    context,
    attributeSet, defStyle
) {
    override fun layoutId() = R.layout.layout_comic_header

    // May be null, in which case a click is still tracked but reported to no one.
    private var itemClickListener: OnItemClickListener? = null
    override fun findViews() {
        comic_fav_btn.setOnClickListener { onFavClick(it) }
    }

    private fun onFavClick(view: View) {
        // The state is read before anything changes it, so true means the comic is already
        // favourited.
        itemClickListener?.onFavClick(comic_fav_btn.isSelected)
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    override fun setAttrs(attrs: AttributeSet?) {
        // Applies 16dp padding on every side, whatever attrs holds.
        val padding = UIUtil.getDimensionPixelSize(R.dimen.dimens_16dp)
        setPadding(padding, padding, padding, padding)
        comic_fav_btn.setSizeOption(KKButtonSizeOption.SMALL)
    }

    fun setOnItemClickListener(listener: OnItemClickListener?) {
        itemClickListener = listener
    }

    fun setTitle(title: String?) {
        comic_title.setText(title)
    }

    fun setComicUpdateDate(updateDate: String?) {
        comic_update_date.setText(updateDate)
    }

    fun setComicUpdateCount(updateCount: String?) {
        comic_count.setText(updateCount)
    }

    fun setFavCount(favCount: String?) {
        comic_fav_count.setText(favCount)
    }

    fun setComicSummary(summary: String?) {
        comic_summary.text = summary
    }

    fun updateFavState(hasFav: Boolean) {
        comic_fav_btn.isSelected = hasFav
        // The favourited button is taller, at 57dp instead of 48dp, and uses the selected color
        // profile and text.
        var height = UIUtil.getDimensionPixelSize(R.dimen.dimens_48dp)
        if (hasFav) {
            height = UIUtil.getDimensionPixelSize(R.dimen.dimens_57dp)
            comic_fav_btn.colorProfile = KKButtonColorProfile.DEFAULT_SELECTED
        } else {
            comic_fav_btn.colorProfile = KKButtonColorProfile.DEFAULT
        }
        UIUtil.setViewHeight(comic_fav_btn, height)
        comic_fav_btn.text =
            if (hasFav) UIUtil.getString(R.string.hasFav) else UIUtil.getString(R.string.fav)
        comic_fav_btn.invalidate()
    }
}

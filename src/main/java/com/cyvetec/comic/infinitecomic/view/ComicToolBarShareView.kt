/*
 * A share button for the detail page toolbar. It inflates view_comic_detail_share, looks up the
 * award red-dot view, keeps it in shareAwardDot, and reads nothing from the XML attributes it
 * receives.
 */
package com.cyvetec.comic.infinitecomic.view

import android.content.Context
import android.util.AttributeSet

import com.cyvetec.client.library.comic.infinite.R
import com.cyvetec.library.ui.view.BaseRelativeLayout
import com.cyvetec.library.ui.view.KKRedDotView

/**
 * 详情页toolbar的分享view
 */
class ComicToolBarShareView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseRelativeLayout(context, attrs, defStyleAttr) {
    private var shareAwardDot: KKRedDotView? = null

    override fun layoutId(): Int = R.layout.view_comic_detail_share

    override fun findViews() {
        shareAwardDot = findViewById(R.id.icon_share_award)
    }

    override fun setAttrs(attrs: AttributeSet?) {
    }
}

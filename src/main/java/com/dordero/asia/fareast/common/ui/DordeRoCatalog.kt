/*
 * Catalog card that inflates its own layout into this LinearLayout and shows a cover, title, time
 * and a state overlay. Construction inflates and caches the child views, and bindData then loads
 * the cover and picks the visible overlay icon from the ComicState subtype.
 */
package com.dordero.asia.fareast.common.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import com.dordero.asia.fareast.common.R
import com.dordero.asia.fareast.common.ext.ComicState
import com.cyvetec.image.impl.KKSimpleDraweeView
import com.cyvetec.library.base.utils.gone
import com.cyvetec.library.base.utils.visible
import com.cyvetec.library.image.request.KKImageRequestBuilder
import com.cyvetec.library.image.request.param.ImageWidth

/**
 * 漫画集
 *
 */
class DordeRoCatalog(
    context: Context?,
    attrs: AttributeSet?,
    defStyleAttr: Int
) :
    LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Assigned by initViews from the init block, so they are set before any bindData call.
     */
    private lateinit var cover: KKSimpleDraweeView
    private lateinit var titleView: TextView
    private lateinit var timeView: TextView
    private lateinit var layer: RelativeLayout
    private lateinit var lockView: ImageView
    private lateinit var eyeView: ImageView
    private lateinit var progressBar: ProgressBar

    /**
     * Supplies defStyleAttr 0; there is no constructor taking only a Context.
     */
    constructor(context: Context?, attrs: AttributeSet?) : this(context, attrs, 0)

    init {
        initViews(attrs)
    }

    fun bindData(
        coverUrl: String?,
        title: String?,
        time: String?,
        state: ComicState
    ) {
        //封面
        KKImageRequestBuilder.Companion.create().resizeWidth(ImageWidth.FULL_SCREEN.width)
            .placeHolder(R.drawable.ic_common_placeholder_f5f5f5).url(coverUrl)
            .into(cover)

        //标题、时间
        titleView.text = title
        timeView.text = time

        //层、图标
        if (state is ComicState.NONE) {
            // Hiding the parent layer hides all three icons with it, so their visibility from an
            // earlier bind need not be reset.
            layer.gone()
        } else if (state is ComicState.LOCK) {
            // Each visible branch sets every icon explicitly so rebinding to another state leaves
            // no icon from the previous state showing.
            layer.visible()
            lockView.visible()
            eyeView.gone()
            progressBar.gone()
        } else if (state is ComicState.EYE) {
            layer.visible()
            lockView.gone()
            eyeView.visible()
            progressBar.gone()
        } else if (state is ComicState.PROGRESS) {
            layer.visible()
            lockView.gone()
            eyeView.gone()
            progressBar.visible()
            progressBar.progress = state.progress
        }


    }

    private fun initViews(attrs: AttributeSet?) {
        // Passing this as root attaches the inflated children to this view, and the lookups below
        // must come after it.
        inflate(context, R.layout.common_google_comic_catalog, this)

        cover = findViewById(R.id.mIVCover)
        titleView = findViewById(R.id.mTVTitle)
        timeView = findViewById(R.id.mTVTime)
        layer = findViewById(R.id.mRLLayer)
        lockView = findViewById(R.id.mIVLock)
        eyeView = findViewById(R.id.mIVEye)
        progressBar = findViewById(R.id.mIVProgressBar)
    }
}

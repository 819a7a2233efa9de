/*
 * Base for full-screen pay layers. Binding stores the LayerData, copies noticeType into its
 * fallbackText and then calls the subclass's renderLayer. A layer matches data when its type field
 * equals the data's layerType, and dismissal routes back through BaseComicLayerManager.
 */
package com.cyvetec.pay.comic.layer.base.view

import android.content.Context
import android.util.AttributeSet
import com.cyvetec.client.library.pay.R
import com.cyvetec.library.businessbase.mvp.BaseMvpFrameLayout
import com.cyvetec.library.businessbase.mvp.BasePresent
import com.cyvetec.library.businessbase.util.UIUtil
import com.cyvetec.pay.comic.api.IComicLayer
import com.cyvetec.pay.comic.layer.base.ILayerTrack
import com.cyvetec.pay.comic.layer.base.model.LayerData
import com.cyvetec.pay.comic.layer.base.present.BaseComicLayerManager

abstract class BaseLayer : BaseMvpFrameLayout<BasePresent>, IComicLayer, ILayerTrack {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Stays -1 until a subclass sets it, so until then it matches only data whose layerType is
     * also -1.
     */
    var type: Int = -1
    var layerData: LayerData? = null

    open fun matchesLayer(latestLayerData: LayerData): Boolean {
        return type == latestLayerData.layerType
    }

    private fun setNoticeType(data: LayerData) {
        data.fallbackText = noticeType
    }

    fun bindLayerData(layerData: LayerData) {
        this.layerData = layerData
        // noticeType is written into the data before renderLayer so the render step can read
        // fallbackText.
        this.setNoticeType(layerData)
        this.renderLayer(layerData)
    }

    abstract fun renderLayer(data: LayerData)

    init {
        // Being clickable makes the layer consume touches, so they do not reach the views under
        // the dimmed background.
        isClickable = true
        setBackgroundColor(UIUtil.getColor(R.color.color_80_alpha_black))
    }

    /**
     * Releases what the layer holds (timers, animations) once it leaves the window.
     */
    open fun onRelease() {
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // onRelease runs after the superclass detach, on every detach.
        onRelease()
    }

    fun canDismiss(): Boolean {
        return false
    }

    fun dismissLayer() {
        // Does nothing if no data was ever bound.
        val data = layerData ?: return
        data.isPayPopupShowing = true
        BaseComicLayerManager.hide(data)
    }
}

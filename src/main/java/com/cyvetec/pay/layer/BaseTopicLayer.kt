/*
 * Abstract clickable layer view that hands hiding to BaseTopicLayerManager using its
 * topicLayerData. Subclasses supply the background and container views that the manager animates.
 * When topicLayerData is null, hideLayer does nothing because the manager returns early.
 */
package com.cyvetec.pay.layer

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.cyvetec.library.businessbase.mvp.BaseMvpFrameLayout
import com.cyvetec.library.businessbase.mvp.BasePresent
import com.cyvetec.pay.layer.data.TopicLayerData

/**
 * 漫画topic楼层支付框架基类
 */
abstract class BaseTopicLayer : BaseMvpFrameLayout<BasePresent> {

    protected var topicLayerData: TopicLayerData? = null

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        isClickable = true
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        isClickable = true
    }

    open fun hideLayer() {
        BaseTopicLayerManager.hide(topicLayerData)
    }

    abstract fun getBackgroundView(): View

    abstract fun getLayerContainer(): View

    /**
     * Always reports the back press as consumed, even when hiding did nothing.
     */
    fun onBackPressed(): Boolean {
        hideLayer()
        return true
    }

    companion object {
    }

}

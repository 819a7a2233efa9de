/*
 * Finds the topic layer inside an activity's content view by a tag equal to the BaseTopicLayer
 * simple class name. It then either routes a back press to that layer or hides it. Hiding runs a
 * 300 ms ViewAnimStream animation on the layer's container, with alpha values 1 to 0 on its
 * background view and a slide between 0 and the screen height. When the animation ends, the layer
 * is removed from the content view and a PayLayerStatusHidedEvent is posted on EventBus.
 */
package com.cyvetec.pay.layer

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import com.cyvetec.library.base.utils.ScreenUtils
import com.cyvetec.library.ui.manager.ViewAnimStream
import com.cyvetec.library.view.exposure.aop.ViewExposureAop
import com.cyvetec.pay.layer.data.TopicLayerData
import org.greenrobot.eventbus.EventBus

/**
 * 漫画topic楼层支付框架，基类框架
 */
class BaseTopicLayerManager {

    companion object {

        /**
         * Returns null if the activity is null, the content view is not a ViewGroup, or the tagged
         * view is not a BaseTopicLayer.
         */
        private fun getLayerViewByTag(activity: Activity?): BaseTopicLayer? {
            return activity?.let {
                ViewExposureAop.findViewById(it, android.R.id.content,
                    "com.cyvetec.pay.layer.BaseTopicLayerManager\$Companion : getLayerViewByTag : (Landroid/app/Activity;)Lcom/cyvetec/pay/layer/BaseTopicLayer;") as? ViewGroup
            }?.findViewWithTag<View>(BaseTopicLayer::class.java.simpleName) as? BaseTopicLayer
        }

        fun hide(data: TopicLayerData?) {
            // Without an activity there is no content view to search, so nothing is hidden and no
            // event is posted.
            data?.activity ?: return

            //隐藏楼层
            val parent = ViewExposureAop.findViewById(data.activity!!, android.R.id.content,
                "com.cyvetec.pay.layer.BaseTopicLayerManager\$Companion : hide : (Lcom/cyvetec/pay/layer/data/TopicLayerData;)V") as? ViewGroup ?: return
            // If no view carries the tag, nothing is animated and no hide event is posted.
            parent.findViewWithTag<View>(BaseTopicLayer::class.java.simpleName)?.let {
                val backgroundView = (it as BaseTopicLayer).getBackgroundView()
                val layerContainer = it.getLayerContainer()
                ViewAnimStream.create(layerContainer).animAlpha(backgroundView).floatValues(floatArrayOf(1f, 0f))
                    .slideIn(0.toFloat(), ScreenUtils.getScreenHeight().toFloat()).duration(300)
                    .onEnd { animator, owner ->
                        parent.removeView(it)
                        //抛出事件，告知外层
                        EventBus.getDefault().post(PayLayerStatusHidedEvent())
                    }.start()
            }

        }

        /**
         * Returns false when there is no activity or no layer, so the caller falls back to its own
         * back handling. Otherwise it returns the layer's result, which is true.
         */
        fun dispatchBackPressed(data: TopicLayerData?): Boolean {
            return getLayerViewByTag(data?.activity)?.onBackPressed() ?: false
        }

    }

}

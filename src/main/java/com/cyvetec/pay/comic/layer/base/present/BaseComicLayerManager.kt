/*
 * Shows, refreshes and hides a single pay layer view that is placed in the activity's content root
 * and found again by the tag "BaseLayer". show reuses a tagged layer whose matchesLayer accepts
 * the new data; otherwise it removes that layer and builds a fresh one through createLayer. A
 * fresh layer slides up from the bottom of the screen only when none was present, and hide either
 * slides it back down or removes it at once, depending on isPayPopupShowing. Adding a new layer
 * and removing one post ComicPayLayerShowingEvent on EventBus with the chapter id, true or false;
 * rebinding a matched layer posts nothing.
 */
package com.cyvetec.pay.comic.layer.base.present

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.cyvetec.android.arouter.launcher.ARouter
import com.dordero.asia.fareast.common.base.AbroadBaseMvpActivity
import com.cyvetec.comic.ui.listener.IPayLayerCreator
import com.cyvetec.library.businessbase.util.UIUtil
import com.cyvetec.library.businessbase.util.getScreenHeight
import com.cyvetec.library.client.pay.abs.R
import com.cyvetec.library.client.pay.abs.provider.internal.IPayAbsInnerService
import com.cyvetec.library.ui.manager.ViewAnimStream
import com.cyvetec.library.view.exposure.aop.ViewExposureAop
import com.cyvetec.pay.comic.event.ComicPayLayerShowingEvent
import com.cyvetec.pay.comic.layer.base.model.LayerData
import com.cyvetec.pay.comic.layer.base.view.BaseLayer
import com.cyvetec.pay.comic.layer.consume.view.CommonUSPayLayer
import com.nineoldandroids.view.ViewHelper
import org.greenrobot.eventbus.EventBus

class BaseComicLayerManager {
    companion object {
        fun show(layerData: LayerData) {
            // Without a creator or activity nothing is shown.
            val activity = layerData.creator?.getActivity() ?: return
            val type = layerData.layerType
            val toolbarHeight = layerData.toolbarHeight
            val params =
                FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
            (activity as? AbroadBaseMvpActivity<*>)?.toolBar?.run {
                params.topMargin = height
            } ?: run {
                if (toolbarHeight != 0) {
                    params.topMargin = toolbarHeight
                } else {
                    params.topMargin = layerData.toolbarHeight
                }
            }

            val contentViewRoot =
                ViewExposureAop.findViewById(
                    activity,
                    android.R.id.content,
                    "com.cyvetec.pay.comic.layer.base.present.BaseComicLayerManager\$Companion : show : (Lcom/cyvetec/pay/comic/layer/base/model/LayerData;)V"
                ) as? ViewGroup?

            var layer = contentViewRoot?.findViewWithTag<BaseLayer>("BaseLayer")
            // Recorded before any removal, so later steps can tell a replacement from a first
            // show.
            val targetLayerExists = layer != null
            val layerParamsMatched = layer?.matchesLayer(layerData) ?: false

            // A mismatched layer is removed even if createLayer then returns null, which leaves no
            // layer shown.
            if (layer != null && !layerParamsMatched && contentViewRoot != null) {
                contentViewRoot.removeView(layer)
            }

            if (layerParamsMatched) {
                layer!!.bindLayerData(layerData)
            } else {
                // createLayer yields null for any type but 3, and show then returns without
                // binding or posting.
                layer = createLayer(layerData)?.apply {
                    this.type = type
                    tag = "BaseLayer"
                    contentViewRoot?.addView(this, params)
                } ?: return
                layer.bindLayerData(layerData)

                // A replacement appears at once with no animation, so the showing event is posted
                // right away.
                if (targetLayerExists) {
                    EventBus.getDefault().post(ComicPayLayerShowingEvent(true, layerData.chapterId))
                }

                if (!targetLayerExists) {
                    // A first show slides from the screen height to 0; the event waits for the
                    // animation end, where translation is also reset to 0.
                    ViewAnimStream.create(layer)
                        .slideIn(getScreenHeight(activity), 0F)
                        .duration(UIUtil.getInteger(R.integer.content_slide_anim_duration).toLong())
                        .onEnd { _, owner ->
                            ViewHelper.setTranslationY(owner, 0F)
                            EventBus.getDefault()
                                .post(ComicPayLayerShowingEvent(true, layerData.chapterId))
                        }
                        .start()
                }
            }
            layer.setFitsSystemWindows(true)
        }

        /**
         * True only when the tagged view is a BaseLayer; false with no creator, activity, content
         * root or layer.
         */
        fun isLayerShowing(creator: IPayLayerCreator?): Boolean {
            return (creator?.getActivity()?.let {
                ViewExposureAop.findViewById<View>(
                    it,
                    android.R.id.content,
                    "com.cyvetec.pay.comic.layer.base.present.BaseComicLayerManager\$Companion : isLayerShowing : (Lcom/cyvetec/comic/ui/listener/IPayLayerCreator;)Z"
                )
            } as? ViewGroup?)?.findViewWithTag<View>(
                "BaseLayer"
            ) is BaseLayer
        }

        fun refreshLayerPayItem(creator: IPayLayerCreator?, price: Int) {
            val basePayLayer = (creator?.getActivity()?.let {
                ViewExposureAop.findViewById<View>(
                    it,
                    android.R.id.content,
                    "com.cyvetec.pay.comic.layer.base.present.BaseComicLayerManager\$Companion : refreshLayerPayItem : (Lcom/cyvetec/comic/ui/listener/IPayLayerCreator;I)V"
                )
            } as? ViewGroup?)?.findViewWithTag<View>("BaseLayer")
            // The tagged view may be null and is passed on as is; nothing happens when navigation
            // returns null.
            ARouter.getInstance().navigation(IPayAbsInnerService::class.java)?.onViewExposed(basePayLayer, price)
        }

        fun hide(layerData: LayerData) {
            val activity = layerData.activity ?: return
            val contentViewRoot = ViewExposureAop.findViewById(
                activity,
                android.R.id.content,
                "com.cyvetec.pay.comic.layer.base.present.BaseComicLayerManager\$Companion : hide : (Lcom/cyvetec/pay/comic/layer/base/model/LayerData;)V"
            ) as ViewGroup
            hidePayPopLayer(layerData, contentViewRoot, activity)
        }

        private fun hidePayPopLayer(layerData: LayerData, contentViewRoot: ViewGroup, activity: Activity) {
            contentViewRoot.findViewWithTag<BaseLayer>("BaseLayer")?.run {
                // A popup not flagged as showing is removed without animation, posted to the
                // content root so the removal runs on a later message-loop turn.
                if (!layerData.isPayPopupShowing) {
                    contentViewRoot.post {
                        removeHiddenLayer(
                            layerData,
                            contentViewRoot,
                            this
                        )
                    }
                    return
                }
                // Slides from 0 to the screen height, then posts the hidden event and removes the
                // view.
                ViewAnimStream.create(this)
                    .slideIn(0F, getScreenHeight(activity))
                    .duration(UIUtil.getInteger(R.integer.content_slide_anim_duration).toLong())
                    .onEnd { _, _ ->
                        EventBus.getDefault().post(ComicPayLayerShowingEvent(false, layerData.chapterId))
                        contentViewRoot.removeView(this)
                    }.start()
            }
        }

        private fun removeHiddenLayer(layerData: LayerData?, contentViewRoot: ViewGroup?, baseLayer: BaseLayer?) {
            // The event is skipped for null layer data, but removeView still runs.
            layerData?.run {
                EventBus.getDefault().post(ComicPayLayerShowingEvent(false, chapterId))
            }
            contentViewRoot?.removeView(baseLayer)
        }

        /**
         * Returns canDismiss of the tagged layer, and false when there is none or the tagged view
         * is not a BaseLayer.
         */
        fun onLayerBackPressed(creator: IPayLayerCreator?): Boolean {
            return (creator?.getActivity()?.let {
                ViewExposureAop.findViewById<View>(
                    it,
                    android.R.id.content,
                    "com.cyvetec.pay.comic.layer.base.present.BaseComicLayerManager\$Companion : onLayerBackPressed : (Lcom/cyvetec/comic/ui/listener/IPayLayerCreator;)Z"
                )
            } as? ViewGroup?)?.findViewWithTag<View>("BaseLayer").run {
                return@run when (this) {
                    null -> false
                    is BaseLayer -> canDismiss()
                    else -> false
                }
            }
        }

        /**
         * Maps layerType to a layer view; only 3 is mapped, to CommonUSPayLayer, so other types
         * return null.
         */
        private fun createLayer(data: LayerData): BaseLayer? {
            val activity = data.creator?.getActivity() ?: return null
            return when (data.layerType) {
                3 -> CommonUSPayLayer(activity, data)
                else -> null
            }
        }
    }
}

package com.cyvetec.library.collector.newexposure.api

import android.app.Application
import android.graphics.Rect
import android.os.SystemClock
import android.view.View
import android.view.ViewTreeObserver
import com.cyvetec.library.collector.newexposure.internal.globals.GlobalsContext
import com.cyvetec.library.view.exposure.manager.KKVEManager
import java.lang.ref.WeakReference
import java.util.WeakHashMap

/**
 * View 曝光：绑定数据的 View 可见面积比例达到阈值并持续 timeThreshold 毫秒时开始曝光，
 * 不再可见或解绑时结束曝光并给出停留时长
 */
class KKViewExposureManager private constructor() {

    private class Binding(
        var data: Any,
        var dim: Float,
        var map: HashMap<String, Any?>,
        var listener: IDataViewExposure?
    ) {
        var visibleSince = 0L
        var exposedSince = 0L
        var layoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null
        var scrollListener: ViewTreeObserver.OnScrollChangedListener? = null
        var attachListener: View.OnAttachStateChangeListener? = null
    }

    private val bindings = WeakHashMap<View, Binding>()
    private val rect = Rect()
    private var debug = false

    fun init(application: Application, enabled: Boolean, debug: Boolean) {
        this.debug = debug
        GlobalsContext.trackerExposureOpen = enabled
        KKVEManager.instance().enableExposureTrac(enabled)
    }

    /**
     * 绑定曝光数据；同一 View 换了数据时先结束上一次曝光
     */
    fun veBindData(
        view: View,
        data: Any,
        dim: Float = 0f,
        map: Map<String, Any?>? = null,
        dataViewExposure: IDataViewExposure? = null
    ) {
        val old = bindings[view]
        if (old != null) {
            if (old.data == data) {
                old.map = HashMap(map ?: emptyMap())
                old.listener = dataViewExposure
                check(view, old)
                return
            }
            unVeBindData(view)
        }
        val binding = Binding(data, dim, HashMap(map ?: emptyMap()), dataViewExposure)
        bindings[view] = binding
        val viewRef = WeakReference(view)
        val layoutListener = ViewTreeObserver.OnGlobalLayoutListener { viewRef.get()?.let { check(it, binding) } }
        val scrollListener = ViewTreeObserver.OnScrollChangedListener { viewRef.get()?.let { check(it, binding) } }
        val attachListener = object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                v.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
                v.viewTreeObserver.addOnScrollChangedListener(scrollListener)
                check(v, binding)
            }

            override fun onViewDetachedFromWindow(v: View) {
                v.viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
                v.viewTreeObserver.removeOnScrollChangedListener(scrollListener)
                end(v, binding)
            }
        }
        binding.layoutListener = layoutListener
        binding.scrollListener = scrollListener
        binding.attachListener = attachListener
        view.addOnAttachStateChangeListener(attachListener)
        if (view.isAttachedToWindow) {
            attachListener.onViewAttachedToWindow(view)
        }
    }

    fun unVeBindData(view: View) {
        val binding = bindings.remove(view) ?: return
        end(view, binding)
        binding.attachListener?.let { view.removeOnAttachStateChangeListener(it) }
        binding.layoutListener?.let { view.viewTreeObserver.removeOnGlobalLayoutListener(it) }
        binding.scrollListener?.let { view.viewTreeObserver.removeOnScrollChangedListener(it) }
    }

    private fun check(view: View, binding: Binding) {
        if (!GlobalsContext.trackerExposureOpen || !KKVEManager.instance().isExposureTrackEnabled) {
            return
        }
        val now = SystemClock.elapsedRealtime()
        if (isVisible(view, binding)) {
            if (binding.visibleSince == 0L) {
                binding.visibleSince = now
                view.postDelayed({ if (bindings[view] === binding) check(view, binding) }, GlobalsContext.timeThreshold.toLong())
            }
            if (binding.exposedSince == 0L && now - binding.visibleSince >= GlobalsContext.timeThreshold) {
                binding.exposedSince = now
                binding.listener?.onVEStart(view, CHANGE_VISIBLE, binding.map)
            }
        } else {
            end(view, binding)
        }
    }

    private fun end(view: View, binding: Binding) {
        if (binding.exposedSince != 0L) {
            val stay = (SystemClock.elapsedRealtime() - binding.exposedSince)
                .coerceAtMost(GlobalsContext.maxTimeThreshold.toLong())
            binding.listener?.onVEEnd(view, CHANGE_INVISIBLE, stay, binding.map)
        }
        binding.exposedSince = 0L
        binding.visibleSince = 0L
    }

    private fun isVisible(view: View, binding: Binding): Boolean {
        if (!view.isShown || !view.isAttachedToWindow) {
            return false
        }
        if (view.width <= 0 || view.height <= 0 || !view.getGlobalVisibleRect(rect)) {
            return false
        }
        val threshold = if (binding.dim > 0f) binding.dim.toDouble() else GlobalsContext.dimThreshold
        val visible = rect.width().toDouble() * rect.height() / (view.width.toDouble() * view.height)
        return visible >= threshold
    }

    companion object {
        /** 曝光开始 / 结束时的变化类型 */
        const val CHANGE_VISIBLE = 1
        const val CHANGE_INVISIBLE = 2

        private val INSTANCE = KKViewExposureManager()

        @JvmStatic
        fun getInstance(): KKViewExposureManager = INSTANCE
    }
}

/*
 * Gathers the parameters for cancelling a subscription to a community collection: the id, a result
 * callback, a silent flag and the toast texts. The setters return the builder so calls can be
 * chained. submit hands the builder to the manager singleton, which reads its fields when the
 * request result arrives.
 */
package com.cyvetec.community.fav.compilation

import android.content.Context

import com.cyvetec.library.businessbase.R
import com.cyvetec.library.businessbase.util.UIUtil

import java.lang.ref.WeakReference

/**
 * 社区集合收藏参数构造类
 */
class CompilationFavBuilder(context: Context?, val compilationId: Long){

    private var title: String = "无"
    private var subtitle: String = "无"
    /**
     * Held weakly so the builder does not keep the context alive; get() can return null later.
     */
    private val contextRef: WeakReference<Context> = WeakReference(context)
    //是否不弹Toast
    var silent = false
        private set

    /**
     * Texts are resolved once, when the builder is constructed.
     */
    private var subscribeSuccessMsg = UIUtil.getString(R.string.subscribe_success)
    private var subscribeFailureMsg = UIUtil.getString(R.string.subscribe_failure)
    var cancelSuccessMsg = UIUtil.getString(R.string.cancel_subscribe_success)
    var cancelFailureMsg = UIUtil.getString(R.string.cancel_subscribe_failure)

    /**
     * The manager checks this flag before showing a toast. Only this class can change it, and
     * setSilent does not, so silent only flips the showToast argument given to the callback.
     */
    internal var toastEnabled = true
        private set
    var callback: CompilationFavCallback? = null
        private set

    /**
     * 设置收藏结果回调
     */
    fun setCallback(callback: CompilationFavCallback): CompilationFavBuilder {
        this.callback = callback
        return this
    }

    /**
     * 设置是否静默操作，如果该置为true，则不弹Toast，默认为false
     */
    fun setSilent(silent: Boolean): CompilationFavBuilder {
        this.silent = silent
        return this
    }

    /**
     * 提交
     */
    fun submit() {
        // Submitting always takes the cancel path.
        CompilationFavManager.getInstance().doCancelFav(this)
    }

}

/*
 * A lazily created, process-wide singleton that turns a builder into the handling for a
 * cancel-subscription result. doCancelFav builds a UiCallBack from the builder's fields. On
 * success, it shows the success toast, posts two EventBus events carrying the collection id, then
 * reports true to the callback. On failure, it shows the failure toast and reports false.
 */
package com.cyvetec.community.fav.compilation

import com.cyvetec.library.net.model.EmptyResponse
import com.cyvetec.community.ugc.grouppost.event.GroupPostUnSubOPerationEvent
import com.cyvetec.community.ugc.grouppost.event.GroupPostUnSubscribeEvent
import com.cyvetec.library.net.callback.UiCallBack
import com.cyvetec.library.net.exception.NetException
import com.cyvetec.library.ui.toast.KKToast

import org.greenrobot.eventbus.EventBus

/**
 * 社区集合收藏管理类
 */
class CompilationFavManager private constructor() {
    companion object {
        fun getInstance(): CompilationFavManager {
            return instance.value
        }

        /**
         * SYNCHRONIZED makes the first getInstance call from any thread create exactly one
         * instance, which is then shared.
         */
        private val instance = lazy(LazyThreadSafetyMode.SYNCHRONIZED, { CompilationFavManager() })
    }

    /**
     * 取消订阅
     */
    fun doCancelFav(builder: CompilationFavBuilder) {
        val netCallback = object : UiCallBack<EmptyResponse> {
                    override fun onSuccessful(response: EmptyResponse) {
                        if (builder.toastEnabled) KKToast.makeText(builder.cancelSuccessMsg).show()
                        // Subscribers get both events before the builder's callback runs.
                        EventBus.getDefault().post(GroupPostUnSubscribeEvent(builder.compilationId))
                        EventBus.getDefault().post(GroupPostUnSubOPerationEvent(builder.compilationId))
                        // showToast is the negation of silent; for example, a builder with silent
                        // true reports false here even if the toast above was shown.
                        builder.callback?.onFavResult(true, !builder.silent, builder.compilationId)


                    }

                    override fun onFailure(e: NetException) {
                        if (builder.toastEnabled) KKToast.makeText(builder.cancelFailureMsg).show()
                        builder.callback?.onFavResult(false, !builder.silent, builder.compilationId)
                    }

                }

    }
}

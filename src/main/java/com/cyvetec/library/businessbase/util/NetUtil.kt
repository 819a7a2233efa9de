/*
 * Finds a UIContext from a Context or a BaseView. The uiContextOf overload for Context succeeds
 * only when the context itself is a BaseActivity. unwrapUiContext also looks inside ContextWrapper
 * layers.
 */
package com.cyvetec.library.businessbase.util

import android.content.Context
import android.content.ContextWrapper
import com.cyvetec.library.base.ui.UIContext
import com.cyvetec.library.businessbase.mvp.BaseView
import com.cyvetec.library.businessbase.ui.BaseActivity

/**
 * 网络框架工具类
 */
class NetUtil {
    companion object {
        /**
         * 获取BaseActivity的UIContext
         */
        @JvmStatic
        fun uiContextOf(context: Context?): UIContext<*>? = context as? BaseActivity

        /**
         * 获取BaseView的UIContext
         */
        @JvmStatic
        fun uiContextOf(view: BaseView?): UIContext<*>? = view?.getUiContext()

        /**
         * 递归向上找BaseActivity
         *
         * @param context 上下文
         * @return BaseActivity实现类
         */
        fun unwrapUiContext(context: Context?): UIContext<*>? {
            // BaseActivity is checked first because an activity is also a ContextWrapper. A theme
            // wrapper around a BaseActivity unwraps once and returns the activity, and a chain
            // that ends in a plain context returns null.
            return when (context) {
                is BaseActivity -> context
                is ContextWrapper -> unwrapUiContext(context.baseContext)
                else -> null
            }
        }
    }
}

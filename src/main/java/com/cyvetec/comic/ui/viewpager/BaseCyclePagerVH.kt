/*
 * Base for carousel page holders. Construction inflates the layout named by layoutId without
 * attaching it to the container, then calls onViewInflated so subclasses can fetch children
 * through findView.
 */
package com.cyvetec.comic.ui.viewpager

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes

/**
 * 轮播图VH基类
 *
 */
abstract class BaseCyclePagerVH(context: Context, container:ViewGroup) {

    /**
     * 布局的id
     */

    @get : LayoutRes
    abstract val layoutId:Int

    /**
     * view 实例
     */
    private lateinit var itemView : View

    /**
     * This runs inside the base constructor, so layoutId and onViewInflated execute before any
     * subclass property initializer has run.
     */
    init {
        itemView = LayoutInflater.from(context).inflate(layoutId, container, false)
        onViewInflated()
    }

    /**
     * 布局加载完成后回调，子类可覆盖
     */
    open fun onViewInflated() {

    }

    fun getItemView() : View {
       return itemView
    }

    protected  fun <T: View> findView(@IdRes id:Int):T {
        return itemView.findViewById<T>(id)
    }
}

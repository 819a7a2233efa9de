package com.dordero.asia.fareast.common.ui.slidetab

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
* @Description 自定义滑动 tab 数据
*/
interface SlideTabDelegate {
    /**
     * 获取 SlideTabBaseItemVH
     */
    fun createViewHolder(parent: ViewGroup, viewType: Int): SlideTabBaseItemVH

    /**
     * 获取 点击监听器
     */
    fun getClickListener(): SlideTabClickListener?

    /**
     * 获取 Item 装饰器
     */
    fun getItemDecoration(): RecyclerView.ItemDecoration?

    /**
     * 样式数据
     */
    fun getStyleData(): SlideTabStyleData
}

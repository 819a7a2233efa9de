package com.dordero.asia.fareast.common.ui.view

/**
 * Receives the index of a tapped tab.
 */
interface OnTabClickListener {
    /**
     * 监听tab的点击事件
     * @param position tab位置
     */
    fun onClick(position: Int)
}

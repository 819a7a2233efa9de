package com.cyvetec.library.collector.exposure

import androidx.recyclerview.widget.RecyclerView

/**
 * 分组列表的适配器：每组第一行是该组的顶层区块
 */
abstract class SectionAdapter<VH : RecyclerView.ViewHolder> : RecyclerView.Adapter<VH>() {

    abstract fun isTopLevelSection(position: Int): Boolean

    /**
     * position 所在组的顶层区块位置，找不到时为 -1
     */
    fun getTopLevelSectionPosition(position: Int): Int {
        if (position < 0 || position >= itemCount) {
            return -1
        }
        var p = position
        while (p >= 0) {
            if (isTopLevelSection(p)) {
                return p
            }
            p--
        }
        return -1
    }
}

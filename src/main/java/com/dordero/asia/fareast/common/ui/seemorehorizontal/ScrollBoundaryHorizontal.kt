/*
 * Decides for a SmartRefreshLayout whether the footer may be pulled, treating content as ready
 * only once it can no longer scroll toward positive x. canLoadMore passes the touch point and the
 * not-full setting held by the adapter base into canScrollInside. That method walks down the view
 * tree to the child under the point, shifting the point into each child's coordinates and undoing
 * the shift on the way back. Refresh is never allowed.
 */
package com.dordero.asia.fareast.common.ui.seemorehorizontal

import android.graphics.PointF
import android.view.View
import android.view.ViewGroup
import com.scwang.smartrefresh.layout.impl.ScrollBoundaryDeciderAdapter
import com.scwang.smartrefresh.layout.util.SmartUtil

class ScrollBoundaryHorizontal : ScrollBoundaryDeciderAdapter() {

    override fun canLoadMore(content: View): Boolean {
        return canScrollInside(content, mActionEvent, mEnableLoadMoreWhenContentNotFull)
    }

    override fun canRefresh(content: View?): Boolean {
        return false
    }

    companion object {

        /**
         * 判断触摸点下的View是否已到达右侧边界，还能向右滚动时返回 false
         */
        fun canScrollInside(
            scrollableView: View, point: PointF?, defaultValue: Boolean
        ): Boolean {
            if (scrollableView.canScrollHorizontally(1) &&
                scrollableView.visibility == View.VISIBLE
            ) { //原生方法 view.canScrollHorizontally  向右是否能滚动
                // Any visible view that can still scroll toward positive x vetoes loading, before
                // its children are examined.
                return false
            }
            if (scrollableView !is ViewGroup || point == null) {
                // For a leaf view, or when no touch point is known, loading is allowed if the
                // setting permits it or the view has scrolled away from its start.
                return defaultValue || scrollableView.canScrollHorizontally(-1)
            }
            // Views the library recognises as scrolling containers are decided here, without
            // searching their children.
            if (SmartUtil.isScrollableView(scrollableView)) {
                return defaultValue || scrollableView.canScrollHorizontally(-1)
            }
            //准备计算触摸点
            val pointF = PointF()
            // Only the lowest-index visible child under the point is followed; later overlapping
            // children are not checked.
            for (i in 0 until scrollableView.childCount) {
                val child = scrollableView.getChildAt(i)
                if (isPointInChild(scrollableView, child, point.x, point.y, pointF)) {
                    // A child tagged "fixed" blocks loading whenever the touch lands on it.
                    if ("fixed" == child.tag) {
                        return false
                    }
                    //可叠加的点坐标
                    point.offset(pointF.x, pointF.y)
                    val can = canScrollInside(child, point, defaultValue) //递归判断当前View
                    //复位坐标
                    point.offset(-pointF.x, -pointF.y)
                    return can
                }
            }
            //ViewGroup但其下没有正在触摸的叶子View,则这里直接返回ViewGroup的值
            return defaultValue
        }

        private fun isPointInChild(
            viewGroup: View, child: View, x: Float, y: Float, point: PointF?
        ): Boolean {
            // Invisible and gone children are never hit.
            if (child.visibility != View.VISIBLE) { //隐藏
                return false
            }
            val mapChildToViewGroupPoints = floatArrayOf(x, y)
            // Converts into the child's frame. For example, x = 150 with scrollX = 0 and
            // child.left = 100 gives 50, which is inside when 0 ≤ 50 < child.width.
            mapChildToViewGroupPoints[0] += (viewGroup.scrollX-child.left).toFloat()
            mapChildToViewGroupPoints[1] += (viewGroup.scrollY-child.top).toFloat()
            val isInView =
                mapChildToViewGroupPoints[0] >= 0 && mapChildToViewGroupPoints[1] >= 0 && mapChildToViewGroupPoints[0] < child.width && mapChildToViewGroupPoints[1] < child.height
            if (isInView && point != null) {
                // Writes the shift (scrollX - left, scrollY - top), so the caller can apply it and
                // later undo it.
                point[mapChildToViewGroupPoints[0] - x] = mapChildToViewGroupPoints[1] - y
            }
            return isInView
        }
    }
}

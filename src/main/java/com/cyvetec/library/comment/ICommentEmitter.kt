package com.cyvetec.library.comment

/**
 * 评论数据相关操作接口
 */
interface ICommentEmitter {

    /**
     * 当评论所需要重置时调用
     */
    fun onReset()

    /**
     * 评论附属状态改变时
     * @param flag 状态（true、false）
     * @param state 标记符
     */
    fun onStateChanged(flag: Boolean, state: Int) {

    }
}

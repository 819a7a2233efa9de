package com.cyvetec.community.fav.compilation

/**
 * 社区集合收藏回调接口
 */
interface CompilationFavCallback{
    /**
     * 收藏成功/失败回调
     * @param success 操作是否成功。true 成功，false 失败
     */
    fun onFavResult(success: Boolean, showToast: Boolean, compilationId: Long)
}

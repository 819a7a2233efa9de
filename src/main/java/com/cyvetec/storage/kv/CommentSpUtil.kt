package com.cyvetec.storage.kv

import com.cyvetec.library.keyValueStorage.sp.KvManager
import com.cyvetec.library.kv.api.IKvOperation
import com.cyvetec.library.kv.api.KvMode

/**
 * 评论与弹幕权限的本地缓存
 */
object CommentSpUtil {

    private val store: IKvOperation
        get() = KvManager.getKvOperation("com_cyvetec_comment", KvMode.SINGLE_PROCESS_MODE)

    /** 评论能力接口的结果码：200 可评论，401 / 402 需登录，403 禁止 */
    fun saveCanCommentCode(code: Int) {
        store.putInt("can_comment_code", code).apply()
    }

    fun getCanCommentCode(): Int = store.getInt("can_comment_code", 200)

    fun saveBindStatus(status: Int) {
        store.putInt("bind_status", status).apply()
    }

    fun saveVerifyStatus(status: Int) {
        store.putInt("verify_status", status).apply()
    }

    fun saveDanmuSendPrivilege(privilege: Boolean) {
        store.putBoolean("danmu_send_privilege", privilege).apply()
    }

    fun hasDanmuAuthority(): Boolean = store.getBoolean("danmu_send_privilege", false)
}

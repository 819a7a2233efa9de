/*
 * Forwards a sent comment to every OnComicEmitterListener registered with KKServiceLoader. Null
 * beans and comments whose type is not comic are dropped. The others are handed on after a 600 ms
 * delay.
 */
package com.cyvetec.comic.business.emitter

import android.content.Context
import com.cyvetec.comic.launch.LaunchCommentEdit
import com.cyvetec.comic.rest.model.API.APIConstant
import com.cyvetec.library.base.KKServiceLoader
import com.cyvetec.library.base.utils.LogUtils
import com.cyvetec.library.base.utils.ThreadPoolUtils

/**
 * 将当前的评论动作告知配置在加载器中的监听者
 */
object ComicCommentDispatcher {

    @JvmStatic
    fun dispatch(context: Context, text: String?, bean: LaunchCommentEdit?) {
        if (bean == null) {
            return
        }

        // The bean's commentType string is compared with the comic enum constant's name; any other
        // type stops here.
        if (APIConstant.CommentType.comic.name != bean.commentType()) {
            // 仅监听发送到漫画评论的评论
            LogUtils.log("ComicCommentDispatcher", "当前评论不是给漫画评论，return~")
            return
        }

        // Calls notifyListeners through ThreadPoolUtils after a 600 ms delay instead of running it
        // inline.
        ThreadPoolUtils.executeDelayed({
            notifyListeners(context, text)
        }, 600)
    }

    private fun notifyListeners(context: Context, text: String?) {
        // 发送评论触发的后续动作
        val serviceName = OnComicEmitterListener::class.qualifiedName ?: return
        val serviceMap = KKServiceLoader.getImplClasses(serviceName)
        val keySet = serviceMap.keys
        for (key in keySet) {
            // Each registered key is loaded separately, and keys that yield no
            // OnComicEmitterListener are skipped without affecting the rest.
            val service = KKServiceLoader.load(serviceName, key as String?) as OnComicEmitterListener? ?: continue
            service.onEmit(context, text)
        }
    }
}

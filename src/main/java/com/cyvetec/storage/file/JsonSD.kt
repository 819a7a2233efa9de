package com.cyvetec.storage.file

import android.os.Handler
import android.os.Looper
import com.cyvetec.library.base.Global
import com.cyvetec.library.businessbase.callback.OnResultCallback
import com.google.gson.Gson
import java.io.File
import java.security.MessageDigest
import java.util.concurrent.Executors

/**
 * 接口数据的 JSON 文件缓存（应用私有目录 .json 下，每类一个文件）
 */
object JsonSD {

    /**
     * 缓存的种类，名称即文件名
     */
    enum class CATEGORY {
        FIND2_TAB_LIST,
        ENJOY_TAB_LIST,
        FIND_TAB_CATEGORY,
        FIND_TAB_CATEGORY_MAN,
        FIND_TAB_CATEGORY_FEMALE
    }

    private val gson = Gson()
    private val executor = Executors.newSingleThreadExecutor { r -> Thread(r, "kk-json-sd").apply { isDaemon = true } }
    private val mainHandler = Handler(Looper.getMainLooper())

    private fun dir(): File = File(Global.getContext().filesDir, ".json").apply { mkdirs() }

    private fun file(category: CATEGORY): File = File(dir(), category.name)

    /**
     * 在后台写入缓存
     */
    @JvmStatic
    fun save(category: CATEGORY, data: Any?) {
        data ?: return
        val json = gson.toJson(data)
        executor.execute {
            try {
                file(category).writeText(json)
            } catch (e: Exception) {
                // a failed write keeps the previous cache
            }
        }
    }

    /**
     * 在后台读取，主线程回调；没有缓存或解析失败时回调 null
     */
    @JvmStatic
    fun <T> loadAsync(category: CATEGORY, clazz: Class<T>, callback: OnResultCallback<T>?) {
        executor.execute {
            val result: T? = try {
                val f = file(category)
                if (f.isFile) gson.fromJson(f.readText(), clazz) else null
            } catch (e: Exception) {
                null
            }
            mainHandler.post { callback?.call(result) }
        }
    }

    /**
     * 任意字符串转成可作文件名的缓存键
     */
    @JvmStatic
    fun toCacheKey(raw: String): String {
        val digest = MessageDigest.getInstance("MD5").digest(raw.toByteArray())
        return digest.joinToString("") { "%02x".format(it) }
    }
}

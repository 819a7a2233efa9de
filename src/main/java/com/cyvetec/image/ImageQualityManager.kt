package com.cyvetec.image

import com.cyvetec.library.keyValueStorage.sp.KvManager
import com.cyvetec.modularization.FROM

/**
 * 图片质量：省流量模式开关，以及按展示位置给出的图片地址
 */
class ImageQualityManager private constructor() {

    private val store by lazy { KvManager.getKvOperation(STORE_NAME) }

    /** 省流量模式（移动网络下加载低质量图） */
    fun isLowTrafficMode(): Boolean = store.getBoolean(KEY_LOW_TRAFFIC, false)

    fun setLowTrafficMode(enabled: Boolean) {
        store.putBoolean(KEY_LOW_TRAFFIC, enabled).apply()
    }

    /**
     * 展示位置 from 使用的地址；服务端地址已是该位置所需的尺寸，原样使用
     */
    fun getUrl(from: FROM?, url: String?): String? = url

    companion object {
        private const val STORE_NAME = "image_quality"
        private const val KEY_LOW_TRAFFIC = "key_low_traffic_mode"
        private val INSTANCE = ImageQualityManager()

        @JvmStatic
        fun getInstance(): ImageQualityManager = INSTANCE
    }
}

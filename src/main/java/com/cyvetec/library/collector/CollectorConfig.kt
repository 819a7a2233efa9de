package com.cyvetec.library.collector

import android.content.Context

/**
 * 收集器配置：localDataContainer 为提供本地数据的类，其无参静态方法名即字段名
 */
class CollectorConfig private constructor(val context: Context, val localDataContainer: Class<*>?) {

    class Builder(private val context: Context) {
        private var localDataContainer: Class<*>? = null

        fun localDataContainer(container: Class<*>): Builder {
            localDataContainer = container
            return this
        }

        fun build(): CollectorConfig = CollectorConfig(context, localDataContainer)
    }

    companion object {
        @JvmStatic
        fun newBuilder(context: Context): Builder = Builder(context)
    }
}

package com.cyvetec.library.tracker

/**
 * 事件内容参数
 */
class ContentParams {
    private val data = LinkedHashMap<String, Any?>()

    fun addData(key: String, value: Any?): ContentParams {
        data[key] = value
        return this
    }

    fun getValue(key: String): Any? = data[key]

    fun getData(): Map<String, Any?> = data
}

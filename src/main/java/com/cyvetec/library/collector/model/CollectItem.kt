package com.cyvetec.library.collector.model

/**
 * 一个待收集的字段：searchKey 为查找用的键（默认同 key，可由 ref 指定），uploadKey 为输出用的键
 */
class CollectItem @JvmOverloads constructor(val key: String, val type: String? = null) {

    var searchKey: String = key
        private set

    val uploadKey: String get() = key

    var defaultValue: Any? = null
        private set

    var findFromParent: Boolean = true

    var findPageLevel: Boolean = false

    var isBaseProperty: Boolean = false
        private set

    var isCommonExtra: Boolean = false
        private set

    var isSpecialExtra: Boolean = false
        private set

    /** 是否参与采样 */
    var isSampling: Boolean = false
        private set

    fun ref(searchKey: String?): CollectItem {
        if (!searchKey.isNullOrEmpty()) {
            this.searchKey = searchKey
        }
        return this
    }

    fun sampling(value: Boolean): CollectItem {
        isSampling = value
        return this
    }

    fun defaultValue(value: Any?): CollectItem {
        defaultValue = value
        return this
    }

    fun findFromParent(value: Boolean): CollectItem {
        findFromParent = value
        return this
    }

    fun findPageLevel(value: Boolean): CollectItem {
        findPageLevel = value
        return this
    }

    fun isBaseProperty(value: Boolean): CollectItem {
        isBaseProperty = value
        return this
    }

    fun isCommonExtra(value: Boolean): CollectItem {
        isCommonExtra = value
        return this
    }

    fun isSpecialExtra(value: Boolean): CollectItem {
        isSpecialExtra = value
        return this
    }

    override fun equals(other: Any?): Boolean = other is CollectItem && other.key == key

    override fun hashCode(): Int = key.hashCode()
}

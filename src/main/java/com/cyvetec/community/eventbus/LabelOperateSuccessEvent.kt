/*
 * Describes a successful operation on a label: which Operate was done, on which Label, and an
 * optional from string. label and operate are lateinit, so equals, hashCode and toString throw
 * UninitializedPropertyAccessException if they run before both are assigned.
 */
package com.cyvetec.community.eventbus

import com.cyvetec.community.bean.local.Label

/**
 * 操作标签成功事件
 */
class LabelOperateSuccessEvent {
    enum class Operate {
        FOLLOW, // 关注
        UN_FOLLOW, // 取消关注
        RESIGN,
        STICK, // 置顶
        UN_STICK, // 取消置顶
        STICK_AND_FOLLOW, // 关注并置顶
        READ // 已读
    }

    private lateinit var label: Label
    private lateinit var operate: Operate
    private var from: String? = null

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        return when (other) {
            is LabelOperateSuccessEvent -> {
                when {
                    operate != other.operate -> false
                    label != other.label -> false
                    from != other.from -> false
                    else -> true
                }
            }
            else -> false
        }
    }

    /**
     * Hashes operate, then label, then from, which are the same three fields that equals checks.
     */
    override fun hashCode(): Int {
        var result = operate.hashCode()
        result = 31 * result + label.hashCode()
        result = 31 * result + (from?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "LabelOperateSuccessEvent(operate=$operate, label=$label, from=$from)"
    }


}

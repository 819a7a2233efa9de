package com.minotia.builder.pic

/**
 * What a picker does with the picked images before it returns: nothing, or the long-image or
 * group sort page.
 */
enum class SortEnumType {
    WithoutSort, LongPicWithSort, GroupWithSort;

    fun value() = ordinal
}

/*
 * Contract for vertical topic views; omitted optional arguments reach implementations as null, or
 * as -1 for stateResId and radio.
 */
package com.dordero.asia.fareast.common.ui

import android.view.View

/**
 * 竖版专题
 *
 */
interface IKKTopicVertical {

    fun bindData(
        cover: String?,
        title: String? = null,
        subTitle: String? = null,
        tags: List<String>? = null,
        stateResId: Int = -1,
        radio: Float = -1f,
        listener: View.OnClickListener? = null
    )
}

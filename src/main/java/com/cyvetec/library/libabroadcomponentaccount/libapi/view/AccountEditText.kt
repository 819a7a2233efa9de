package com.cyvetec.library.libabroadcomponentaccount.libapi.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

/**
 * The single-line input of the account screens (email address).
 */
class AccountEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatEditText(context, attrs) {

    init {
        isSingleLine = true
    }
}

package com.cyvetec.library.libabroadcomponentaccount.libapi.view

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

/**
 * The input of an emailed verification code: digits only, at most CODE_LENGTH of them. The
 * listener hears every change and, once all digits are in, the completed code.
 */
class SeparatedEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatEditText(context, attrs) {

    interface TextChangedListener {
        fun onTextChanged(text: CharSequence?)

        fun onTextCompleted(text: CharSequence?)
    }

    private var textChangedListener: TextChangedListener? = null

    init {
        isSingleLine = true
        inputType = InputType.TYPE_CLASS_NUMBER
        filters = arrayOf(InputFilter.LengthFilter(CODE_LENGTH))
        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                val listener = textChangedListener ?: return
                listener.onTextChanged(s)
                if (s != null && s.length == CODE_LENGTH) {
                    listener.onTextCompleted(s)
                }
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
    }

    fun setTextChangedListener(listener: TextChangedListener?) {
        textChangedListener = listener
    }

    fun clear() {
        setText("")
    }

    companion object {
        const val CODE_LENGTH = 6
    }
}

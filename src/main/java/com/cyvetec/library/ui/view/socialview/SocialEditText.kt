package com.cyvetec.library.ui.view.socialview

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.widget.EditText
import androidx.appcompat.widget.AppCompatEditText

/**
 * A text field for social input: with mentions enabled, typing "@" tells the listener (the field,
 * the character and its position), which picks users into the mention adapter.
 */
class SocialEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.editTextStyle
) : AppCompatEditText(context, attrs, defStyleAttr) {

    var mentionUserAdapter: HighlightAdapter<HighlightMentionUser>? = null
        private set

    fun enableMentionUser(adapter: HighlightAdapter<HighlightMentionUser>, listener: (EditText, Char, Int) -> Unit) {
        mentionUserAdapter = adapter
        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s != null && count == 1 && s[start] == '@') {
                    listener(this@SocialEditText, '@', start)
                }
            }

            override fun afterTextChanged(s: Editable?) {}
        })
    }
}

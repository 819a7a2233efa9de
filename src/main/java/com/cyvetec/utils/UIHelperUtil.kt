/*
 * Tidies blank lines in an EditText's text in place. It first collapses one trailing pattern, then
 * reduces runs of newlines and whitespace-only lines to single newlines.
 */
package com.cyvetec.utils

import android.text.Editable
import android.text.TextUtils
import android.widget.EditText
import java.util.regex.Pattern

/**
 *
 * UI帮助类。
 */
object UIHelperUtil {
    @JvmStatic
    fun trimBlankLines(edittext: EditText) {
        val editable = edittext.text
        if (TextUtils.isEmpty(editable)) return
        if (editable.length >= 4) {
            collapseTrailingNewlines(editable)
        }
        run {
            val p = Pattern.compile("[\n]{2}") //删除所有连续换行缩减成一个换行
            val m = p.matcher(editable)
            while (m.find()) {
                editable.replace(m.start(), m.end(), "\n")
                // The edit shortens the text, so the matcher rescans from the start; a run of n
                // newlines ends as one.
                m.reset()
            }
        }
        run {
            val p = Pattern.compile("\n[\\s]+\n")
            val m = p.matcher(editable)
            while (m.find()) {
                editable.replace(m.start(), m.end(), "\n")
                m.reset()
            }
        }
    }

    /**
     * Needs length >= 4 for index last-3. Text ending in c, newline, c, newline, such as
     * "xa\na\n", becomes "xa a".
     */
    private fun collapseTrailingNewlines(editable: Editable) {
        val last = editable.length - 1
        if (editable[last] == '\n') {
            if (editable[last - 2] == '\n') {
                if (editable[last - 1] == editable[last - 3]) {
                    editable.replace(last - 2, last - 2 + 1, " ")
                    editable.delete(last, last + 1)
                }
            }
        }
    }
}

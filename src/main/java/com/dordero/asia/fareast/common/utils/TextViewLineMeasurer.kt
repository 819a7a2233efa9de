/*
 * Counts how many lines a TextView's current text would take at a given width. It builds a
 * StaticLayout that copies the view's paint, spacing, font padding and ellipsis settings. API 23
 * and up use the builder; older releases use the constructor.
 */
package com.dordero.asia.fareast.common.utils

import android.os.Build
import android.text.Layout
import android.text.StaticLayout
import android.text.TextDirectionHeuristics
import android.widget.TextView
import androidx.annotation.RequiresApi

object TextViewLineMeasurer {

    /**
     * 计算在特定的宽度（width，包含padding）下的文本实际行数
     */
    fun countLines(textView: TextView, width: Int): Int {
        // The width includes padding, so the compound paddings (padding plus drawables) are
        // removed; 300 with 16 on each side leaves 268 for text.
        val newWidth = width - textView.compoundPaddingLeft - textView.compoundPaddingRight
        val layout = when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.M -> createSWLayout23(textView, newWidth)
            else -> createSWLayout(textView, newWidth)
        }
        return layout.lineCount
    }

    @RequiresApi(Build.VERSION_CODES.M)
    private fun createSWLayout23(tx: TextView, width: Int): StaticLayout {
        // Max lines is unlimited, so the count reflects every wrapped line and not the view's
        // maxLines.
        val brd = StaticLayout.Builder.obtain(tx.text, 0, tx.text.length, tx.paint, width)
            .setAlignment(Layout.Alignment.ALIGN_NORMAL)
            .setTextDirection(TextDirectionHeuristics.FIRSTSTRONG_LTR)
            .setLineSpacing(tx.lineSpacingExtra, tx.lineSpacingMultiplier)
            .setIncludePad(tx.includeFontPadding)
            .setBreakStrategy(tx.breakStrategy)
            .setHyphenationFrequency(tx.hyphenationFrequency)
            .setMaxLines(Int.MAX_VALUE)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            brd.setJustificationMode(tx.justificationMode)
        }
        // Ellipsis is copied only for non-editable text, that is, when there is no key listener.
        if (tx.ellipsize != null && tx.keyListener == null) {
            brd.setEllipsize(tx.ellipsize)
                .setEllipsizedWidth(width)
        }
        return brd.build()
    }

    private fun createSWLayout(tx: TextView, width: Int): StaticLayout {
        // The argument order differs from the builder: the spacing multiplier comes before the
        // extra here.
        return StaticLayout(
            tx.text,
            0,
            tx.text.length,
            tx.paint,
            width,
            Layout.Alignment.ALIGN_NORMAL,
            tx.lineSpacingMultiplier,
            tx.lineSpacingExtra,
            tx.includeFontPadding,
            tx.ellipsize,
            width
        )
    }
}

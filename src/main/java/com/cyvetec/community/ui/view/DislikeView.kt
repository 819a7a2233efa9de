/*
 * Horizontal LinearLayout, with children centered vertically, that shows one dislike icon. The
 * icon is built during construction with the anko imageView builder, which adds it as a child and
 * returns it.
 */
package com.cyvetec.community.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import com.cyvetec.library.businessbase.R
import org.jetbrains.cyvetec.anko.backgroundColor
import org.jetbrains.cyvetec.anko.bottomPadding
import org.jetbrains.cyvetec.anko.dip
import org.jetbrains.cyvetec.anko.imageResource
import org.jetbrains.cyvetec.anko.imageView
import org.jetbrains.cyvetec.anko.leftPadding
import org.jetbrains.cyvetec.anko.rightPadding
import org.jetbrains.cyvetec.anko.topPadding

class DislikeView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {
    /**
     * Assigned in initViews, which init calls, so it is set before the constructor returns.
     */
    private lateinit var dislikeIcon: ImageView

    init {
        this.gravity = Gravity.CENTER_VERTICAL
        initViews()
    }

    fun initViews() {
        dislikeIcon = imageView {
            // dip converts 5.5 dp into pixels for the screen density, and the same padding is
            // applied on all four sides.
            leftPadding = dip(5.5f)
            topPadding = dip(5.5f)
            rightPadding = dip(5.5f)
            bottomPadding = dip(5.5f)
            // Color 0 is fully transparent ARGB, so only the drawable shows.
            backgroundColor = 0
            imageResource = R.drawable.ic_comment_dislike_nor
        }
    }
}

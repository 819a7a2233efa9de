/*
 * A square image card that gives BaseFrameLayout its layout id and looks up the cover image, cover
 * text, title, user row and description views. setAttrs then applies fixed styling: a translucent
 * rounded background and a bold title.
 */
package com.cyvetec.comic.business.find.recmd2.view

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.TextView
import com.cyvetec.comic.business.find.theme.FindThemeManager
import com.cyvetec.community.ui.view.UserView
import com.cyvetec.image.impl.KKSimpleDraweeView
import com.cyvetec.library.businessbase.util.UIUtil
import com.cyvetec.library.businessbase.util.dpToPx
import com.cyvetec.library.client.homefind.R
import com.cyvetec.library.ui.view.BaseFrameLayout
import com.cyvetec.pay.member.ui.view.KKUserNickView

class FindSquareImgItemView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : BaseFrameLayout(context, attrs, defStyleAttr) {
    private lateinit var coverImage: KKSimpleDraweeView
    private lateinit var coverText: TextView
    private lateinit var titleView: TextView
    private lateinit var backgroundLayout: ViewGroup
    private lateinit var userLayout:ViewGroup
    private lateinit var userIcon: UserView
    private lateinit var userNameView: KKUserNickView
    private lateinit var descriptionView: TextView

    override fun layoutId(): Int = R.layout.view_find_square_img_item

    override fun findViews() {
        coverImage = findViewById(R.id.vImg)
        coverText = findViewById(R.id.vImgCoverText)
        titleView = findViewById(R.id.vTitle)
        backgroundLayout = findViewById(R.id.vBgLay)
        userLayout = findViewById(R.id.vUserLay)
        userIcon = findViewById(R.id.vUserIcon)
        userNameView = findViewById(R.id.vUserName)
        descriptionView = findViewById(R.id.vDescription)
    }

    /**
     * The attrs are ignored. Because applyStyles reads lateinit fields, findViews must have run
     * before this, or the first access throws.
     */
    override fun setAttrs(attrs: AttributeSet?) {
        applyStyles()
    }

    private fun applyStyles() {
        // The background takes the grey resource color at 15% alpha and rounds its corners by 6dp.
        val bgColor = FindThemeManager.withAlpha(0.15f, UIUtil.getColor(R.color.color_D8D8D8))
        UIUtil.setRoundBackground(backgroundLayout, bgColor, 6.dpToPx())
        // Fake bold is drawn by the paint, so the title looks bold without needing a bold
        // typeface.
        titleView.paint.isFakeBoldText = true
    }

}

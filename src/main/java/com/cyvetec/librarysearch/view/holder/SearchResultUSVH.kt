/*
 * Renders one comic search result as a row and opens its target when tapped. createViewHolder
 * inflates the layout, and init looks up each child view once and installs the click handler. bind
 * loads the cover, writes the title with the search keyword highlighted, the author's nickname and
 * the popularity, and shows up to two category labels. A tap reads the comic and keyword saved by
 * the latest bind, records a click event and runs the comic's nav action.
 */
package com.cyvetec.librarysearch.view.holder

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.cyvetec.comic.rest.model.SearchComic
import com.cyvetec.comic.util.ImageBizTypeUtils
import com.cyvetec.image.impl.KKSimpleDraweeView
import com.cyvetec.library.base.utils.ResourcesUtils
import com.cyvetec.library.image.request.KKImageRequestBuilder
import com.cyvetec.library.image.request.param.KKScaleType
import com.cyvetec.library.navaction.NavActionHandler
import com.cyvetec.library.search.R
import com.cyvetec.library.ui.holder.ViewHolderUtils
import com.cyvetec.library.ui.view.socialview.HighlightText
import com.cyvetec.library.ui.view.socialview.HighlightTextStyle
import com.cyvetec.library.ui.view.socialview.SocialTextView
import com.cyvetec.librarysearch.track.model.SearchResultClickModel
import com.cyvetec.librarysearch.view.adapter.BaseSearchItemVH

class SearchResultUSVH(item: View, context: Context?) : BaseSearchItemVH<Int>(item) {
    /**
     * Last bound comic; it stays null until bind runs, so taps before that are ignored.
     */
    var comic: SearchComic? = null
    val imageView: KKSimpleDraweeView
    val title: SocialTextView
    val subTitle: TextView
    val categoryContainer: ConstraintLayout
    val category1: TextView
    val category2: TextView
    val bottomTitle: TextView
    /**
     * Replaced only when bind receives a non-null keyword, so a null keyword leaves the previous
     * one in place for click tracking.
     */
    var keyword = ""
    fun bind(viewItemData: SearchComic, keyword: String?) {
        comic = viewItemData
        // The cover is requested at 100 by 134 dp with 12 radius corners and centred, and the logo
        // shows while it loads or if it fails.
        KKImageRequestBuilder.create(false)
            .placeHolder(R.drawable.logo_cyvetec_144x144)
            .errorPlaceHolder(R.drawable.logo_cyvetec_144x144)
            .scaleType(KKScaleType.CENTER)
            .bizType(ImageBizTypeUtils.buildImageBizType("SEARCH_RESULT", "cover"))
            .resizeWidth(ResourcesUtils.dpToPx(100f))
            .resizeHeight(ResourcesUtils.dpToPx(134f))
            .cornerRadius(12f)
            .url(viewItemData.vertical_image_url)
            .into(imageView)
        // Highlighting is switched on before the text is set.
        title.enableHighlight()
        title.text = viewItemData.title
        if (keyword != null) {
            this.keyword = keyword
            val adapter = title.highlightTextAdapter
            // The keyword is styled in #222222 with the bold default typeface wherever it is
            // highlighted in the title.
            adapter?.setItem(
                HighlightText(
                    keyword, HighlightTextStyle(
                        Color.parseColor("#222222"),
                        Typeface.DEFAULT_BOLD
                    )
                )
            )
        }
        val adapter = title.highlightTextAdapter
        // Runs whether or not a new keyword was set, so the title is always re-styled after its
        // text changes.
        adapter?.notifyAllChanged()
        subTitle.text = viewItemData.user.nickname
        bottomTitle.text = viewItemData.popularity.toString()
        // With no categories the whole container is hidden. With exactly one, only category1 shows
        // and category2 is hidden. With two or more, the first two fill category1 and category2
        // and any others are not shown.
        if (viewItemData.category.size > 0) {
            categoryContainer.visibility = View.VISIBLE
            val categoryTitle: String? = viewItemData.category[0]
            if (categoryTitle != null) {
                category1.text = categoryTitle
            }
            if (viewItemData.category.size > 1) {
                val categoryTitle2 = viewItemData.category[1]
                if (categoryTitle2 != null) {
                    category2.visibility = View.VISIBLE
                    category2.text = categoryTitle2
                }
            } else {
                category2.visibility = View.GONE
            }
        } else {
            categoryContainer.visibility = View.GONE
        }
    }

    companion object {
        fun createViewHolder(parent: ViewGroup, context: Context?): SearchResultUSVH {
            val itemView: View = ViewHolderUtils.inflate(parent, R.layout.item_search_result_us)
            // The context is used only by the click handler, to build the nav action.
            return SearchResultUSVH(itemView, context)
        }
    }

    init {
        imageView = findView(R.id.image_view)
        title = findView(R.id.title)
        subTitle = findView(R.id.sub_title)
        categoryContainer = findView(R.id.category_container)
        category1 = findView(R.id.category1)
        category2 = findView(R.id.category2)
        bottomTitle = findView(R.id.bottom_title)
        itemView.setOnClickListener {
            // Nothing happens when no comic is bound or the comic has no action type.
            if (comic?.actionType == null) {
                return@setOnClickListener
            }
            val actionType = comic!!.actionType
            // The click is tracked before navigating, with the stored keyword, the adapter
            // position at tap time, the action's target id and the title text as shown.
            SearchResultClickModel(
                keyword,
                adapterPosition,
                actionType.targetId,
                title.text.toString()
            ).with(itemView).track()
            // The nav action carries "SearchPage" as the trigger page and the action's target id
            // as the topic id.
            NavActionHandler.Builder(context, actionType).putExtra(
                "nav_action_triggerPage",
                "SearchPage"
            ).putExtra("nav_action_topicId", actionType.targetId).execute()
        }
    }
}

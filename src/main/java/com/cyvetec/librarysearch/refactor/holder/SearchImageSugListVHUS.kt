/*
 * Shows one topic suggestion in the search suggestion list: a highlighted title, the author's
 * nickname and a rounded cover image. The companion create inflates the row layout, and bind
 * stores the topic bean and fills the views from it. A click reuses that stored bean. It saves the
 * title as a search keyword, posts a history refresh event and a suggestion change event, and then
 * opens a search through ISearchService for the topic's id. bind has to run first; until it does,
 * the click handler sees a null topicBean.
 */
package com.cyvetec.librarysearch.refactor.holder

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cyvetec.android.arouter.launcher.ARouter
import com.cyvetec.comic.rest.model.API.search.SearchSugTopicBeanUS
import com.cyvetec.image.impl.KKSimpleDraweeView
import com.cyvetec.library.base.utils.ResourcesUtils
import com.cyvetec.library.businessbase.util.UIUtil
import com.cyvetec.library.image.request.KKImageRequestBuilder
import com.cyvetec.library.image.request.param.KKScaleType
import com.cyvetec.library.search.R
import com.cyvetec.library.ui.holder.ViewHolderUtils
import com.cyvetec.library.ui.view.socialview.HighlightText
import com.cyvetec.library.ui.view.socialview.HighlightTextStyle
import com.cyvetec.library.ui.view.socialview.SocialTextView
import com.cyvetec.librarysearch.event.SearchSugChangeEvent
import com.cyvetec.librarysearch.refactor.event.SearchHistoryRefreshEvent
import com.cyvetec.librarysearch.service.ISearchService
import com.cyvetec.librarysearch.utils.SearchUtils
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class SearchImageSugListVHUS(private val context: Context, itemView: View) : RecyclerView.ViewHolder(itemView) {
    private var sourceKeyword: String? = null
    private var query: String? = null
    /**
     * Set only by bind when it gets a SearchSugTopicBeanUS; onItemClick reads title and topicID
     * from it when the click happens.
     */
    private var topicBean: SearchSugTopicBeanUS? = null

    init {
        // Registered once per holder, so a recycled holder acts on whatever topic was bound to it
        // last.
        itemView.setOnClickListener { onItemClick(this); SensorsDataAutoTrackHelper.trackViewOnClick(it) }
    }

    companion object {
        fun create(context: Context, parent: ViewGroup): SearchImageSugListVHUS {
            return SearchImageSugListVHUS(
                context,
                ViewHolderUtils.inflate(
                    parent,
                    R.layout.listitem_search_image_sug_list_us
                )
            )
        }
    }

    private fun onItemClick(holder: SearchImageSugListVHUS) {
        // Keyword is saved before either event is posted; the suggestion change update also passes
        // true, which the author suggestion row does not.
        SearchUtils.saveSearchKeyword(holder.topicBean?.title)
        SearchHistoryRefreshEvent.create()?.setKeyword(holder.topicBean?.title)?.post()
        SearchSugChangeEvent.create().update(holder.topicBean?.title, true)?.post()
        // Navigation happens only when topicID is non-null; the search starts with an empty
        // keyword, a null third argument and the topic id.
        holder.topicBean?.topicID?.let { topicId ->
            (ARouter.getInstance().navigation(ISearchService::class.java))
                .startSearch(holder.context, "", null, topicId)
        }
    }

    fun bind(data: Any?, queryWords: String?, sourceKeyword: String?) {
        // If either string is null, nothing is stored and the views keep what they showed before.
        if (sourceKeyword == null || queryWords == null) {
            return
        }

        this.sourceKeyword = sourceKeyword
        query = queryWords
        // Data of any other type still updates sourceKeyword and query but leaves topicBean and
        // the views unchanged.
        if (data is SearchSugTopicBeanUS) {
            topicBean = data

            // Highlighting is posted to the title view to run later on the UI thread; the lambda
            // reads topicBean when it runs, not when it was posted.
            itemView.findViewById<SocialTextView>(R.id.mTitleUS).post {
                highlightTitle(this, queryWords)
            }

            itemView.findViewById<TextView>(R.id.mSubTitleUS).text = topicBean?.user?.nickname
            // Cover is resized to 48x48 dp, drawn CENTER with 8 dp corners, and falls back to the
            // logo drawable on error.
            KKImageRequestBuilder
                .create(false)
                .errorPlaceHolder(R.drawable.logo_cyvetec_144x144)
                .scaleType(KKScaleType.CENTER)
                .cornerRadius(UIUtil.dp2px(itemView.findViewById<KKSimpleDraweeView>(R.id.image).context, 8f).toFloat())
                .resize(ResourcesUtils.dpToPx(48f), ResourcesUtils.dpToPx(48f))
                .url(topicBean?.coverImageUrl)
                .into(itemView.findViewById<KKSimpleDraweeView>(R.id.image))
        }
    }

    /**
     * Text must be set before the highlight item is registered; notifyAllChanged then applies the
     * dark bold style to matches of keyword.
     */
    private fun highlightTitle(holder: SearchImageSugListVHUS, keyword: String) {
        val titleView = holder.itemView.findViewById<SocialTextView>(R.id.mTitleUS)
        titleView.enableHighlight()

        titleView.text = holder.topicBean?.title
        titleView.highlightTextAdapter
            ?.setItem(HighlightText(keyword, HighlightTextStyle(Color.parseColor("#222222"), Typeface.DEFAULT_BOLD)))
        titleView.highlightTextAdapter
            ?.notifyAllChanged()
    }
}

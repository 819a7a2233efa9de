/*
 * Shows the tip row for an empty search result, with an icon and a line of text taken from a
 * SearchNoResultTipsBean. The companion create inflates the row layout. bind fills the row only
 * when the wrapped data is that bean type.
 */
package com.cyvetec.librarysearch.refactor.holder

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.cyvetec.comic.rest.model.API.search.SearchNoResultTipsBean
import com.cyvetec.comic.util.ImageBizTypeUtils
import com.cyvetec.library.businessbase.util.UIUtil
import com.cyvetec.library.image.proxy.IKKSimpleDraweeView
import com.cyvetec.library.image.request.KKImageRequestBuilder
import com.cyvetec.library.search.R
import com.cyvetec.library.ui.holder.ViewHolderUtils
import com.cyvetec.librarysearch.refactor.controller.ISearchAdapterController
import com.cyvetec.librarysearch.view.ViewData

/**
 * <p>
 *     搜索结果为空的时候的提示语
 */
class SearchNoResultTipsVH(adapterController: ISearchAdapterController, itemView: View) : SearchBaseViewHolder(adapterController, itemView) {

    companion object {
        fun create(adapterController: ISearchAdapterController, parent: ViewGroup): SearchNoResultTipsVH {
            return SearchNoResultTipsVH(adapterController, ViewHolderUtils.inflate(parent, R.layout.listitem_search_no_result_tips))
        }
    }

    /**
     * Exposes itemView; bind looks up both views through this property.
     */
    val rootView: View?
        get() = itemView

    override fun bind(data: ViewData<*>?) {
        // Null ViewData, or a payload of another type, leaves the previous icon and text in place.
        if (data?.data is SearchNoResultTipsBean) {
            (data.data as SearchNoResultTipsBean?)?.let { noResultTipsBean ->
                KKImageRequestBuilder
                    .create(false)
                    .bizType(ImageBizTypeUtils.buildImageBizType("SEARCH_RESULT", "icon"))
                    .cornerRadius(UIUtil.dp2px(7f).toFloat())
                    .url(noResultTipsBean.icon)
                    .into(rootView?.findViewById<View>(R.id.mImageTips) as IKKSimpleDraweeView)

                val mTvTips = rootView?.findViewById<View>(R.id.mTvTips) as TextView
                // The text comes straight from the bean; a null text clears the view.
                mTvTips.text = noResultTipsBean.text
            }
        }
    }
}

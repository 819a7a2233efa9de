/*
 * Binds one topic into a list row: cover image, title, subtitle, popularity text and genre tags.
 * It also attaches tracking data for exposure and clicks. bind(topic) stores the topic, and the
 * click listener registered once in init reads it. That listener therefore always acts on the most
 * recently bound topic and does nothing before a topic with an actionType is bound.
 */
package com.cyvetec.comic.business.find.recmd2.secondary

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.dordero.asia.fareast.common.ext.setReadCountText
import com.dordero.asia.fareast.common.track.tracker.bindExposure
import com.dordero.asia.fareast.common.track.tracker.trackDefaultContentClick
import com.dordero.asia.fareast.common.ui.view.GenresListView
import com.cyvetec.comic.rest.model.API.find.tab.ModuleListMoreTopic
import com.cyvetec.comic.util.ImageBizTypeUtils
import com.cyvetec.image.impl.KKSimpleDraweeView
import com.cyvetec.library.base.utils.ResourcesUtils
import com.cyvetec.library.client.homefind.R
import com.cyvetec.library.image.request.KKImageRequestBuilder
import com.cyvetec.library.image.request.param.KKScaleType
import com.cyvetec.library.libraryrecycler.viewholder.BaseRecyclerHolder
import com.cyvetec.library.navaction.NavActionHandler
import com.cyvetec.library.ui.holder.ViewHolderUtils
import unnamed.TrackDataAdder

class SecondaryListVH(itemView: View) : BaseRecyclerHolder(itemView) {
    companion object {
        fun create(parent: ViewGroup): SecondaryListVH {
            val view = ViewHolderUtils.inflate(parent, R.layout.item_secondary)
            return SecondaryListVH(view)
        }
    }

    /**
     * Stays null until the first non-null bind. On a recycled row it is replaced at each bind.
     */
    var topic: ModuleListMoreTopic? = null

    val imageView: KKSimpleDraweeView = findView(R.id.image_view)
    val titleView: TextView = findView(R.id.title)
    val subTitleView: TextView = findView(R.id.sub_title)
    val genresView: GenresListView = findView(R.id.mGenresListView)
    val bottomTitleView: TextView = findView(R.id.bottom_title)

    init {
        itemView.setOnClickListener {
            // This covers both cases: no topic bound yet, and a topic without an actionType.
            if (topic?.actionType == null) return@setOnClickListener

            itemView.trackDefaultContentClick()
            val action = topic!!.actionType
            // Navigation receives a fixed trigger page plus the action's targetId as the topic id.
            NavActionHandler.Builder(itemView.context, action)
                .putExtra("nav_action_triggerPage", "SearchPage")
                .putExtra("nav_action_topicId", action.targetId)
                .execute()
        }
    }

    fun bind(topic: ModuleListMoreTopic?) {
        // A null topic leaves the row's views and the stored topic as they were.
        if (topic == null) return
        // Tracking fields are attached to itemView: the topic's id, title and action type, fixed
        // related-content values, and the holder's position at bind time.
        TrackDataAdder.create(this.itemView).addData("ContentId", topic.topicId)
            .addData("ContentName", topic.title)
            .addData("RelatedContentId", -99999)
            .addData("RelatedContentName", "无")
            .addData("ClkItemType", topic.actionType.actionType)
            .addData("ItemPos", position)
        itemView.bindExposure()
        this.topic = topic
        // The cover is requested at 100x134 dp, converted to pixels, with 12 corner radius and
        // centered. The logo is shown while loading and on error.
        KKImageRequestBuilder.create(false)
            .placeHolder(R.drawable.logo_cyvetec_144x144)
            .errorPlaceHolder(R.drawable.logo_cyvetec_144x144)
            .scaleType(KKScaleType.CENTER)
            .bizType(ImageBizTypeUtils.buildImageBizType("SEARCH_RESULT", "cover"))
            .resizeWidth(ResourcesUtils.dp2px(100.0f))
            .resizeHeight(ResourcesUtils.dp2px(134.0f))
            .cornerRadius(12.0f)
            .url(topic.imageUrl)
            .into(imageView)
        titleView.text = topic.title
        subTitleView.text = topic.subtitle
        // Popularity is widened to Long and formatted into the bottom text by setReadCountText.
        setReadCountText(topic.popularity.toLong(), bottomTitleView)
        // Both branches set visibility, because a recycled row may arrive with the genre view
        // hidden. GONE also frees its space.
        if (topic.category.isNotEmpty()) {
            genresView.visibility = View.VISIBLE
            genresView.setTags(topic.category)
        } else {
            genresView.visibility = View.GONE
        }
    }

    /**
     * The base position-based bind is left empty. The adapter calls bind(topic) instead.
     */
    override fun bind(position: Int) {

    }
}

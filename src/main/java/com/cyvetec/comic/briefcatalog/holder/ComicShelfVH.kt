/*
 * Binds up to three topics into a row of three image-and-text cells under a fixed "recommend for
 * you" title. create inflates the row, and the init block then works out one cell size from the
 * screen width. setTopics stores the list and calls updateViews, which hides the whole row when
 * the list is empty and otherwise fills each cell through bindLayout and loadImage. This holder is
 * the click listener for all three cells. onClick maps the clicked view's id to an index into the
 * stored list and opens that topic's detail page.
 */
package com.cyvetec.comic.briefcatalog.holder

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cyvetec.android.arouter.launcher.ARouter
import com.cyvetec.comic.librarybusinesscomicbase.tracker.ReadTopicModel
import com.cyvetec.comic.librarytopicdetailapi.ITopicDetailDataProvider
import com.cyvetec.comic.rest.model.Topic
import com.cyvetec.comic.ui.view.find.ThreeImageBlockView
import com.cyvetec.comic.ui.view.find.VerticalImage2TextView
import com.cyvetec.fresco.FrescoImageHelper
import com.cyvetec.image.ImageQualityManager
import com.cyvetec.image.impl.KKSimpleDraweeView
import com.cyvetec.library.base.Global
import com.cyvetec.library.base.utils.ScreenUtils
import com.cyvetec.library.businessbase.R
import com.cyvetec.library.businessbase.util.UIUtil
import com.cyvetec.library.businessbase.util.Utility
import com.cyvetec.library.image.request.param.KKPriority
import com.cyvetec.library.image.request.param.KKScaleType
import com.cyvetec.library.ui.holder.ViewHolderUtils
import com.cyvetec.modularization.FROM
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import dordero.asia.fareast.tracker.common.track.horadric.aop.TrackAspect

class ComicShelfVH(itemVH: View) : RecyclerView.ViewHolder(itemVH), View.OnClickListener {
    companion object {
        fun create(parent: ViewGroup): RecyclerView.ViewHolder {
            return ComicShelfVH(ViewHolderUtils.inflate(parent, R.layout.listitem_comic_shelf_view))
        }
    }

    /**
     * The last list passed to setTopics. Binding reads it, and so does onClick, so a click always
     * refers to the most recently bound topics.
     */
    private var topics: List<Topic>? = null

    private val imageBlock: ThreeImageBlockView = itemVH.findViewById(R.id.image_block)
    private val titleView: TextView = itemVH.findViewById(R.id.title)
    private val itemWidth: Int
    private val itemHeight: Int

    init {
        val application = Global.getApplication()
        // three images per row, separated by two decorations
        itemWidth = (ScreenUtils.getScreenWidth(application) - UIUtil.getDimensionPixelSize(R.dimen.item_3img_decoration_width) * 2) / 3
        // The height keeps a 124:164 width-to-height ratio. For example, a 1080 px screen with a
        // 15 px decoration gives a width of (1080 - 30) / 3 = 350, and a height of 350 * 164 / 124
        // = 462.9, truncated to 462.
        itemHeight = (itemWidth * 164f / 124f).toInt()

        // Registering once in init is enough because the same cell views are reused on every
        // rebind. onClick tells the cells apart by view id.
        imageBlock.layout1()
            .setOnClickListener(this)
        imageBlock.layout2()
            .setOnClickListener(this)
        imageBlock.layout3()
            .setOnClickListener(this)
    }

    fun setTopics(topics: List<Topic>?) {
        this.topics = topics
        updateViews()
    }

    /**
     * A null topic shows the placeholder and returns before any image request is made. Otherwise
     * the raw vertical image URL is first passed through ImageQualityManager with the RECOMMEND
     * source.
     */
    private fun loadImage(view: KKSimpleDraweeView, topic: Topic?) {
        if (topic == null) {
            view.setImageResource(R.drawable.ic_common_placeholder_ss)
            return
        }
        val url = topic.verticalImageUrl
        val imageUrl = ImageQualityManager.getInstance().getUrl(FROM.RECOMMEND, url)
        view.scaleType = ImageView.ScaleType.FIT_XY

        FrescoImageHelper.create().load(imageUrl).requestPriority(KKPriority.HIGH).scaleType(KKScaleType.CENTER_CROP).into(view)
    }

    fun updateViews() {
        val count = Utility.getSize(topics)
        // A count of zero or less sets the item, the title and the block to GONE, so an empty row
        // takes no space in the list.
        if (count <= 0) {
            itemView.visibility = View.GONE
            titleView.visibility = View.GONE
            imageBlock.visibility = View.GONE
            return
        }

        itemView.visibility = View.VISIBLE
        titleView.visibility = View.VISIBLE
        titleView.setText(R.string.recommend_for_you)
        imageBlock.visibility = View.VISIBLE

        // Each cell is shown only if the list reaches its index. For example, with two topics the
        // first two cells are bound and the third is made invisible.
        bindLayout(count > 0, imageBlock.layout1(), 0)
        bindLayout(count > 1, imageBlock.layout2(), 1)
        bindLayout(count > 2, imageBlock.layout3(), 2)
    }

    private fun bindLayout(visible: Boolean, view: VerticalImage2TextView, index: Int) {
        if (visible) {
            view.visibility = View.VISIBLE
            view.setImageSize(itemWidth, itemHeight)

            // The topic is looked up again here. If it is null, the texts are cleared so that a
            // reused holder does not keep the previous topic's title and summary.
            val topic = Utility.getOrNull(topics, index)
            loadImage(view.getImageView(), topic)
            if (topic != null) {
                view.setTitleGravity(Gravity.CENTER)
                view.setText(topic.title)
                view.setSummaryGravity(Gravity.CENTER)
                view.setSummary(topic.categoryMaxString())
            } else {
                view.setText("")
                view.setSummary("")
            }
        } else {
            // INVISIBLE rather than GONE keeps the cell's slot, so the cells before it stay at
            // their usual width and position.
            view.visibility = View.INVISIBLE
        }

    }

    override fun onClick(view: View) {
        TrackAspect.updateLastVisibleTrackContext(view)
        // With no topics, only the click tracking runs and nothing is opened.
        if (Utility.isEmpty(topics)) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
            TrackAspect.trackViewClick(view)
            return
        }
        // An id that matches none of the three cells leaves the index at -1, which is passed to
        // Utility.getOrNull unchanged.
        var index = -1
        if (R.id.layout1 == view.id) {
            index = 0
        } else if (R.id.layout2 == view.id) {
            index = 1
        } else if (R.id.layout3 == view.id) {
            index = 2
        }
        val topic = Utility.getOrNull(topics, index)
        if (topic != null) {
            // The page tag is set on the read tracker before navigation. The detail provider is
            // looked up through ARouter, and the safe call skips opening if none is returned.
            ReadTopicModel.create().triggerPage("HiddenRecommend")
            ARouter.getInstance().navigation(ITopicDetailDataProvider::class.java)
                ?.openTopicDetailAt(itemView.context, topic.id, 0)
        }
        // Both tracking calls run after any navigation, whether or not a topic was found.
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
        TrackAspect.trackViewClick(view)
    }

}

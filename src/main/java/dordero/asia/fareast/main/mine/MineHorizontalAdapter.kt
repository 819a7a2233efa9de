/*
 * Shows a horizontal strip of reading-history entries, each with a title, a subtitle and a rounded
 * cover image. The adapter keeps its own mutable list, which replaceData swaps wholesale before a
 * full rebind, and onBindViewHolder hands each holder its item, its position and the list size.
 * The holder sets margins from that position, wires a click that records tracking and opens the
 * detail screen, and attaches tracking fields before binding exposure.
 */
package dordero.asia.fareast.main.mine

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.dordero.asia.fareast.common.track.tracker.bindExposure
import com.dordero.asia.fareast.common.track.tracker.trackDefaultContentClick
import com.dordero.northus.eng.R
import com.cyvetec.comic.comicdetails.model.SourceData
import com.cyvetec.comic.library.history.db.table.TopicHistoryInfoModel
import com.cyvetec.image.impl.KKSimpleDraweeView
import com.cyvetec.library.businessbase.util.UIUtil
import com.cyvetec.library.businessbase.util.dpToPx
import com.cyvetec.library.image.request.KKImageRequestBuilder
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

import dordero.asia.fareast.navigation.NavUtils

import unnamed.TrackDataAdder

/**
 * The list passed in is kept and changed in place by replaceData rather than copied.
 */
class MineHorizontalAdapter(
    private var items: MutableList<TopicHistoryInfoModel> = ArrayList()
) : RecyclerView.Adapter<MineHorizontalAdapter.MineHorizontalVH>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MineHorizontalVH {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.item_mine_history, parent, false)
        return MineHorizontalVH(view)
    }

    /**
     * The size is passed so the holder can tell the last item apart when setting margins.
     */
    override fun onBindViewHolder(holder: MineHorizontalVH, position: Int) =
        holder.bind(items[position], position, items.size)

    override fun getItemCount(): Int = items.size

    fun replaceData(data: List<TopicHistoryInfoModel>) {
        items.clear()
        items.addAll(data)
        // A full rebind is needed because margins depend on both position and size: after a
        // change, the former last item must lose its 14dp right margin.
        notifyDataSetChanged()
    }

    class MineHorizontalVH(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val titleView: TextView = itemView.findViewById(butterknife.R.id.title)
        private val subTitleView: TextView = itemView.findViewById(R.id.subTitle)
        private val picView: KKSimpleDraweeView = itemView.findViewById(R.id.pic)

        fun bind(item: TopicHistoryInfoModel, pos: Int, size: Int) {
            (itemView.layoutParams as ViewGroup.MarginLayoutParams).apply {
                // Outer edges get 14dp and inner gaps 4dp. With three items, position 0 gets 14
                // left and 4 right, position 2 gets 4 and 14, and position 1 gets 4 and 4. With
                // one item only this first branch runs, so it gets 14dp left and 4dp right.
                if (pos == 0) { leftMargin = 14.dpToPx(); rightMargin = 4.dpToPx() }
                else if (pos == size - 1) { rightMargin = 14.dpToPx(); leftMargin = 4.dpToPx() }
                else {
                    this.leftMargin = 4.dpToPx()
                    this.rightMargin = 4.dpToPx()
                }
            }
            // Setting the params back on the view makes it request a new layout, so the edited
            // margins take effect.
            itemView.layoutParams = itemView.layoutParams

            // A click records the content click, opens the detail screen for this item's topic and
            // comic ids, then reports the click to the Sensors tracker.
            itemView.setOnClickListener { view ->
                itemView.trackDefaultContentClick()
                NavUtils.openComicDetail(
                    itemView.context,
                    "", SourceData.create(), item.topicId, item.comicId
                )
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }

            // ItemPos takes adapterPosition at bind time, while the margins above use the pos
            // argument.
            TrackDataAdder.create(itemView)
                .addData("ModuleId", -99999)
                .addData("ModuleName", "Recent")
                .addData("ModuleType", "历史阅读记录")
                .addData("ModulePos", -99999)
                .addData("ContentId", item.topicId)
                .addData("ContentName", item.topicTitle)
                .addData("RelatedContentId", item.comicId)
                .addData("RelatedContentName", item.comicTitle)
                .addData("ClkItemType", -99999)
                .addData("ItemPos", adapterPosition)
            itemView.bindExposure()

            titleView.text = item.topicTitle
            subTitleView.text = item.comicTitle

            val coverImageUrl = item.comicCoverImageUrl
            KKImageRequestBuilder.create()
                .placeHolder(R.drawable.kk_common_placeholder_144)
                .cornerRadius(UIUtil.dp2px(picView.context, 6f).toFloat())
                .url(coverImageUrl)
                .into(picView)
        }
    }
}

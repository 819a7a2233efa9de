/*
 * Shows a topic's chapter list in a RecyclerView, with a row layout and holder class chosen by
 * build type. setComics replaces the backing list. Each bind gives the row its Comic plus the
 * adapter's pageMode and selectedComicId, so those must be set before a refresh for the rows to
 * show them. Release rows fill a KKTopicOrientation view and compute read state with
 * getComicState. Other rows fill separate text and image views and mark state through
 * BussinessViewHelper. updateReadCount changes a comic in place, moves the selection to it and
 * redraws every row.
 */
package com.cyvetec.library.libtopicdetail.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dordero.asia.fareast.common.ext.getComicState
import com.dordero.asia.fareast.common.ext.isReleaseBuild
import com.dordero.asia.fareast.common.track.model.CatalogClickModel
import com.dordero.asia.fareast.common.ui.KKTopicOrientation
import com.cyvetec.comic.launch.LaunchComicDetail
import com.cyvetec.comic.rest.model.API.topicnew.Comic
import com.cyvetec.comic.ui.view.BussinessViewHelper
import com.cyvetec.library.businessbase.ui.view.LabelImageView
import com.cyvetec.library.libtopicdetail.R
import com.cyvetec.library.libtopicdetail.util.IServiceUtil

class CatalogueAdapter : RecyclerView.Adapter<CatalogueAdapter.BaseCatalogueVH>() {
    private var pageMode = 0
    private val comics = arrayListOf<Comic>()
    /**
     * -1 means no comic is selected until setSelectedComicId or updateReadCount sets one. Changing
     * it does not redraw anything, so a notify must follow.
     */
    private var selectedComicId = -1L

    fun setPageMode(pageMode: Int) {
        this.pageMode = pageMode
    }

    fun setSelectedComicId(selectedComicId: Long) {
        this.selectedComicId = selectedComicId
    }

    override fun onCreateViewHolder(parent: ViewGroup ,viewType: Int) :BaseCatalogueVH {
        return createCatalogueVH(parent, viewType)
    }

    override fun onBindViewHolder(holder: BaseCatalogueVH, position: Int) {
        bindCatalogueVH(holder, position)
    }


    /**
     * viewType is ignored. The holder class depends only on isReleaseBuild, so every row in one
     * adapter uses the same class.
     */
    private fun createCatalogueVH(parent: ViewGroup ,viewType: Int) :BaseCatalogueVH {
        return if (isReleaseBuild()) {
            val itemView = LayoutInflater.from(parent.context).inflate(
                R.layout.topic_detail_en_layout_topic_detail_comic_item,
                parent,
                false
            )
            EnCatalogueVH(itemView)
        } else {
            val itemView = LayoutInflater.from(parent.context).inflate(
                R.layout.topic_detail_layout_topic_detail_comic_item,
                parent,
                false
            )
            CatalogueVH(itemView)
        }
    }


    private fun bindCatalogueVH(holder: BaseCatalogueVH, position: Int) {
        val item = comics[position]

        holder.bind(item, pageMode, selectedComicId)
    }

    override fun getItemCount(): Int {
        return comics.size
    }

    /**
     * Copies the element references into the adapter's own list, so later adds or removes on the
     * caller's list have no effect here until setComics is called again.
     */
    fun setComics(list: List<Comic>) {
        this.comics.clear()
        this.comics.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * A linear scan that returns the first matching position; a null id or no match gives -1. For
     * example, ids [5, 7, 9] and 7 give 1.
     */
    fun indexOfComic(comicId: Long?): Int {
        comics.forEachIndexed { index, comic ->
            if (comicId != null && comic.id == comicId) {
                return index
            }
        }
        return -1
    }

    /**
     * Every comic with this id gets the new count. The selection moves only on a match, but
     * notifyDataSetChanged runs even when nothing matched.
     */
    fun updateReadCount(comicId: Long, readCount: Int) {
        comics.forEach {
            if (it.id == comicId) {
                setSelectedComicId(comicId)

                it.readCount = readCount
            }
        }
        notifyDataSetChanged()
    }

    abstract class BaseCatalogueVH(private val mView: View) :
        RecyclerView.ViewHolder(mView) {
        abstract fun bind(comic: Comic, pageMode: Int, selectedComicId: Long)
    }

    class EnCatalogueVH(val view: View) : BaseCatalogueVH(view) {
        private val topicOrientation: KKTopicOrientation = view.findViewById(R.id.mKKTopicOrientation)
        override fun bind(comic: Comic, pageMode: Int, selectedComicId: Long) {
            val trackService = IServiceUtil.iTopicDetailTrackService

            // Exposure is reported on every bind, so a recycled row that binds again reports
            // again.
            trackService?.trackComicExposure(
                view,
                comic,
                adapterPosition
            )

            view.setOnClickListener {
                LaunchComicDetail.create(comic.id)
                    .startActivity(view.context)
                // Only the release row records a catalog click, and it does so after starting the
                // detail screen.
                CatalogClickModel(comic.id, comic.title).with(it).track()
            }

            // getComicState gets selectedComicId as the last read index and this comic's id as the
            // current one. Read progress comes from readCount over imageCount, and canView tells
            // it whether the comic is unlocked.
            topicOrientation.bindData(
                coverUrl = comic.coverImageUrl,
                title = comic.title,
                time = comic.publishedAtStr,
                state = getComicState(
                    lastReadIndex = selectedComicId,
                    currentIndex = comic.id,
                    readProgressIndex = comic.readCount,
                    totalCount = comic.imageCount,
                    isComicUnlocked = comic.canView()
                )
            )
        }
    }

    class CatalogueVH(val view: View) : BaseCatalogueVH(view) {
        private val cover: LabelImageView = view.findViewById(R.id.vCover)
        private val title: TextView = view.findViewById(R.id.vTitle)
        private val count: TextView = view.findViewById(R.id.vCount)
        private val updateTime: TextView = view.findViewById(R.id.vTimeUpdate)
        private val chapterMarker: ImageView = view.findViewById(R.id.vChapterMarker)
        override fun bind(comic: Comic, pageMode: Int, selectedComicId: Long) {
            val trackService = IServiceUtil.iTopicDetailTrackService
            trackService?.trackComicExposure(
                view,
                comic,
                adapterPosition
            )

            view.setOnClickListener {
                LaunchComicDetail.create(comic.id)
                    .startActivity(view.context)
            }
            // A new helper is made on each bind. It sets the cover and marks this row's state
            // against selectedComicId.
            BussinessViewHelper().apply {
                bindBannerImage(comic, cover)

                updateCurrentComicState(comic, selectedComicId, chapterMarker, cover, true)

            }
            title.text = comic.title

            count.text = comic.storyboardCnt.toString()
            updateTime.text = comic.publishedAtStr
            // Both branches set a colour because a recycled view would otherwise keep the previous
            // row's colour: grey for read, dark for unread.
            if (comic.hasRead) {
                title.setTextColor(Color.parseColor("#999999"))
            } else {
                title.setTextColor(Color.parseColor("#222222"))
            }
        }
    }
}

/*
 * Lists a topic's seasons as tappable labels. Tapping one marks only that season as selected and
 * redraws all rows. setSeasons replaces the list. The selected flag lives on the Season objects
 * themselves, so the caller that passed them in sees the change as well.
 */
package com.cyvetec.library.libtopicdetail.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cyvetec.library.libtopicdetail.R
import com.cyvetec.library.libtopicdetail.bean.Season

class SeasonAdapter : RecyclerView.Adapter<SeasonAdapter.SeasonVH>() {
    private val seasons = arrayListOf<Season>()

    override fun onCreateViewHolder(parent: ViewGroup ,viewType: Int) :SeasonVH {
        return createSeasonVH(parent, viewType)
    }

    override fun onBindViewHolder(holder: SeasonVH, position: Int) {
        bindSeasonVH(holder, position)
    }


    private fun createSeasonVH(parent: ViewGroup ,viewType: Int) :SeasonVH {
        val itemView = LayoutInflater.from(parent.context).inflate(
            R.layout.topic_detail_item_season,
            parent,
            false
        )

        return SeasonVH(itemView)
    }


    private fun bindSeasonVH(holder: SeasonVH, position: Int) {
        val item = seasons[position]

        // Selecting a season marks only the clicked one as selected
        holder.bind(item) {
            // position is captured at bind time. For example, tapping the row bound at 2 among
            // three seasons leaves the flags false, false, true.
            seasons.forEachIndexed { index, season ->
                season.selected = index == position
            }

            notifyDataSetChanged()
        }
    }

    override fun getItemCount(): Int {
        return seasons.size
    }

    fun setSeasons(list: List<Season>) {
        this.seasons.clear()
        this.seasons.addAll(list)
        notifyDataSetChanged()
    }

    class SeasonVH(view: View) : RecyclerView.ViewHolder(view) {
        private val title: TextView = view.findViewById(R.id.mTVSeason)

        fun bind(season: Season, select: () -> Unit) {
            title.text = season.title
            // Both branches set the background and colour, since a recycled label keeps the
            // previous season's styling.
            if (season.selected) {
                title.setBackgroundResource(R.drawable.topic_detail_bg_season)
                title.setTextColor(Color.parseColor("#FFAC00"))
            } else {
                // Resource id 0 clears the background.
                title.setBackgroundResource(0)
                title.setTextColor(Color.parseColor("#999999"))
            }

            // The listener is replaced on every bind, so a tap always runs the callback for the
            // position this holder was last bound to.
            title.setOnClickListener {
                select()
            }
        }
    }
}

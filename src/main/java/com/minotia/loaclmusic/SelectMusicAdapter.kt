/*
 * Shows local audio files in a RecyclerView, each row with a rounded cover, the name with its
 * extension, the duration, the artist and a status label, and reports row taps to one listener.
 * The adapter keeps its own copy of the list given to setMusicList and rebinds every row when that
 * list changes. Each view holder owns one SelectMusicItemUI. That UI builds the row with Anko
 * inside the holder's constructor and keeps references to the child views, and bind later writes
 * an item into those same views. The listener is handed to a holder when the holder is created, so
 * setListener must run before rows are created for them to use it.
 */
package com.minotia.loaclmusic

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cyvetec.fresco.FrescoImageHelper
import com.cyvetec.image.impl.KKSimpleDraweeView
import com.cyvetec.lib.gallery.MediaFileUtils
import com.cyvetec.lib.gallery.TimeUtils
import com.cyvetec.library.base.utils.CollectionUtils
import com.cyvetec.library.base.utils.ResourcesUtils
import com.cyvetec.library.image.request.param.KKRoundingParam
import com.luck.picture.lib.R
import com.minotia.model.LocalAudioModel
import org.jetbrains.cyvetec.anko.AnkoComponent
import org.jetbrains.cyvetec.anko.AnkoContext
import org.jetbrains.cyvetec.anko.custom.ankoView
import org.jetbrains.cyvetec.anko.dip
import org.jetbrains.cyvetec.anko.matchParent
import org.jetbrains.cyvetec.anko.relativeLayout
import org.jetbrains.cyvetec.anko.singleLine
import org.jetbrains.cyvetec.anko.textView
import org.jetbrains.cyvetec.anko.wrapContent

class SelectMusicAdapter : RecyclerView.Adapter<SelectMusicAdapter.MusicViewHolder>() {

    /**
     * Receives the tapped item and its isSelected flag; while null, taps do nothing.
     */
    private var listener: ((LocalAudioModel, Boolean) -> Unit)? = null
    private val musicData: ArrayList<LocalAudioModel> = arrayListOf()

    /**
     * Only holders created after this call see the new value, because onCreateViewHolder passes
     * the current listener into each new holder and the holder keeps it.
     */
    fun setListener(listener: ((LocalAudioModel, Boolean) -> Unit)?) {
        this.listener = listener
    }

    /**
     * Copies the elements into musicData, so later changes to the caller's list are not shown
     * until the next call. notifyDataSetChanged then rebinds every visible row.
     */
    fun setMusicList(list: ArrayList<LocalAudioModel>) {
        this.musicData.clear()
        musicData.addAll(list)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MusicViewHolder {
        return MusicViewHolder(parent, listener)
    }

    override fun onBindViewHolder(holder: MusicViewHolder, position: Int) {
        val localMedia = musicData[holder.adapterPosition]
        holder.bind(localMedia)
    }

    override fun getItemCount(): Int {
        return CollectionUtils.size(musicData)
    }

    /**
     * The row view is built in the superclass constructor call, so createView has filled the UI's
     * view fields before bind can run. By default each holder gets its own SelectMusicItemUI, so
     * one holder's stored views never belong to another row.
     */
    class MusicViewHolder(
        parent: ViewGroup,
        private val onItemClick: ((LocalAudioModel, Boolean) -> Unit)?,
        private val musiceItemView: SelectMusicItemUI = SelectMusicItemUI()
    ) : RecyclerView.ViewHolder(
        musiceItemView.createView(
            AnkoContext.create(parent.context, parent)
        )
    ) {
        fun bind(musicInfo: LocalAudioModel) {
            musiceItemView.updateView(musicInfo, onItemClick)
        }

        /**
         * createView stores the views it builds in the fields below, and updateView refills those
         * same views for whichever item the recycled row now shows.
         */
        class SelectMusicItemUI : AnkoComponent<ViewGroup> {
            // view ids referenced by the RelativeLayout rules
            private val coverId = 1
            private val titleId = 2
            private val durationId = 3
            /**
             * The middle text block's LEFT_OF rule refers to statusId before the status view is
             * declared. RelativeLayout resolves rules by id at layout time, so that order works.
             */
            private val statusId = 5
            private val rootId = 6

            /**
             * These fields stay null until createView runs; before then each safe call in
             * updateView writes nothing.
             */
            private var coverView: KKSimpleDraweeView? = null
            private var titleView: TextView? = null
            private var durationView: TextView? = null
            private var artistView: TextView? = null

            //状态
            private var statusView: TextView? = null
            private var rootView: View? = null

            fun updateView(
                localMedia: LocalAudioModel,
                onItemClick: ((LocalAudioModel, Boolean) -> Unit)?
            ) {
                // The cover URI is derived from audioId, and the default music picture shows both
                // while the image loads and when loading fails.
                FrescoImageHelper.create()
                    .load(
                        MediaFileUtils.getCoverUri(localMedia.audioId)
                    )
                    .errorPlaceHolder(R.drawable.pic_defult_music)
                    .placeHolder(R.drawable.pic_defult_music)
                    .roundingParams(KKRoundingParam().setCornersRadius(30f))
                    .into(coverView)

                // For example, title Song with extension MP3 is shown as Song.mp3.
                titleView?.text = "${localMedia.title}.${localMedia.extension?.lowercase()}"
                durationView?.text = TimeUtils.formatTime(localMedia.duration)
                artistView?.text = localMedia.artist
                // Every branch sets the text, color, size and background, and two of them also set
                // alpha. A recycled row still carries the previous item's look, so any property a
                // branch skipped would show stale state.
                statusView?.run {
                    // A usable item first gets full opacity back, which undoes the dimming left by
                    // an unavailable item that was shown in this row before. isChecked then picks
                    // between the in-use label and the plain use button.
                    if (localMedia.isSelected) {
                        setContentAlpha(1.0F)
                        if (localMedia.isChecked) {
                            statusView?.text = "使用中"
                            setTextColor(
                                ResourcesUtils.getColor(context, R.color.color_F5A623)
                            )
                            this.textSize = 12f
                            setBackgroundResource(R.drawable.bg_music_empty)
                        } else {
                            statusView?.text = "使用"
                            setTextColor(
                                ResourcesUtils.getColor(context, R.color.color_333333)
                            )
                            this.textSize = 12f
                            setBackgroundResource(R.drawable.bg_music_status)
                        }
                    } else {
                        // An item that is not selected gets the format-unavailable label, and the
                        // whole row is dimmed to half opacity.
                        statusView?.text = "格式不可用"
                        this.setTextColor(
                            ResourcesUtils.getColor(context, R.color.color_69)
                        )
                        this.textSize = 12f
                        setContentAlpha(0.5F)
                        setBackgroundResource(R.drawable.bg_music_empty)
                    }
                }

                // The click listener is replaced on each bind so a tap reports the item shown now.
                // The second argument lets the listener tell usable items from unavailable ones.
                rootView?.setOnClickListener {
                    onItemClick?.invoke(localMedia, localMedia.isSelected)
                }
            }

            /**
             * Covers all five content views, so both alpha branches in updateView reset the whole
             * row.
             */
            private fun setContentAlpha(alpha: Float) {
                titleView?.alpha = alpha
                durationView?.alpha = alpha
                artistView?.alpha = alpha
                statusView?.alpha = alpha
                coverView?.alpha = alpha
            }

            override fun createView(ui: AnkoContext<ViewGroup>): View {
                return with(ui) {
                    relativeLayout {
                        // Kept so updateView can attach the click listener to the whole row.
                        this@SelectMusicItemUI.rootView = this
                        id = rootId
                        // The parent is expected to take FrameLayout params. The row gets 8 dip
                        // above and below and 16 dip on each side.
                        layoutParams = FrameLayout.LayoutParams(matchParent, wrapContent).apply {
                            topMargin = dip(8)
                            bottomMargin = dip(8)
                            rightMargin = dip(16)
                            leftMargin = dip(16)
                        }
                        ankoView({ KKSimpleDraweeView(it) }, 0) cover@{
                            id = coverId

                            // A fixed 60 by 60 dip square, centered vertically against the text
                            // block and the status label.
                            layoutParams = RelativeLayout.LayoutParams(dip(60), dip(60)).apply {
                                addRule(RelativeLayout.CENTER_VERTICAL)
                            }

                            coverView = this@cover

                        }

                        relativeLayout {
                            textView T1@{
                                id = titleId
                                // With one line, at most 12 ems wide and an end ellipsis, a long
                                // name is cut off instead of pushing the layout.
                                maxEms = 12
                                ellipsize = TextUtils.TruncateAt.END
                                this.setTextSize(16f)
                                setTextColor(
                                    ResourcesUtils.getColor(
                                        context, R.color.gray_333333
                                    )
                                )
                                singleLine = true

                                layoutParams = RelativeLayout.LayoutParams(wrapContent, wrapContent).apply {
                                    bottomMargin = dip(6)
                                }
                                titleView = this@T1
                            }

                            textView {
                                id = durationId
                                setTextColor(
                                    ResourcesUtils.getColor(
                                        context, R.color.color_69
                                    )
                                )
                                this.setTextSize(12f)
                                layoutParams = RelativeLayout.LayoutParams(wrapContent, wrapContent).apply {
                                    // The duration sits under the title, and its id anchors the
                                    // artist view.
                                    addRule(RelativeLayout.BELOW, titleId)

                                }
                                durationView = this@textView
                            }

                            textView {

                                setTextColor(
                                    ResourcesUtils.getColor(
                                        context, R.color.color_69
                                    )
                                )
                                this.setTextSize(12f)
                                // BELOW the title plus RIGHT_OF the duration puts duration and
                                // artist on one line, 5 dip apart.
                                layoutParams = RelativeLayout.LayoutParams(wrapContent, wrapContent).apply {
                                    leftMargin = dip(5)
                                    addRule(RelativeLayout.BELOW, titleId)
                                    addRule(RelativeLayout.RIGHT_OF, durationId)
                                }
                                artistView = this@textView
                            }


                        }.layoutParams = RelativeLayout.LayoutParams(wrapContent, wrapContent).apply {
                            // The text block sits between the cover and the right-aligned status
                            // label with 10 dip on each side, so the label's width limits how wide
                            // the text can grow.
                            addRule(RelativeLayout.RIGHT_OF, coverId)
                            addRule(RelativeLayout.LEFT_OF, statusId)
                            addRule(RelativeLayout.CENTER_VERTICAL)
                            leftMargin = dip(10)
                            rightMargin = dip(10)
                        }

                        textView {
                            id = statusId

                            // Pinned to the right edge and centered vertically, the label is the
                            // anchor for the middle block's LEFT_OF rule.
                            layoutParams = RelativeLayout.LayoutParams(wrapContent, wrapContent).apply {
                                addRule(RelativeLayout.CENTER_VERTICAL)
                                addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                            }

                            statusView = this
                        }
                    }
                }
            }
        }
    }


}

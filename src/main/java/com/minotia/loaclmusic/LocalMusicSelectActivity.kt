/*
 * Shows the device's audio files in a list and returns the one the user picks to the calling
 * activity. onCreate reads two parcelable extras, builds the screen through MusicSelectContainer,
 * hooks the adapter's listener and starts a query through MediaDataManager. Each query result goes
 * to onMusicListLoaded, which marks items against musicParams, hands the shared list to the
 * adapter and switches the empty view. onRestart queries again, and a checked pick ends the
 * activity with a MediaResultBean in the result intent.
 */
package com.minotia.loaclmusic

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.Gravity
import android.view.View
import android.widget.RelativeLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.cyvetec.lib.gallery.mvvm.MVVMActivity
import com.cyvetec.library.base.manager.ToastManager
import com.cyvetec.library.base.utils.CollectionUtils
import com.cyvetec.library.base.utils.ResourcesUtils
import com.cyvetec.library.tracker.annotation.ModelTrack
import com.luck.picture.lib.R
import com.minotia.builder.base.RequestBaseParams
import com.minotia.builder.music.RequestMusicParams
import com.minotia.data.MediaDataManager
import com.minotia.model.LocalAudioModel
import com.minotia.resultbean.MediaResultBean

import org.jetbrains.cyvetec.anko.AnkoComponent
import org.jetbrains.cyvetec.anko.AnkoContext
import org.jetbrains.cyvetec.anko.backgroundColor
import org.jetbrains.cyvetec.anko.dip
import org.jetbrains.cyvetec.anko.horizontalPadding
import org.jetbrains.cyvetec.anko.imageResource
import org.jetbrains.cyvetec.anko.imageView
import org.jetbrains.cyvetec.anko.matchParent
import org.jetbrains.cyvetec.anko.relativeLayout
import org.jetbrains.cyvetec.anko.setContentView
import org.jetbrains.cyvetec.anko.textColor
import org.jetbrains.cyvetec.anko.textResource
import org.jetbrains.cyvetec.anko.textSizeDimen
import org.jetbrains.cyvetec.anko.textView
import org.jetbrains.cyvetec.anko.verticalLayout
import org.jetbrains.cyvetec.anko.wrapContent
import org.jetbrains.cyvetec.anko.recyclerview.v7.recyclerView

/**
 * Activity that lists local audio and finishes with the picked item as its result; the list,
 * adapter and view holder are filled during onCreate.
 */
@ModelTrack(modelName = "PictureSelectorTopScrollActivity")
class LocalMusicSelectActivity : MVVMActivity() {
    /**
     * Single list instance handed to the adapter on every load; it is cleared and refilled, never
     * replaced.
     */
    private val localMusicList: ArrayList<LocalAudioModel> = arrayListOf()
    /**
     * Assigned only inside MusicSelectContainer.createView, so it is usable only after
     * setContentView has run.
     */
    private lateinit var selectMusicAdapter: SelectMusicAdapter
    /**
     * Read from the launching intent; every query and the result conversion dereference it with
     * !!, so the intent must carry this extra.
     */
    private var musicParams: RequestMusicParams? = null
    private var baseParams: RequestBaseParams? = null
    private var musicSelectContainer : MusicSelectContainer? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        intent?.let {
            // Both extras are read before the view is built and before the first query, which
            // needs musicParams.
            musicParams = it.getParcelableExtra("data_for_music_builder")
            baseParams = it.getParcelableExtra("data_for_request_base_builder")
        }
        musicSelectContainer = MusicSelectContainer()
        // Builds the view tree and creates selectMusicAdapter; setListener below would fail on the
        // uninitialized lateinit if this ran later.
        musicSelectContainer?.setContentView(this@LocalMusicSelectActivity)
        musicSelectContainer?.onMusicCancelClickAction = {
            finish()
        }
        // A checked item ends the activity with that item as the result; an unchecked one only
        // shows a toast and keeps the screen open.
        selectMusicAdapter.setListener { localMusic, checked ->
            if (checked) {
                onMusicPicked(localMusic)
            } else {
                ToastManager.show(getResources().getString(R.string.music_type_limit_toast), 0)
            }
        }
        loadLocalMusic()
    }

    private fun loadLocalMusic() {
        // Cleared again in onMusicListLoaded, so the list is empty both before the query starts
        // and before each result is copied in.
        localMusicList.clear()
        MediaDataManager.queryAudios(musicParams!!.audioQueryRequest, object : MediaDataManager.RequestCallback<LocalAudioModel> {
            override fun onResult(data: List<LocalAudioModel>) {
                onMusicListLoaded(data)
            }
        })
    }

    private fun onMusicListLoaded(data: List<LocalAudioModel>) {
        // Clearing here matters for onRestart, which reaches this method without going through
        // loadLocalMusic.
        localMusicList.clear()
        data.forEach {
            // Both flags are reassigned on every item at each load, so marks from an earlier query
            // never carry over.
            it.isSelected = it.matchesKeyword(musicParams!!, it.title)
            it.isChecked = it.matchesId(musicParams!!, it.audioId)
            localMusicList.add(it)
        }
        selectMusicAdapter.setMusicList(localMusicList)
        // With 0 results the empty view is shown; with, say, 3 results it is set to GONE and the
        // list takes its space.
        if (CollectionUtils.isEmpty(localMusicList)) {
            musicSelectContainer?.emptyLayout?.visibility = View.VISIBLE
        } else {
            musicSelectContainer?.emptyLayout?.visibility = View.GONE
        }
    }

    override fun onRestart() {
        super.onRestart()
        // Queries again each time the activity comes back to the foreground, with false as a third
        // argument that loadLocalMusic does not pass.
        MediaDataManager.queryAudios(musicParams!!.audioQueryRequest, object : MediaDataManager.RequestCallback<LocalAudioModel> {
            override fun onResult(data: List<LocalAudioModel>) {
                onMusicListLoaded(data)
            }
        }, false)
    }

    private fun onMusicPicked(localMusic: LocalAudioModel) {
        // Converts the picked audio using musicParams and ends the activity.
        finishWithResult(localMusic.toMediaResult(musicParams!!))
    }

    companion object {
    }

    private fun finishWithResult(localMusic: MediaResultBean?) {
        val data = Intent()
        data.putExtra("data_for_media_result", localMusic as Parcelable)
        // RESULT_OK with the item under "data_for_media_result" is what the caller receives once
        // finish runs.
        setResult(RESULT_OK, data)
        finish()
    }

    /**
     * Anko layout for the screen: a 50dp title bar with a close button, an empty-state view and
     * the list, stacked vertically.
     */
    inner class MusicSelectContainer : AnkoComponent<LocalMusicSelectActivity> {
        private val closeButtonId = 15
        /**
         * Gives the first empty-state image an id so the second image can be placed below it.
         */
        private val emptyImageId = 16
        private var recyclerView: RecyclerView? = null
        /**
         * Exposed so the activity can toggle its visibility; only this component assigns it.
         */
        var emptyLayout: RelativeLayout? = null
            private set
        /**
         * Defaults to a no-op and is called with ?. so a tap before the activity sets it does
         * nothing.
         */
        var onMusicCancelClickAction: (() -> Unit)? = {}

        override fun createView(ui: AnkoContext<LocalMusicSelectActivity>): View {
            return with(ui) {
                verticalLayout {
                    backgroundColor = ResourcesUtils.getColor(context, R.color.white)
                    relativeLayout {
                        imageView {
                            id = closeButtonId
                            imageResource = R.drawable.ic_btn_close_big_image
                            setOnClickListener {
                                onMusicCancelClickAction?.invoke()
                            }
                        }.lparams(wrapContent, matchParent) {
                            leftMargin = dip(6.5f)
                        }
                        textView {
                            gravity = Gravity.CENTER
                            textSizeDimen = R.dimen.mediapicker_dimens_18sp
                            textColor = ResourcesUtils.getColor(context, R.color.black)
                            textResource = R.string.picture_music
                        }.lparams(wrapContent, matchParent) {
                            addRule(RelativeLayout.CENTER_IN_PARENT)
                        }
                    }.lparams(matchParent, dip(50))
                    relativeLayout {
                        // Stores the empty-state container itself, the view onMusicListLoaded
                        // shows or hides.
                        emptyLayout = this
                        imageView {
                            imageResource = R.drawable.ic_nor_empty
                            id = emptyImageId
                        }.lparams(wrapContent, wrapContent) {
                            addRule(RelativeLayout.CENTER_HORIZONTAL)
                            topMargin = dip(120)
                        }
                        imageView {
                            imageResource = R.drawable.pic_empty_text
                        }.lparams(wrapContent, wrapContent) {
                            addRule(RelativeLayout.CENTER_IN_PARENT)
                            addRule(RelativeLayout.BELOW, emptyImageId)
                            topMargin = dip(10)
                        }
                    }.lparams(matchParent, matchParent)
                    recyclerView {
                        recyclerView = this
                        this.layoutManager = LinearLayoutManager(context).apply {
                            orientation = LinearLayoutManager.VERTICAL
                        }
                        // The adapter is created here, as part of building the view, which ties
                        // its lifetime to setContentView.
                        selectMusicAdapter = SelectMusicAdapter()
                        this.adapter = selectMusicAdapter
                    }.lparams(matchParent, wrapContent)
                    // Runs after the recyclerView block has stored the view in the field, so the
                    // padding reaches the created list.
                    recyclerView?.horizontalPadding = dip(6)
                }
            }
        }
    }

}

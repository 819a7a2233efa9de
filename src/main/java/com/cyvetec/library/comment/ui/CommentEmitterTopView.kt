/*
 * Builds the upper half of a comment input. It inflates its layout, binds an audio container and
 * computes a content width in dp. A presenter attached with bindPresenter is told to drop audio
 * item 0 when resetAudio hides the audio container. Taps are only reported to tracking.
 */
package com.cyvetec.library.comment.ui

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout

import butterknife.BindView
import butterknife.ButterKnife

import com.cyvetec.community.consume.postdetail.model.PostContentType
import com.cyvetec.library.base.utils.ScreenUtils
import com.cyvetec.library.businessbase.util.UIUtil
import com.cyvetec.library.comment.ICommentEmitter
import com.cyvetec.library.comment.R
import com.cyvetec.library.comment.presenter.ICommentEmitterPresenter
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

import dordero.asia.fareast.tracker.common.track.horadric.aop.TrackAspect

/**
 * CommentEmitterTopView
 * 顶部自定义的view
 */
class CommentEmitterTopView(context: Context) : FrameLayout(context), View.OnClickListener {
    private var contentWidth: Int = 0
    var mPresenter: ICommentEmitterPresenter? = null

    var iCommentEmitter: ICommentEmitter? = null
    @BindView(4017)
    lateinit var mAudioContainer: RelativeLayout

    init {
        inflate(context, R.layout.comment_emitter_top_view, this)
        ButterKnife.bind(this)
        initContentWidth()
    }


    fun bindPresenter(presenter: ICommentEmitterPresenter) {
        this.mPresenter = presenter
    }

    fun resetAudio() {
        hideAudioContainer()
    }

    private fun initContentWidth() {
        // Screen width in dp minus 16 on each side; a 360dp screen gives 328.
        contentWidth = UIUtil.px2dp(ScreenUtils.getScreenWidth(context).toFloat()) - 16 - 16
    }

    private fun hideAudioContainer() {
        mAudioContainer.visibility = View.GONE
        // With no presenter bound, only the view is hidden.
        mPresenter?.removeData(PostContentType.AUDIO, 0)
    }

    override fun onClick(v: View?) {
        TrackAspect.updateLastVisibleTrackContext(v)
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
        TrackAspect.trackViewClick(v)
    }

    fun isVisibleOnScreen(): Boolean {
        // False before the first layout, because height is still 0 then.
        return visibility != View.INVISIBLE && visibility != View.GONE && height != 0
    }

}

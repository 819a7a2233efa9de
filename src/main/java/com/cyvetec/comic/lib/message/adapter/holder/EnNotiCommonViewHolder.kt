/*
 * Fills one notification card with its image, title, description and time, and opens the
 * notification when the card is tapped. NotiBaseViewHolder.bind calls bindContent only after it
 * has set noti. bindContent then runs the four private binders and makes this holder the card's
 * click listener. Each click is wrapped by tracking calls: the visible track context is updated
 * before the click is handled, and the click is recorded afterwards.
 */
package com.cyvetec.comic.lib.message.adapter.holder

import android.text.Html
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.cyvetec.comic.lib.message.R
import com.cyvetec.comic.lib.message.model.MessageNoti
import com.cyvetec.comic.lib.message.util.MsgNoticeUtil
import com.cyvetec.image.impl.KKSimpleDraweeView
import com.cyvetec.library.image.request.KKImageRequestBuilder
import com.cyvetec.library.image.request.param.ImageWidth
import com.cyvetec.library.image.request.param.KKScaleType
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import dordero.asia.fareast.tracker.common.track.horadric.aop.TrackAspect

class EnNotiCommonViewHolder(itemView: View) : NotiBaseViewHolder(itemView), View.OnClickListener {

    /**
     * noti?.apply only runs the binders while noti is non-null. Inside apply, `this` is the
     * MessageNoti, so the click listener has to be written as this@EnNotiCommonViewHolder.
     */
    override fun bindContent() {
        noti?.apply {
            bindImage(this)
            bindTitle(this)
            bindDesc(this)
            bindTime(this)
            itemView.findViewById<FrameLayout>(R.id.notiLayout).setOnClickListener(this@EnNotiCommonViewHolder)
        }

    }

    private fun bindTime(noti: MessageNoti) {
        // A notifyTime of 0 counts as no time. The time view then goes INVISIBLE rather than GONE,
        // so it still takes up its space in the layout. Otherwise the view shows the ready-made
        // notifyAtStr text.
        if (noti.notifyTime!=0L){
            itemView.findViewById<TextView>(R.id.notiTime).visibility = View.VISIBLE
            itemView.findViewById<TextView>(R.id.notiTime).text = noti.notifyAtStr
        } else {
            itemView.findViewById<TextView>(R.id.notiTime).visibility = View.INVISIBLE
        }
    }

    private fun bindImage(noti: MessageNoti) {
        // A non-empty header is loaded at full-screen width with center crop. The placeholder
        // drawable shows until the image arrives.
        if (!TextUtils.isEmpty(noti.messageHeader)){
            itemView.findViewById<KKSimpleDraweeView>(R.id.notiImage).visibility = View.VISIBLE
            KKImageRequestBuilder
                    .create()
                    .url(noti.messageHeader)
                    .imageWidth(ImageWidth.FULL_SCREEN)
                    .scaleType(KKScaleType.CENTER_CROP)
                    .placeHolder(R.drawable.ic_common_placeholder_f5f5f5)
                    .into(itemView.findViewById<KKSimpleDraweeView>(R.id.notiImage))
        }else {
            // With an empty header, no url is set and only width and placeholder are
            // given. Visibility is left as it was.
            KKImageRequestBuilder
                    .create()
                    .imageWidth(ImageWidth.FULL_SCREEN)
                    .placeHolder(R.drawable.ic_common_placeholder_f5f5f5)
                    .into(itemView.findViewById<KKSimpleDraweeView>(R.id.notiImage))
        }
    }

    private fun bindTitle(noti: MessageNoti) {
        if (!TextUtils.isEmpty(noti.title)){
            itemView.findViewById<TextView>(R.id.notiTitle).visibility = View.VISIBLE
            itemView.findViewById<TextView>(R.id.notiTitle).text = noti.title
        } else {
            itemView.findViewById<TextView>(R.id.notiTitle).visibility = View.GONE
        }
    }

    private fun bindDesc(noti: MessageNoti) {
        if (!TextUtils.isEmpty(noti.description)){
            // The description may use up to 50 lines.
            itemView.findViewById<TextView>(R.id.notiDesc).maxLines = 50
            // The text is parsed as HTML only if it contains both '<' and '>'. For example,
            // "<b>New</b>" is shown in bold, while "a > b" is shown as plain text because it has
            // no '<'.
            if (noti.description.contains(">") && noti.description.contains("<")) {
                itemView.findViewById<TextView>(R.id.notiDesc).text = Html.fromHtml(noti.description)
            } else {
                itemView.findViewById<TextView>(R.id.notiDesc).text = noti.description
            }
            itemView.findViewById<TextView>(R.id.notiDesc).visibility = View.VISIBLE
        } else {
            // An empty description becomes INVISIBLE, so it keeps its space. NotiCommonViewHolder
            // uses GONE here instead.
            itemView.findViewById<TextView>(R.id.notiDesc).visibility = View.INVISIBLE
        }
    }

    override fun onClick(v: View) {
        // The track context is updated before the click is handled. The two tracking calls at the
        // end then run for every click, whatever the view id.
        TrackAspect.updateLastVisibleTrackContext(v)
        when (v.id) {
            R.id.notiLayout -> {
                noti?.apply {
                    // Inside apply, `this` is the current MessageNoti. Its actionTarget is passed
                    // as a separate argument alongside it.
                    MsgNoticeUtil.openNotice(v.context, this, this.actionTarget)

                }

            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
        TrackAspect.trackViewClick(v)
    }
}

/*
 * Fills a fuller notification card: an optional image sized by aspect ratio, title, description,
 * the visibility of a recommendation list, and an action button. bindContent runs the binders in a
 * fixed order. bindRecommend and bindButton both set the visibility of notiDividerLline, and
 * bindButton runs last, so its choice wins. An actionable target hides the divider even when
 * recommendations are shown. Tapping the card opens the notification, with the same tracking calls
 * before and after as the other holders.
 */
package com.cyvetec.comic.lib.message.adapter.holder

import android.text.Html
import android.text.TextUtils
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cyvetec.comic.lib.message.R
import com.cyvetec.comic.lib.message.adapter.MsgNotiButtonLayout
import com.cyvetec.comic.lib.message.model.MessageNoti
import com.cyvetec.comic.lib.message.util.MsgNoticeUtil
import com.cyvetec.fresco.FrescoImageHelper
import com.cyvetec.image.impl.KKSimpleDraweeView
import com.cyvetec.library.base.utils.CollectionUtils
import com.cyvetec.library.base.utils.gone
import com.cyvetec.library.base.utils.visible
import com.cyvetec.library.image.request.param.KKScaleType
import com.cyvetec.library.ui.imageset.KKImageSetView
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import dordero.asia.fareast.tracker.common.track.horadric.aop.TrackAspect

class NotiCommonViewHolder(itemView: View) : NotiBaseViewHolder(itemView), View.OnClickListener {
    private val imageSet : KKImageSetView<Any> = KKImageSetView(itemView.context)

    override fun bindContent() {
        // noti is a mutable property, so Kotlin cannot smart-cast it after this check. That is why
        // each call below uses noti!!.
        if (noti == null){
            return
        }
        bindImage(noti!!)
        bindTitle(noti!!)
        bindDesc(noti!!)
        bindRecommend(noti!!)
        bindButton(noti!!)
        itemView.findViewById<RelativeLayout>(R.id.notiLayout).setOnClickListener(this)
    }

    private fun bindImage(noti: MessageNoti) {
        if (!TextUtils.isEmpty(noti.message_image)) {
            val ratio = noti.messageImageAspectRatio
            // A ratio that is 0 or less falls back to 1.78f. For example, a ratio of 1.5f is used
            // as given, while 0f becomes 1.78f.
            val drawableAspectRatio = if (ratio > 0f) ratio else 1.78f
            itemView.findViewById<KKSimpleDraweeView>(R.id.notiImage).visibility = View.VISIBLE
            val url = noti.message_image
            FrescoImageHelper.create()
                    .load(url)
                    .scaleType(KKScaleType.CENTER_CROP)
                    .aspectRatio(drawableAspectRatio)
                    .into(itemView.findViewById<KKSimpleDraweeView>(R.id.notiImage))
        }else {
            // Without an image URL, the image view is GONE and no load is started.
            itemView.findViewById<KKSimpleDraweeView>(R.id.notiImage).visibility = View.GONE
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
            itemView.findViewById<TextView>(R.id.notiDesc).maxLines = 50
            // The same HTML rule applies: the text is parsed only when both '<' and '>' appear.
            if (noti.description.contains(">") && noti.description.contains("<")) {
                itemView.findViewById<TextView>(R.id.notiDesc).text = Html.fromHtml(noti.description)
            } else {
                itemView.findViewById<TextView>(R.id.notiDesc).text = noti.description
            }
            itemView.findViewById<TextView>(R.id.notiDesc).visibility = View.VISIBLE
        } else {
            // An empty description is GONE here, so it gives up its space.
            itemView.findViewById<TextView>(R.id.notiDesc).visibility = View.GONE
        }
    }

    private fun bindRecommend(noti: MessageNoti) {
        // This only toggles the list and divider on whether messageNotiTargets has items. The
        // list's contents are not filled here.
        if (!CollectionUtils.isEmpty(noti.messageNotiTargets)) {
            itemView.findViewById<RecyclerView>(R.id.recommendRv).visibility = View.VISIBLE
            itemView.findViewById<View>(R.id.notiDividerLline).visibility = View.VISIBLE
        } else {
            itemView.findViewById<RecyclerView>(R.id.recommendRv).visibility = View.GONE
            itemView.findViewById<View>(R.id.notiDividerLline).visibility = View.GONE
        }
    }

    private fun bindButton(noti: MessageNoti) {
        // A missing target, or one that is not actionable, hides the button and rvLine and shows
        // the divider.
        if (noti.actionTarget == null || !noti.actionTarget!!.isActionable) {
            itemView.findViewById<View>(R.id.rvLine).gone()
            itemView.findViewById<MsgNotiButtonLayout>(R.id.btnNewType).visibility = View.GONE
            itemView.findViewById<View>(R.id.notiDividerLline).visibility = View.VISIBLE
        }else {
            itemView.findViewById<MsgNotiButtonLayout>(R.id.btnNewType).visibility = View.VISIBLE
            itemView.findViewById<View>(R.id.notiDividerLline).visibility = View.GONE
            itemView.findViewById<View>(R.id.rvLine).visible()

            // When none of the three button-type flags is set, the button is styled from btnName
            // alone and is not bold. Otherwise it is bound to the target and name, then set bold.
            if (!noti.isImageBtnType && !noti.isNormalBtnType && !noti.isVioletBtnType) {
                itemView.findViewById<MsgNotiButtonLayout>(R.id.btnNewType).setBold(false)
                itemView.findViewById<MsgNotiButtonLayout>(R.id.btnNewType).setLayoutStyle(noti.btnName)
            } else {
                itemView.findViewById<MsgNotiButtonLayout>(R.id.btnNewType).bindTarget(noti.actionTarget, noti.btnName)
                itemView.findViewById<MsgNotiButtonLayout>(R.id.btnNewType).setBold(true)
            }
        }
    }

    override fun onClick(v: View) {
        TrackAspect.updateLastVisibleTrackContext(v)
        when (v.id) {
            R.id.notiLayout -> {
                if (imageSet != null && noti != null ) {
                    // The tapped card opens the current notification with its actionTarget.
                    MsgNoticeUtil.openNotice(v.context,noti,noti?.actionTarget)
                }

            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
        TrackAspect.trackViewClick(v)
    }
}

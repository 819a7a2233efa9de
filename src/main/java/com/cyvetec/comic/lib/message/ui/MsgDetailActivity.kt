/*
 * Shows one system notification in full. start copies a MessageNoti into a MsgDetail and passes it
 * as the "msgDetail" extra. onCreate reads that extra back, fills the title, author and time
 * texts, and loads the avatar and optional image with rounded corners. It renders the content as
 * HTML when the content looks like markup.
 */
package com.cyvetec.comic.lib.message.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.widget.TextView
import com.dordero.asia.fareast.common.base.initToolbar
import com.dordero.asia.fareast.common.utils.DateUtil
import com.cyvetec.comic.lib.message.R
import com.cyvetec.comic.lib.message.model.MessageNoti
import com.cyvetec.fresco.FrescoImageHelper
import com.cyvetec.image.impl.KKSimpleDraweeView
import com.cyvetec.library.base.utils.gone
import com.cyvetec.library.base.utils.visible
import com.cyvetec.library.businessbase.ui.BaseActivity
import com.cyvetec.library.businessbase.util.UIUtil
import com.cyvetec.library.image.request.param.KKRoundingParam
import com.cyvetec.library.image.request.param.KKScaleType
import com.cyvetec.library.view.exposure.aop.ViewExposureAop

class MsgDetailActivity : BaseActivity() {

    companion object {
        fun start(context: Context, noti: MessageNoti?) {
            // A null notification starts nothing.
            noti?.let {
                val intent = Intent(context, MsgDetailActivity::class.java)

                // header takes the sender's avatar URL and author the nickname, and both are null
                // when sendSource is null. The time is turned into text in the yyyy-MM-dd HH:mm
                // pattern before it is passed on.
                val msgDetail = MsgDetail(
                    it.title,
                    it.sendSource?.avatar_url,
                    it.sendSource?.nickname,
                    DateUtil.formatDate(it.notifyTime, "yyyy-MM-dd HH:mm"),
                    it.message_image,
                    it.description
                )
                intent.putExtra("msgDetail", msgDetail)
                context.startActivity(intent)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.message_msg_activity)
        initToolbar("System notifications")

        // If the extra is missing, msgDetail is null, the apply block is skipped, and the views
        // keep their layout contents.
        val msgDetail = intent.extras?.get("msgDetail") as MsgDetail?
        val mTVTitle = ViewExposureAop.findViewById(this, R.id.mTVTitle,
            "com.cyvetec.comic.lib.message.ui.MsgDetailActivity : onCreate : (Landroid/os/Bundle;)V") as TextView
        val mIVHeader = ViewExposureAop.findViewById(this, R.id.mIVHeader,
            "com.cyvetec.comic.lib.message.ui.MsgDetailActivity : onCreate : (Landroid/os/Bundle;)V") as KKSimpleDraweeView
        val mTVNickName = ViewExposureAop.findViewById(this, R.id.mTVNickName,
            "com.cyvetec.comic.lib.message.ui.MsgDetailActivity : onCreate : (Landroid/os/Bundle;)V") as TextView
        val mTVTime = ViewExposureAop.findViewById(this, R.id.mTVTime,
            "com.cyvetec.comic.lib.message.ui.MsgDetailActivity : onCreate : (Landroid/os/Bundle;)V") as TextView
        val mImageView = ViewExposureAop.findViewById(this, R.id.mImageView,
            "com.cyvetec.comic.lib.message.ui.MsgDetailActivity : onCreate : (Landroid/os/Bundle;)V") as KKSimpleDraweeView
        val mTVContent = ViewExposureAop.findViewById(this, R.id.mTVContent,
            "com.cyvetec.comic.lib.message.ui.MsgDetailActivity : onCreate : (Landroid/os/Bundle;)V") as TextView
        msgDetail?.apply {
            mTVTitle.text = title
            mTVNickName.text = author
            mTVTime.text = time
            // The avatar load runs even when header is null. It is cropped to fill and given
            // corners of 12 dp converted to pixels.
            FrescoImageHelper.create().load(header)
                .scaleType(KKScaleType.CENTER_CROP)
                .roundingParams(KKRoundingParam.fromCornersRadius(UIUtil.dp2px(12f).toFloat()))
                .into(mIVHeader)
            // When the image URL is null or empty, the image view gets gone. Otherwise it gets
            // visible before the image loads with 8 dp corners.
            if (image.isNullOrEmpty()) {
                mImageView.gone()
            } else {
                mImageView.visible()
                FrescoImageHelper.create().load(image)
                    .scaleType(KKScaleType.CENTER_CROP)
                    .roundingParams(KKRoundingParam.fromCornersRadius(UIUtil.dp2px(8f).toFloat()))
                    .into(mImageView)
            }
            // Content is treated as HTML only when it holds both < and >. For example, "a
            // <b>x</b>" goes through Html.fromHtml, while "3 > 2" is set as plain text. The !! is
            // reached only after the null-or-empty check has failed.
            if (content.isNullOrEmpty() || !content!!.contains(">") || !content.contains("<")) {
                mTVContent.text = content
            } else {
                mTVContent.text = Html.fromHtml(content)
            }
        }
    }
}

/*
 * Binds a FavouriteCard into a large-cover row showing a title, pay and coupon badges, an
 * unread-update reminder with a highlighted count, a cover image and an update tag. bind stores
 * the card in the card field, and bindContent and its helpers read it from there. The click
 * listeners are registered once in init and read card when tapped, so they act on the most
 * recently bound card. Tapping the row opens topic detail for the card's topic id. Tapping the
 * cover or filterLayout runs the card's continueComicAction.
 */
package com.cyvetec.user.bookshelf.adapter.viewholder

import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.cyvetec.android.arouter.launcher.ARouter
import com.cyvetec.comic.bookshelf.R
import com.cyvetec.comic.business.home.fav.widget.TopicLeftTopPayInfoView
import com.cyvetec.comic.librarybusinesscomicbase.ColorUtils
import com.cyvetec.comic.librarybusinesscomicbase.TopicCouponView
import com.cyvetec.comic.librarytopicdetailapi.ITopicDetailDataProvider
import com.cyvetec.comic.rest.model.API.topic.ComicInfo
import com.cyvetec.comic.rest.model.API.topic.FavouriteCard
import com.cyvetec.comic.util.ImageBizTypeUtils
import com.cyvetec.image.impl.KKSimpleDraweeView
import com.cyvetec.library.arch.rv.ViewItemData
import com.cyvetec.library.businessbase.util.UIUtil
import com.cyvetec.library.businessbase.util.Utility
import com.cyvetec.library.businessbase.util.dpToPx
import com.cyvetec.library.image.request.KKImageRequestBuilder
import com.cyvetec.library.libraryrecycler.ext.bindView
import com.cyvetec.library.navaction.NavActionHandler
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

import org.jetbrains.cyvetec.anko.append

/**
 * 书架动态更新的大图样式ViewHolder
 */
class BookShelfDynamicBigVH(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val titleView by bindView<TextView>(R.id.title)
    private val updateRemindView by bindView<TextView>(R.id.updateRemind)
    private val coverView by bindView<KKSimpleDraweeView>(R.id.image)
    private val payInfoView by bindView<TopicLeftTopPayInfoView>(R.id.payInfo)
    private val couponView by bindView<TopicCouponView>(R.id.coupon_view)
    private val filterLayout by bindView<LinearLayout>(R.id.ll_bookshelf_dynamic)
    private val updateTagView by bindView<TextView>(R.id.updateTagText)
    private val subTitleView by bindView<TextView>(R.id.subTitle)

    /**
     * Fallback resize width for the cover: screen width minus 16 dp. For example, a 1080 px screen
     * at 3x density gives 1080 - 48 = 1032 px.
     */
    private val maxCoverWidth = UIUtil.getScreenWidth(itemView.context) - (16.dpToPx())

    private var card: FavouriteCard? = null

    init {
        itemView.setOnClickListener {
            // Uses topic id 0 when no card has been bound or the card has no topic info.
            val topicId = card?.topicInfo?.id ?: 0L
            ARouter.getInstance().navigation(ITopicDetailDataProvider::class.java).openTopicDetail(itemView.context, topicId)
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        coverView.setOnClickListener {
            NavActionHandler.Builder(itemView.context, card?.continueComicAction).execute()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }

        filterLayout.setOnClickListener {
            NavActionHandler.Builder(itemView.context, card?.continueComicAction).execute()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

    fun bind(data: ViewItemData<*>?, position: Int) {
        // Null items are ignored. So are items whose payload is not a FavouriteCard, and in both
        // cases card and the views keep their earlier values.
        if (data == null) return

        val cardData = data.data
        if (cardData !is FavouriteCard) return

        card = cardData
        bindContent(position)
    }

    private fun bindContent(position: Int) {
        titleView.text = card?.topicInfo?.title ?: ""

        payInfoView.bindPayInfo(card?.comicInfo?.payIconInfo)

        // apply sets bigIcon on the model's coupon object itself and sizes couponView before
        // binding. With no coupon, couponInfo is null and that null is what bindCoupon receives.
        val couponInfo = card?.comicInfo?.payIconInfo?.coupon?.apply {
            this.bigIcon = this.icon
            couponView.setupSize(this, 26.dpToPx(), 31.dpToPx())
        }
        couponView.bindCoupon(couponInfo, UIUtil.getDimensionPixelSize(R.dimen.dimens_6dp), true, false)


        bindUpdateRemind()
        loadCover(card?.comicInfo?.coverImageUrl)
        bindUpdateTag(card?.comicInfo)
    }

    private fun bindUpdateRemind() {
        // Without topic info or an unread reminder, the method returns before updateRemindView is
        // changed.
        val topicInfo = card?.topicInfo ?: return

        val unreadSize = Utility.getSize(topicInfo.unreadComicIds)
        val isRead = unreadSize <= 0

        val reminder = topicInfo.unreadUpdateReminder ?: return

        // With no unread chapters, the reminder's own text is used only when its count is 0,
        // falling back to read_to_new when that text is null. Any other count shows read_to_new.
        if (isRead) {
            updateRemindView.visibility = View.VISIBLE
            updateRemindView.text = if (reminder.count == 0) {
                reminder.text ?: UIUtil.getString(R.string.read_to_new)
            } else {
                UIUtil.getString(R.string.read_to_new)
            }
            return
        }

        val text = reminder.text
        val totalLength = text?.length ?: 0
        // Negative begin or end positions are raised to 0. Example: text "abcdef" with
        // colorBeginAt 2 and colorLength 3 gives begin 2 and end 5, so left is "ab", right is "f",
        // and the unread count takes the place of "cde".
        var beginIndex = reminder.colorBeginAt
        if (beginIndex < 0) {
            beginIndex = 0
        }
        var endIndex = beginIndex + reminder.colorLength
        if (endIndex < 0) {
            endIndex = 0
        }
        // If begin is not inside the text or end runs past it, the view is not updated. Null text
        // has length 0 and always fails this check.
        if (totalLength > beginIndex && totalLength >= endIndex) {
            updateRemindView.visibility = View.VISIBLE
            val leftString = text?.substring(0, beginIndex)
            val rightString = text?.substring(endIndex, totalLength)
            if (leftString != null && rightString != null) {
                bindUpdateRemindSpan(leftString, rightString, unreadSize.toString())
            }
        }
    }

    /**
     * Builds left text, then the count, then right text, colouring only the count with
     * color_FFBA15.
     */
    private fun bindUpdateRemindSpan(leftString: String, rightString: String, number: String) {
        val span = SpannableStringBuilder()
        span.append(leftString)
        span.append(number, ForegroundColorSpan(UIUtil.getColor(R.color.color_FFBA15)))
        span.append(rightString)
        updateRemindView.text = span
    }

    private fun loadCover(url: String?) {
        // A null URL skips the request. Otherwise the same URL serves as thumbnail and full image,
        // resized to getCoverWidth with 6 dp corners.
        if (url != null) {
            KKImageRequestBuilder.create().bizType(
                ImageBizTypeUtils.buildImageBizType(
                    "home_topic_fav",
                    "img"
                )
            ).resizeWidth(getCoverWidth()).cornerRadius(6.dpToPx().toFloat()).thumbUrl(url).url(url)
                .into(coverView)
        }
    }

    private fun bindUpdateTag(comicInfo: ComicInfo?) {
        // Visibility depends on the tag's text alone. The colours and stroke background are still
        // applied whenever an updateTag object exists, even if its text is empty.
        updateTagView.visibility = if (comicInfo?.updateTag?.text.isNullOrEmpty()) {
            View.GONE
        } else {
            View.VISIBLE
        }
        comicInfo?.updateTag?.let { updateTag ->
            updateTagView.text = updateTag.text
            updateTagView.setTextColor(ColorUtils.parseColor(updateTag.fontColor))
            UIUtil.setStrokeRoundBackground(
                updateTagView,
                ColorUtils.parseColor(updateTag.backgroundColor),
                ColorUtils.parseColor(updateTag.borderColor),
                1,
                UIUtil.getDimensionPixelSize(R.dimen.dimens_2dp).toFloat()
            )
        }
        // The subtitle is taken from the comic's title and becomes empty when comicInfo is null.
        subTitleView.text = comicInfo?.title ?: ""
    }

    private fun getCoverWidth(): Int {
        // Before the cover has been laid out its width is 0, so the screen-based maxCoverWidth is
        // used for the request.
        return if (coverView.width <= 0) {
            maxCoverWidth
        } else {
            coverView.width
        }
    }
}

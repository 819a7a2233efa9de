/*
 * Shows the app-rating dialog and sends the user to feedback or the app store depending on the
 * stars chosen. show blocks the side-swipe gesture through an EventBus event, logs an exposure
 * event, stores the show and its time, then builds the dialog. Its attach listener looks up the
 * views, sets the no-star state and wires the star bar and both buttons. Star changes go through
 * onStarRated to updateStarState, which swaps image, title and button style. onGoClick reads the
 * rating again to pick the action. Dismissal re-enables the gesture and clears
 * ScoreDialogManager's showing state, pairing with the start of show.
 */
package dordero.asia.fareast.main.rating

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.dordero.asia.fareast.common.button.KKButton
import com.dordero.asia.fareast.common.dialog.AKKDialogWindow
import com.dordero.asia.fareast.common.dialog.KKDialog
import com.dordero.asia.fareast.common.dialog.KKDialogWindow
import com.dordero.asia.fareast.common.track.tracker.trackNamedClick
import com.dordero.northus.eng.R
import com.cyvetec.image.impl.KKSimpleDraweeView
import com.cyvetec.library.base.utils.ResourcesUtils
import com.cyvetec.library.businessbase.event.GestureEnableEvent
import com.cyvetec.library.businessbase.util.UIUtil
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import dordero.asia.fareast.navigation.NavUtils
import dordero.asia.fareast.storage.kv.PreferencesStorageUtil
import org.greenrobot.eventbus.EventBus

/**
 *Describe  评分弹出逻辑
 */
object ScoreENDialog {
    fun show(context: Context) {
        //禁用侧滑
        EventBus.getDefault().post(GestureEnableEvent(false))
        //弹框前先上报一次曝光埋点
        RatingWindowView().with(this).track()

        // The shown flag and timestamp are stored before the dialog is built.
        PreferencesStorageUtil.markScoreDialogShown()
        PreferencesStorageUtil.saveScoreDialogLastShowTime()
        KKDialog.Builder(context)
            .setDialogWindow(KKDialogWindow(R.layout.activity_en_rating_dialog).setCancelable(false))
            .setOnDismissListener(object : KKDialog.OnDismissListener {
                override fun onDismiss() {
                    //启用侧滑
                    EventBus.getDefault().post(GestureEnableEvent(true))
                    // Runs on every dismissal, whichever button caused it, and undoes the gesture
                    // block posted at the top of show.
                    ScoreDialogManager.setShowing(false)
                }
            }).setOnAttachListener(object : KKDialog.OnAttachListener {
                override fun onAttach(window: AKKDialogWindow) {
                    // Each !! lookup throws if the layout lacks that id; mTVTitle is found through
                    // another module's R class.
                    val mStarBarView = window.findView<StarBarView>(R.id.mStarBarView)!!
                    val mIVTopImage = window.findView<ImageView>(R.id.mIVTopImage)!!
                    val mKKSimpleDraweeView =
                        window.findView<KKSimpleDraweeView>(R.id.mKKSimpleDraweeView)
                    val mKKLayoutButton = window.findView<KKButton>(R.id.mKKLayoutButton)!!
                    val mTVClose = window.findView<TextView>(R.id.mTVClose)!!
                    val mTVMessage = window.findView<TextView>(R.id.mTVMessage)
                    val mTVTitle = window.findView<TextView>(com.dordero.gaea.R.id.mTVTitle)!!


                    // Indexed by star count 0 to 5 and the same length as mTitleTextList;
                    // updateStarState bounds the index only against this array.
                    val mTopImageList = intArrayOf(
                        R.drawable.icon_rating_en_0,
                        R.drawable.icon_rating_en_1,
                        R.drawable.icon_rating_en_2,
                        R.drawable.icon_rating_en_3,
                        R.drawable.icon_rating_en_4,
                        R.drawable.icon_rating_en_5
                    )

                    val mTitleTextList = arrayOf(
                        "Tap star to Rate for KK Comics",
                        "Poor",
                        "bad",
                        "Average",
                        "Nice",
                        "perfect！"
                    )

                    //评分回调
                    mStarBarView.setOnStarRatingChange { score ->
                        onStarRated(
                            this,
                            mTopImageList,
                            mIVTopImage,
                            mTVTitle,
                            mTitleTextList,
                            mTVClose,
                            mKKLayoutButton,
                            score
                        )

                    }
                    // Starts in the no-star state: the close text is hidden, and the main button
                    // is the way out, because onGoClick with 0 stars only dismisses.
                    updateStarState(
                        mTopImageList,
                        mIVTopImage,
                        mTVTitle,
                        mTitleTextList,
                        mTVClose,
                        mKKLayoutButton,
                        0
                    )

                    //点击关闭
                    mTVClose.setOnClickListener {
                        onCloseClick(window, it)

                    }

                    mKKLayoutButton.setOnClickListener {
                        onGoClick(mKKLayoutButton, mStarBarView, context, window, it)
                    }
                }
            }).show()
    }

    /**
     * 更新底部评分状态
     */
    private fun updateStarState(
        mTopImageList: IntArray,
        mIVTopImage: ImageView,
        mTVTitle: TextView,
        mTitleTextList: Array<String>,
        mTVClose: TextView,
        mKKLayoutButton: KKButton,
        score: Int
    ) {
        // Scores outside 0..5 leave every view unchanged. Example: score 3 sets icon_rating_en_3,
        // the title "Average", a visible close text and the complaints button text.
        if (score < mTopImageList.size && score >= 0) {
            mIVTopImage.setImageResource(mTopImageList[score])
            mTVTitle.text = mTitleTextList[score]
            when (score) {
                0 -> {
                    //inVisible
                    mTVClose.visibility = View.INVISIBLE
                    mKKLayoutButton.setText(ResourcesUtils.getString(R.string.score_bt_not_for_the_time_being))
                    mKKLayoutButton.setCardBackground(com.dordero.gaea.R.drawable.common_button_border)
                }

                1, 2, 3 -> {
                    //去反馈 意见
                    mTVClose.visibility = View.VISIBLE
                    mKKLayoutButton.setText(ResourcesUtils.getString(R.string.score_bt_make_complaints_about))
                    mKKLayoutButton.setCardBackground(com.dordero.gaea.R.drawable.common_bg_button)
                }

                4, 5 -> {
                    //去商店评分
                    mTVClose.visibility = View.VISIBLE
                    mKKLayoutButton.setText(ResourcesUtils.getString(R.string.score_bt_go_store_score))
                    mKKLayoutButton.setCardBackground(com.dordero.gaea.R.drawable.common_bg_button)
                }
            }


        }
    }

    /**
     * 评分
     */
    private fun onStarRated(
        listener: KKDialog.OnAttachListener,
        mTopImageList: IntArray,
        mIVTopImage: ImageView,
        mTVTitle: TextView,
        mTitleTextList: Array<String>,
        mTVClose: TextView,
        mKKLayoutButton: KKButton,
        score: Int
    ) {
        //上报点击星星
        RatingStarClick()
            .apply { setClickStar(score) }
            .with(listener)
            .track()
        // The star click is tracked before the views change, with the attach listener as the
        // tracking target.
        updateStarState(
            mTopImageList, mIVTopImage, mTVTitle, mTitleTextList, mTVClose, mKKLayoutButton, score
        )
    }

    /**
     * 关闭
     */
    private fun dismissWindow(window: AKKDialogWindow) {
        // Every close path in this object goes through here.
        window.notifyCancel()
    }

    private fun onCloseClick(window: AKKDialogWindow, view: View?) {
        dismissWindow(window)
        // Click analytics are reported after the window is told to close.
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    private fun onGoClick(
        mKKLayoutButton: KKButton, mStarBarView: StarBarView,
        context: Context, window: AKKDialogWindow, view: View?
    ) {

        // Logged with the button's current text, so the label matches the state last set by
        // updateStarState.
        mKKLayoutButton.trackNamedClick(
            "RatingWindowClick", mKKLayoutButton.getText(), "跳转页面"
        )

        // Reads the bar again rather than the last callback score; toInt() drops any fraction, and
        // a value outside 0..5 matches no branch, so nothing navigates and the dialog is not
        // closed.
        when (mStarBarView.getStarRating().toInt()) {
            0 -> {
                //关闭按钮
                dismissWindow(window)
            }
            1, 2, 3 -> {
                //点击去评论（反馈意见）
                NavUtils.openFeedback(context)
                // Navigation starts before the dialog closes, the same order as in the store
                // branch.
                dismissWindow(window)
            }
            4, 5 -> {
                //去商店评分
                UIUtil.openAppStore(context)
                dismissWindow(window)
            }
        }
        // Tracked for every rating value, including one that matched no branch.
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}

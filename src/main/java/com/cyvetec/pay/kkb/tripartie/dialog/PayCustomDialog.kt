/*
 * Builds a full-screen payment failure overlay in code with Anko and attaches it to a given parent
 * ViewGroup rather than to a separate window. param controls the content: the result picks the
 * title and whether the tip appears, and the page picks the bottom link text and its action.
 * createContent runs in every constructor, so param must be set before that call, as the first
 * constructor does. The attribute constructors leave param null, which gives the failure texts and
 * the non-recharge-center link. showIn attaches the overlay at most once, and each button's
 * handler calls dismiss before or instead of its action.
 */
package com.cyvetec.pay.kkb.tripartie.dialog

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout

import com.cyvetec.client.library.pay.R
import com.cyvetec.library.base.utils.ResourcesUtils
import com.cyvetec.library.businessbase.util.LogUtil
import com.cyvetec.library.businessbase.util.UIUtil
import com.cyvetec.library.businessbase.util.getColorRes
import com.cyvetec.library.pay.api.RechargeResult
import com.cyvetec.pay.kkb.recharge.RechargeStart
import com.cyvetec.pay.kkb.recharge.param.launch.RechargeCenterParam
import com.cyvetec.pay.tripartie.core.flow.PayFlowManager
import com.cyvetec.pay.tripartie.param.PayErrorDialogParam
import com.cyvetec.pay.tripartie.param.PayFlow
import com.cyvetec.pay.tripartie.param.RechargePage

import org.jetbrains.cyvetec.anko.AnkoContext
import org.jetbrains.cyvetec.anko.backgroundColor
import org.jetbrains.cyvetec.anko.backgroundResource
import org.jetbrains.cyvetec.anko.dip
import org.jetbrains.cyvetec.anko.imageResource
import org.jetbrains.cyvetec.anko.imageView
import org.jetbrains.cyvetec.anko.matchParent
import org.jetbrains.cyvetec.anko.relativeLayout
import org.jetbrains.cyvetec.anko.textColor
import org.jetbrains.cyvetec.anko.textView
import org.jetbrains.cyvetec.anko.verticalLayout

/**
 * 功能描述:第三方SDK内部 错误视图
 */
class PayCustomDialog : RelativeLayout {
    /**
     * Texts are fixed when createContent runs, but the click lambdas read this property at click
     * time. Replacing it later changes the actions but not the visible text.
     */
    var param: PayErrorDialogParam? = null

    constructor(context: Context?, param: PayErrorDialogParam): super(context) {
        this.param = param
        createContent()
    }

    constructor(context: Context?, attrs: AttributeSet?): super(context, attrs) {
        createContent()
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int): super(context, attrs, defStyleAttr) {
        createContent()
    }

    /**
     * createDelegate(this) adds the views built in this block to this layout. The returned context
     * is ignored by the constructors.
     */
    fun createContent(): AnkoContext<PayCustomDialog> {
        return AnkoContext.createDelegate(this).apply {
            relativeLayout {
                layoutParams = RelativeLayout.LayoutParams(matchParent, matchParent)
                backgroundColor = UIUtil.getColor(R.color.color_66000000)
                // Making the dimmed backdrop clickable lets it take touches, so taps do not pass
                // through to the views underneath the overlay.
                isClickable = true
                verticalLayout {
                    verticalLayout {
                        backgroundResource = R.drawable.view_pay_custom_bg
                        imageView {
                            imageResource = R.drawable.ic_recharge_failed
                            scaleType = ImageView.ScaleType.FIT_XY
                        }.lparams(width = dip(50), height = dip(50)) {
                            topMargin = dip(27.5F)
                            gravity = Gravity.CENTER_HORIZONTAL
                        }
                        textView {
                            // USER_CANCEL shows the cancel title. Any other result, including a
                            // null param, shows the failure title.
                            text =  when (param?.rechargeResult) {
                                RechargeResult.USER_CANCEL -> {
                                    ResourcesUtils.getString(R.string.pay_dialog_pay_cancel)
                                }
                                else -> {
                                    ResourcesUtils.getString(R.string.pay_dialog_pay_fail)
                                }
                            }
                            includeFontPadding = false
                            textSize = 18F
                            textColor = getColorRes(R.color.color_G0)
                        }.lparams {
                            topMargin = dip(7)
                            gravity = Gravity.CENTER_HORIZONTAL
                        }
                        textView {
                            text = ResourcesUtils.getString(R.string.pay_dialog_pay_fail_tip)
                            textSize = 12F
                            textColor = getColorRes(R.color.color_G3)
                            // The fail tip is hidden only for a user cancel, matching the cancel
                            // title above.
                            visibility = if (param?.rechargeResult == RechargeResult.USER_CANCEL) View.GONE else View.VISIBLE
                        }.lparams {
                            topMargin = dip(10)
                            gravity = Gravity.CENTER_HORIZONTAL
                        }
                       textView {
                           backgroundResource = R.drawable.pay_custom_bg
                           text = ResourcesUtils.getString(R.string.pay_dialog_pay_retry)
                           textSize = 14F
                           textColor = getColorRes(R.color.color_442509)
                           gravity = Gravity.CENTER
                           // Retry detaches the overlay first, so retryAction runs with the
                           // overlay already gone.
                           setOnClickListener(ClickListenerWrapper {
                               dismiss()
                               param?.retryAction?.invoke()
                           })
                       }.lparams {
                           topMargin = dip(20)
                           gravity = Gravity.CENTER_HORIZONTAL
                       }
                        textView {
                            text = when (param?.page) {
                                RechargePage.RECHARGE_CENTER -> {
                                    ResourcesUtils.getString(R.string.pay_dialog_pay_fail_re_select)
                                }
                                else -> {
                                    ResourcesUtils.getString(R.string.pay_dialog_pay_see_all)
                                }
                            }
                            textSize = 14F
                            textColor = getColorRes(R.color.color_6F93BD)
                            // On the recharge center page the link only closes the overlay. On any
                            // other page it launches the recharge center and leaves the overlay
                            // attached.
                            setOnClickListener(ClickListenerWrapper {
                                if (param?.page == RechargePage.RECHARGE_CENTER) {
                                    dismiss()
                                } else {
                                    val rechargeParam = RechargeCenterParam()
                                    // If param or its errorCode is null, paySource falls back to
                                    // 1; otherwise, for example, errorCode 5 gives paySource 5.
                                    rechargeParam.paySource = param?.errorCode ?: 1
                                    rechargeParam.from = "ComicPage"
                                    RechargeStart.launch(context, rechargeParam)
                                }

                            })
                        }.lparams {
                            topMargin = dip(12.5F)
                            bottomMargin = dip(23)
                            gravity = Gravity.CENTER_HORIZONTAL
                        }
                    }.lparams(width = dip(270))
                    imageView {
                        imageResource = R.drawable.grab_kk_coin_close
                        // Closing sets the pay flow to Cancel after a user cancel and to Error for
                        // any other result, including a null param.
                        setOnClickListener(ClickListenerWrapper {
                            dismiss()
                            if (param?.rechargeResult == RechargeResult.USER_CANCEL) {
                                PayFlowManager.changeFlow(PayFlow.Cancel)
                            } else {
                                PayFlowManager.changeFlow(PayFlow.Error)
                            }
                        })
                    }.lparams(width = dip(27), height = dip(27)) {
                        topMargin = dip(23)
                        gravity = Gravity.CENTER_HORIZONTAL
                    }
                }.lparams {
                    gravity = Gravity.CENTER
                }
            }
        }

    }

    /**
     * 挂载显示自己为dialog
     */
    fun showIn(parentView: ViewGroup?) {
        // With no parent to attach to, the call only logs and returns.
        parentView ?: kotlin.run {
            LogUtil.log("PayFlowManager", "pay custom dialog -> parentView is null")
            return
        }

        // The overlay is added only when it has no parent. This keeps repeated showIn calls from
        // adding it twice, since Android refuses to add a view that already has a parent.
        this.parent ?: kotlin.run {
            val pl = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            LogUtil.log("PayFlowManager", "pay custom dialog -> do add parentView ")
            parentView.addView(this, pl)
        }
        // This log runs on every non-null call, including right after the view was just added.
        LogUtil.log("PayFlowManager", "pay custom dialog -> already has parentView ")
    }

    /**
     * 取消显示
     */
    fun dismiss() {
        // If the overlay is not attached, dismiss does nothing. If the parent is not a ViewGroup,
        // the removal is skipped but the log line below still runs.
        this.parent ?: return
        (this.parent as? ViewGroup)?.removeView(this)
        LogUtil.log("PayFlowManager", "pay custom dialog -> remove view ")
    }
}

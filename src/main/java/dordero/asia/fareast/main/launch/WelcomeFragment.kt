/*
 * Consent screen shown at launch: it builds one text from colored plain segments and two clickable
 * links that open the user agreement and the privacy policy. Tapping the agree button stores that
 * the welcome dialog was shown and then runs the onAgree callback set by the host. Tapping close
 * only shows a toast and leaves the screen in place. The links and the surrounding text share the
 * title theme color, so the links stand out only through their bold and underlined style.
 */
package dordero.asia.fareast.main.launch

import android.os.Bundle
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import com.dordero.asia.fareast.common.base.AbroadBaseFragment
import com.dordero.northus.eng.R
import com.cyvetec.library.base.manager.ToastManager
import com.cyvetec.library.base.utils.ResourcesUtils
import com.cyvetec.library.libabroadcomponentaccount.libapi.IAccountCallListenerManager
import com.cyvetec.storage.kv.SharePrefUtil
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class WelcomeFragment: AbroadBaseFragment() {

    companion object {
        fun newInstance(): WelcomeFragment {
            return WelcomeFragment()
        }
    }

    /**
     * Does nothing by default, so the host must assign it before the agree button is tapped for
     * agreement to have any effect.
     */
    var onAgree: () -> Unit = {}

    override fun getLayoutId(): Int {
        return R.layout.fragment_welcome
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initUI(view)
    }

    private fun initUI(view: View) {
        val contentBuilder = SpannableStringBuilder()
        contentBuilder.append(createHighlightText("By tapping'Agree and continue', you agree to our "))
        contentBuilder.append(clickableSpan("Terms of Service") {
            IAccountCallListenerManager.openUserAgreement(requireActivity())
        })
        contentBuilder.append(createHighlightText(" and acknowledge that you have read our "))
        contentBuilder.append(clickableSpan("Privacy Policy") {
            IAccountCallListenerManager.openPrivacyPolicy(requireActivity())
        })
        contentBuilder.append(createHighlightText(" to learn how we collect, use, and share your data."))
        // The view lookups use safe calls, so a missing view is skipped rather than causing a
        // crash.
        val contentTV = view.findViewById<TextView>(com.dordero.gaea.R.id.mTVContent)

        // Without LinkMovementMethod, touches on the TextView would not reach the ClickableSpans,
        // and the two links would not respond.
        contentTV?.movementMethod = LinkMovementMethod.getInstance()
        contentTV?.text = contentBuilder

        view.findViewById<View>(com.dordero.gaea.R.id.mBTSubmit)?.setOnClickListener {
            // The flag is stored before the callback runs, so it is already saved when the host
            // reacts to the agreement.
            SharePrefUtil.setWelcomeDialogShown()
            onAgree()
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
        view.findViewById<View>(R.id.mBTClose)?.setOnClickListener {
            ToastManager.show(ResourcesUtils.getString(R.string.don_t_allow_toast))
            SensorsDataAutoTrackHelper.trackViewOnClick(it)
        }
    }

    /**
     * The span covers the whole string, so for "Terms of Service" it runs from 0 to 16 and the
     * entire phrase can be tapped.
     */
    private fun clickableSpan(text: String, action: () -> Unit): SpannableString {
        val linkSS = SpannableString(text)
        val clickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                action()
                SensorsDataAutoTrackHelper.trackViewOnClick(widget)
            }

            override fun updateDrawState(ds: TextPaint) {
                // The base call first applies the default link styling, and the lines below then
                // override the background, weight, color and underline.
                super.updateDrawState(ds)
                ds.bgColor = ResourcesUtils.getColor(com.dordero.gaea.R.color.transparent)
                ds.isFakeBoldText = true
                ds.color = ResourcesUtils.getColor(com.dordero.gaea.R.color.theme_color_title)
                ds.isUnderlineText = true
            }
        }
        // With EXCLUSIVE_EXCLUSIVE, text appended next to this segment in the builder does not
        // extend the link.
        linkSS.setSpan(clickableSpan, 0, linkSS.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return linkSS
    }

    /**
     * Colors the entire segment with theme_color_title, the same color the links use.
     */
    private fun createHighlightText(text: String): SpannableString {
        val highlightSS = SpannableString(text)
        highlightSS.setSpan(
            ForegroundColorSpan(ResourcesUtils.getColor(com.dordero.gaea.R.color.theme_color_title)),
            0,
            highlightSS.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return highlightSS
    }
}

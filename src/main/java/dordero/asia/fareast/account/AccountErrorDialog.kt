/*
 * Shows two account-problem dialogs built from the same dialog_account_negative layout, neither of
 * which can be cancelled by back press or by touching outside. The ban dialog hides the close and
 * action views and shows only the ban title and message. The negative-kkb dialog wires its close
 * view and recharge button to handlers that dismiss the dialog, call
 * ComicUtil.finishAllComicActivities, and report the click to SensorsDataAutoTrackHelper last.
 * Each dialog is inflated, built, wired and shown within a single call.
 */
package dordero.asia.fareast.account

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.dordero.northus.eng.R
import com.cyvetec.comic.infinitecomic.ComicUtil
import com.cyvetec.library.base.utils.ResourcesUtils
import com.cyvetec.library.base.utils.gone
import com.cyvetec.library.ui.KKDialog
import com.cyvetec.library.ui.view.KKLayoutButton
import com.cyvetec.pay.kkb.recharge.RechargeStart
import com.cyvetec.pay.kkb.recharge.param.launch.RechargeCenterParam
import com.cyvetec.pay.tripartie.param.PaySource
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

object AccountErrorDialog {

    fun showBanDialog(context: Context) {
        val inflater = LayoutInflater.from(context)
        val contentView = inflater.inflate(R.layout.dialog_account_negative, null)
        val dialog =
            KKDialog.Builder(context).setTitle(ResourcesUtils.getString(R.string.account_error_ban_title))
                .setContentView(contentView)
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .create()
        // Both views are hidden on the shared layout, so the ban dialog gets no close or recharge
        // action from this code.
        contentView.findViewById<View>(R.id.mTVClose).gone()
        contentView.findViewById<View>(R.id.mKKLayoutButton).gone()
        contentView.findViewById<TextView>(R.id.mTVMessage)
            .setText(ResourcesUtils.getString(R.string.account_error_ban_message))
        dialog.show()
    }

    fun showNegativeKkbDialog(context: Context) {
        val inflater = LayoutInflater.from(context)
        val contentView =
            inflater.inflate(R.layout.dialog_account_negative, null)
        // The dialog is created before the listeners are set because both click lambdas capture it
        // in order to dismiss it.
        val dialog =
            KKDialog.Builder(context)
                .setTitle(ResourcesUtils.getString(R.string.account_error_negative_kkb_title))
                .setContentView(contentView)
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .create()
        contentView.findViewById<TextView>(R.id.mTVClose)
            .setOnClickListener { view ->
                onBanCloseClick(
                    dialog,
                    view
                )
            }
        contentView.findViewById<KKLayoutButton>(R.id.mKKLayoutButton)
            .setOnClickListener { view ->
                onRechargeClick(
                    dialog,
                    context,
                    view
                )
            }
        dialog.show()
    }

    /**
     * The order is: dismiss the dialog, finish the comic activities, then track the click on the
     * tapped view.
     */
    private fun onBanCloseClick(dialog: KKDialog, view: View) {
        dialog.dismiss()
        ComicUtil.finishAllComicActivities()

        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }


    /**
     * The dialog is dismissed first, the recharge center is launched with the filled-in param, and
     * only after that launch call are the comic activities finished.
     */
    private fun onRechargeClick(dialog: KKDialog, context: Context, view: View) {
        dialog.dismiss()
        val rechargeCenterParam = RechargeCenterParam()
        rechargeCenterParam.paySource = PaySource.DEFAULT.value()
        // Recharge is tagged as coming from "FindPage", and the pay source comes from
        // PaySource.DEFAULT.value().
        rechargeCenterParam.from = "FindPage"
        RechargeStart.launch(context, rechargeCenterParam)
        ComicUtil.finishAllComicActivities()

        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

}

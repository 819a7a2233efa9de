/*
 * Drives the label-selection step for SelectLabelActivity, whether or not loading the labels
 * succeeded. initViews clears the presenter's picks and hooks an ADLabelSelectLayer to three
 * callbacks: confirm closes the activity, skip checks for a pick before showing loading and
 * passing the flag to the presenter, and toggles update the presenter's picks while keeping the
 * layer's skip state in step. The upload hooks re-enable the layer; success also ends loading,
 * while failure closes the activity.
 */
package dordero.asia.fareast.user.label

import android.app.Activity
import com.dordero.northus.eng.R
import com.cyvetec.library.base.utils.NoLeakRunnable
import com.cyvetec.library.base.utils.ThreadPoolUtils
import com.cyvetec.library.businessbase.util.UIUtil
import com.cyvetec.library.businessbase.util.Utility

class StepUserController(activity: SelectLabelActivity) : AbstractNewUserController(activity) {

    override fun onLoadFailed() {
        // A failed load still opens the selector, using whatever labels the presenter already
        // holds.
        startLabelSelection()
    }

    override fun onLabelsLoaded() {
        startLabelSelection()
    }

    private fun startLabelSelection(): Boolean {
        initViews()
        return true
    }

    override fun initViews() {
        activity.mLabelSelectPresent.clearSelectedLabels()

        ADLabelSelectLayer.getLayer(activity).setSelectAction(object : LabelSelectAction {
            override fun onConfirm() {
              finishActivity()
            }

            override fun onSkip(enable: Boolean) {
                confirmSelection(enable)
            }

            override fun onLabelToggle(select: Boolean, label: Label): Boolean {
                return handleLabelSelection(select, label)
            }
        }).setLabels(activity.mLabelSelectPresent.labels)

    }

    private fun finishActivity() {
        activity.finish()
    }

    private fun confirmSelection(enable: Boolean) {

        // At least one label must be chosen; otherwise only a toast appears and the presenter is
        // not called.
        if (!activity.mLabelSelectPresent.hasSelectedLabel()) {
            UIUtil.showToast(activity, R.string.must_select_one_label)
            return
        }

        showLoading()

        activity.mLabelSelectPresent.setBlindBoxBtnClicked(enable)

    }

    //处理标签选择
    private fun handleLabelSelection(select: Boolean, label: Label): Boolean {
        if (select) {
            // A false result from the presenter refuses the pick, and false is returned to the
            // layer.
            if (!activity.mLabelSelectPresent.setSelectedLabel(label.name)) {
                UIUtil.showToast(activity, R.string.label_sub_title)
                return false
            }

            // Skip is set on after an accepted pick and, in the else branch, off once the last
            // pick is removed.
            if (activity.mLabelSelectPresent.hasSelectedLabel()) {
                ADLabelSelectLayer.setSkipSelected(activity, true)
            }
        } else {
            activity.mLabelSelectPresent.setReverseLabel(label.name)

            if (!activity.mLabelSelectPresent.hasSelectedLabel()) {
                ADLabelSelectLayer.setSkipSelected(activity, false)
            }
        }

        return true
    }

    override fun onUploadSuccess(model: Any?) {
        ThreadPoolUtils.postDelayed(object : NoLeakRunnable<Activity>(activity) {
            override fun run() {
                // The runnable runs later, so the activity may be closed by then; in that case the
                // layer and loading state are left alone.
                if (Utility.isActivityInvalid(getHost())) return
                setAdLayerVisible(true)
                finishLoading()
            }
        }, 0L)
    }

    override fun refreshData() {
        activity.finish()
    }

    override fun onUploadFailed() {
        setAdLayerVisible(true)
        refreshData()
    }

    private fun setAdLayerVisible(visible:Boolean){
        ADLabelSelectLayer.setLayerEnabled(activity,visible)
    }
}

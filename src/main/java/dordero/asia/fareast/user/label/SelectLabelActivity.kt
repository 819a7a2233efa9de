/*
 * Full-screen reading-preference screen that hands all display work to a StepUserController and
 * acts as the view for LabelSelectPresent. onCreate sets up the window, shows loading and asks the
 * presenter to load labels. The presenter's results arrive through the ILabelSelectView callbacks
 * and are forwarded to the controller. The load callbacks hide the loading indicator before
 * forwarding. The controller is also detached when a back press leaves the screen.
 */
package dordero.asia.fareast.user.label

import android.graphics.Color
import android.os.Bundle
import com.cyvetec.library.base.utils.ScreenUtils
import com.cyvetec.library.businessbase.mvp.BaseMvpActivity
import com.cyvetec.library.businessbase.mvp.BasePresent
import com.cyvetec.library.businessbase.mvp.BindP
import com.cyvetec.library.businessbase.util.StatusBarUtil
import com.cyvetec.library.base.utils.ActivityUtils
import com.cyvetec.library.tracker.annotation.KKTrackPage
import com.cyvetec.library.tracker.annotation.ModelTrack
import com.cyvetec.library.tracker.route.Level
import dordero.asia.fareast.tracker.common.track.horadric.aop.TrackAspect
import dordero.asia.fareast.utils.BackPressedHelper

@ModelTrack(
    modelName = "SelectLabelActivity"
)
@KKTrackPage(
    level = Level.NORMAL, page = "ReadLike", note = "阅读喜好"
)
class SelectLabelActivity : BaseMvpActivity<BasePresent>(), LabelSelectPresent.ILabelSelectView {

    private var backPressedHelper: BackPressedHelper? = null
    private lateinit var mController: AbstractNewUserController
    @BindP
    lateinit var mLabelSelectPresent: LabelSelectPresent

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityUtils.setupWindow(this)
        StatusBarUtil.setStatusBarColor(this, Color.TRANSPARENT)
        ScreenUtils.setFullScreen(this, true)
        // Assigned before loadLabel so that callbacks from the presenter find the lateinit
        // controller ready.
        mController = StepUserController(this)
        mController.showLoading()
        mLabelSelectPresent.loadLabel()
        backPressedHelper = BackPressedHelper.create()
    }

    override fun onBackPressed() {
        // A true result means a tracking overlay was closed, so this back press is consumed and
        // the screen stays open.
        if (TrackAspect.closeTrackViewerFloatWindow()) {
            return
        }
        mController.onDetach()
        super.onBackPressed()
    }

    override fun finish() {
        super.finish()
        mController.hideLoading()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onLabelsLoaded() {
        mController.hideLoading()
        mController.onLabelsLoaded()
    }

    override fun onLoadFailed() {
        mController.hideLoading()
        mController.onLoadFailed()
    }

    /**
     * Upload results are forwarded without hiding loading, leaving that decision to the
     * controller.
     */
    override fun onUploadSuccess(any: Any?) {
        mController.onUploadSuccess(any)

    }

    override fun onUploadFailed() {
        mController.onUploadFailed()
    }
}

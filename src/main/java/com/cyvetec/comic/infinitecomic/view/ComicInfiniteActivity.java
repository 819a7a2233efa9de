/*
 * Hosts the comic reading screen, delegating almost all reading behavior to a MainController
 * created in onCreate and forwarded every lifecycle, intent, touch, back and result event. The
 * launch detail comes from the intent; without one, an error is reported, the activity finishes,
 * and the controller stays null. For that reason most lifecycle forwards check for null first. The
 * activity also serves as the ReadComicHelper tracking callback, which maps start, pause, resume,
 * stop and finish to the controller's reading timer, and as the pay report data source, which is
 * resolved through the controller's PayLayerController.
 */
package com.cyvetec.comic.infinitecomic.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;

import com.dordero.asia.fareast.common.appsflyer.AppsFlyerManager;
import com.dordero.asia.fareast.common.appsflyer.EventValues;
import com.dordero.asia.fareast.common.base.AbroadBaseMvpActivity;
import com.cyvetec.client.library.comic.infinite.R;
import com.cyvetec.comic.business.tracker.ReadComicHelper;
import com.cyvetec.comic.hybrid.manager.HybridCallbackManager;
import com.cyvetec.comic.infinitecomic.BuildConfigServiceUtil;
import com.cyvetec.comic.infinitecomic.ComicUtil;
import com.cyvetec.comic.infinitecomic.controller.MainController;
import com.cyvetec.comic.infinitecomic.controller.PayLayerController;
import com.cyvetec.comic.launch.LaunchComicDetail;
import com.cyvetec.game.uninstallgametip.ComicUnPayTipsManager;
import com.cyvetec.library.base.utils.ErrorReporter;
import com.cyvetec.library.base.utils.ScreenUtils;
import com.cyvetec.library.businessbase.util.LogUtil;
import com.cyvetec.library.businessbase.util.StatusBarUtil;
import com.cyvetec.library.businessbase.util.Utility;
import com.cyvetec.library.tracker.annotation.KKTrackPage;
import com.cyvetec.library.tracker.annotation.ModelTrack;
import com.cyvetec.library.tracker.route.Level;
import com.cyvetec.library.view.exposure.annotation.ViewExposure;
import com.cyvetec.location.UserLocationManager;
import com.cyvetec.pay.comic.api.IComicPayLayerApi;
import com.cyvetec.pay.comic.layer.track.param.ComicBuyReportData;
import com.cyvetec.pay.comic.listener.IComicPayReportData;
import com.cyvetec.track.EndReadComicManager;

import java.util.UUID;

import dordero.asia.fareast.tracker.common.track.horadric.aop.TrackAspect;

import org.greenrobot.eventbus.EventBus;

@KKTrackPage(level = Level.NORMAL, page = "ComicPage", note = "漫画页")
@ModelTrack(modelName = "ComicInfiniteActivity")
@ViewExposure
/**
 *
 * 漫画详情界面，自遍历模式
 *
 */
public class ComicInfiniteActivity extends AbroadBaseMvpActivity implements ReadComicHelper.ReadComicTrack, IComicPayReportData {

    public static final String TAG = "ComicInfiniteActivity";

    /**
     * Static, so it is generated once per process and shared by every instance of this activity.
     */
    public static final String instanceId = UUID.randomUUID().toString();
    /**
     * Read in onDestroy to log how long passed between the last pause and destruction.
     */
    private long pauseTime = 0L;
    public LaunchComicDetail comicDetail;
    public Long startTime;  //本次阅读起始时间
    public MainController mainController;
    private ReadComicHelper readComicHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarColor(this, 0);
        ScreenUtils.setFullScreen(this, true);
        // Null when the intent carries no usable launch data, which leads to the finish branch
        // below.
        comicDetail = LaunchComicDetail.fromIntent(getIntent());
        startTime = System.currentTimeMillis();
        // 阅读漫画Helper
        readComicHelper = new ReadComicHelper(ComicInfiniteActivity.class.getName(), this, startTime);
        // Registered before any early finish, and unregistered at the end of onDestroy, which
        // still runs in that case.
        readComicHelper.register();
        setContentView(R.layout.activity_comic_infinite);
        // Paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        if (comicDetail == null) {
            ErrorReporter.getInstance().report(new IllegalArgumentException(Utility.concat("onCreate ", ", LaunchComicDetail# is null")));
            // The controller is not created on this path, which is why later callbacks test
            // mainController for null.
            finish();
        } else {
            this.mainController = new MainController(this);
            this.mainController.onCreate();
            HybridCallbackManager.getInstance().dispatch(HybridCallbackManager.HybridForwardAction.enterAc);
        }

        if (comicDetail != null) {
            AppsFlyerManager.logEvent("af_detailpage_view", new EventValues("af_comic_id", comicDetail.getComicId()));
        }

        // Page-level tracking values attached to this activity's track context.
        trackContext.addData("IsContinueRead", true)
                .addData("IsLight", false)
                .addData("TriggerPage", "ComicPage");
        addData2TrackContext("ContentType", "章节");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LaunchComicDetail newComicDetail = LaunchComicDetail.fromIntent(intent);
        if (newComicDetail == null) {
            return;
        }
        // Skips the intent when neither comic id nor topic id is positive, keeping the current
        // comic.
        if (!ComicUtil.hasPositiveValue(newComicDetail.getComicId(),newComicDetail.getTopicId())) {
            // 如果目标ComicId和TopicId都无效，则忽略Intent
            return;
        }
        this.comicDetail = newComicDetail;
        // Marks the intent as coming from outside before the controller handles it.
        intent.putExtra("key_from_out", true);
        this.mainController.onNewIntent(intent);
    }

    @Override
    protected void onStart() {
        super.onStart();
        if(mainController!=null){
            mainController.onStart();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(mainController!=null){
            mainController.onResume();
        }

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if(mainController!=null){
            mainController.onRestart();
        }
    }

    @Override
    protected void onPause() {
        // Tracking data is recorded before super.onPause using the comic currently tracked by the
        // controller.
        pauseTime = System.currentTimeMillis();
        trackContext.addData("ContentID",String.valueOf(mainController.getCurTrackComicId()));
        trackContext.addData("ContentName",mainController.getCurTrackComicName());
        trackContext.addData("ClkItemType", "漫画");
        super.onPause();
        if(mainController!=null){
            this.mainController.onPause();
        }
        // Sends the page event only when leaving for good and the track service is enabled.
        if (isFinishing() && BuildConfigServiceUtil.isEnabled()) {
            BuildConfigServiceUtil.getAbroadTrackService().trackEvent(this, "ComicPage", comicDetail.getTopicId());
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if(mainController!=null){
            this.mainController.onStop();
        }
    }

    @Override
    public void finish() {
        // Lets the controller finish its work and then show the unpaid tip for the comic being
        // read, before the activity closes.
        if(this.mainController!=null){
            this.mainController.finish();
            ComicUnPayTipsManager.tryShowToast(this,mainController.getCurrentComic());
        }
        super.finish();
    }

    @Override
    protected void onDestroy() {
        UserLocationManager.getInstance().setListener(null);
        if(this.mainController!=null){
            this.mainController.onDestroy();
        }
        LogUtil.log(TAG," time " + (System.currentTimeMillis() - pauseTime));
        HybridCallbackManager.getInstance().dispatch(HybridCallbackManager.HybridForwardAction.finishAc);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        // Unregistered after the controller and EventBus cleanup.
        if (readComicHelper != null) {
            readComicHelper.unregister();
        }
    }

    @Override
    public void onBackPressed() {
        // A visible tracking float window takes the back press first, then the controller, and
        // only then the default behavior.
        if (TrackAspect.closeTrackViewerFloatWindow()) {
            return;
        }
        if (mainController.onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public boolean isSwipeBackEnable() {
        if(mainController!=null){
            return mainController.isSwipeBackEnable();
        }
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A true return from the controller consumes the event before normal dispatch.
        if (mainController.dispatchTouchEvent(ev)) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mainController.onActivityResult(requestCode,resultCode,data);
    }


    @Override
    public void onStartTracking() {
        long comicId = mainController.getCurTrackComicId();
        // A negative tracked id falls back to the launch id; e.g. -1 before any page is tracked
        // uses the comic the screen opened with.
        comicId = comicId < 0 ? getComicDetail().getComicId() : comicId;
        EndReadComicManager.INSTANCE.beginTrack(comicId);
        if (this.mainController != null) {
            mainController.beginTrackTime();
        }
    }

    @Override
    public void onPauseTracking() {
        if (this.mainController != null) {
            mainController.pauseTrackTime();
        }
    }

    @Override
    public void onResumeTracking() {
        if (this.mainController != null) {
            mainController.resumeTrackTime();
        }
    }

    @Override
    public void onStopTracking() {
        if (this.mainController != null) {
            mainController.endTrackTime();
        }
    }

    @Override
    public void onFinish() {
        if (this.mainController != null) {
            mainController.trackHoradricReadComic();
        }

    }

    @Override
    public ComicBuyReportData buildReportData(long curComicId) {
        // Returns null when no PayLayerController is registered with the main controller.
        if (mainController.findController(PayLayerController.class) != null) {
            return ((PayLayerController) mainController.findController(PayLayerController.class)).getComicBuyReportData(curComicId);
        }
        return null;
    }

    @Override
    public IComicPayLayerApi getLayerApi() {
        if (mainController.findController(PayLayerController.class) != null) {
            return ((PayLayerController) mainController.findController(PayLayerController.class)).getComicLayerTypePresent();
        }
        return null;
    }

    public LaunchComicDetail getComicDetail() {
        return comicDetail;
    }

    @Override
    public LaunchComicDetail getLaunchComicDetail() {
        return this.comicDetail;
    }
}

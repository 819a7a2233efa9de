/*
 * A login prompt view that inflates its own layout. When its container is tapped, it tells an
 * optional listener and then opens the account login screen through ARouter. The login request is
 * full screen with a close button, uses the on-screen title text as its title, and passes the
 * trigger page set by the host. Click tracking runs around the handling.
 */
package com.cyvetec.comic.library.history.login.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.cyvetec.android.arouter.launcher.ARouter;
import com.cyvetec.comic.library.comichistory.R;
import com.cyvetec.library.account.api.IKKAccountOperation;
import com.cyvetec.library.account.launch.LaunchLogin;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import dordero.asia.fareast.tracker.common.track.horadric.aop.TrackAspect;

public class LoginViewUS extends FrameLayout {

    private ConstraintLayout container;
    private TextView titleView;
    private String triggerPage;

    public LoginViewUS(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoginViewUS(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // clickListener is a field initializer, so it is already assigned after super returns and
        // before initView attaches it to the container.
        initView();
    }

    private void initView() {
        inflate(getContext(), R.layout.history_login_view_last_us, this);
        container = findViewById(R.id.container);
        container.setOnClickListener(clickListener);
        titleView = findViewById(R.id.us_title);
    }

    private OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            TrackAspect.updateLastVisibleTrackContext(view);
            if (view.getId() == R.id.container) {
                // The listener is optional and is called before the login screen is opened.
                if (listener != null) {
                    listener.onClickLogin();
                }
                launchLogin(0);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            TrackAspect.trackViewClick(view);
        }

        private void launchLogin(int requestCode) {
            final LaunchLogin bus = LaunchLogin.create(true)
                    .setFullScreen(true)
                    .setShowClose(true)
                    .setTitle(getLoginTitle())
                    .setTriggerPage(triggerPage)
                    .setShowToast(false)
                    .setAutoFinish(false)
                    .setSourceType(-1)
                    .setRequestCode(requestCode);
            // triggerPage is whatever setTriggerPage last stored, or null if it was never called
            // before the tap.
            ARouter.getInstance().navigation(IKKAccountOperation.class).startLogin(getContext(), bus);
        }
    };

    private OnListener listener;
    public void setOnListener(OnListener listener){
        this.listener = listener;
    }

    public interface OnListener{
        void onClickLogin();
    }

    public void setTriggerPage(String page){
        this.triggerPage = page;
    }

    private String getLoginTitle(){
        CharSequence key = titleView.getText();
        // Falls back to an empty title when the view has no text.
        return key == null ? "" : key.toString();
    }
}

/*
 * Builds the about screen: it picks a layout and toolbar setup by build type, binds views with
 * ButterKnife, loads the logo and composes the version line. The extra diagnostic parts of that
 * line come from channel, device level and A/B group lookups, each gated by LogUtil.debugEnabled.
 * Clicks on the legal license row open the legal page, and every click is also passed to the
 * analytics click tracker.
 */
package dordero.asia.fareast.main.settings;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dordero.asia.fareast.common.base.AbroadBaseActivity;
import com.dordero.asia.fareast.common.base.AbroadBaseActivityKt;
import com.dordero.asia.fareast.common.ext.BuildExtKt;
import com.dordero.northus.eng.R;
import com.cyvetec.image.impl.KKSimpleDraweeView;
import com.cyvetec.library.base.Global;
import com.cyvetec.library.base.devidelevel.DeviceLevel;
import com.cyvetec.library.base.utils.ResourcesUtils;
import com.cyvetec.library.businessbase.util.LogUtil;
import com.cyvetec.library.tracker.annotation.KKTrackPage;
import com.cyvetec.library.tracker.annotation.ModelTrack;
import com.cyvetec.library.tracker.manager.KKTrackAgent;
import com.cyvetec.library.tracker.route.Level;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import dordero.asia.fareast.app.ChannelManager;
import dordero.asia.fareast.app.Client;
import dordero.asia.fareast.navigation.NavUtils;

/**
 * Screen showing the app logo, the version line and a link to the legal license page. Builds other
 * than release also show channel, device level and A/B test group in the version line when
 * LogUtil.debugEnabled is on.
 */
@KKTrackPage(level = Level.NORMAL, page = "AboutKKComics")
@ModelTrack(modelName = "AboutKKComics")
public class AboutActivity extends AbroadBaseActivity implements View.OnClickListener {

    /**
     * Filled by ButterKnife.bind in onCreate; null before that call.
     */
    @BindView(R.id.logo_kk)
    KKSimpleDraweeView draweeView;

    @BindView(R.id.legal_license)
    View legalLicense;

    @BindView(R.id.about_version)
    TextView versionTV;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Release builds use the English layout and the shared toolbar helper; other builds use
        // the other layout and style the base toolbar directly.
        if (BuildExtKt.isReleaseBuild()) {
            setContentView(R.layout.activity_about_en);
            AbroadBaseActivityKt.initToolbar(this, ResourcesUtils.getString(R.string.more_about_cyvetec));
        } else {
            setContentView(R.layout.activity_about);
            getToolBar().setStyle(1);
            getToolBar().setTitleText(ResourcesUtils.getString(R.string.more_about_cyvetec));
        }

        // Must follow setContentView, because binding looks the views up in the inflated layout;
        // the fields used below are null before this.
        ButterKnife.bind(this);

        // channel, deviceLevel and abTest stay empty unless LogUtil.debugEnabled is on. The first two
        // carry their own leading space so they join the version text without extra separators.
        String channel = "";
        if (LogUtil.debugEnabled) {
            channel = " " + ChannelManager.getChannel();
        }

        // Unlike channel and deviceLevel, the group gets no leading space, so it is appended right
        // after the closing parenthesis.
        StringBuilder abTest = new StringBuilder();
        if (LogUtil.debugEnabled) {
            abTest.append(KKTrackAgent.getInstance().getAbtestGroup());
        }

        draweeView.setGifRadius(ResourcesUtils.dpToPx(18));
        draweeView.setImageResource(com.dordero.gaea.R.mipmap.ic_launcher);
        legalLicense.setOnClickListener(this);

        String deviceLevel = "";
        if (LogUtil.debugEnabled) {
            deviceLevel = " " + DeviceLevel.judgeDeviceLevel(Global.getContext());
        }

        // With debug logging on in a non-release build, the text reads app name, " v1.7.3(",
        // version code, ".02161211", " channel", " level", ")" and then the group; with it off,
        // those parts are empty and the text ends ".02161211)".
        if (BuildExtKt.isReleaseBuild()) {
            versionTV.setText(getString(com.example.fcm.R.string.app_name) + " v1.7.3");
        } else {
            versionTV.setText(getString(com.example.fcm.R.string.app_name) + " v1.7.3(" +
                    Client.appVersionCode + ".02161211" + channel + deviceLevel + ")"
                    + abTest.toString());
        }
    }

    @Override
    public void onClick(View v) {
        // The listener is set only on the legal license view, but the ID is still checked; the
        // tracking call below runs for any click.
        if (v.getId() == R.id.legal_license) {
            //合法性声明
            NavUtils.openBasicGovPic(this);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}

/*
 * A header on the profile page showing the user's avatar and nickname. It inflates a layout chosen
 * by build type, binds its views with ButterKnife, and refreshes through updateUser. The refresh
 * runs on attach and on every account change while the view is attached. Tapping the avatar or the
 * content area records tracking events, then opens profile editing when logged in or the login
 * screen otherwise.
 */
package dordero.asia.fareast.comic.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dordero.asia.fareast.common.ext.BuildExtKt;
import com.dordero.northus.eng.R;
import com.cyvetec.android.arouter.launcher.ARouter;
import com.cyvetec.fresco.FrescoImageHelper;
import com.cyvetec.image.impl.KKSimpleDraweeView;
import com.cyvetec.library.account.api.KKAccountAction;
import com.cyvetec.library.account.api.KKAccountChangeListener;
import com.cyvetec.library.account.api.model.User;
import com.cyvetec.library.account.track.entity.LoginSceneModel;
import com.cyvetec.library.base.utils.ResourcesUtils;
import com.cyvetec.library.businessbase.util.UIUtil;
import com.cyvetec.library.businessbase.util.Utility;
import com.cyvetec.library.image.request.param.KKResizeSizeOption;
import com.cyvetec.library.libabroadcomponentaccount.libapi.AccountManager;
import com.cyvetec.main.mine.IProfileHeaderView;
import com.cyvetec.pay.member.ui.view.KKUserNickView;

import dordero.asia.fareast.comic.business.MainProfileManager;
import dordero.asia.fareast.tracker.common.service.IMineAbroadTrackService;

public class ProfileHeaderView extends RelativeLayout implements IProfileHeaderView {

    public static final String TAG = "ProfileHeaderView";

    @BindView(R.id.content_login)
    View userContent;
    @BindView(R.id.login_name)
    KKUserNickView loginName;
    @BindView(R.id.avatar)
    KKSimpleDraweeView avatar;

    private int headerHeight;
    /**
     * These text sizes are in sp and are passed to setTextSizeSp.
     */
    private final float largeTextSize = 28;
    private final float smallTextSize = 22;
    private int avatarSize = UIUtil.getDimensionPixelSize(com.dordero.gaea.R.dimen.dimens_60dp);
    private KKAccountChangeListener accountListener;

    public ProfileHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProfileHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        headerHeight = UIUtil.getDimensionPixelSize(R.dimen.dimens_73dp);
        initView();
    }

    private void initView() {
        // Inflating with this as the root returns this view itself, so binding prefers the release
        // result and falls back to the debug one while targeting the same hierarchy.
        View debugView = null;
        if (BuildExtKt.isDebugBuild()) {
            debugView = inflate(getContext(), R.layout.main_profile_header_view, this);
        }
        View releaseView = null;
        if (BuildExtKt.isReleaseBuild()) {
            releaseView = inflate(getContext(), R.layout.main_profile_en_header_view, this);
        }
        ButterKnife.bind(this, releaseView == null ? debugView : releaseView);
        // The listener is created once here, added in onAttachedToWindow and removed in
        // onDetachedFromWindow. It ignores the action and rereads the current user from
        // MainProfileManager.
        accountListener = new KKAccountChangeListener() {
            @Override
            public void onChange(KKAccountAction kkAccountAction) {
                updateUser(MainProfileManager.getInstance().getUser());
            }
        };
    }

    @OnClick({R.id.avatar_content, R.id.content_login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Only an avatar tap marks MyHomePage as the login trigger page before openProfile
            // runs.
            case R.id.avatar_content:
                trackClick(view, "登录/注册");
                LoginSceneModel.getInstance().setTriggerPage("MyHomePage");
                openProfile();
                break;
            case R.id.content_login:
                trackClick(view, "登录/注册");
                openProfile();
                break;
        }
    }

    /**
     * The tracking service is looked up through ARouter on each call, and no event is sent when
     * none is registered.
     */
    private void trackClick(View view, String clickItem) {
        IMineAbroadTrackService trackService = ARouter.getInstance().navigation(IMineAbroadTrackService.class);
        if (trackService != null) {
            trackService.trackMyTabClick(view, clickItem);
        }
    }

    @Override
    public void updateUser(User user) {
        boolean isLogin = AccountManager.isLoggedIn();
        // The avatar is loaded only when the URL is non-empty; otherwise the previous image stays.
        // Names of length 8 or more, as counted by Utility.getTextLength, use 22sp, and shorter
        // names use 28sp.
        if (isLogin && user != null) {
            String imageUrl = user.getAvatar_url();
            if (!TextUtils.isEmpty(imageUrl)) {
                //头像
                FrescoImageHelper.create()
                    .load(imageUrl)
                    .forceNoPlaceHolder()
                    .resizeOptions(KKResizeSizeOption.createFromSize(avatarSize))
                    .into(avatar);
            }

            String name = user.getNickname();
            int nameLength = Utility.getTextLength(name);
            loginName.setTextSizeSp(nameLength >= 8 ? smallTextSize : largeTextSize);
            loginName.setText(name);
        } else {
            // When logged out or the user is null, the header shows the default avatar at the
            // large size. The prompt is a fixed English text on release builds and a string
            // resource otherwise.
            avatar.setImageResource(R.drawable.ic_personal_header_def);
            loginName.setTextSizeSp(largeTextSize);
            if (BuildExtKt.isReleaseBuild()) {
                loginName.setText("Login/Sign up");
            } else {
                loginName.setText(ResourcesUtils.getString(R.string.ProfileHeaderView_res_id_139_1641867744, new Object[0]));
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registering the listener and refreshing at once covers account changes that happened
        // while the view was detached.
        AccountManager.addAccountListener(accountListener);
        updateUser(MainProfileManager.getInstance().getUser());
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        AccountManager.removeAccountListener(accountListener);
    }

    /**
     * A tap therefore records two events: one in onViewClicked and a second one here, which
     * depends on the login state.
     */
    private void openProfile() {
        if (AccountManager.isLoggedIn()) {
            trackClick(this, "个人信息");
            AccountManager.openEditData(getContext());
        } else {
            trackClick(this, "登录/注册");
            AccountManager.showLogin(getContext());
        }
    }
}

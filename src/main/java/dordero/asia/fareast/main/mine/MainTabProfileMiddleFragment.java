/*
 * Middle layer of the profile tab. It binds the wallet, message, history, settings and
 * nickname-warning views, routes their clicks, and keeps them current through three listeners for
 * unread counts, wallet changes and account changes. The listeners are added in onCreateView and
 * removed in onDestroyView. Each resume reloads user info into profileWrapper, refreshes the
 * wallet and unread data, and pushes the signed-in user into the header. Release builds also show
 * a wallet balance text and a message item with a red dot.
 */
package dordero.asia.fareast.main.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dordero.asia.fareast.common.ext.BuildExtKt;
import com.dordero.new_work_appointment.my_appointment_page.MyAppointmentActivity;
import com.dordero.northus.eng.R;
import com.cyvetec.android.arouter.launcher.ARouter;
import com.cyvetec.client.library.gaea.GaeaDefaultActivity;
import com.cyvetec.comic.business.unread.UnReadManager;
import com.cyvetec.comic.comicdetails.controller.ComicReadTimeControl;
import com.cyvetec.comic.lib.message.MessageManager;
import com.cyvetec.comic.library.history.ReadHistoryActivity;
import com.cyvetec.comic.rest.model.Wallet;
import com.cyvetec.comic.rest.model.WalletActivityResponse;
import com.cyvetec.comic.ui.view.ProfileHItemView;
import com.cyvetec.library.account.api.KKAccountAction;
import com.cyvetec.library.account.api.KKAccountChangeListener;
import com.cyvetec.library.account.api.model.User;
import com.cyvetec.library.account.model.SignUserInfo;
import com.cyvetec.library.businessbase.util.UIUtil;
import com.cyvetec.library.businessbase.util.Utility;
import com.cyvetec.library.libabroadcomponentaccount.libapi.AccountManager;
import com.cyvetec.library.libabroadcomponentaccount.libapi.db.AccountSharePrefUtil;
import com.cyvetec.pay.kkb.recharge.RechargeStart;
import com.cyvetec.pay.kkb.recharge.param.launch.RechargeCenterParam;
import com.cyvetec.pay.kkb.wallet.manager.WalletManager;
import com.cyvetec.track.entity.RechargeButtonClickModel;

import dordero.asia.fareast.comic.business.MainProfileManager;
import dordero.asia.fareast.comic.business.MainProfileWrapper;
import dordero.asia.fareast.comic.ui.view.ProfileVItemView;
import dordero.asia.fareast.main.settings.AboutActivity;
import dordero.asia.fareast.main.settings.SettingsActivity;
import dordero.asia.fareast.navigation.NavUtils;
import dordero.asia.fareast.tracker.common.service.IMineAbroadTrackService;
import dordero.asia.fareast.user.label.SelectLabelActivity;
import dordero.asia.fareast.user.label.SelectLabelENActivity;
import dordero.asia.fareast.utils.benefittask.ReadTimeUploadHelper;

public abstract class MainTabProfileMiddleFragment extends MainTabProfileFragment {
    @BindView(R.id.my_wallet) ProfileVItemView myWallet;
    @BindView(R.id.my_message) ProfileVItemView myMessage;
    @BindView(R.id.my_history) ProfileVItemView myHistory;
    /**
     * Looked up by id only in release builds and null otherwise, so every use checks for null.
     */
    ProfileHItemView messageItem;
    @BindView(R.id.mTVPurchase) TextView mTVPurchase;
    /**
     * Created in onCreateView around the subclass's header view; the profile manager writes user
     * data through it.
     */
    protected MainProfileWrapper profileWrapper;
    @BindView(R.id.my_followed) ProfileVItemView myFollowed;
    /**
     * Any unread change, of any type, redraws the message badge.
     */
    private UnReadManager.UnReadChangeListener unReadListener = this::onUnReadChanged;
    @BindView(R.id.setting) View setting;
    private WalletManager.WalletChangeListener walletListener = new WalletManager.WalletChangeListener() {
        @Override
        public void onWalletChanged(Wallet wallet) {
            // The balance is -1 when the wallet is null or the user is logged out. For example, a
            // wallet holding 120 while logged in saves and shows 120.
            long balance = -1;
            if (wallet != null && AccountManager.isLoggedIn()) {
                balance = wallet.getNiosBalance();
            }
            AccountSharePrefUtil.saveWalletBalance(balance);
            showWalletBalance(balance);
        }

        @Override
        public void onWalletActivityLoaded(WalletActivityResponse response) {

        }

        @Override
        public void onBridgeSetup(boolean isBirdgeSetuped) {

        }

        @Override
        public void onWalletError() {

        }
    };
    @BindView(R.id.home_about_kk) View aboutKKRL;
    @BindView(R.id.nick_name_error_info) TextView nickNameErrorInfo;
    @BindView(R.id.nick_name_error_layout) RelativeLayout nickNameErrorLayout;
    private KKAccountChangeListener accountListener = new KKAccountChangeListener() {
        @Override
        public void onChange(KKAccountAction action) {
            // Login and account updates rebuild a User from the stored sign-in info and push it
            // into the header. Logout hides the nickname warning, because the user is no longer
            // logged in, and clears the badge.
            if (KKAccountAction.ADD.equals(action) || KKAccountAction.UPDATE.equals(action)) {
                MainProfileManager.getInstance().updateUser(toUser(AccountManager.getSignUserInfo()), profileWrapper);
            } else if (KKAccountAction.REMOVE.equals(action)) {
                showNickNameError();
                refreshUnreadBadge();
            }
        }
    };

    /**
     * Copies avatar, nickname and id; an id that is not a decimal long makes Long.parseLong throw
     * NumberFormatException.
     */
    private User toUser(SignUserInfo signUserInfo) {
        User user = new User();
        user.setAvatar_url(signUserInfo.getAvatar_url());
        user.setNickname(signUserInfo.getNickname());
        user.setId(Long.parseLong(signUserInfo.getId()));
        return user;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // All three registrations are undone in onDestroyView.
        UnReadManager.getInstance().addListener(unReadListener);
        WalletManager.getInstance().addListener(walletListener);
        profileWrapper = new MainProfileWrapper(getProfileHeaderView());
        AccountManager.addAccountListener(accountListener);
        return view;
    }

    private void onUnReadChanged(UnReadManager.Type type) {
        refreshUnreadBadge();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Starts from a balance of 0, which shows the login prompt when logged out or "0" when
        // logged in, until the wallet listener reports.
        showWalletBalance(0);
        if (BuildExtKt.isReleaseBuild()) {
            messageItem = view.findViewById(com.appsflyer.R.id.message);
        }

        // Returning true consumes the long press, so only the About activity opens.
        view.findViewById(R.id.home_about_kk).setOnLongClickListener(v -> onAboutLongClick(v));
    }

    private boolean onAboutLongClick(View v) {
        Intent intent = new Intent(getActivity(), AboutActivity.class);
        startActivity(intent);
        return true;
    }

    @OnClick({R.id.my_wallet, R.id.my_message, R.id.my_history, R.id.mine_label,
            R.id.faq, R.id.send_feedback, R.id.setting, R.id.home_about_kk, R.id.encourage_us, R.id.nick_name_error_close})
    public void onViewClicked(View v) {
        // Every branch except the nickname-warning close first reports the item click through
        // trackItemClick.
        switch (v.getId()) {
            case R.id.my_wallet:
                trackItemClick(v);
                openRechargeCenter();
                break;
            case R.id.my_message:
                trackItemClick(v);
                AccountManager.runIfLoggedIn(getActivity(), () -> {
                    openMessage();
                });
                break;
            case R.id.my_history:
                trackItemClick(v);
                openReadHistory();
                break;
            case R.id.mine_label: {
                trackItemClick(v);
                // The braces only scope this case; the break that follows still ends it.
                AccountManager.runIfLoggedIn(getActivity(), this::openLabelSelect);
            }
            break;
            case R.id.home_about_kk:
                trackItemClick(v);
                GaeaDefaultActivity.start(getContext(), "AboutUs");
                break;
            case R.id.setting:
                trackItemClick(v);
                openSettingsPage();
                break;
            case R.id.send_feedback:
                trackItemClick(v);
                NavUtils.openFeedback(getContext());
                break;
            case R.id.faq:
                trackItemClick(v);
                NavUtils.openFaq(getActivity());
                break;
            case R.id.encourage_us:
                trackItemClick(v);
                UIUtil.openAppStore((Context) getActivity());
                break;
            case R.id.nick_name_error_close:
                hideNickNameError();
                break;
        }
    }

    protected void openLabelSelect() {
        // Release builds open the English label screen; other builds open the default one.
        if (BuildExtKt.isReleaseBuild()) {
            startActivity(new Intent(getContext(), SelectLabelENActivity.class));
        }else {
            startActivity(new Intent(getContext(), SelectLabelActivity.class));
        }

    }

    protected void openMessage() {
        // Clears the message entry's selected state before the list opens.
        if (myMessage != null)
            myMessage.setSelectedState(false);
        MessageManager.INSTANCE.openMessageList(getActivity());
    }

    public void openReadHistory() {
        ReadHistoryActivity.start(getActivity());
    }

    public void openMyAppointment() {
        AccountManager.runIfLoggedIn(getActivity(), () -> {
            openAppointmentPage();
        });
    }

    private void openAppointmentPage() {
        MyAppointmentActivity.start(getActivity());
    }

    //充值中心
    public void openRechargeCenter() {
        // Dereferences mTVPurchase to read the entrance name, so the purchase text view must be
        // bound. The click is tracked before the recharge center launches with the source
        // "MyHomePage".
        new RechargeButtonClickModel()
                .with(getView())
                .addParam("EntranceName", mTVPurchase.getText().toString())
                .track();
        RechargeCenterParam param = new RechargeCenterParam();
        param.setFrom("MyHomePage");
        RechargeStart.Companion.launch(getContext(), param);
    }

    //设置页面
    private void openSettingsPage() {
        // Nothing opens when the host activity is already invalid.
        if (Utility.isActivityInvalid(getActivity())) {
            return;
        }
        Intent localIntent = new Intent(getActivity(), SettingsActivity.class);
        getActivity().startActivity(localIntent);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Runs only when the fragment becomes shown again; the read-time upload is started before
        // the read-time counter is reset.
        if (!hidden) {
            new ReadTimeUploadHelper().upload(1);
            ComicReadTimeControl.resetReadTime();
        }
    }

    @Override
    public void onShow() {
        super.onShow();
    }

    @Override
    public void onResume() {
        // Starts loading user info and extra info into the header before super.onResume runs.
        MainProfileManager.getInstance().loadUserInfo((Context) getActivity(), profileWrapper);
        MainProfileManager.getInstance().loadUserExtraInfo(getActivity(), profileWrapper);
        super.onResume();

        refreshBadges();
        WalletManager.getInstance().refreshWallet(getContext());
        UnReadManager.getInstance().refresh();
        UnReadManager.getInstance().requestUnread(getActivity());
        // Pushes the stored user into the header only when logged in with a non-empty token.
        if (AccountManager.isLoggedIn() && !"".equals(AccountSharePrefUtil.getToken())) {
            MainProfileManager.getInstance().updateUser(toUser(AccountManager.getSignUserInfo()), profileWrapper);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Currently refreshes only the unread badge.
     */
    private void refreshBadges() {
        refreshUnreadBadge();
    }

    @Override
    public void refreshUnreadBadge() {
        // Does nothing before the views are bound. When logged out, the selection and red dot are
        // cleared. When logged in, a total of 3 shows the dot and the text "3", and 0 hides the
        // dot and sets empty text.
        if (myMessage == null) return;
        if (!AccountManager.isLoggedIn()) {
            myMessage.setSelectedState(false);
            if (messageItem != null) {
                messageItem.showRedDot(false);
            }
            return;
        }

        int count = UnReadManager.getInstance().getTotalCount();
        if (messageItem != null) {
            messageItem.showRedDot(count > 0 ? true : false);
        }
        myMessage.setRedDotTxt(count > 0 ? String.valueOf(count) : "");
    }

    @Override
    public void onDestroyView() {
        // The account listener is removed before super, and the unread and wallet listeners after
        // it.
        AccountManager.removeAccountListener(accountListener);
        super.onDestroyView();
        UnReadManager.getInstance().removeListener(unReadListener);
        WalletManager.getInstance().removeListener(walletListener);
    }

    /**
     * Only release builds have mTVWallet. When logged in the balance is shown as bold 18sp text;
     * when logged out a 13sp login prompt replaces it, whatever the balance.
     */
    private void showWalletBalance(long balance) {
        if (BuildExtKt.isReleaseBuild()) {
            TextView mTVWallet = getView().findViewById(R.id.mTVWallet);
            if (AccountManager.isLoggedIn()) {
                mTVWallet.setTextSize(18);
                mTVWallet.getPaint().setFakeBoldText(true);
                mTVWallet.setText(balance + "");
            } else {
                mTVWallet.setTextSize(13);
                mTVWallet.getPaint().setFakeBoldText(false);
                mTVWallet.setText("Login to buy KK Coins and unlock comics");
            }
        }
    }

    @Override
    public void openRecharge() {
        openRechargeCenter();
    }

    @Override
    public void openSettings() {
        openSettingsPage();
    }

    /**
     * Shows the warning only when the user is logged in, the stored user must change the nickname,
     * and the message text is non-empty; in every other case the layout is hidden.
     */
    public void showNickNameError() {
        if (nickNameErrorLayout == null) return;
        if (!AccountManager.isLoggedIn()) {
            nickNameErrorLayout.setVisibility(View.GONE);
            return;
        }
        SignUserInfo user = AccountManager.getSignUserInfo();
        if (user == null || !AccountManager.getSignUserInfo().isNeedAlterNickName()) {
            nickNameErrorLayout.setVisibility(View.GONE);
            return;
        }
        String data = user.getMsgNickName();
        if (!TextUtils.isEmpty(data)) {
            nickNameErrorLayout.setVisibility(View.VISIBLE);
            nickNameErrorInfo.setText(data);
        } else {
            nickNameErrorLayout.setVisibility(View.GONE);
        }
    }

    private void hideNickNameError() {
        nickNameErrorLayout.setVisibility(View.GONE);
    }

    /**
     * Only ProfileHItemView items are reported, with their item title; other view types and a
     * missing tracking service report nothing.
     */
    public void trackItemClick(View view) {
        IMineAbroadTrackService iMineAbroadTrackService = (IMineAbroadTrackService) ARouter.getInstance().navigation(IMineAbroadTrackService.class);
        if (iMineAbroadTrackService != null && view instanceof ProfileHItemView) {
            iMineAbroadTrackService.trackMyTabClick(view, ((ProfileHItemView) view).getItemTitle());
        }
    }


}

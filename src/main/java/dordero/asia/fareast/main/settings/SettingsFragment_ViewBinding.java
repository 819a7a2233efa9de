/*
 * Looks up SettingsFragment's nine bound views in the given root by ID, assigns them to its
 * fields, and sets all of them back to null on unbind. The fragment uses these fields right after
 * its base onCreateView returns and in its click handlers.
 */
package dordero.asia.fareast.main.settings;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordero.northus.eng.R;
import com.cyvetec.library.ui.view.FormItemView;
import com.cyvetec.library.ui.view.KKLayoutButton;

public class SettingsFragment_ViewBinding implements Unbinder {
  private SettingsFragment target;

  public SettingsFragment_ViewBinding(SettingsFragment target, View source) {
    this.target = target;

    target.loginOut = Utils.findRequiredViewAsType(source, R.id.more_logout, "field 'loginOut'", KKLayoutButton.class);
    target.mCleanCacheLL = Utils.findRequiredViewAsType(source, R.id.clean_cache_layout, "field 'mCleanCacheLL'", FormItemView.class);
    target.sendFeedbackRL = Utils.findRequiredView(source, R.id.send_feedback, "field 'sendFeedbackRL'");
    target.pushNotifunotificationRL = Utils.findRequiredView(source, R.id.push_notifunotification, "field 'pushNotifunotificationRL'");
    target.mCheckUpdate = Utils.findRequiredView(source, R.id.more_appraise, "field 'mCheckUpdate'");
    target.mUserAgreementLayout = Utils.findRequiredView(source, R.id.user_agreement, "field 'mUserAgreementLayout'");
    target.mPrivacyPolicy = Utils.findRequiredView(source, R.id.privacy_policy, "field 'mPrivacyPolicy'");
    // The developer options button is looked up as required too, so it must exist in the layout
    // even in builds where it stays hidden.
    target.mBtnDeveloperOptions = Utils.findRequiredView(source, R.id.btn_developer_options, "field 'mBtnDeveloperOptions'");
    target.settingPasswordLayout = Utils.findRequiredViewAsType(source, R.id.setting_pwd_layout, "field 'settingPasswordLayout'", FormItemView.class);
  }

  @Override
  public void unbind() {
    SettingsFragment target = this.target;
    // Throws on a second call, since the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loginOut = null;
    target.mCleanCacheLL = null;
    target.sendFeedbackRL = null;
    target.pushNotifunotificationRL = null;
    target.mCheckUpdate = null;
    target.mUserAgreementLayout = null;
    target.mPrivacyPolicy = null;
    target.mBtnDeveloperOptions = null;
    target.settingPasswordLayout = null;
  }
}

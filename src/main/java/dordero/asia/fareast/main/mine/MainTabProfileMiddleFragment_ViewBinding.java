package dordero.asia.fareast.main.mine;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordero.northus.eng.R;

import dordero.asia.fareast.comic.ui.view.ProfileVItemView;

/**
 * Binds the profile rows of MainTabProfileMiddleFragment and routes the clicks of the rows it
 * handles to onViewClicked, which branches on the view id.
 */
public class MainTabProfileMiddleFragment_ViewBinding implements Unbinder {
  private MainTabProfileMiddleFragment target;

  private View myWalletView;
  private View myMessageView;
  private View myHistoryView;
  private View mineLabelView;
  private View faqView;
  private View sendFeedbackView;
  private View settingView;
  private View homeAboutKkView;
  private View encourageUsView;
  private View nickNameErrorCloseView;

  public MainTabProfileMiddleFragment_ViewBinding(MainTabProfileMiddleFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.my_wallet, "field 'myWallet' and method 'onViewClicked'");
    target.myWallet = Utils.castView(view, R.id.my_wallet, "field 'myWallet'", ProfileVItemView.class);
    myWalletView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_message, "field 'myMessage' and method 'onViewClicked'");
    target.myMessage = Utils.castView(view, R.id.my_message, "field 'myMessage'", ProfileVItemView.class);
    myMessageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.my_history, "field 'myHistory' and method 'onViewClicked'");
    target.myHistory = Utils.castView(view, R.id.my_history, "field 'myHistory'", ProfileVItemView.class);
    myHistoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mTVPurchase = Utils.findRequiredViewAsType(source, R.id.mTVPurchase, "field 'mTVPurchase'", TextView.class);
    target.myFollowed = Utils.findRequiredViewAsType(source, R.id.my_followed, "field 'myFollowed'", ProfileVItemView.class);
    view = Utils.findRequiredView(source, R.id.setting, "field 'setting' and method 'onViewClicked'");
    target.setting = view;
    settingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.home_about_kk, "field 'aboutKKRL' and method 'onViewClicked'");
    target.aboutKKRL = view;
    homeAboutKkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.nickNameErrorInfo = Utils.findRequiredViewAsType(source, R.id.nick_name_error_info, "field 'nickNameErrorInfo'", TextView.class);
    target.nickNameErrorLayout = Utils.findRequiredViewAsType(source, R.id.nick_name_error_layout, "field 'nickNameErrorLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.mine_label, "method 'onViewClicked'");
    mineLabelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.faq, "method 'onViewClicked'");
    faqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.send_feedback, "method 'onViewClicked'");
    sendFeedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.encourage_us, "method 'onViewClicked'");
    encourageUsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.nick_name_error_close, "method 'onViewClicked'");
    nickNameErrorCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MainTabProfileMiddleFragment target = this.target;
    // unbind works once. A second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myWallet = null;
    target.myMessage = null;
    target.myHistory = null;
    target.mTVPurchase = null;
    target.myFollowed = null;
    target.setting = null;
    target.aboutKKRL = null;
    target.nickNameErrorInfo = null;
    target.nickNameErrorLayout = null;

    // Clearing the listeners drops their references back to target.
    myWalletView.setOnClickListener(null);
    myWalletView = null;
    myMessageView.setOnClickListener(null);
    myMessageView = null;
    myHistoryView.setOnClickListener(null);
    myHistoryView = null;
    settingView.setOnClickListener(null);
    settingView = null;
    homeAboutKkView.setOnClickListener(null);
    homeAboutKkView = null;
    mineLabelView.setOnClickListener(null);
    mineLabelView = null;
    faqView.setOnClickListener(null);
    faqView = null;
    sendFeedbackView.setOnClickListener(null);
    sendFeedbackView = null;
    encourageUsView.setOnClickListener(null);
    encourageUsView = null;
    nickNameErrorCloseView.setOnClickListener(null);
    nickNameErrorCloseView = null;
  }
}

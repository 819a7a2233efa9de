/*
 * Shows a section title row and, for the item whose position is 105, arms a one-shot exposure
 * check on the new-post button. bindData sets the text when the payload is a String, sets the
 * margins, and leaves the button gone in both branches. observeNewPostExposure first drops the
 * listener from any earlier bind, then stops if the exposure is already stored in preferences.
 * Otherwise it hooks a scroll listener onto the view tree while the button is attached. The first
 * time the button's top rises above half the screen height, markExposed records the exposure in
 * the field and in preferences.
 */
package com.cyvetec.comic.infinitecomic.view.holder;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.cyvetec.client.library.comic.infinite.R;
import com.cyvetec.client.library.comic.infinite.R2;
import com.cyvetec.comic.infinitecomic.callback.IInfiniteAdapterController;
import com.cyvetec.comic.infinitecomic.model.ViewItemData;
import com.cyvetec.library.base.utils.ScreenUtils;
import com.cyvetec.library.businessbase.util.UIUtil;
import com.cyvetec.utils.BizPreferenceUtils;

/**
 * The Title item, which shows simple text.
 */
public class InfiniteCommonTitleHolder extends BaseComicInfiniteHolder {

  static final int layoutId = R.layout.item_infinite_common_title_a;
  @BindView(R2.id.title)
  TextView title;

  @BindView(R2.id.top_line)
  View topLine;

  @BindView(R2.id.new_post)
  View newPostBtn;

  public InfiniteCommonTitleHolder(View itemView, IInfiniteAdapterController controller) {
    super(itemView, controller);
  }

  @Override
  protected void bindData(ViewItemData data) {
    // Any other payload type leaves the previous text in place, which a recycled holder would
    // still show.
    if (data.getData() instanceof String) {
      title.setText((String) data.getData());
    }

    ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) title.getLayoutParams();
    layoutParams.leftMargin = UIUtil.getDimensionPixelSize(R.dimen.dimens_16dp);
    // Both branches use a 16dp top margin; only the bottom margin differs, 8dp here against 16dp.
    if (data.getPosition() == 105) {
      layoutParams.topMargin = UIUtil.getDimensionPixelSize(R.dimen.dimens_16dp);
      layoutParams.bottomMargin = UIUtil.getDimensionPixelSize(R.dimen.dimens_8dp);
      newPostBtn.setVisibility(View.GONE);
      observeNewPostExposure();
    } else {
      layoutParams.topMargin = UIUtil.getDimensionPixelSize(R.dimen.dimens_16dp);
      layoutParams.bottomMargin = UIUtil.getDimensionPixelSize(R.dimen.dimens_16dp);
      newPostBtn.setVisibility(View.GONE);
    }
    title.setLayoutParams(layoutParams);
  }

  private void observeNewPostExposure() {
    // The detach callback is called by hand after unregistering, so the old scroll listener also
    // leaves the view tree even though no real detach happens.
    if (newPostAttachListener != null) {
      newPostBtn.removeOnAttachStateChangeListener(newPostAttachListener);
      newPostAttachListener.onViewDetachedFromWindow(newPostBtn);
      newPostAttachListener = null;
    }
    if (BizPreferenceUtils.hasNewPostExposed()) {
      return;
    }
    ViewTreeObserver.OnScrollChangedListener listener = new ViewTreeObserver.OnScrollChangedListener() {

      Rect visibleRect = new Rect();
      // This is computed once per listener; a 2400px-tall screen gives 1200.
      private int halfScreenHeight = ScreenUtils.getScreenHeight() / 2;

      @Override
      public void onScrollChanged() {
        // hasExposed belongs to the holder, so once it is set, every listener this holder created
        // stops checking.
        if (hasExposed) {
          return;
        }
        newPostBtn.getGlobalVisibleRect(visibleRect);
        // Counts as exposed once the button scrolls above the middle of the screen
        if (visibleRect.top < halfScreenHeight) {
          markExposed();
        }
      }
    };
    newPostAttachListener = new View.OnAttachStateChangeListener() {
      @Override
      public void onViewAttachedToWindow(View v) {
        newPostBtn.getViewTreeObserver().addOnScrollChangedListener(listener);
      }

      @Override
      public void onViewDetachedFromWindow(View v) {
        newPostBtn.getViewTreeObserver().removeOnScrollChangedListener(listener);
      }
    };
    newPostBtn.addOnAttachStateChangeListener(newPostAttachListener);
    // If the button is already attached, no attach callback will fire, so the scroll listener is
    // registered directly.
    if (newPostBtn.isAttachedToWindow()) {
      newPostAttachListener.onViewAttachedToWindow(newPostBtn);
    }
  }

  private View.OnAttachStateChangeListener newPostAttachListener;

  private boolean hasExposed;

  private void markExposed() {
    if (hasExposed) {
      return;
    }
    hasExposed = true;
    BizPreferenceUtils.setNewPostExposed();
  }
}

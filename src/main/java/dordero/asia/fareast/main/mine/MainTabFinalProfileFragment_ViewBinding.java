/*
 * Binds the final profile fragment's header view from its root view, on top of the bindings made
 * by the parent binding class. unbind clears this field and then the parent's fields; calling it a
 * second time throws IllegalStateException.
 */
package dordero.asia.fareast.main.mine;

import android.view.View;

import butterknife.internal.Utils;

import com.dordero.northus.eng.R;

import dordero.asia.fareast.comic.ui.view.ProfileHeaderView;

public class MainTabFinalProfileFragment_ViewBinding extends MainTabProfileMiddleFragment_ViewBinding {
  private MainTabFinalProfileFragment target;

  public MainTabFinalProfileFragment_ViewBinding(MainTabFinalProfileFragment target, View source) {
    super(target, source);

    this.target = target;

    // Fails at bind time if head_content is missing or is not a ProfileHeaderView.
    target.headContent = Utils.findRequiredViewAsType(source, R.id.head_content, "field 'headContent'", ProfileHeaderView.class);
  }

  @Override
  public void unbind() {
    MainTabFinalProfileFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headContent = null;

    super.unbind();
  }
}

/*
 * Binds the splash view into LaunchFragment and clears it again on unbind. The target is nulled on
 * the first unbind, so a second unbind throws IllegalStateException.
 */
package dordero.asia.fareast.main;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordero.northus.eng.R;
import com.cyvetec.image.impl.KKSimpleDraweeView;

public class LaunchFragment_ViewBinding implements Unbinder {
  private LaunchFragment target;

  public LaunchFragment_ViewBinding(LaunchFragment target, View source) {
    this.target = target;

    // Throws if the layout lacks this view id or the view is not a KKSimpleDraweeView.
    target.mIVSplash = Utils.findRequiredViewAsType(source, R.id.mIVSplash, "field 'mIVSplash'", KKSimpleDraweeView.class);
  }

  @Override
  public void unbind() {
    LaunchFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIVSplash = null;
  }
}

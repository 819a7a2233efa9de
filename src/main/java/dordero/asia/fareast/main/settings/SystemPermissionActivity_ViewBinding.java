/*
 * Binds SystemPermissionActivity's RecyclerView field to the view with the rv_system_permission ID
 * and clears it again on unbind.
 */
package dordero.asia.fareast.main.settings;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordero.northus.eng.R;

public final class SystemPermissionActivity_ViewBinding implements Unbinder {
  private SystemPermissionActivity target;

  public SystemPermissionActivity_ViewBinding(SystemPermissionActivity target, View source) {
    this.target = target;

    // Throws if the view is missing or is not a RecyclerView.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_system_permission, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SystemPermissionActivity target = this.target;
    // Calling unbind twice throws, since the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}

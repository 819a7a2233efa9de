/*
 * Assigns AboutActivity's three view fields from the given root by ID and clears them again on
 * unbind; a missing or wrongly typed view fails at construction through the required-view lookups.
 */
package dordero.asia.fareast.main.settings;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordero.northus.eng.R;
import com.cyvetec.image.impl.KKSimpleDraweeView;

public class AboutActivity_ViewBinding implements Unbinder {
  private AboutActivity target;

  public AboutActivity_ViewBinding(AboutActivity target, View source) {
    this.target = target;

    target.versionTV = Utils.findRequiredViewAsType(source, R.id.about_version, "field 'versionTV'", TextView.class);
    target.draweeView = Utils.findRequiredViewAsType(source, R.id.logo_kk, "field 'draweeView'", KKSimpleDraweeView.class);
    target.legalLicense = Utils.findRequiredView(source, R.id.legal_license, "field 'legalLicense'");
  }

  @Override
  public void unbind() {
    AboutActivity target = this.target;
    // A second unbind throws, since target is nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.versionTV = null;
    target.draweeView = null;
    target.legalLicense = null;
  }
}

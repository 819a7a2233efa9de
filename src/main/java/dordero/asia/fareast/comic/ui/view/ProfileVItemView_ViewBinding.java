/*
 * Binds ProfileVItemView's icon, title and red-dot fields to required views in the source
 * hierarchy; unbind clears them and can run only once.
 */
package dordero.asia.fareast.comic.ui.view;

import android.view.View;
import android.widget.TextView;

import butterknife.R;
import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvetec.image.impl.KKSimpleDraweeView;
import com.cyvetec.library.ui.view.KKRedDotView;

public class ProfileVItemView_ViewBinding implements Unbinder {
    private ProfileVItemView target;

    public ProfileVItemView_ViewBinding(ProfileVItemView target, View source) {
        this.target = target;
        // The icon id is taken from the imported butterknife.R, while the title and red-dot ids
        // come from com.dordero.gaea.R.
        target.icon = Utils.findRequiredViewAsType(source, R.id.icon,
            "field 'icon'", KKSimpleDraweeView.class);
        target.itemTitle = Utils.findRequiredViewAsType(source, com.dordero.gaea.R.id.item_title,
            "field 'itemTitle'", TextView.class);
        target.redDot = Utils.findRequiredViewAsType(source, com.dordero.gaea.R.id.red_dot,
            "field 'redDot'", KKRedDotView.class);
    }

    @Override
    public void unbind() {
        ProfileVItemView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.icon = null;
        target.itemTitle = null;
        target.redDot = null;
    }
}

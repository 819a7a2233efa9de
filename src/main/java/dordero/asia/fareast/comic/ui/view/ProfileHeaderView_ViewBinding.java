/*
 * Binds ProfileHeaderView's fields to views found in the source hierarchy and wires content_login
 * and avatar_content to onViewClicked through debouncing click listeners. It keeps both clickable
 * views so that unbind can detach their listeners and clear the target's fields.
 */
package dordero.asia.fareast.comic.ui.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordero.northus.eng.R;
import com.cyvetec.image.impl.KKSimpleDraweeView;
import com.cyvetec.pay.member.ui.view.KKUserNickView;

public class ProfileHeaderView_ViewBinding implements Unbinder {
    private ProfileHeaderView target;

    private View userContentView;
    private View avatarContentView;

    public ProfileHeaderView_ViewBinding(ProfileHeaderView target, View source) {
        this.target = target;

        View view;
        // The required lookup fails when the id is absent, and the description string names the
        // field and method in that error.
        view = Utils.findRequiredView(source, R.id.content_login, "field 'userContent' and method 'onViewClicked'");
        target.userContent = view;
        userContentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.loginName = Utils.findRequiredViewAsType(source, R.id.login_name, "field 'loginName'", KKUserNickView.class);
        target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar,
            "field 'avatar'", KKSimpleDraweeView.class);
        // avatar_content has no field on the target and is bound only for its click.
        view = Utils.findRequiredView(source, R.id.avatar_content, "method 'onViewClicked'");
        avatarContentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        ProfileHeaderView target = this.target;
        // unbind can run once per binding; a second call throws because the target has already
        // been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.userContent = null;
        target.loginName = null;
        target.avatar = null;

        userContentView.setOnClickListener(null);
        userContentView = null;
        avatarContentView.setOnClickListener(null);
        avatarContentView = null;
    }
}

package com.cyvetec.comment;

import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvetec.library.comment.R;
import com.cyvetec.library.comment.ui.CommentEmitterView;

/**
 * The ButterKnife binding of CommentEmitterActivity's three @BindView fields.
 */
public class CommentEmitterActivity_ViewBinding implements Unbinder {
    private CommentEmitterActivity target;

    public CommentEmitterActivity_ViewBinding(CommentEmitterActivity target, View source) {
        this.target = target;

        target.commentEmitterView = Utils.findRequiredViewAsType(source, R.id.comment_emitter_view, "field 'commentEmitterView'", CommentEmitterView.class);
        target.mLockLayout = Utils.findRequiredView(source, R.id.lockLayout, "field 'mLockLayout'");
        target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", ViewGroup.class);
    }

    @Override
    public void unbind() {
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target = null;
    }
}

package com.cyvetec.comic.comment.view;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvetec.client.library.comment.R;
import com.cyvetec.image.impl.AutoScrollPlayRecyclerView;
import com.cyvetec.library.businessbase.ui.view.ActionBar;
import com.cyvetec.library.ui.view.KKPullToLoadLayout;

/**
 * The ButterKnife binding of CommentDetailActivity's @BindView fields.
 */
public class CommentDetailActivity_ViewBinding implements Unbinder {
    private CommentDetailActivity target;

    public CommentDetailActivity_ViewBinding(CommentDetailActivity target, View source) {
        this.target = target;
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", AutoScrollPlayRecyclerView.class);
        target.mCommentEdit = Utils.findRequiredViewAsType(source, R.id.comment_edit, "field 'mCommentEdit'", EditText.class);
        target.mCommentEditLayout = Utils.findRequiredViewAsType(source, R.id.comment_edit_layout, "field 'mCommentEditLayout'", RelativeLayout.class);
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'mSwipeRefreshLayout'", KKPullToLoadLayout.class);
        target.mBelowLayout = Utils.findRequiredViewAsType(source, R.id.below_layout, "field 'mBelowLayout'", RelativeLayout.class);
        target.mSendLayout = Utils.findRequiredViewAsType(source, R.id.comment_send_layout, "field 'mSendLayout'", RelativeLayout.class);
        target.mainLayout = Utils.findRequiredViewAsType(source, R.id.main_layout, "field 'mainLayout'", RelativeLayout.class);
        target.mActionBar = Utils.findRequiredViewAsType(source, R.id.action_bar, "field 'mActionBar'", ActionBar.class);
        target.mCommentBg = Utils.findRequiredView(source, R.id.bg_comment, "field 'mCommentBg'");
    }

    @Override
    public void unbind() {
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target = null;
    }
}

package com.cyvetec.comic.lib.message.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvetec.comic.lib.message.R;
import com.cyvetec.library.ui.view.KKPullToLoadLayout;

/**
 * The ButterKnife binding of MessageNotiFragment's two @BindView fields.
 */
public class MessageNotiFragment_ViewBinding implements Unbinder {
    private MessageNotiFragment target;

    public MessageNotiFragment_ViewBinding(MessageNotiFragment target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_messages, "field 'mRecyclerView'", RecyclerView.class);
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mSwipeRefreshLayout'", KKPullToLoadLayout.class);
    }

    @Override
    public void unbind() {
        MessageNotiFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mRecyclerView = null;
        target.mSwipeRefreshLayout = null;
    }
}

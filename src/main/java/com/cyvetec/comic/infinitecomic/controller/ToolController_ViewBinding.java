package com.cyvetec.comic.infinitecomic.controller;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvetec.client.library.comic.infinite.R;
import com.cyvetec.comic.business.emitter.EditCommentView;
import com.cyvetec.image.impl.KKSimpleDraweeView;
import com.cyvetec.library.ui.KKTextView;
import com.cyvetec.library.ui.view.KKRedDotView;

/**
 * Binds ToolController's fields to the views of the reader's tool bar and routes the clickable
 * ones to onClick. Every lookup is required: a missing id or wrong type throws during
 * construction, with the field named in the message.
 */
public class ToolController_ViewBinding implements Unbinder {
    private ToolController target;

    /** The views given a click listener, kept so unbind can clear them. */
    private View[] clickViews;

    public ToolController_ViewBinding(final ToolController target, View source) {
        this.target = target;

        target.mIvAutoRead = Utils.findRequiredViewAsType(source, R.id.iv_auto_read, "field 'mIvAutoRead' and method 'onClick'", ImageView.class);
        target.commentCountImg = Utils.findRequiredViewAsType(source, R.id.comment_count_img, "field 'commentCountImg' and method 'onClick'", ImageView.class);
        target.mComicDropCardEntrance = Utils.findRequiredViewAsType(source, R.id.comicDropCardEntrance, "field 'mComicDropCardEntrance' and method 'onClick'", ImageView.class);
        target.mDanmuSwitcher = Utils.findRequiredView(source, R.id.tv_danmuSwitcher, "field 'mDanmuSwitcher' and method 'onClick'");
        target.mPreComicImg = Utils.findRequiredViewAsType(source, R.id.pre_comic_img, "field 'mPreComicImg' and method 'onClick'", ImageView.class);
        target.mNextComicImg = Utils.findRequiredViewAsType(source, R.id.next_comic_img, "field 'mNextComicImg' and method 'onClick'", ImageView.class);
        target.commentCountTV = Utils.findRequiredViewAsType(source, R.id.comment_count, "field 'commentCountTV'", KKRedDotView.class);
        target.mNextComicRemindLabel = Utils.findRequiredViewAsType(source, R.id.next_comic_remind_label, "field 'mNextComicRemindLabel'", KKSimpleDraweeView.class);
        target.vipDiscountInfo = Utils.findRequiredViewAsType(source, R.id.vip_discount_info_tv, "field 'vipDiscountInfo'", KKTextView.class);
        target.mActionBottomLayout = Utils.findRequiredView(source, R.id.action_bottom_layout, "field 'mActionBottomLayout'");
        target.mCatalogEntrance = Utils.findRequiredView(source, R.id.catalog_entrance, "field 'mCatalogEntrance' and method 'onClick'");
        target.mCatalogRedDotView = Utils.findRequiredViewAsType(source, R.id.catalog_red_dot, "field 'mCatalogRedDotView'", KKRedDotView.class);
        target.editCommentView = Utils.findRequiredViewAsType(source, R.id.comment_edit, "field 'editCommentView'", EditCommentView.class);

        clickViews = new View[]{target.mDanmuSwitcher,
                Utils.findRequiredView(source, R.id.setting_img, "method 'onClick'"),
                Utils.findRequiredView(source, R.id.next_comic_lay, "method 'onClick'"),
                target.mNextComicImg, target.mPreComicImg, target.commentCountImg, target.mCatalogEntrance,
                target.mComicDropCardEntrance, target.mIvAutoRead};
        // Debouncing listener: a second tap arriving before the main thread resets ButterKnife's
        // shared flag is dropped, so a double tap runs onClick once.
        DebouncingOnClickListener listener = new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        };
        for (View view : clickViews) {
            view.setOnClickListener(listener);
        }
    }

    @Override
    public void unbind() {
        ToolController target = this.target;
        // A second unbind throws; the controller's fields are cleared so the views are released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvAutoRead = null;
        target.commentCountImg = null;
        target.mComicDropCardEntrance = null;
        target.mDanmuSwitcher = null;
        target.mPreComicImg = null;
        target.mNextComicImg = null;
        target.commentCountTV = null;
        target.mNextComicRemindLabel = null;
        target.vipDiscountInfo = null;
        target.mActionBottomLayout = null;
        target.mCatalogEntrance = null;
        target.mCatalogRedDotView = null;
        target.editCommentView = null;

        for (View view : clickViews) {
            view.setOnClickListener(null);
        }
        clickViews = null;
    }
}

/*
 * Shows the folder list as a full-screen, dimmed popup that drops below an anchor view, with rows
 * supplied by PictureAlbumDirectoryLongPopAdapter. The constructor sizes the window and loads the
 * arrow icons and the show and dismiss animations, then initViews wires up the list. Callers
 * should supply the name view through setNameView before showing, because showAsDropDown and
 * dismiss switch its arrow between the up and down icons. Dismissal is animated: dismiss plays the
 * list's exit animation and only closes the window when that animation ends, with isDismissing
 * blocking repeat calls in between. Tapping the dimmed root area dismisses the popup.
 */
package com.minotia.localpic.long_pic;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.R;
import com.luck.picture.lib.decoration.RecycleViewDivider;
import com.luck.picture.lib.tools.AttrsUtils;
import com.luck.picture.lib.tools.DebugUtil;
import com.luck.picture.lib.tools.ScreenUtils;
import com.luck.picture.lib.tools.StringUtils;
import com.minotia.model.LocalMediaModelFolder;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

/**
 * 自定义相册下拉列表
 */

public class FolderPopForLongPicPostWindow extends PopupWindow implements View.OnClickListener {
    private Context context;
    private View contentView;
    private RecyclerView recyclerView;
    private Animation showAnimation;
    private Animation dismissAnimation;
    private PictureAlbumDirectoryLongPopAdapter adapter;
    private TextView nameView;
    private Drawable arrowUpIcon, arrowDownIcon;
    /**
     * True from the start of an animated dismiss until its animation ends; showAsDropDown also
     * resets it.
     */
    private boolean isDismissing = false;

    public FolderPopForLongPicPostWindow(Context context) {
        this.context = context;
        this.contentView = LayoutInflater.from(context).inflate(R.layout.picture_window_folder, null);
        setContentView(contentView);
        // The window starts out covering the whole screen; showAsDropDown may shrink its height on
        // API 24 and up.
        setWidth(ScreenUtils.getScreenWidth(context));
        setHeight(ScreenUtils.getScreenHeight(context));
        setAnimationStyle(R.style.WindowStyle);
        setFocusable(true);
        setOutsideTouchable(true);
        update();
        // Black at alpha 123 of 255, roughly half opaque, dims the content behind the list.
        setBackgroundDrawable(new ColorDrawable(Color.argb(123, 0, 0, 0)));
        // Default arrow icons come from theme attributes; setArrowIcons can replace them later.
        arrowUpIcon = AttrsUtils.getTypeValueDrawable(context, R.attr.picture_arrow_up_icon);
        arrowDownIcon = AttrsUtils.getTypeValueDrawable(context, R.attr.picture_arrow_down_icon);

        showAnimation = AnimationUtils.loadAnimation(context, R.anim.photo_album_show);
        dismissAnimation = AnimationUtils.loadAnimation(context, R.anim.photo_album_dismiss);
        initViews();
    }


    public void initViews() {
        LinearLayout rootLayout = (LinearLayout) contentView.findViewById(R.id.id_ll_root);

        adapter = new PictureAlbumDirectoryLongPopAdapter(context);
        recyclerView = (RecyclerView) contentView.findViewById(R.id.folder_list);
        // Limits the list to 60% of screen height, e.g. 1920 px gives 1152; the int cast drops any
        // fraction.
        recyclerView.getLayoutParams().height = (int) ((double) ScreenUtils.getScreenHeight(context) * 0.6d);
        // A zero-height transparent divider, so rows sit with no visible gap.
        recyclerView.addItemDecoration(new RecycleViewDivider(
                context, LinearLayoutManager.HORIZONTAL, ScreenUtils.dip2px(context, 0.0F), ContextCompat.getColor(context, R.color.transparent)));
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        // Clicks on the root layout outside the list rows reach onClick and dismiss the popup.
        rootLayout.setOnClickListener(this);

    }

    public void setFolders(List<LocalMediaModelFolder> folders) {
        adapter.setFolders(folders);
    }

    public void setNameView(TextView view) {
        this.nameView = view;
    }

    /**
     * nameView is only set by setNameView, so that must be called before this.
     */
    public void setName(String name) {
        this.nameView.setText(name);
    }

    public void setArrowIcons(Drawable arrowUpIcon, Drawable arrowDownIcon) {
        this.arrowUpIcon = arrowUpIcon;
        this.arrowDownIcon = arrowDownIcon;
    }

    @Override
    public void showAsDropDown(View anchor) {
        try {
            // On API 24 and up the height becomes the display height minus the anchor's visible
            // bottom, e.g. 1920 - 300 = 1620 px, so the popup fills only the area below the
            // anchor.
            if (Build.VERSION.SDK_INT >= 24) {
                Rect rect = new Rect();
                anchor.getGlobalVisibleRect(rect);
                int h = anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom;
                setHeight(h);
            }
            super.showAsDropDown(anchor);
            // A show that arrives during a dismiss animation clears the flag, so the next dismiss
            // is not skipped.
            isDismissing = false;
            recyclerView.startAnimation(showAnimation);
            StringUtils.modifyTextViewDrawable(nameView, arrowUpIcon, 2);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setOnItemClickListener(PictureAlbumDirectoryLongPopAdapter.OnItemClickListener onItemClickListener) {
        adapter.setOnItemClickListener(onItemClickListener);
    }

    @Override
    public void dismiss() {
        DebugUtil.log("PopWindow:", "dismiss");
        // Calls made while the exit animation runs return here, so the icon swap and window close
        // happen only once per dismiss.
        if (isDismissing) {
            return;
        }
        StringUtils.modifyTextViewDrawable(nameView, arrowDownIcon, 2);

        isDismissing = true;
        recyclerView.startAnimation(dismissAnimation);
        dismiss();

        // The window actually closes in onAnimationEnd through super.dismiss, which skips this
        // override and its guard.
        dismissAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                isDismissing = false;
                // On API 16 and below the close is posted to a Handler instead of running inside
                // the animation callback.
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN) {
                    dismissImmediately();
                } else {
                    FolderPopForLongPicPostWindow.super.dismiss();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    private void dismissImmediately() {
        // A Handler made with no arguments binds to the current thread's Looper, so super.dismiss
        // runs in a later message on that thread.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                FolderPopForLongPicPostWindow.super.dismiss();
            }
        });
    }

    public void refreshFolders() {
        try {
            // Passing the adapter's own list back forces every row to rebind, showing changes made
            // to the folder objects; exceptions are printed and ignored.
            adapter.setFolders(adapter.getFolders());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        // Only the root layout id triggers dismiss, while the tracking call runs for every click.
        if (v.getId() == R.id.id_ll_root) {
            this.dismiss();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}

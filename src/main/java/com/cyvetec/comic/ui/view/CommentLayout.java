/*
 * Comment input bar. It inflates its own layout and wires an @-mention trigger on the
 * SocialEditText through a HighlightAdapter. It offers pass-through setters for the send button
 * and the edit box. Listeners for the mention trigger, the @ image and the edit icon are read at
 * event time, so they can be set at any point after construction. Clicks handled here are reported
 * to two trackers after the click is handled.
 */
package com.cyvetec.comic.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyvetec.client.library.comment.R;
import com.cyvetec.library.ui.view.socialview.HighlightAdapter;
import com.cyvetec.library.ui.view.socialview.HighlightMentionUser;
import com.cyvetec.library.ui.view.socialview.SocialEditText;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import dordero.asia.fareast.tracker.common.track.horadric.aop.TrackAspect;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

public class CommentLayout extends RelativeLayout implements View.OnClickListener {
    private ImageView ateImage;
    private View ateView;
    public TextView sendButton;
    public SocialEditText editText;
    public ImageView editIcon;
    public RelativeLayout editIconContainer;
    private String commentHint;
    /**
     * The style starts at 0, and only styles 0 and 1 let setCommentHint apply the hint to the edit
     * box.
     */
    private int editIconStyle = 0;

    /**
     * When false, clicks on the edit-icon container are still tracked, but onEditIconClicked is
     * skipped.
     */
    private boolean enableSwitchStyle = true;

    private IconStyleChangeListener iconStyleChangeListener;
    private IconStyleChangeInterceptor iconStyleChangeInterceptor;
    private HighlightAdapter<HighlightMentionUser> mentionUserAdapter;
    private Function3<EditText, Character, Integer, Unit> ateListener;
    private AteClickListener ateClickListener;

    public void setEnableSwitchStyle(boolean enableSwitchStyle) {
        this.enableSwitchStyle = enableSwitchStyle;
    }

    public void setIconStyleChangeListener(IconStyleChangeListener iconStyleChangeListener) {
        this.iconStyleChangeListener = iconStyleChangeListener;
    }

    public void setIconStyleChangeInterceptor(IconStyleChangeInterceptor iconStyleChangeIntercept) {
        this.iconStyleChangeInterceptor = iconStyleChangeIntercept;
    }

    public interface IconStyleChangeListener {
    }

    public interface IconStyleChangeInterceptor {
    }

    /**
     * sendButton is found in initView during construction, so these send-button setters can be
     * used right after the constructor returns.
     */
    public void setSendClickListener(OnClickListener listener) {
        sendButton.setOnClickListener(listener);
    }

    public void setSendEnable(boolean sendEnable) {
        sendButton.setEnabled(sendEnable);
    }

    public void setSendText(int sendText) {
        sendButton.setText(sendText);
    }

    public void setSendText(CharSequence text) {
        sendButton.setText(text);
    }

    public void setCommentHint(String commentHint) {
        this.commentHint = commentHint;
        // The hint is always stored. It is shown only while the style is 0 or 1, so with any other
        // style the edit box keeps its previous hint.
        if (editIconStyle == 1 || editIconStyle == 0) {
            editText.setHint(commentHint);
        }
    }

    public SocialEditText getEditView() {
        return editText;
    }

    public int getEditIconStyle() {
        return editIconStyle;
    }

    /**
     * Both constructors go through initView, so every view field is non-null once construction
     * finishes.
     */
    public CommentLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();

    }

    public CommentLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    public void onClick(View view) {
        // The track context is updated before the click is handled, and the click is reported
        // after handling.
        TrackAspect.updateLastVisibleTrackContext(view);

        // Only editIconContainer registers this listener. The id check still keeps the style
        // switch from firing for any other view that might be given this listener.
        if (view.getId() == R.id.edit_icon_container && enableSwitchStyle) {
            onEditIconClicked();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
        TrackAspect.trackViewClick(view);
    }

    /**
     * Does nothing in this class. It runs only from onClick, and only when enableSwitchStyle is
     * true.
     */
    public void onEditIconClicked() {
    }

    /**
     * 控制键盘隐藏
     *
     * @param isEditable 键盘是否可输入
     */
    public void setEditable(boolean isEditable) {
        // Focusability, cursor and touch focus are switched together. requestFocus is also called
        // when isEditable is false, but a view that cannot take focus does not receive it.
        editText.setFocusable(isEditable);
        editText.setCursorVisible(isEditable);
        editText.setFocusableInTouchMode(isEditable);
        editText.requestFocus();
    }

    public void setMaxLines(int maxlines) {
        editText.setMaxLines(maxlines);
    }

    public void setMinLines(int minlines) {
        editText.setMinLines(minlines);
    }

    public void setAteListener(Function3<EditText, Character, Integer, Unit> listener) {
        ateListener = listener;
    }

    public HighlightAdapter<HighlightMentionUser> getMentionUserAdapter() {
        return mentionUserAdapter;
    }

    public void setAteClickListener(AteClickListener listener) {
        ateClickListener = listener;
    }

    public interface AteClickListener {
        void onAteClick();
    }

    private void initView() {
        // The layout is inflated as children of this view, so the findViewById calls below search
        // only this bar.
        inflate(getContext(), R.layout.comment_layout, this);
        ateImage = findViewById(R.id.mImageAte);
        ateView = findViewById(R.id.mViewAte);
        sendButton = findViewById(R.id.send_btn);

        editText = findViewById(R.id.edit_text);
        editIcon = findViewById(R.id.edit_icon);
        editIconContainer = findViewById(R.id.edit_icon_container);
        editIconContainer.setOnClickListener(this);

        mentionUserAdapter = new HighlightAdapter<>();
        // The wrapper reads ateListener on each trigger, so setAteListener can be called later or
        // changed at any time. The wrapper returns null in place of Unit.
        editText.enableMentionUser(mentionUserAdapter, new Function3<EditText, Character, Integer, Unit>() {
            @Override
            public Unit invoke(EditText editText, Character character, Integer integer) {
                if (ateListener != null) {
                    ateListener.invoke(editText, character, integer);
                }
                return null;
            }
        });
        ateImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                TrackAspect.updateLastVisibleTrackContext(v);
                // The click does nothing until setAteClickListener has been called.
                if (ateClickListener != null) {
                    ateClickListener.onAteClick();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                TrackAspect.trackViewClick(v);
            }
        });
    }

}

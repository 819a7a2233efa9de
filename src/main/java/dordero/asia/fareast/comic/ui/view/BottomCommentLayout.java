/*
 * A bottom comment bar with a text input, a comment-count button, a share button and a send
 * button. It switches itself between a collapsed mode and an edit mode by watching its own bottom
 * edge in a layout listener. Moving above containerBottom enters edit mode, and returning to it
 * leaves edit mode. Callers supply a CommentLayoutInfo through setCommentInfo, which drives the
 * count text and opens the comment list. Callers also supply an OnCommentListener, which receives
 * the trimmed, non-empty text when send is tapped. In edit mode a mask view covers the rest of the
 * bar, and tapping it hides the keyboard.
 */
package dordero.asia.fareast.comic.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dordero.asia.fareast.common.utils.CountFormatUtil;
import com.dordero.northus.eng.R;
import com.cyvetec.comic.comment.view.CommentListActivity;
import com.cyvetec.comic.rest.model.API.APIConstant;
import com.cyvetec.library.businessbase.util.UIUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class BottomCommentLayout extends RelativeLayout {
    private EditText commentEdit;
    private RelativeLayout editLayout;
    private RelativeLayout countLayout;
    private RelativeLayout sendLayout;
    private TextView countText;
    private View maskView;
    private View commentLayout;
    private View shareButton;
    private OnCommentListener commentListener;
    private CommentLayoutInfo commentInfo;
    private int containerBottom;
    private final int screenHeight;
    private final int editLayoutWidth;
    private final int editWidth;

    /**
     * One click handler is shared by the four clickable views and dispatches on view id. Every
     * click, including one from an id with no case, is then reported to the analytics helper.
     */
    private View.OnClickListener clickListener =
        new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.comment_share:
                        onShare();
                        break;
                    case R.id.comment_layout_mask:
                        UIUtil.hideKeyboard(getContext(), commentEdit);
                        break;
                    case R.id.comment_send_layout:
                        sendComment();
                        break;
                    case R.id.comment_count_layout:
                        openCommentList();
                        break;
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        };

    public BottomCommentLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BottomCommentLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    /**
     * The two widths are read once here, before initViews, so that setEditMode can swap between
     * them without looking up resources again.
     */
    public BottomCommentLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr);
        screenHeight = context.getResources().getDisplayMetrics().heightPixels;
        editLayoutWidth = UIUtil.getDimensionPixelSize(com.dordero.gaea.R.dimen.comment_edit_layout_width);
        editWidth = UIUtil.getDimensionPixelSize(com.dordero.gaea.R.dimen.comic_commentting_edit_width);
        initViews();
    }

    private void initViews() {
        inflate(getContext(), R.layout.bottom_comment_layout, this);
        commentLayout = findViewById(R.id.comment_layout);
        editLayout = (RelativeLayout) findViewById(R.id.comment_edit_layout);
        commentEdit = findViewById(R.id.comment_edit);
        shareButton = findViewById(R.id.comment_share);
        countLayout = findViewById(R.id.comment_count_layout);
        countText = countLayout.findViewById(R.id.comic_comment_count);
        sendLayout = (RelativeLayout) findViewById(R.id.comment_send_layout);
        maskView = findViewById(R.id.comment_layout_mask);
        shareButton.setOnClickListener(clickListener);
        countLayout.setOnClickListener(clickListener);
        sendLayout.setOnClickListener(clickListener);
        maskView.setOnClickListener(clickListener);
        addOnLayoutChangeListener(
            new OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(
                    View v,
                    int left,
                    int top,
                    int right,
                    int bottom,
                    int oldLeft,
                    int oldTop,
                    int oldRight,
                    int oldBottom) {
                    // This sets a lazy default only when nothing was supplied through
                    // setContainerBottom: screen height minus status bar height. For example, a
                    // 1920 px screen with a 63 px status bar gives 1857.
                    if (containerBottom == 0) {
                        containerBottom = screenHeight - UIUtil.getStatusBarHeight(getContext());
                    }
                    // The mode changes only when the bottom edge crosses containerBottom, and it
                    // must match exactly. With 1857, a change from 1857 to 1100 enters edit mode
                    // and a change from 1100 back to 1857 leaves it. A change from 1100 to 1000
                    // does nothing.
                    if (bottom == containerBottom && oldBottom < containerBottom) {
                        setEditMode(false);
                    } else if (bottom < containerBottom && oldBottom == containerBottom) {
                        setEditMode(true);
                    }
                }
            });
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Making the bar INVISIBLE or GONE also dismisses any keyboard attached to the input
        // field.
        if (visibility != VISIBLE) {
            UIUtil.hideKeyboard(getContext(), commentEdit);
        }
    }

    /**
     * 弹出输入框
     */
    public void focusInput() {
        commentEdit.requestFocus();
        UIUtil.showKeyboard(getContext(), commentEdit);
    }

    public void setOnCommentListener(OnCommentListener onCommentListener) {
        this.commentListener = onCommentListener;
    }

    /**
     * This overrides the reference bottom edge used by the layout listener. Passing 0 makes the
     * listener recompute the screen-based default on the next layout.
     */
    public void setContainerBottom(int containerBottom) {
        this.containerBottom = containerBottom;
    }

    /**
     * The count label is refreshed immediately. A null info leaves the current label text as it
     * is.
     */
    public void setCommentInfo(CommentLayoutInfo commentInfo) {
        this.commentInfo = commentInfo;
        updateCountText();
    }

    public void setSendButtonEnable(boolean enable) {
        sendLayout.setEnabled(enable);
    }

    public void setCommentText(CharSequence commentText) {
        commentEdit.setText(commentText);
    }

    private void openCommentList() {
        // The list is opened only after setCommentInfo has supplied a target. The remaining
        // arguments are fixed as empty strings, null and 0L.
        if (this.commentInfo != null) {
            CommentListActivity.start(getContext(), "", this.commentInfo.targetId, null,
                this.commentInfo.commentType.targetType, 0L, "");
        }
    }

    private void sendComment() {
        // The text is trimmed, so whitespace-only input counts as empty and shows the error toast.
        // A non-empty comment is dropped silently when the listener or the info is missing. The
        // input is not cleared here, so callers can reset it with setCommentText.
        String content = commentEdit.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            UIUtil.showToast(com.dordero.gaea.R.string.comment_error_empty, Toast.LENGTH_SHORT);
            return;
        }
        if (commentListener != null && commentInfo != null) {
            commentListener.onSend(this, commentInfo, content);
        }
    }

    private void onShare() {
    }

    private void updateCountText() {
        if (commentInfo != null) {
            // Zero or negative counts show an empty label, while positive counts are formatted
            // with a sign by CountFormatUtil.
            if (commentInfo.commentCount > 0) {
                String countText = CountFormatUtil.formatCountWithSign(commentInfo.commentCount, false);
                this.countText.setText(countText);
            } else {
                this.countText.setText("");
            }
        }
    }

    /**
     * Edit mode gives the input container editWidth, and normal mode gives it editLayoutWidth;
     * requestLayout applies the change. In edit mode the mask is shown and raised above its
     * siblings so that taps outside the input land on it. Leaving edit mode raises commentLayout
     * again, hides send, and shows the count and share buttons.
     */
    private void setEditMode(boolean beEditMode) {
        LayoutParams editLayoutParams = (LayoutParams) editLayout.getLayoutParams();
        editLayoutParams.width = beEditMode ? editWidth : editLayoutWidth;
        editLayout.requestLayout();
        maskView.setVisibility(beEditMode ? VISIBLE : GONE);
        if (beEditMode) {
            maskView.bringToFront();
        } else {
            commentLayout.bringToFront();
        }
        countLayout.setVisibility(beEditMode ? GONE : VISIBLE);
        shareButton.setVisibility(beEditMode ? GONE : VISIBLE);
        sendLayout.setVisibility(beEditMode ? VISIBLE : GONE);
    }

    /**
     * targetId and commentType.targetType select which comment list opens, and commentCount feeds
     * the count label.
     */
    public static class CommentLayoutInfo {
        public APIConstant.CommentType commentType;
        public long targetId;
        public long commentCount;
    }

    /**
     * onSend receives this bar, the current info and the trimmed comment text.
     */
    public interface OnCommentListener {
        void onSend(BottomCommentLayout bottomCommentLayout, CommentLayoutInfo info, String content);
    }
}

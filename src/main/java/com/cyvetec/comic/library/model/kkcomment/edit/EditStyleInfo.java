package com.cyvetec.comic.library.model.kkcomment.edit;

import com.cyvetec.comic.library.model.kkcomment.R;
import com.cyvetec.library.businessbase.util.UIUtil;

/**
 * One input style of a comment input view: 1 danmu, 2 comment. The comment input bar reads its
 * hint, send text, icons and limits from the current style.
 */
public class EditStyleInfo {

    private final int style;
    private String hint;

    public EditStyleInfo(int style) {
        this.style = style;
    }

    public int getStyle() {
        return style;
    }

    /** The hint set for this style (the comic's comment or danmu message), else the default. */
    public String getHint() {
        return hint == null || hint.isEmpty() ? UIUtil.getString(R.string.comment_emitter_hint) : hint;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public String getSendText() {
        return UIUtil.getString(R.string.comment_emitter_send);
    }

    public int getSendTextColor() {
        return UIUtil.getColor(R.color.color_222222);
    }

    /** Typed text alone may be sent; an empty input never is. */
    public boolean isAllowEmpty() {
        return false;
    }

    public String getEmptyToast() {
        return UIUtil.getString(R.string.comment_emitter_empty);
    }

    public int getMaxLines() {
        return 10;
    }

    public String getOverLinesToast() {
        return UIUtil.getString(R.string.comment_over_lines, getMaxLines());
    }

    public int getInputLimit() {
        return 0;
    }

    /** No icons: the style switch and the right icon stay hidden. */
    public int getEditIconRes() {
        return 0;
    }

    public int getRightIconRes() {
        return 0;
    }

    public RightIconClickListener getRightIconClickListener() {
        return null;
    }

    public boolean isShowAte() {
        return false;
    }

    public int getMediaCount() {
        return 0;
    }

    public String getLoginTitle() {
        return null;
    }

    /** What the style processor gets with the send (a LaunchCommentEdit for a reply); none here. */
    public Object getStyleData() {
        return null;
    }

    public interface RightIconClickListener {
        void onRightIconClick(EditStyleInfo editStyleInfo);
    }
}

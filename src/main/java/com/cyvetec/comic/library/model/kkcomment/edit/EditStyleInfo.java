package com.cyvetec.comic.library.model.kkcomment.edit;

/**
 * One input style of a comment input view: 1 danmu, 2 comment.
 */
public class EditStyleInfo {

    private final int style;

    public EditStyleInfo(int style) {
        this.style = style;
    }

    public int getStyle() {
        return style;
    }
}

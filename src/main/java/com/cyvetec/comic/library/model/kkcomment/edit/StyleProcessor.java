package com.cyvetec.comic.library.model.kkcomment.edit;

/**
 * Handles the sending of one input style (comment or danmu) of a comment input view.
 */
public interface StyleProcessor {

    /** True when this style takes the input event of type away from the view. */
    boolean intercept(IEditComment input, int type);

    /** Sends the input; creator is the style info that was active. */
    void onSend(InputData input, Object creator, SendCallback callback);

    void onKeyboardVisibleChanged(boolean isKeyboardVisible, Object creator);

    /** Told before a non-empty input of this style is sent, with the style's data. */
    default void onContentSend(boolean isAllowModifyWidth, Object styleData) {
    }

    interface SendCallback {
        /** 1: sent, 2: failed. */
        void onResult(int type);
    }
}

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

    interface SendCallback {
        /** 1: sent, 2: failed. */
        void onResult(int type);
    }
}

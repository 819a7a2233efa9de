package com.cyvetec.comic.library.model.kkcomment.edit;

import com.cyvetec.library.businessbase.mvp.BasePresent;
import com.cyvetec.library.comment.data.EmitterInputData;

/**
 * Keeps what the comment input bar holds and hands a send to the style's processor, with the
 * style's data (a reply's LaunchCommentEdit) as creator. A sent input is cleared.
 */
public class EditCommentPresenterImpl extends BasePresent {

    private final EmitterInputData data = new EmitterInputData();

    public void send(EditStyleInfo styleInfo, String content, boolean isAllowModifyWidth, StyleProcessor processor) {
        data.setEditContent(content);
        data.setSendFlag(isAllowModifyWidth);
        // Without a processor for the style nothing sends it.
        if (processor == null) return;
        processor.onSend(data, styleInfo.getStyleData(), type -> {
            if (type == 1) reset();
        });
    }

    public void reset() {
        data.reset();
    }

    public InputData getInputData() {
        return data;
    }
}

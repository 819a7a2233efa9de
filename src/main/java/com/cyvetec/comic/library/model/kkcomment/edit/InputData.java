package com.cyvetec.comic.library.model.kkcomment.edit;

import com.cyvetec.community.consume.postdetail.model.PostContentType;
import com.cyvetec.community.ugc.post.model.RichDataModel;

import java.util.List;

/**
 * What a comment input holds: the typed text and, in subclasses, its rich items (images, audio,
 * bubbles). The send flag tells whether the sender may change the items' width.
 */
public abstract class InputData {

    private String editContent;
    private boolean sendFlag;

    public String getEditContent() {
        return editContent;
    }

    public void setEditContent(String editContent) {
        this.editContent = editContent;
    }

    public boolean getSendFlag() {
        return sendFlag;
    }

    public void setSendFlag(boolean sendFlag) {
        this.sendFlag = sendFlag;
    }

    /** The typed text, null before anything was typed. */
    public String getText() {
        return editContent;
    }

    /** The typed text for sending and tracking, "" when none. */
    public String contentText() {
        return editContent == null ? "" : editContent;
    }

    public abstract List<RichDataModel> getAllRichData();

    public boolean hasAudio() {
        for (RichDataModel model : getAllRichData()) {
            if (model.type == PostContentType.AUDIO.type) {
                return true;
            }
        }
        return false;
    }

    public void reset() {
        editContent = null;
        sendFlag = false;
    }
}

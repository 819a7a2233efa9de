/*
 * Holds a comment draft's non-text parts on top of the text kept by InputData: a list of media
 * items, single audio, video and bubble slots, and the mentioned users held in a HighlightAdapter.
 * Callers fill it through addMedia and the setters, then read it back as a combined rich-data
 * list, as a JSON array of ContentInfo entries for sending, or as a numeric content type. The
 * emptiness checks and the serialisers all read the same fields, so a value set anywhere shows up
 * in every view of the draft.
 */
package com.cyvetec.library.comment.data;

import android.text.TextUtils;

import com.cyvetec.comic.comment.model.ContentInfo;
import com.cyvetec.comic.library.model.kkcomment.edit.InputData;
import com.cyvetec.community.bean.local.CMUser;
import com.cyvetec.community.bean.local.MentionUser;
import com.cyvetec.community.consume.postdetail.model.PostContentType;
import com.cyvetec.community.ugc.post.model.RichDataModel;
import com.cyvetec.library.base.utils.GsonUtil;
import com.cyvetec.library.ui.view.socialview.HighlightAdapter;
import com.cyvetec.library.ui.view.socialview.HighlightMentionUser;

import java.util.ArrayList;
import java.util.List;

public class EmitterInputData extends InputData {

    // 图片、视频、梗图、音频、气泡
    private List<RichDataModel> mediaList;
    private RichDataModel audioData;
    private RichDataModel bubbleData;
    private RichDataModel videoData;

    /**
     * Source of truth for mentions: getMentionCount, getMentionUsers and getCMUsers all read this
     * adapter's items rather than a separate list.
     */
    private HighlightAdapter<HighlightMentionUser> mentionAdapter;

    public EmitterInputData() {
        mediaList = new ArrayList<>();
        mentionAdapter = new HighlightAdapter<>();
    }

    public List<RichDataModel> getMediaList() {
        return mediaList;
    }

    public RichDataModel getAudioData() {
        return audioData;
    }

    public void setAudioData(RichDataModel audioData) {
        this.audioData = audioData;
    }

    public RichDataModel getVideoData() {
        return videoData;
    }

    public void setVideoData(RichDataModel videoData) {
        this.videoData = videoData;
    }

    public RichDataModel getBubbleData() {
        return bubbleData;
    }

    public void setBubbleData(RichDataModel bubbleData) {
        this.bubbleData = bubbleData;
    }

    public void addMedia(RichDataModel media) {
        mediaList.add(media);
    }

    /**
     * An out-of-range index is ignored rather than thrown; with two items, index 2 or -1 leaves
     * the list unchanged.
     */
    public void removeMedia(int index) {
        if (index < 0 || index >= mediaList.size()) return;

        mediaList.remove(index);
    }

    public int getMediaCount() {
        return mediaList.size();
    }

    public HighlightAdapter<HighlightMentionUser> getMentionAdapter() {
        return mentionAdapter;
    }

    public int getMentionCount() {
        return mentionAdapter.getItems().size();
    }

    /**
     * Builds a fresh list on every call, one MentionUser per adapter item in adapter order, so
     * editing the result does not touch the adapter.
     */
    public List<MentionUser> getMentionUsers() {
        List<HighlightMentionUser> highlightMentionUsers = mentionAdapter.getItems();
        List<MentionUser> mentionUsers = new ArrayList<>();
        for (HighlightMentionUser user : highlightMentionUsers) {
            mentionUsers.add(new MentionUser(user.getUid(), user.getName()));
        }
        return mentionUsers;
    }

    /**
     * Same conversion as getMentionUsers but into CMUser objects, copying uid into id and name
     * into nickname.
     */
    public List<CMUser> getCMUsers() {
        List<HighlightMentionUser> highlightMentionUsers = mentionAdapter.getItems();
        List<CMUser> mentionUsers = new ArrayList<>();
        for (HighlightMentionUser user : highlightMentionUsers) {
            CMUser mentionUser = new CMUser();
            mentionUser.setId(user.getUid());
            mentionUser.setNickname(user.getName());
            mentionUsers.add(mentionUser);
        }
        return mentionUsers;
    }

    @Override
    public void reset() {
        super.reset();

        mediaList.clear();
        audioData = null;
        videoData = null;
        bubbleData = null;
    }

    /**
     * Text is not checked here; a draft with only text gives false from hasContent but true from
     * hasAnyContent.
     */
    public boolean hasContent() {
        return !mediaList.isEmpty() || audioData != null || bubbleData != null || videoData != null
                || getMentionCount() > 0;
    }

    public boolean hasAnyContent() {
        return hasContent() || !TextUtils.isEmpty(getText());
    }

    /**
     * Order is all media in list order, then audio, then bubble; toContentInfoJson relies on this
     * order for its output.
     */
    public List<RichDataModel> getAllRichData() {
        List<RichDataModel> richDataList = new ArrayList<>();

        if (mediaList != null) {
            richDataList.addAll(mediaList);
        }

        if (audioData != null) {
            richDataList.add(audioData);
        }

        if (bubbleData != null) {
            richDataList.add(bubbleData);
        }

        return richDataList;
    }

    /**
     * Produces the text entry first when text is non-empty, then one entry per rich item, with the
     * item's serverKey as content; an empty draft yields an empty JSON array.
     */
    public String toContentInfoJson() {
        List<ContentInfo> contentInfoList = new ArrayList<>();
        // 文本内容
        if (!TextUtils.isEmpty(getText())) {
            ContentInfo contentInfo = new ContentInfo();
            contentInfo.setType(PostContentType.TEXT.type);
            contentInfo.setContent(getText());
            contentInfoList.add(contentInfo);
        }
        // 富媒体内容
        List<RichDataModel> richModelList = getAllRichData();
        for (RichDataModel richModel : richModelList) {
            ContentInfo contentInfo = new ContentInfo();
            contentInfo.setType(richModel.type);
            contentInfo.setWidth(richModel.width);
            contentInfo.setHeight(richModel.height);
            contentInfo.setDuration(richModel.duration);
            contentInfo.setContent(richModel.serverKey);
            contentInfo.setFileSize(richModel.fileSize);
            contentInfoList.add(contentInfo);
        }
        return GsonUtil.toJson(contentInfoList);
    }

    // 音频 4, 气泡 5, 图片等媒体 2, 纯文本 1
    public int getContentType() {
        // Checks run in priority order, so audio plus two images gives 4, and a bubble plus images
        // gives 5.
        int type = 1;
        if (audioData != null) {
            type = 4;
        } else if (bubbleData != null) {
            type = 5;
        } else if (mediaList.size() > 0) {
            type = 2;
        }
        return type;
    }
}

package com.cyvetec.community.ugc.post.model;

import com.cyvetec.community.bean.local.MentionUser;

import java.util.List;

/**
 * One item of a post or reply being written: text (with its mentioned users) or a media file.
 * type is a PostContentType value; serverKey is the uploaded file's key the server gets.
 */
public class RichDataModel {

    public int type;
    public String text;
    public List<MentionUser> atUserList;
    public String filePath;
    public String serverKey;
    public int width;
    public int height;
    public long duration;
    public long fileSize;
}

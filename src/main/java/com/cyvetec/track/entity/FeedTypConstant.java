/*
 * Holds Chinese labels for feed content types, such as long text, long image, chat story, video,
 * photo set and dubbing, as public string constants.
 */
package com.cyvetec.track.entity;

public class FeedTypConstant {

    public static final String FEEDTYPE_LONG_TEXT = "长文";
    public static final String FEEDTYPE_LONG_PIC = "长图";
    public static final String FEEDTYPE_CHART_STORY = "对话小说";
    public static final String FEEDTYPE_COMIC_VIDEO = "视频漫剧集";
    public static final String FEEDTYPE_STRUCTURE_VIDEO = "结构化视频";
    public static final String FEEDTYPE_PIC_COMPILE_VIDEO = "合成视频";
    public static final String FEEDTYPE_PIC_GROUP = "图集";
    public static final String FEEDTYPE_PIC_SAVE = "保存原图";
    public static final String FEEDTYPE_VIDEO_SOUND = "配音";
}

/*
 * Lists relative page paths for sharing, reporting, searching, group creation and other pages.
 * Most entries end with a query key and "=", so an id or keyword goes directly after them. Others
 * are bare paths or already carry a fixed query. Because url is a var and each constant is a
 * single shared instance, reassigning it changes the value for every user.
 */
package com.cyvetec.community.share

enum class DistinctUrl(var url: String) {
    /**
     * For example, appending user id 42 yields "/user_share?userId=42".
     */
    PersonalShare("/user_share?userId="),
    LabelShare("/label_share?labelId="),
    PostReplyShare("/reply_share?replyId="),
    PostShare("/post_share?postId="),
    SHORT_VIDEO_PLAY_SHARE("/video_share"),
    SHORT_VIDEO_MATERIAL_DETAIL_SHARE("/material_share"),
    PersonalReport("/report/user?userId="),
    EnterAnswer("/answer/0?groupId="),
    TagReport("/report/topic?topicId="),
    GroupReport("/report/group?groupId="),
    PostReplyReport("/report/reply?replyId="),
    /**
     * Ends without a query key, so an id cannot simply be appended.
     */
    PostReport("/report/post"),
    Address("/location"),
    LabelActiveRanking("/active_rank?labelId="),
    GroupOwnerResign("/group/master_resign?groupId="),
    GroupAdminManager("/group/manager_audit?groupId="),
    GroupAdminApply("/apply_for_admin"),
    SearchRelationUser("/search/users?keyword="),
    SearchRelationGroup("/search/groups?keyword="),
    CmAPPEAL("/appeal"),
    UserIdentity("/user_auth_directions?userId="),
    CreateGroupStep1("/create_group/invite_code"),
    CreateGroupStep2("/create_group/group_information?groupId="),
    CreateGroupStep3("/create_group/user_information"),
    POST_BEST_COMMENT_RANK("/best_week_list?userId="),
    SHORT_VIDEO_MATERIAL_DETAIL_REPORT("/report/material?materialId="),
    HeadCharmGetDesc("/best_rule_directions"),
    TagRankingPage("/topic_board/board"),
    /**
     * Already has a query, so any further parameter must start with "&" rather than "?".
     */
    BlackListDescPage("/black_house/root?conf2fullscreen=1"),
    GroupPostPage("/collection_share?compilationId=");
}

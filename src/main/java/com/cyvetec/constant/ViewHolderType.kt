/*
 * Lists the view holder types that recycler lists register and look up through IKKViewHolderType,
 * with one enum constant for each kind of row.
 */
package com.cyvetec.constant

import com.cyvetec.library.libraryrecycler.commonlist.IKKViewHolderType

/**
 * Constant names mix camel case and upper case. Each constant's name and ordinal come from its
 * spelling and position here, so renaming or reordering changes those values for any code that
 * stores them.
 */
enum class ViewHolderType : IKKViewHolderType {
    ConsumeRecord,
    RechargeRecord,
    PayedTopic,
    AutoPayTopic,
    ObtainLike,
    UserFollow,
    AllTypeLabel,
    UserLabel,
    UserTopic,
    HotLabel,
    FavCommonUser,
    RecommendUser,
    MemberRecord,
    RecommendUserCardPost,
    VideoEditorAudio,
    VideoEditorTextStyle,
    HomeComicRecommendUserCardPost,
    BlackUserList,
    FollowingLabel,
    MemberTimeItemTopicInfo,
    MEMBER_AUTO_PAY_RECORD,
    SHIELDTYPE,
    MEMBER_GIFT_ASSIGN_RECORD,
    MEMBER_CENTER_ONE_BANNER,
    MEMBER_CENTER_DOUBLE_PIC_NUM_BANNER,
    VIP_RECHARGE_SUCCESS_GIFT_N_TO_1,
    SKIN_DETAIL_LIST_PREVIEW,
    SKIN_DETAIL_LIST_FULLSCREEN,
    HOLD_COUPON_INFO_LIST,
    AutoContinueRewardList,
    VIP_CONTENT_PRIVILEGE,
    WaitCouponHelpList,
    CouponDetailList,
    MemberCenterVipGiftList,
    MemberCenterVipDiscountList,
    PayLayerBubbleList,
    DRESS_UP_NAME_PLATE,
    DRESS_UP_SKIN,
    DRESS_UP_RECOMMEND,
    COMIC_VIDEO_AUTHOR,
    DISCOVERY_CARD
}

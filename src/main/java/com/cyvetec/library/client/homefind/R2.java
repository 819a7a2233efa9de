package com.cyvetec.library.client.homefind;

/**
 * ButterKnife's R2 for this package: the view ids the @BindView annotations name, as constants
 * equal to the R ids.
 */
public final class R2 {

    public static final class id {
        public static final int find2_recycler_bg_image = R.id.find2_recycler_bg_image;
        public static final int iv_update_selected = R.id.iv_update_selected;
        public static final int layout_recommend = R.id.layout_recommend;
        public static final int line = R.id.line;
        public static final int mDetail = R.id.mDetail;
        public static final int mHotCount = R.id.mHotCount;
        public static final int mHotTopicOrderLayout = R.id.mHotTopicOrderLayout;
        public static final int mLabelImage = R.id.mLabelImage;
        public static final int mLayoutPullToLoad = R.id.mLayoutPullToLoad;
        public static final int mNewComicTitle = R.id.mNewComicTitle;
        public static final int mNewTopicOrderLayout = R.id.mNewTopicOrderLayout;
        public static final int mRecyclerView = R.id.mRecyclerView;
        public static final int mSwipeRefreshLayout = R.id.mSwipeRefreshLayout;
        public static final int mTitle = R.id.mTitle;
        public static final int mTopicCommentCount = R.id.mTopicCommentCount;
        public static final int mTopicLikeCommentLayout = R.id.mTopicLikeCommentLayout;
        public static final int mTopicLikeCount = R.id.mTopicLikeCount;
        public static final int rankNum = R.id.rankNum;
        public static final int recommend_list = R.id.recommend_list;
        public static final int rl_update_selected = R.id.rl_update_selected;
        public static final int toolbar_mask_view = R.id.toolbar_mask_view;

        private id() {
        }
    }

    private R2() {
    }
}

package com.cyvetec.client.library.comic.infinite;

/**
 * ButterKnife's R2 for this package: the ids as compile-time constants (annotation values), each
 * the same as in R.
 */
public final class R2 {
    private R2() {
    }

    public static final class id {
        public static final int comic_fav = R.id.comic_fav;
        public static final int comic_fav_img = R.id.comic_fav_img;
        public static final int comic_fav_text = R.id.comic_fav_text;
        public static final int comic_like = R.id.comic_like;
        public static final int draweeView = R.id.draweeView;
        public static final int image_load_progress = R.id.image_load_progress;
        public static final int like_content = R.id.like_content;
        public static final int like_image = R.id.like_image;
        public static final int line = R.id.line;
        public static final int mIVLoadFail = R.id.mIVLoadFail;
        public static final int new_post = R.id.new_post;
        public static final int nickname = R.id.nickname;
        public static final int text = R.id.text;
        public static final int title = R.id.title;
        public static final int top_line = R.id.top_line;
        public static final int user_view = R.id.user_view;
        public static final int yeman_divider = R.id.yeman_divider;
        public static final int need_slide_flip_tip = R.id.need_slide_flip_tip;
        public static final int need_decline_flip_tip = R.id.need_decline_flip_tip;
        public static final int iv_guide_comic_setting = R.id.iv_guide_comic_setting;
        public static final int layout_guide_comic_setting = R.id.layout_guide_comic_setting;
        public static final int iv_guide_setting_night_mode_btn = R.id.iv_guide_setting_night_mode_btn;
        public static final int tv_need_slide_flip = R.id.tv_need_slide_flip;
        public static final int tv_need_decline_flip = R.id.tv_need_decline_flip;
        public static final int iv_auto_read = R.id.iv_auto_read;
        public static final int comment_count_img = R.id.comment_count_img;
        public static final int comicDropCardEntrance = R.id.comicDropCardEntrance;
        public static final int tv_danmuSwitcher = R.id.tv_danmuSwitcher;
        public static final int pre_comic_img = R.id.pre_comic_img;
        public static final int next_comic_img = R.id.next_comic_img;
        public static final int next_comic_remind_label = R.id.next_comic_remind_label;
        public static final int vip_discount_info_tv = R.id.vip_discount_info_tv;
        public static final int action_bottom_layout = R.id.action_bottom_layout;
        public static final int catalog_entrance = R.id.catalog_entrance;
        public static final int catalog_red_dot = R.id.catalog_red_dot;
        public static final int setting_img = R.id.setting_img;
        public static final int next_comic_lay = R.id.next_comic_lay;
    }
}

package com.cyvetec.client.library.pay;

/**
 * ButterKnife's R2 for this package: the ids as compile-time constants (annotation values), each
 * the same as in R.
 */
public final class R2 {
    private R2() {
    }

    public static final class id {
        public static final int btn_cancel_auto_pay = R.id.btn_cancel_auto_pay;
        public static final int consume_comic = R.id.consume_comic;
        public static final int consume_date = R.id.consume_date;
        public static final int consume_money = R.id.consume_money;
        public static final int consume_topic_name = R.id.consume_topic_name;
        public static final int consume_type = R.id.consume_type;
        public static final int img_topic_cover = R.id.img_topic_cover;
        public static final int mIVRechargePresentValueAdd = R.id.mIVRechargePresentValueAdd;
        public static final int mKBBalanceView_us = R.id.mKBBalanceView_us;
        public static final int mNoPresentKkbText = R.id.mNoPresentKkbText;
        public static final int mPercetImage = R.id.mPercetImage;
        public static final int mPresentKkbText = R.id.mPresentKkbText;
        public static final int mTVExplain = R.id.mTVExplain;
        public static final int mTVRechargePresentValue = R.id.mTVRechargePresentValue;
        public static final int recharge_center_goods_view = R.id.recharge_center_goods_view;
        public static final int recharge_date = R.id.recharge_date;
        public static final int recharge_from = R.id.recharge_from;
        public static final int recharge_goods_title_us = R.id.recharge_goods_title_us;
        public static final int recharge_item_goods_detail_layout = R.id.recharge_item_goods_detail_layout;
        public static final int recharge_item_goods_layout = R.id.recharge_item_goods_layout;
        public static final int recharge_item_kb_icon = R.id.recharge_item_kb_icon;
        public static final int recharge_item_kb_name = R.id.recharge_item_kb_name;
        public static final int recharge_item_kb_realMoney = R.id.recharge_item_kb_realMoney;
        public static final int recharge_item_kb_recharge_value = R.id.recharge_item_kb_recharge_value;
        public static final int recharge_money = R.id.recharge_money;
        public static final int recharge_type_desc = R.id.recharge_type_desc;
        public static final int shelfView = R.id.shelfView;
        public static final int tv_author_name = R.id.tv_author_name;
        public static final int tv_last_comic_name = R.id.tv_last_comic_name;
        public static final int tv_payed_comics_count = R.id.tv_payed_comics_count;
        public static final int tv_topic_title = R.id.tv_topic_title;
        public static final int view_bottom_padding = R.id.view_bottom_padding;
        public static final int view_top_padding = R.id.view_top_padding;
        public static final int voucher_count = R.id.voucher_count;

        private id() {
        }
    }
}

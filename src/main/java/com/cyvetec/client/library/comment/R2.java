package com.cyvetec.client.library.comment;

/**
 * ButterKnife's R2 for this package: the view ids the @BindView annotations name, as constants
 * equal to the R ids.
 */
public final class R2 {
    private R2() {
    }

    public static final class id {
        public static final int recycler_view = R.id.recycler_view;
        public static final int comment_edit = R.id.comment_edit;
        public static final int comment_edit_layout = R.id.comment_edit_layout;
        public static final int swipe_refresh_layout = R.id.swipe_refresh_layout;
        public static final int below_layout = R.id.below_layout;
        public static final int comment_send_layout = R.id.comment_send_layout;
        public static final int main_layout = R.id.main_layout;
        public static final int action_bar = R.id.action_bar;
        public static final int bg_comment = R.id.bg_comment;
    }
}

package com.cyvetec.library.ui.loading;

import android.content.Context;

/**
 * Builders of the library's loading indicators.
 */
public class KKLoadingBuilder {

    /**
     * A spinner with an optional title over the page.
     */
    public static class NormalLoadingBuilder extends BaseKKLoadingBuilder {

        private boolean cancelable = true;
        private boolean canceledOnTouchOutside = false;
        private String title;

        public NormalLoadingBuilder(Context context) {
            super(context);
        }

        public NormalLoadingBuilder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public NormalLoadingBuilder setCanceledOnTouchOutside(boolean cancel) {
            this.canceledOnTouchOutside = cancel;
            return this;
        }

        public NormalLoadingBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        @SuppressWarnings("unchecked")
        @Override
        public <T> T build() {
            KKLoadingView view = new KKLoadingView(context);
            view.setCancelable(cancelable);
            view.setCanceledOnTouchOutside(canceledOnTouchOutside);
            view.updateTitleContent(title);
            return (T) view;
        }

        public <T> T show() {
            T loading = build();
            ((IKKLoading) loading).show();
            return loading;
        }
    }

    /** What a page's loading footer shows: its hint and whether it spins. */
    public static class PageLoadingBuilder {
        private String hintText;
        private boolean showLoading = true;

        public PageLoadingBuilder setHintText(String hintText) {
            this.hintText = hintText;
            return this;
        }

        public PageLoadingBuilder setShowLoading(boolean showLoading) {
            this.showLoading = showLoading;
            return this;
        }

        public String getHintText() {
            return hintText;
        }

        public boolean isShowLoading() {
            return showLoading;
        }
    }
}

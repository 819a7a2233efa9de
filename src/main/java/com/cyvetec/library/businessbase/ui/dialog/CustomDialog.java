package com.cyvetec.library.businessbase.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

/**
 * A dialog made from a layout: the builder inflates the layout at once (so its views can be looked
 * up and filled before show), then sets size, gravity, animation and the clicks of its views.
 */
public class CustomDialog extends Dialog {

    private CustomDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final CustomDialog dialog;
        private final View contentView;
        private int width = WindowManager.LayoutParams.WRAP_CONTENT;
        private int height = WindowManager.LayoutParams.WRAP_CONTENT;
        private int gravity = -1;
        private int animation = 0;

        private Builder(Context context, int layoutRes) {
            dialog = new CustomDialog(context);
            contentView = LayoutInflater.from(context).inflate(layoutRes, null);
        }

        public static Builder create(Context context, int layoutRes) {
            return new Builder(context, layoutRes);
        }

        public View findView(int id) {
            return contentView.findViewById(id);
        }

        public Builder setSize(int width, int height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public Builder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        /**
         * A window animation style (windowEnterAnimation / windowExitAnimation).
         */
        public Builder setAnimation(int styleRes) {
            this.animation = styleRes;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(cancelable);
            return this;
        }

        public Builder setVisibility(int id, int visibility) {
            View view = findView(id);
            if (view != null) {
                view.setVisibility(visibility);
            }
            return this;
        }

        public Builder setText(int id, CharSequence text) {
            View view = findView(id);
            if (view instanceof TextView) {
                ((TextView) view).setText(text);
            }
            return this;
        }

        public Builder setTextRes(int id, int textRes) {
            View view = findView(id);
            if (view instanceof TextView) {
                ((TextView) view).setText(textRes);
            }
            return this;
        }

        public Builder setOnClickListener(int id, View.OnClickListener listener) {
            View view = findView(id);
            if (view != null) {
                view.setOnClickListener(listener);
            }
            return this;
        }

        /**
         * A click on the view reports the dialog and the view's id (as "which").
         */
        public Builder setOnClickListener(final int id, final DialogInterface.OnClickListener listener) {
            View view = findView(id);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onClick(dialog, id);
                    }
                });
            }
            return this;
        }

        /** The id of the dialog's content view. */
        public Builder setDialogId(int dialogId) {
            contentView.setId(dialogId);
            return this;
        }

        public Builder setOnDismissListener(DialogInterface.OnDismissListener listener) {
            dialog.setOnDismissListener(listener);
            return this;
        }

        public CustomDialog show() {
            dialog.setContentView(contentView);
            Window window = dialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                window.setLayout(width, height);
                if (gravity != -1) {
                    window.setGravity(gravity);
                }
                if (animation != 0) {
                    window.setWindowAnimations(animation);
                }
            }
            dialog.show();
            return dialog;
        }

        public void dismiss() {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }
}

/*
 * Shows a full-screen overlay in an activity's content view, holding a tappable image and a close
 * button sized from the screen. The static show() adds or reuses the tagged layer and starts a 5 s
 * auto-dismiss timer. The caller then supplies data, sets the listener and binds clicks, in that
 * order, because every dismiss path goes through the static listener. A close tap, an image tap or
 * the timer each report onDismiss, and the listener is expected to call dismiss() to remove the
 * view. The image tap also reports onAction.
 */
package dordero.asia.fareast.popView.dialog;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dordero.gaea.R;
import com.cyvetec.image.impl.KKSimpleDraweeView;
import com.cyvetec.library.base.utils.ScreenUtils;
import com.cyvetec.library.base.utils.ThreadPoolUtils;
import com.cyvetec.library.businessbase.util.UIUtil;
import com.cyvetec.library.image.request.KKImageRequestBuilder;
import com.cyvetec.library.image.request.param.ImageWidth;
import com.cyvetec.library.ui.view.BaseFrameLayout;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import dordero.asia.fareast.popView.API.PopWindowModel;

/**
 * 首页-飘窗提示
 *
 */

public class PopWindowLayer extends BaseFrameLayout {

    private static final String TAG = "PopWindowLayer";
    /**
     * Static, so one listener is shared by every instance and by the timer posted from show().
     * Each setListener call replaces it for all of them.
     */
    private static OnLayerListener listener;

    /**
     * Advanced by each show() and each click, so only the latest pending 5 s timer dismisses.
     */
    private static int dismissGeneration;

    private ViewGroup contentLayout;
    private ImageView closeButton;
    private KKSimpleDraweeView imageView;

    private View.OnClickListener closeClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Advancing the generation voids any pending auto-dismiss before the listener removes
            // the layer.
            dismissGeneration++;
            listener.onDismiss(false);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };

    private View.OnClickListener imageClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Dismiss is reported before onAction, with the same generation bump so the timer does
            // not fire afterwards.
            dismissGeneration++;
            listener.onDismiss(false);
            listener.onAction();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };

    public PopWindowLayer(Context context) {
        super(context);
    }

    public PopWindowLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PopWindowLayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int layoutId() {
        return com.dordero.northus.eng.R.layout.dialog_pop_window;
    }

    public void setListener(OnLayerListener listener) {
        PopWindowLayer.listener = listener;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    public void setPopWindowData(PopWindowModel info) {
        loadImage(imageView, info.getImageUrl(), info.isNewUser());
    }

    private void loadImage(KKSimpleDraweeView draweeView, String url, final boolean newUser) {
        int factor = ScreenUtils.getScreenWidth() / UIUtil.dp2px(375.0F);
        int imageWidth = ScreenUtils.getScreenWidth();
        int imageHeight = (int) (imageWidth * 1.6119403F);
        // Shrink the image when it would not fit in the upper half of the screen
        if (imageHeight / 2.0 + UIUtil.dp2px(76.0F) > ScreenUtils.getScreenHeight() / 2.0) {
            // Example at density 3, so 76 dp is 228 px: a 1080x1920 screen first gives a height of
            // 1740. Then 870 + 228 > 960, so the height becomes (960 - 228) * 2 = 1464 and the
            // width 1464 * 0.62037 = 908. The two factors are reciprocals, so the proportion is
            // kept.
            imageHeight = (int) ((ScreenUtils.getScreenHeight() / 2.0 - UIUtil.dp2px(76.0F)) * 2.0);
            imageWidth = (int) (imageHeight * 0.6203703703703703);
        }

        ViewGroup.LayoutParams layoutParams = draweeView.getLayoutParams();
        layoutParams.width = imageWidth;
        layoutParams.height = imageHeight;
        draweeView.setLayoutParams(layoutParams);
        // The request always asks for a full-screen-width image, whatever size was computed above.
        // newUser goes straight to the request builder.
        KKImageRequestBuilder.create(newUser)
                .imageWidth(ImageWidth.FULL_SCREEN)
                .url(url)
                .into(draweeView);
    }

    /**
     * Both handlers call the static listener, so setListener must come before this.
     */
    public void bindClickListeners() {
        closeButton.setOnClickListener(closeClickListener);
        imageView.setOnClickListener(imageClickListener);
    }

    @Override
    protected void findViews() {
        contentLayout = (ViewGroup) findViewById(R.id.contentLayout);
        closeButton = (ImageView) findViewById(com.dordero.northus.eng.R.id.pop_window_close_btn);
        imageView = (KKSimpleDraweeView) findViewById(com.dordero.northus.eng.R.id.pop_window_image);

        // Returning true consumes every touch on the layer, so taps do not fall through to the
        // views it covers.
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }

    @Override
    protected void setAttrs(AttributeSet attrs) {
        // The same touch-consuming listener is set here as well, so the layer swallows touches
        // whichever hook runs.
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }

    /**
     * Activity must be non-null. Reuses a layer already tagged in the content view, otherwise adds
     * a full-size one. Every call schedules a dismiss 5 s later through the static listener, which
     * is skipped if the layer is clicked or shown again before then.
     */
    public static PopWindowLayer show(Activity activity) {
        ViewGroup parent = (ViewGroup) activity.findViewById(android.R.id.content);
        View layer = parent.findViewWithTag(TAG);

        final PopWindowLayer popWindowLayer;

        // A view already tagged in the content view is reused, so repeated calls do not stack a
        // second layer.
        if (layer instanceof PopWindowLayer) {
            popWindowLayer = (PopWindowLayer) layer;
        } else {
            popWindowLayer = new PopWindowLayer(activity);
            popWindowLayer.setTag(TAG);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParams.gravity = Gravity.CENTER;
            parent.addView(popWindowLayer, layoutParams);
        }

        // Example: show() sets the generation to 1 and a close tap makes it 2, so the timer
        // holding 1 does nothing after 5 s. A second show() within 5 s likewise voids the first
        // timer.
        final int generation = ++dismissGeneration;
        ThreadPoolUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (generation == dismissGeneration) {
                    listener.onDismiss(false);
                }
            }
        }, 5000L);
        return popWindowLayer;
    }

    /**
     * Removes only a tagged PopWindowLayer; a null activity or a missing layer does nothing. The
     * listener is not called from here.
     */
    public static void dismiss(Activity activity) {
        if (activity != null) {
            ViewGroup parent = (ViewGroup) activity.findViewById(android.R.id.content);
            View layer = parent.findViewWithTag(TAG);
            if (layer instanceof PopWindowLayer) {
                parent.removeView(layer);
            }
        }
    }

    public interface OnLayerListener {
        /**
         * This class passes false in every call it makes.
         */
        void onDismiss(boolean incrementTimes);

        void onAction();
    }
}

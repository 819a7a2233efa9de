/*
 * A label view that shows recommendation text either over a network background image or over a
 * static look taken from a Style. showRecommend sets the text, then posts setBgIcon, which
 * measures the text, sizes the background view to that width and loads the image into it. A
 * successful image callback reveals the background view, and a failed load falls back to
 * resetStyle. playAnimationDelayed builds one AnimatorSet on first use (a light sweep plus two
 * star fades) and restarts it on later calls, while stopAnimation cancels it and hides the whole
 * view.
 */
package com.cyvetec.comic.ui.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.cyvetec.image.impl.KKSimpleDraweeView;
import com.cyvetec.library.businessbase.util.UIUtil;
import com.cyvetec.library.client.biz.ui.R;
import com.cyvetec.library.image.callback.KKImageLoadCallbackAdapter;
import com.cyvetec.library.image.request.KKImageRequestBuilder;
import com.cyvetec.library.image.request.param.ImageWidth;
import com.cyvetec.library.image.request.param.KKAnimationInformation;
import com.cyvetec.library.image.request.param.KKImageInfo;
import com.cyvetec.library.image.request.param.KKScaleType;
import com.cyvetec.library.image.request.param.PlayPolicy;
import com.cyvetec.library.ui.view.BaseRelativeLayout;

/**
 * 专题卡片标签View
 */
public class TopicRecommendView extends BaseRelativeLayout {
    private TextView recommendText;
    private View bigStarView;
    private View smallStarView;
    private View lightView;
    private AnimatorSet animatorSet;
    private KKSimpleDraweeView bgView;
    /**
     * Starts with the defaults of Style.create() and is read only by resetStyle, so a new style
     * shows on the next setText, null url or failed load.
     */
    @SuppressWarnings("NullableProblems")
    @NonNull
    private Style viewStyle = Style.create();

    public TopicRecommendView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TopicRecommendView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * No XML attributes are read; all styling comes from Style.
     */
    @Override
    protected void setAttrs(@NonNull AttributeSet attrs) {
    }

    @Override
    protected int layoutId() {
        return R.layout.view_topic_recommend;
    }

    @Override
    protected void findViews() {
        recommendText = (TextView) findViewById(R.id.tv_recommend);
        bigStarView = findViewById(R.id.iv_star_big);
        smallStarView = findViewById(R.id.iv_star_small);
        lightView = findViewById(R.id.iv_light);
        bgView = (KKSimpleDraweeView) findViewById(R.id.bg_view);
    }

    /**
     * Always falls back to the static style, so an image background shown earlier is hidden and
     * the Style text colour replaces any colour set before.
     */
    public void setText(@Nullable CharSequence text) {
        recommendText.setText(text);
        resetStyle();
    }

    /**
     * resetStyle overwrites this colour, so call it after setText, not before.
     */
    public void setTextColor(@ColorInt int textColor) {
        recommendText.setTextColor(textColor);
    }

    /**
     * With a null url the text gets the static style and textColor is ignored; otherwise the
     * colour is applied and the image load is deferred.
     */
    public void showRecommend(@Nullable final String bgUrl, @Nullable String text, int textColor) {
        this.recommendText.setText(text);
        if (bgUrl == null) {
            resetStyle();
            return;
        }
        this.recommendText.setTextColor(textColor);
        // Posting to the text view's queue runs setBgIcon on the UI thread after the current
        // message, once the new text is in place.
        this.recommendText.post(new Runnable() {
            @Override
            public void run() {
                setBgIcon(bgUrl);
            }
        });

    }

    private void setBgIcon(@NonNull final String url) {
        // UNSPECIFIED in both directions gives the width the text wants with no limit from the
        // parent; text needing 120 px measures 120 even if the layout gives it less.
        recommendText.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
                .makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int measuredWidth = recommendText.getMeasuredWidth();
        // The background view takes exactly the text width so FIT_XY stretches the image to sit
        // behind the text; its height is left as laid out.
        ViewGroup.LayoutParams layoutParams = bgView.getLayoutParams();
        layoutParams.width = measuredWidth;
        bgView.setLayoutParams(layoutParams);
        KKImageRequestBuilder.create(false)
                .url(url)
                .scaleType(KKScaleType.FIT_XY)
                .imageWidth(ImageWidth.HALF_SCREEN)
                .playPolicy(PlayPolicy.Auto_Always)
                .callback(new KKImageLoadCallbackAdapter() {
                    @Override
                    public void onImageSet(boolean success, KKImageInfo kkImageInfo, KKAnimationInformation kkAnimationInformation) {
                        super.onImageSet(success, kkImageInfo, kkAnimationInformation);
                        showBgView();
                    }

                    @Override
                    public void onFailure(Throwable throwable) {
                        super.onFailure(throwable);
                        resetStyle();
                    }
                })
                .into(bgView);
    }

    /**
     * INVISIBLE keeps the background view's space; the Style's bold flag, text colour and
     * background drawable are applied to this layout itself.
     */
    private void resetStyle() {
        UIUtil.setVisibility(bgView, View.INVISIBLE);
        recommendText.getPaint().setFakeBoldText(viewStyle.boldText);
            recommendText.setTextColor(getResources().getColor(viewStyle.textColorRes));
        setBackgroundResource(viewStyle.backgroundRes);
    }

    private void showBgView() {
        UIUtil.setVisibility(bgView, View.VISIBLE);
    }

    public void playAnimation() {
        playAnimationDelayed(600);
    }

    /**
     * The set is built once, so the sweep distance is the width at the first run. Timeline: the
     * light moves 0 to width while fading 0 to 1 to 0 over 1000 ms, the small star fades from 500
     * ms to 1500 ms, and the big star from 900 ms to 1900 ms.
     */
    public void playAnimationDelayed(long delayMillis) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (animatorSet == null) {
                    animatorSet = new AnimatorSet();
                    ObjectAnimator lightHorizontalAnimator = ObjectAnimator.ofFloat(lightView, "translationX", 0, getWidth())
                            .setDuration(1000);
                    ObjectAnimator lightAlphaAnimator = ObjectAnimator.ofFloat(lightView, "alpha", 0, 1, 0)
                            .setDuration(1000);
                    lightAlphaAnimator.setInterpolator(new AccelerateDecelerateInterpolator());

                    ObjectAnimator smallStarAlphaAnimator = ObjectAnimator.ofFloat(smallStarView, "alpha", 0, 1, 0)
                            .setDuration(1000);
                    smallStarAlphaAnimator.setInterpolator(new AccelerateDecelerateInterpolator());

                    ObjectAnimator bigStarAlphaAnimator = ObjectAnimator.ofFloat(bigStarView, "alpha", 0, 1, 0)
                            .setDuration(1000);
                    bigStarAlphaAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
                    animatorSet.play(lightHorizontalAnimator).with(lightAlphaAnimator);
                    animatorSet.play(smallStarAlphaAnimator).after(500);
                    animatorSet.play(bigStarAlphaAnimator).after(900);
                }
                animatorSet.start();
            }
        }, delayMillis);
    }

    /**
     * The set is cancelled only while running, and the view is always set to GONE; playing again
     * does not make it visible.
     */
    public void stopAnimation() {
        if (animatorSet != null && animatorSet.isRunning()) {
            animatorSet.cancel();
        }
        UIUtil.setVisibility(this, GONE);
    }

    /**
     * Static look used when no image background is shown; each setter returns this for chaining.
     */
    public static class Style {
        @DrawableRes
        private int backgroundRes = R.drawable.bg_category_recommend;
        @ColorRes
        private int textColorRes = R.color.color_282028;
        private boolean boldText = false;
        /**
         * The margins are read only by setViewStyle.
         */
        private int rightMargin = 0;
        private int bottomMargin = 0;

        public static Style create() {
            return new Style();
        }

        public Style setBackgroundRes(int backgroundRes) {
            this.backgroundRes = backgroundRes;
            return this;
        }

        public Style setBoldText(boolean boldText) {
            this.boldText = boldText;
            return this;
        }

        public Style setTextColorRes(int textColorRes) {
            this.textColorRes = textColorRes;
            return this;
        }

        public Style setRightMargin(int rightMargin){
            this.rightMargin = rightMargin;
            return this;
        }

        public Style setBottomMargin(int bottomMargin){
            this.bottomMargin = bottomMargin;
            return this;
        }
    }

    /**
     * Stores the style without applying it, so the current look stays until resetStyle runs. The
     * margins are written only when this view already has layout params, and the cast requires
     * them to be MarginLayoutParams.
     */
    public void setViewStyle(Style viewStyle) {
        this.viewStyle = viewStyle;
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) getLayoutParams();
        if(layoutParams != null){
            layoutParams.rightMargin = viewStyle.rightMargin;
            layoutParams.bottomMargin = viewStyle.bottomMargin;
        }
    }
}

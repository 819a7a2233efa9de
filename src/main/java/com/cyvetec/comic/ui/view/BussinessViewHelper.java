/*
 * Binds one Comic to item views that the caller passes in: a rounded banner with quality-adjusted
 * cover, mask and label URLs and an optional countdown, the title, and a marker for the current
 * comic. It also fetches the comic's read record through a service looked up with ARouter. The
 * helper keeps no state, so each method can be called on its own and in any order.
 */
package com.cyvetec.comic.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.cyvetec.android.arouter.launcher.ARouter;
import com.cyvetec.client.library.comic.infinite.api.provider.external.IComicInfiniteApiExternalService;
import com.cyvetec.comic.rest.model.API.topicnew.Comic;
import com.cyvetec.image.ImageQualityManager;
import com.cyvetec.image.TreatedImageLoader;
import com.cyvetec.library.base.utils.ResourcesUtils;
import com.cyvetec.library.businessbase.R;
import com.cyvetec.library.businessbase.ui.view.LabelImageView;
import com.cyvetec.library.db.NoLeakDaoContextCallback;
import com.cyvetec.library.image.request.param.KKRoundingParam;
import com.cyvetec.modularization.FROM;
import com.cyvetec.storage.db.sqlite.model.ComicReadModel;

public class BussinessViewHelper {

    public BussinessViewHelper() {
    }

    public void bindBannerImage(Comic comic, LabelImageView labelImageView) {
        // Reset first because the branches below set only some parts of the view. The placeholder
        // path only hides the label, and the countdown is only ever shown, never hidden, here.
        labelImageView.reset();
        KKRoundingParam roundingParam = new KKRoundingParam();
        // A corner radius of 6 dp, converted to pixels for the current screen density.
        roundingParam.setCornersRadius(ResourcesUtils.dpToPx(Integer.valueOf(6)));
        if (!TextUtils.isEmpty(comic.getCoverImageUrl())) {
            String backgroundUrl = ImageQualityManager.getInstance().getUrl(FROM.TOPIC_ITEM_BANNER, comic.getCoverImageUrl());
            String maskUrl = ImageQualityManager.getInstance().getUrl(FROM.TOPIC_ITEM_BANNER, comic.getMaskUrl());
            // getPay_info() is dereferenced without a check, so any comic that has a cover URL
            // must also carry pay info. The label URL uses the PROFILE_AVATAR quality profile, not
            // the banner one.
            String labelImageUrl = ImageQualityManager.getInstance().getUrl(FROM.PROFILE_AVATAR, comic.getPay_info().getSpecialOfferUrl());

            labelImageView.loadImage(TreatedImageLoader.getInstance().chooseCoverUrl(backgroundUrl, backgroundUrl),
                    roundingParam, LabelImageView.DEFAULT_LABEL_STYLE, labelImageUrl, maskUrl);
        } else {
            //没有封面图就默认显示默认图
            labelImageView.getContentImgView().setImageResource(R.drawable.ic_common_placeholder_l);
            labelImageView.getLabelImage().setVisibility(View.GONE);
        }

        //有过期时间且可看时，需要展示倒计时
        if (comic.expireTime() > 0 && comic.canView()) {
            labelImageView.showCountdown(comic.expireTime());
        }
    }

    public void bindTitle(Comic comic, TextView textView) {
        if (!TextUtils.isEmpty(comic.getTitle())) {
            textView.setText(comic.getTitle());
        } else {
            textView.setText("");
        }
    }

    public void updateCurrentComicState(Comic comic, long currentComicId, View currIndicatorView, LabelImageView labelImageView, boolean canShowGIF) {
        // Only the item whose id equals currentComicId shows the indicator. Its animation plays
        // only when the comic can be viewed and canShowGIF is false.
        if (currentComicId == comic.getId()) {
            currIndicatorView.setVisibility(View.VISIBLE);
            if (comic.canView() && !canShowGIF) {
                labelImageView.playAnimation();
            }
        } else {
            currIndicatorView.setVisibility(View.GONE);
        }
    }


    public interface ReadStatusCallBack {
        void onCallback(ComicReadModel readModel);
    }

    public void loadReadStatus(Comic comic, Context context, ReadStatusCallBack callBack) {
        // If no service is registered, the method returns silently and callBack is never called.
        IComicInfiniteApiExternalService callback = ARouter.getInstance().navigation(IComicInfiniteApiExternalService.class);
        if (callback == null) {
            return;
        }
        callback.getComicReadModel(comic.getId(), new NoLeakDaoContextCallback(context) {
            @Override
            public void onCallback(Object result) {
                // The result is cast without a check, so a result of another type would throw
                // ClassCastException. A null result is passed through to callBack as null.
                onReadModelLoaded((ComicReadModel) result);
            }

            public void onReadModelLoaded(ComicReadModel result) {
                if (callBack != null) {
                    callBack.onCallback(result);
                }

            }
        });

    }

}

/*
 * Wires the six views of InfiniteEnActionAreaHolder from the inflated item view and later clears
 * them. The constructor looks each view up by id through ButterKnife's Utils, which fail if a view
 * is missing or has the wrong type. unbind nulls the holder's fields and this object's own
 * reference.
 */
package com.cyvetec.comic.infinitecomic.view.holder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.cyvetec.client.library.comic.infinite.R;

public class InfiniteEnActionAreaHolder_ViewBinding implements Unbinder {
    private InfiniteEnActionAreaHolder holder;

    public InfiniteEnActionAreaHolder_ViewBinding(InfiniteEnActionAreaHolder target, View source) {
        this.holder = target;

        holder.likeTv = Utils.findRequiredViewAsType(source, R.id.comic_like, "field 'likeTv'", TextView.class);
        holder.favImg = Utils.findRequiredViewAsType(source, R.id.comic_fav_img, "field 'favImg'", LottieAnimationView.class);
        holder.favLay = Utils.findRequiredViewAsType(source, R.id.comic_fav, "field 'favLay'", ViewGroup.class);
        holder.favTv = Utils.findRequiredViewAsType(source, R.id.comic_fav_text, "field 'favTv'", TextView.class);

        // likeContent is bound as a plain View, so no type check is made for it.
        holder.likeContent = Utils.findRequiredView(source, R.id.like_content, "field 'likeContent'");
        holder.likeImg = Utils.findRequiredViewAsType(source, R.id.like_image, "field 'likeImg'", LottieAnimationView.class);
    }

    @Override
    public void unbind() {
        InfiniteEnActionAreaHolder target = this.holder;
        // A second unbind throws, because the first call clears the holder reference.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.holder = null;

        target.likeTv = null;
        target.favImg = null;
        target.favLay = null;
        target.favTv = null;
        target.likeContent = null;
        target.likeImg = null;
    }
}

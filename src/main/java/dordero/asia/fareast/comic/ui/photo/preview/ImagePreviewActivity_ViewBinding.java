/*
 * Binds the preview activity's layout views to its fields, then clears them again. The constructor
 * looks up each required view in the source view, checking the type where one is given. unbind
 * nulls every field so the views can be released, and the stored target records whether the
 * binding is still live.
 */
package dordero.asia.fareast.comic.ui.photo.preview;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dordero.northus.eng.R;
import com.cyvetec.library.ui.view.InterceptLinearLayout;

public class ImagePreviewActivity_ViewBinding implements Unbinder {
    private ImagePreviewActivity target;

    /**
     * Each lookup throws if its view id is missing from the source, and the message names the
     * field.
     */
    public ImagePreviewActivity_ViewBinding(ImagePreviewActivity target, View source) {
        this.target = target;

        target.rootView = Utils.findRequiredView(source, R.id.rootView, "field 'rootView'");
        target.mInterceptContainer = Utils.findRequiredViewAsType(source, R.id.intercept_container, "field 'mInterceptContainer'", InterceptLinearLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, com.dordero.gaea.R.id.viewPager, "field 'mViewPager'", ViewPager.class);
        target.mPagerTitle = Utils.findRequiredViewAsType(source, R.id.pager_title, "field 'mPagerTitle'", TextView.class);
        target.mImageDownload = Utils.findRequiredView(source, R.id.mImageDownload, "field 'mImageDownload'");
        target.mTvReadSource = Utils.findRequiredView(source, R.id.mTvReadSource, "field 'mTvReadSource'");
        target.mTvPicSize = Utils.findRequiredViewAsType(source, R.id.mTvPicSize, "field 'mTvPicSize'", TextView.class);
        target.mTvProgress = Utils.findRequiredViewAsType(source, R.id.mTvProgress, "field 'mTvProgress'", TextView.class);
        target.mImgViewDownload = Utils.findRequiredViewAsType(source, R.id.mImgViewDownload, "field 'mImgViewDownload'", ImageView.class);
    }

    @Override
    public void unbind() {
        ImagePreviewActivity target = this.target;
        // unbind may run only once; a second call throws because target has already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rootView = null;
        target.mInterceptContainer = null;
        target.mViewPager = null;
        target.mPagerTitle = null;
        target.mImageDownload = null;
        target.mTvReadSource = null;
        target.mTvPicSize = null;
        target.mTvProgress = null;
        target.mImgViewDownload = null;
    }
}

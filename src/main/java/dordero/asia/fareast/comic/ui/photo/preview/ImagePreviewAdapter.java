package dordero.asia.fareast.comic.ui.photo.preview;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.cyvetec.app.KKFileSystem;
import com.cyvetec.fresco.FrescoImageHelper;
import com.cyvetec.github.chrisbanes.photoview.OnViewTapListener;
import com.cyvetec.library.base.listener.ThreadTask;
import com.cyvetec.library.base.utils.ThreadPoolUtils;
import com.cyvetec.library.businessbase.util.UIUtil;
import com.cyvetec.library.businessbase.util.Utility;
import com.cyvetec.library.image.callback.FetchDiskCallback;
import com.cyvetec.library.ui.scaleview.ImageSource;
import com.cyvetec.library.ui.scaleview.SubsamplingScaleImageView;
import com.cyvetec.library.ui.view.ninegrid.ImageInfo;
import com.cyvetec.utils.FileUtil;
import com.dordero.northus.eng.R;

import java.io.File;
import java.util.List;

/**
 * One zoomable page per picture: the thumbnail until the original is cached or fetched, then the big
 * image. A tap goes to the activity's OnViewTapListener, a long press to the given listener.
 */
public class ImagePreviewAdapter extends PagerAdapter {
    private final Context context;
    private final List<ImageInfo> imageInfos;
    private final SparseArray<SubsamplingScaleImageView> pages = new SparseArray<>();
    private View.OnLongClickListener onLongClickListener;
    private int currentPosition;

    public ImagePreviewAdapter(Context context, List<ImageInfo> imageInfos) {
        this.context = context;
        this.imageInfos = imageInfos;
    }

    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }

    public void setOnLongClickListener(View.OnLongClickListener onLongClickListener) {
        this.onLongClickListener = onLongClickListener;
    }

    public void setActionListener(ImagePreviewActionListener actionListener) {
    }

    /**
     * After a save or an original fetch the page shows the big image. A save of a big image not yet
     * in the user's image directory writes it there first.
     */
    public void updateSaveState(boolean isSaveToLocal, int index) {
        SubsamplingScaleImageView view = pages.get(index);
        ImageInfo info = Utility.getOrNull(imageInfos, index);
        if (isSaveToLocal && info != null && !KKFileSystem.INSTANCE.isImageCached(info.getBigImageUrl())) {
            saveToImages(info.getBigImageUrl());
        }
        if (view != null && info != null) {
            show(view, info.getBigImageUrl());
        }
    }

    /**
     * Copies the fetched big image to the path isImageCached looks at, tells the gallery and the
     * user, as the activity does for a cached one.
     */
    private void saveToImages(String url) {
        String path = KKFileSystem.INSTANCE.getImagePath(url);
        if (path == null) {
            return;
        }
        File target = new File(path);
        FrescoImageHelper.create().load(url).fetchDisk(context, new FetchDiskCallback() {
            @Override
            public void onSuccess(@NonNull File file) {
                ThreadPoolUtils.execute(new ThreadTask<Boolean>() {
                    @Override
                    public Boolean doInBackground() {
                        return FileUtil.copyFile(file, target);
                    }

                    @Override
                    public void onResult(Boolean copied) {
                        if (copied) {
                            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(target)));
                            UIUtil.showToast(context.getString(R.string.save_to, "images"), Toast.LENGTH_LONG);
                        } else {
                            UIUtil.showToast(R.string.save_failed, Toast.LENGTH_LONG);
                        }
                    }
                });
            }

            @Override
            public void onFailure(@NonNull Throwable throwable) {
                UIUtil.showToast(R.string.save_failed, Toast.LENGTH_LONG);
            }
        });
    }

    private static void show(SubsamplingScaleImageView view, String url) {
        FrescoImageHelper.create().load(url).fetchDecode(view.getContext(), new FrescoImageHelper.Target() {
            @Override
            public void onSuccess(Bitmap bitmap) {
                view.setImage(ImageSource.bitmap(bitmap));
                // As with the photo view it stands for, a page zooms up to three times the size that fits.
                view.post(() -> view.setMaxScale(3 * view.getLoadPicScale()));
            }

            @Override
            public void onFailure(Throwable throwable) {
            }
        });
    }

    @Override
    public int getCount() {
        return Utility.getSize(imageInfos);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ImageInfo info = imageInfos.get(position);
        SubsamplingScaleImageView view = new SubsamplingScaleImageView(container.getContext());
        String big = info.getBigImageUrl();
        boolean original = info.getThumbnailUrl() == null || (big != null && KKFileSystem.INSTANCE.isImageCached(big));
        show(view, original ? big : info.getThumbnailUrl());
        view.setOnClickListener(v -> {
            if (context instanceof OnViewTapListener) {
                ((OnViewTapListener) context).onViewTap(v, 0f, 0f);
            }
        });
        view.setOnLongClickListener(onLongClickListener);
        container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        pages.put(position, view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
        pages.remove(position);
    }

    public interface ImagePreviewActionListener {
    }
}

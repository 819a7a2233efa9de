/*
 * Shows album images in a grid of square cells and handles picking them in single- or multi-select
 * mode, as set by AlbumParam. Each bound cell is sized to itemSize, loads its file and shows its
 * selected mark. It also shows a badge for dynamic images, working that flag out on a background
 * task the first time. A click checks the select limit and validateFile's type, size and dimension
 * rules before changing the selection. It keeps selectedCount in step in multi-select mode and
 * reports the image to the context when the context implements AlbumView.
 */
package dordero.asia.fareast.comic.ui.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dordero.northus.eng.R;
import com.cyvetec.fresco.FrescoImageHelper;
import com.cyvetec.image.impl.KKSimpleDraweeView;
import com.cyvetec.library.base.listener.ThreadTask;
import com.cyvetec.library.base.utils.ThreadPoolUtils;
import com.cyvetec.library.businessbase.util.LogUtil;
import com.cyvetec.library.businessbase.util.UIUtil;
import com.cyvetec.library.businessbase.util.Utility;
import com.cyvetec.library.image.request.param.KKScaleType;
import com.cyvetec.utils.FileUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.io.File;
import java.util.List;

import dordero.asia.fareast.comic.ui.photo.album.AlbumParam;
import dordero.asia.fareast.comic.ui.photo.album.AlbumView;
import dordero.asia.fareast.comic.ui.photo.album.ImageInfo;

/**
 * 功能描述:相册查看Adapter
 */
public class AlbumImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<ImageInfo> images;
    /**
     * Cell side in pixels, fixed at construction from the screen width.
     */
    private int itemSize;
    /**
     * Number of images selected in multi-select mode; setSelectedCount lets the caller bring it in
     * line with the images' selected flags.
     */
    private int selectedCount;
    /**
     * Must be set before any click, because onClick and validateFile read it with no null check.
     */
    private AlbumParam albumParam;

    public AlbumImageAdapter(Context context, List<ImageInfo> images) {
        // Four columns need five gaps: two outer edges plus three between cells. Example: a 1080
        // px screen and an 8 px space give (1080 - 5 * 8) / 4 = 260 px per cell.
        this.itemSize = (Utility.getScreenWidth(context)
                - (4 + 1) * UIUtil.getDimensionPixelSize(R.dimen.album_image_item_space)) / 4;
        this.context = context;
        this.images = images;
        this.selectedCount = 0;
    }

    /**
     * Swaps the list only; a notify call is needed before the grid redraws.
     */
    public void setImages(List<ImageInfo> images) {
        this.images = images;
    }

    public void setSelectedCount(int selectedCount) {
        this.selectedCount = selectedCount;
    }

    public void setAlbumParam(AlbumParam albumParam) {
        this.albumParam = albumParam;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ImageViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.album_image_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ImageViewHolder holder = (ImageViewHolder) viewHolder;
        ImageInfo imageInfo = getImage(position);
        if (null != imageInfo) {
            holder.bind(imageInfo);
        }
    }

    public ImageInfo getImage(int position) {
        return Utility.getOrNull(images, position);
    }

    @Override
    public int getItemCount() {
        return Utility.getSize(images);
    }

    /**
     * Returns false and shows a toast for the first rule the file breaks, checked in this order:
     * type, size, minimum width, then maximum width and height. A limit of 0 or below counts as no
     * limit.
     */
    private boolean validateFile(File image) {
        if (!albumParam.isSupportedType(image.getName())) {
            UIUtil.showToast(context, com.dordero.gaea.R.string.album_invalid_type);
            return false;
        }
        long length = image.length();
        if (albumParam.maxFileSize > 0 && length > albumParam.maxFileSize) {
            UIUtil.showToast(context, UIUtil.getString(R.string.image_max_length_limit,
                    FileUtil.formatFileSize(albumParam.maxFileSize)));
            return false;
        }
        boolean isWidthLimit = albumParam.maxWidth > 0;
        boolean isMinWidthLimit = albumParam.minWidth > 0;
        boolean isHeightLimit = albumParam.maxHeight > 0;
        if (isWidthLimit || isHeightLimit || isMinWidthLimit) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Only the header is read, which gives outWidth and outHeight without decoding pixels.
            // If decoding fails, both are -1, which fails a minimum width check and passes every
            // maximum check.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(image.getAbsolutePath(), options);
            int width = options.outWidth;
            int height = options.outHeight;

            if (LogUtil.debugEnabled) {
                Log.d(AlbumImageAdapter.class.getSimpleName(), "width:" + width + ", height:" + height);
            }

            if (isMinWidthLimit && width < albumParam.minWidth) {
                UIUtil.showToast(context, R.string.image_limit_min_width);
                return false;
            }
            // With both maxima set, an image is rejected only when it exceeds both. Example:
            // limits of 1000 x 1000 accept 1200 x 800 but reject 1200 x 1200.
            if (isWidthLimit && isHeightLimit) {
                if (width > albumParam.maxWidth && height > albumParam.maxHeight) {
                    UIUtil.showToast(context, R.string.image_limit);
                    return false;

                }
            } else if (isWidthLimit) {
                if (width > albumParam.maxWidth) {
                    UIUtil.showToast(context, R.string.image_limit_width);
                    return false;
                }
            } else {
                // This branch is reached when no maximum width is set; if no maximum height is set
                // either, nothing more is checked.
                if (isHeightLimit && height > albumParam.maxHeight) {
                    UIUtil.showToast(context, R.string.image_limit);
                    return false;
                }
            }
        }
        return true;
    }

    public class ImageViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.iv_album_item)
        KKSimpleDraweeView image;

        @BindView(R.id.image_select)
        View mSelected;

        @BindView(R.id.dynamic_picture)
        View dynamic;

        public ImageViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            view.setOnClickListener(this);
        }

        void bind(ImageInfo imageInfo) {
            // The cast assumes the image sits inside a RelativeLayout.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) image.getLayoutParams();
            if (layoutParams == null) {
                image.setLayoutParams(new RelativeLayout.LayoutParams(itemSize, itemSize));
            } else {
                // Width and height are always set together, so checking the width alone shows
                // whether the cell is already sized, and the relayout is skipped in that case.
                if (layoutParams.width != itemSize) {
                    layoutParams.width = itemSize;
                    layoutParams.height = itemSize;
                    image.requestLayout();
                }
            }
            // A null flag means the file has not been checked yet; the result is cached on
            // imageInfo so that later binds take the else branch.
            if (imageInfo.isDynamic() == null) {
                ThreadPoolUtils.execute(new ThreadTask<Boolean>() {

                    @Override
                    public Boolean doInBackground() {
                        return FileUtil.isDynamicImage(imageInfo.getFile());
                    }

                    @Override
                    public void onResult(Boolean rst) {
                        // If the context is reported invalid, the result is dropped; the flag
                        // stays null and the file is checked again on the next bind.
                        if (Utility.isActivityInvalid(context)) {
                            return;
                        }
                        boolean isDynamic = Boolean.TRUE.equals(rst);
                        if (null != imageInfo) {
                            imageInfo.setDynamic(isDynamic);
                        }
                        int pos = getAdapterPosition();
                        // The holder may have been recycled for another image while the check ran,
                        // so the badge changes only if the holder still shows this same ImageInfo
                        // object.
                        if (null != dynamic && pos != RecyclerView.NO_POSITION && getImage(pos) == imageInfo) {
                            dynamic.setVisibility(isDynamic ? View.VISIBLE : View.INVISIBLE);
                        }
                    }
                });
            } else {
                dynamic.setVisibility(imageInfo.isDynamic() ? View.VISIBLE : View.INVISIBLE);
            }
            mSelected.setSelected(imageInfo.isSelected());
            // resizeOptions decodes the image at the cell size rather than at full resolution.
            FrescoImageHelper.create().load(imageInfo.getFile()).scaleType(KKScaleType.CENTER_CROP).resizeOptions(itemSize, itemSize).placeHolder(R.drawable.img_default).errorPlaceHolder(R.drawable.img_error).into(image);
        }

        @Override
        public void onClick(View v) {
            // Every exit calls trackViewOnClick, so the click is recorded whichever branch
            // returns.
            int position = getAdapterPosition();
            if (position == RecyclerView.NO_POSITION) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            ImageInfo imageInfo = getImage(position);
            if (null == imageInfo) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }

            if (albumParam.multiSelect) {//多选
                boolean willSelect = !imageInfo.isSelected();
                if (willSelect) {
                    // The limit applies only when selecting. Example: with maxSelectCount 9 and 9
                    // already selected, a tenth click shows the toast and leaves that image
                    // unselected.
                    if (selectedCount >= albumParam.maxSelectCount) {
                        UIUtil.showToast(context, UIUtil.getString(R.string.photo_max_select_count, albumParam.maxSelectCount));
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                }
                // validateFile runs for deselection as well as selection, and an image with no
                // file skips it.
                if (imageInfo.getFile() != null && !validateFile(imageInfo.getFile())) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                imageInfo.setSelected(willSelect);
                // In multi-select mode the mark is updated in place with no notify call, since
                // only this row changes.
                mSelected.setSelected(willSelect);
                if (willSelect) {
                    selectedCount++;
                } else {
                    selectedCount--;
                }
            } else {
                // Clicking the image that is already selected does nothing and sends no callback.
                if (imageInfo.isSelected()) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if (imageInfo.getFile() != null && !validateFile(imageInfo.getFile())) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                if (images != null) {
                    int count = getItemCount();
                    // Walks the whole list, selecting the clicked image and clearing any other
                    // selected one, and notifies only the rows whose flag changes.
                    for (int i = 0; i < count; i++) {
                        ImageInfo p = getImage(i);
                        if (p != null) {
                            if (i == position) {
                                p.setSelected(true);
                                AlbumImageAdapter.this.notifyItemChanged(i);
                            } else if (p.isSelected()) {
                                p.setSelected(false);
                                AlbumImageAdapter.this.notifyItemChanged(i);
                            }
                        }
                    }
                }
            }

            // Reached after a multi-select toggle in either direction and after a single-select
            // change.
            if (context instanceof AlbumView) {
                ((AlbumView) context).onImageSelected(imageInfo);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }
}

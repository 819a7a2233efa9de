/*
 * Full-screen pager that shows the images passed in the launching intent and lets the user save
 * the current one either to the cache or to local storage. handleCreate reads the intent extras,
 * builds the adapter and wires the listeners. After that, every page change goes through
 * onPageSelected, which moves currentIndex and currentImageInfo and refreshes the title and bottom
 * bar. Save requests from the bottom bar, the long-press menu and the mobile-data dialog are
 * routed toward saveImage, and a main-looper handler runs deferred UI steps. The lowest and
 * highest pages viewed go back to the caller when the screen closes.
 */
package dordero.asia.fareast.comic.ui.photo.preview;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dordero.northus.eng.R;
import com.cyvetec.app.KKFileSystem;
import com.cyvetec.github.chrisbanes.photoview.OnViewTapListener;
import com.cyvetec.library.base.listener.ThreadTask;
import com.cyvetec.library.base.utils.NetworkUtil;
import com.cyvetec.library.base.utils.NoLeakHandler;
import com.cyvetec.library.base.utils.NoLeakHandlerInterface;
import com.cyvetec.library.base.utils.PackageUtils;
import com.cyvetec.library.base.utils.ThreadPoolUtils;
import com.cyvetec.library.businessbase.mvp.BaseMvpActivity;
import com.cyvetec.library.businessbase.mvp.BindP;
import com.cyvetec.library.businessbase.ui.dialog.CustomDialog;
import com.cyvetec.library.businessbase.util.UIUtil;
import com.cyvetec.library.businessbase.util.Utility;
import com.cyvetec.library.tracker.annotation.ModelTrack;
import com.cyvetec.library.ui.toast.KKToast;
import com.cyvetec.library.ui.view.InterceptLinearLayout;
import com.cyvetec.library.ui.view.acprogress.ACProgressPie;
import com.cyvetec.library.ui.view.ninegrid.ImageInfo;
import com.cyvetec.utils.FileUtil;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

import dordero.asia.fareast.tracker.common.track.horadric.aop.TrackAspect;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.greenrobot.eventbus.EventBus;

@ModelTrack(modelName = "ImagePreviewActivity")
public class ImagePreviewActivity extends BaseMvpActivity implements OnViewTapListener, TouchSaveImageViewPresent.TouchSaveImageViewPresentListener {
    /**
     * Log tag made of the fixed prefix plus the class's simple name.
     */
    public static final String TAG = "KKMH" + ImagePreviewActivity.class.getSimpleName();

    /**
     * The caller must supply this list with the start index inside it, because the helpers below
     * call imageInfos.get(currentIndex) directly.
     */
    private List<ImageInfo> imageInfos;

    private ImagePreviewAdapter adapter;
    /**
     * Total shown in the title counter. The default of -1 means the list size is used instead.
     */
    private int displayMaxCount = -1;

    /**
     * Position of the page on screen. It is written only at creation and in onPageSelected.
     */
    private int currentIndex;
    /**
     * When non-null, this replaces the numbered counter in the title entirely.
     */
    private String personalTitle;//针对个人分页大图的title
    private String triggerPage = "无";//触发页面
    /**
     * Lowest and highest page positions viewed. Both start at the opening page, only ever widen,
     * and are returned to the caller by finishWithResult.
     */
    private int minReadIndex = 0;
    private int maxReadIndex = 0;
    @BindView(R.id.rootView)
    View rootView;
    @BindView(R.id.intercept_container)
    InterceptLinearLayout mInterceptContainer;
    @BindView(com.dordero.gaea.R.id.viewPager)
    ViewPager mViewPager;
    @BindView(R.id.pager_title)
    TextView mPagerTitle;
    @BindView(R.id.mImageDownload)
    View mImageDownload;
    @BindView(R.id.mTvReadSource)
    View mTvReadSource;
    @BindView(R.id.mTvPicSize)
    TextView mTvPicSize;
    @BindView(R.id.mTvProgress)
    TextView mTvProgress;
    @BindView(R.id.mImgViewDownload)
    public ImageView mImgViewDownload;

    private int userRating = 0;

    /**
     * Holds the last save menu opened by showSaveMenu.
     */
    private CustomDialog customDialog;

    /**
     * Rebuilds the save controls for the current page. Local images hide both buttons. While
     * mTvProgress is visible, nothing changes. Otherwise the icon follows enableDownload, and the
     * view-original text and size appear only when the original is neither a GIF nor cached.
     */
    private void updateBottomBar() {
        if (isLocalImage()) {
            mTvReadSource.setVisibility(View.GONE);
            mImageDownload.setVisibility(View.GONE);
        } else if (mTvProgress.getVisibility() != View.VISIBLE) {

            if (imageInfos.get(currentIndex).enableDownload) {
                mImgViewDownload.setImageResource(R.drawable.ic_download);
            } else {
                mImgViewDownload.setImageResource(R.drawable.ic_download_unable);
            }

            boolean downloaderEnable = isDownloadEnabled();
            boolean originalNotCached = isOriginalNotCached();
            mTvReadSource.setVisibility(originalNotCached ? View.VISIBLE : View.GONE);
            mTvPicSize.setVisibility(originalNotCached ? View.VISIBLE : View.GONE);
            // A positive size is placed into the label, e.g. 2097152 bytes gives 2.0MB; any other
            // size falls back to the plain label.
            if (imageInfos.get(currentIndex).fileSize > 0) {
                String fileSize = formatFileSize(imageInfos.get(currentIndex).fileSize);
                mTvPicSize.setText(UIUtil.getString(R.string.look_origin_pic_length_in_dialog, fileSize));
            } else {
                mTvPicSize.setText(getString(com.dordero.gaea.R.string.look_origin_pic_in_dialog));
            }
            mImageDownload.setVisibility(downloaderEnable ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Sizes of 1024 or more are shown in megabytes rounded up to two decimals, and smaller sizes
     * in bytes. For example, 500 gives 500B. 1536 gives 1536/1048576 ≈ 0.00146, which rounds up to
     * 0.01MB. 5242880 gives 5.0MB, because doubleValue drops trailing zeros. Everything from 1024
     * up to about 10 KB shows as 0.01MB.
     */
    public static String formatFileSize(long fileSize) {
        String sizeString;
        if (fileSize >= 1024) {
            double mb = (double) fileSize / 1024 / 1024;
            BigDecimal bigDecimal = new BigDecimal(mb);
            sizeString = bigDecimal.setScale(2, RoundingMode.UP).doubleValue() + "MB";
        } else {
            sizeString = fileSize + "B";
        }
        return sizeString;
    }

    /**
     * Turns off the base activity's swipe-back gesture for this screen.
     */
    @Override
    public boolean isSwipeBackEnable() {
        return false;
    }

    /**
     * Reads the intent, sets up the pager, then schedules the title and binds the presenter. The
     * page listener is added before setCurrentItem, so a jump to a non-zero index reaches
     * onPageSelected, which refreshes the bottom bar.
     */
    @Override
    public void handleCreate(Bundle savedInstanceState) {
        super.handleCreate(savedInstanceState);

        // The window background becomes transparent unless the package check asks to keep it.
        if (!PackageUtils.keepWindowBackground()) {
            getWindow().setBackgroundDrawableResource(com.dordero.gaea.R.color.transparent);
        }
        setContentView(R.layout.activity_preview);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        if (intent != null) {
            imageInfos = intent.getParcelableArrayListExtra("INTENT_KEY_IMAGE_INFOS");
            currentIndex = intent.getIntExtra("INTENT_KEY_CURRENT_ITEM", 0);
            // The read range starts as the single opening page.
            maxReadIndex = currentIndex;
            minReadIndex = currentIndex;
            displayMaxCount = intent.getIntExtra("INTENT_KEY_DISPLAY_MAX_COUNT", -1);
            personalTitle = intent.getStringExtra("INTENT_KEY_TITLE_FOR_PERSONAL");
            triggerPage = intent.getStringExtra("INTENT_KEY_TRIGGER_PAGE");
            userRating = intent.getIntExtra("INTENT_KEY_USER_RATING", 0);
            intent.getBooleanExtra("INTENT_KEY_CAN_SEND_DANMU", false);
            intent.getLongExtra("INTENT_KEY_POST_ID", 0L);
        }

        // The download button saves to local storage. The view-original text fetches the original,
        // asking first when on mobile data.
        mImageDownload.setOnClickListener(v -> {
            saveImage(true);
        });
        mTvReadSource.setOnClickListener(v -> {
            onSaveClicked();
        });

        adapter = new ImagePreviewAdapter(this, imageInfos);
        adapter.setCurrentPosition(currentIndex);
        mViewPager.setAdapter(adapter);
        mViewPager.addOnPageChangeListener(pageChangeListener);
        // Keeps two pages on each side of the current one alive.
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.setCurrentItem(currentIndex);

        // Returning false leaves the long press unconsumed.
        adapter.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The long-press menu is offered only when isLocalImage() is false.
                if (!isLocalImage()) {
                    showSaveMenu();
                }
                return false;
            }
        });

        adapter.setActionListener(new ImagePreviewAdapter.ImagePreviewActionListener() {

        });

        // currentImageInfo must be set before any save path reads it.
        updateCurrentImageInfo();
        scheduleTitleShow();
        updatePageTitle();
        // setCurrentItem(0) does not change the page, so onPageSelected never runs for it. The
        // bottom bar is therefore refreshed here instead.
        if (currentIndex == 0) {
            updateBottomBar();
        }

        // Gives the presenter this activity's main-looper handler before asking it to hide its
        // save view.
        touchSaveImagePresenter.bindHandler(handler);
        touchSaveImagePresenter.touchSaveImageViewGone();
        // Registered here and unregistered in handleDestroy.
        EventBus.getDefault().register(this);
    }

    /**
     * True when the current image is not a GIF and its big URL is in neither KKFileSystem cache.
     * This decides whether the view-original options are offered.
     */
    private boolean isOriginalNotCached() {
        ImageInfo imageInfo = imageInfos.get(currentIndex);
        String url = imageInfo.bigImageUrl;
        return !imageInfos.get(currentIndex).isGif() && !KKFileSystem.INSTANCE.isCachedFile(url) && !KKFileSystem.INSTANCE.isImageCached(url);
    }

    /**
     * Returns false, so updateBottomBar keeps the download button hidden.
     */
    private boolean isDownloadEnabled() {
        return false;
    }

    /**
     * Opens a bottom sheet. It has three items (view original with size, save, cancel) when the
     * original is not cached, or two (save, cancel) otherwise. Each item dismisses the sheet after
     * acting.
     */
    private void showSaveMenu() {
        boolean originalNotCached = isOriginalNotCached();

        CustomDialog.Builder dialogBuilder = CustomDialog.Builder.create(this,
                originalNotCached ? R.layout.three_item_bottom_menu : R.layout.two_item_bottom_menu);
        String fileSize = formatFileSize(imageInfos.get(currentIndex).fileSize);
        String fileSizeText = UIUtil.getString(R.string.look_origin_pic_length, fileSize);
        if (originalNotCached) {
            dialogBuilder.setText(com.dordero.gaea.R.id.item_first, fileSizeText);
            dialogBuilder.setTextRes(com.dordero.gaea.R.id.item_second, com.dordero.gaea.R.string.save_image);

            dialogBuilder.setOnClickListener(com.dordero.gaea.R.id.item_first, (v) -> {
                onSaveClicked();
                dialogBuilder.dismiss();
            });
            dialogBuilder.setOnClickListener(com.dordero.gaea.R.id.item_second, (v) -> {
                saveImage(true);
                dialogBuilder.dismiss();
            });

        } else {
            dialogBuilder.setTextRes(R.id.top_item, com.dordero.gaea.R.string.save_image);
            dialogBuilder.setOnClickListener(R.id.top_item, (v) -> {
                saveImage(true);
                dialogBuilder.dismiss();
            });
        }

        dialogBuilder.setOnClickListener(com.dordero.gaea.R.id.item_cancel, (v) -> {
            dialogBuilder.dismiss();
        });
        dialogBuilder.setAnimation(com.dordero.gaea.R.style.slide_bottom_anim);
        dialogBuilder.setGravity(Gravity.BOTTOM);
        customDialog = dialogBuilder.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }


    /**
     * True only when neither the big nor the thumbnail URL starts with "http", and a null URL
     * counts as local. File paths in both give true, while a web URL in either gives false.
     */
    private boolean isLocalImage() {
        String thumbnailUrl = imageInfos.get(currentIndex).getThumbnailUrl();
        String bigImageUrl = imageInfos.get(currentIndex).getBigImageUrl();
        return (bigImageUrl == null || (!bigImageUrl.startsWith("http") && !bigImageUrl.startsWith("https")))
                && (thumbnailUrl == null || (!thumbnailUrl.startsWith("http") && !thumbnailUrl.startsWith("https")));
    }

    /**
     * Uses personalTitle when set, otherwise a 1-based counter. For example, index 2 of 10 images
     * shows 3 of 10, or 3 of displayMaxCount when that is not -1.
     */
    private void updatePageTitle() {
        if (personalTitle == null) {
            int totalCount = displayMaxCount == -1 ? Utility.getSize(imageInfos) : displayMaxCount;
            String content = getString(R.string.progress_number_text, currentIndex + 1, totalCount);
            mPagerTitle.setText(content);
        } else {
            mPagerTitle.setText(personalTitle);
        }
    }

    /**
     * Presenter for the save view. Its listener callbacks are implemented below as hideActionViews
     * and refreshBottomBar.
     */
    @BindP
    public TouchSaveImageViewPresent touchSaveImagePresenter;

    /**
     * Image on the current page, read by the save paths. It keeps its previous value when the
     * index lookup returns null.
     */
    private ImageInfo currentImageInfo;

    private void updateCurrentImageInfo() {
        ImageInfo imageInfo = Utility.getOrNull(imageInfos, currentIndex);
        if (imageInfo != null) {
            currentImageInfo = imageInfo;
        }
    }

    /**
     * Runs deferred UI work on the main looper. Each case stops early once the activity is
     * finishing, because messages can arrive after it closes.
     */
    private NoLeakHandler handler = new NoLeakHandler(Looper.getMainLooper(), new NoLeakHandlerInterface() {

        @Override
        public boolean isValid() {
            return true;
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_DOWNLOAD_ORIGINAL_IMAGE:
                    if (isFinishing()) {
                        return;
                    }
                    // A cached original needs no download, so only a toast is shown.
                    if (KKFileSystem.INSTANCE.isImageCached(currentImageInfo.getBigImageUrl())) {
                        UIUtil.showToast(ImagePreviewActivity.this, R.string.toast_image_downloaded);
                        return;
                    }
                    // msg.obj carries the size boxed by onSaveClicked and is parsed back through
                    // its string form. A size of 0 makes the dialog method return without showing
                    // anything.
                    if (msg.obj != null) {
                        showMobileNetworkDialog(Long.valueOf(String.valueOf(msg.obj)));
                    } else {
                        UIUtil.showToast(ImagePreviewActivity.this, UIUtil.getString(com.dordero.gaea.R.string.error_code_600000));
                    }
                    break;
                case MSG_SHOW_PAGER_TITLE:
                    if (isFinishing()) {
                        return;
                    }
                    if (mPagerTitle.getVisibility() != View.VISIBLE) {
                        mPagerTitle.setVisibility(View.VISIBLE);
                    }
                    break;
                case MSG_SAVE_COVER_FAILED:
                    if (isFinishing()) {
                        return;
                    }
                    UIUtil.showToast(ImagePreviewActivity.this, UIUtil.getString(com.dordero.gaea.R.string.error_code_600000));
                    break;
                default:
                    break;
            }
        }
    });

    /**
     * The "what" codes for the handler above. The title message is sent 200 ms after creation by
     * scheduleTitleShow.
     */
    private static final int MSG_DOWNLOAD_ORIGINAL_IMAGE = 1;
    private static final int MSG_SHOW_PAGER_TITLE = 0;
    private static final int MSG_SAVE_COVER_FAILED = 2;

    private void scheduleTitleShow() {
        handler.sendEmptyMessageDelayed(MSG_SHOW_PAGER_TITLE, 200);
    }

    /**
     * On mobile data, the request goes through the handler so the user is first asked with the
     * file size. On other networks, the original is saved to the cache at once.
     */
    private void onSaveClicked() {
        touchSaveImagePresenter.cancelGoneTask();
        if (NetworkUtil.isMobileNetwork()) {
            if (handler != null) {
                Message message = handler.obtainMessage(MSG_DOWNLOAD_ORIGINAL_IMAGE);
                message.obj = currentImageInfo.fileSize;
                handler.sendMessage(message);
            }
        } else {
            saveImage(false);
        }
    }

    /**
     * Asks before downloading on mobile data and shows the formatted size. Allow runs
     * saveImage(false), and both buttons close the dialog.
     */
    private void showMobileNetworkDialog(long fileSize) {
        if (fileSize == 0) {
            return;
        }
        final CustomDialog.Builder dialogBuilder = CustomDialog.Builder.create(this, R.layout.dialog_download_image_mobile_network);
        TextView sizeDesc = (TextView) dialogBuilder.findView(R.id.image_desc);
        String formatFileSize = formatFileSize(fileSize);
        sizeDesc.setText(String.format(UIUtil.getString(R.string.original_image_size_desc), formatFileSize));
        View.OnClickListener onClickListener = v -> {
            int id = v.getId();
            if (id == R.id.btn_allow) {
                saveImage(false);
                dialogBuilder.dismiss();
            } else if (id == R.id.btn_refuse) {
                dialogBuilder.dismiss();
            }
        };
        // Fixed width from the 215dp dimension, with the height wrapping its content.
        dialogBuilder.setSize(UIUtil.getDimensionPixelSize(R.dimen.dimens_215dp), ViewGroup.LayoutParams.WRAP_CONTENT);
        dialogBuilder.setGravity(Gravity.CENTER)
                .setOnClickListener(R.id.btn_refuse, onClickListener)
                .setOnClickListener(R.id.btn_allow, onClickListener)
                .show();
    }

    /**
     * true writes a copy to local storage, while false only makes sure the image is in the cache.
     * After the guards (no current image, a protected image saved locally, no SD card) it takes
     * one of three paths: already-cached image, cached raw file, or not cached at all.
     */
    private void saveImage(final boolean isSaveToLocal) {
        touchSaveImagePresenter.cancelGoneTask();
        if (currentImageInfo == null) {
            return;
        }

        // The index is captured so later callbacks mark the page that started the save, even after
        // a swipe.
        final int index = currentIndex;
        ImageInfo imageInfo = Utility.getOrNull(imageInfos, index);

        onImageSaveStarted(isSaveToLocal, imageInfo);

        // Protection blocks only local saves; a cache-only save still goes ahead.
        if (!imageInfo.enableDownload && isSaveToLocal) {
            KKToast.makeText(getString(R.string.post_media_save_protection_pic), Toast.LENGTH_SHORT).show();
            return;
        }

        if (!FileUtil.isSdCardMounted()) {
            UIUtil.showToast(R.string.sdcard_unmounted, Toast.LENGTH_SHORT);
            return;
        }

        // URLs with no known extension get one appended: .gif for GIFs, .jpg for anything else.
        // For example, a URL ending in /abc becomes /abc.jpg.
        boolean hasKnownExtension = currentImageInfo.getBigImageUrl().contains(".jpg")
                || currentImageInfo.getBigImageUrl().contains(".jpeg")
                || currentImageInfo.getBigImageUrl().contains(".png")
                || currentImageInfo.getBigImageUrl().contains(".webp")
                || currentImageInfo.getBigImageUrl().contains(".gif");

        boolean isGif = imageInfo != null && imageInfo.isGif();
        final String imageUrl = (hasKnownExtension ? currentImageInfo.getBigImageUrl() : (isGif ? currentImageInfo.getBigImageUrl() + ".gif" : currentImageInfo.getBigImageUrl() + ".jpg"));
        // Already in the image cache: nothing is copied. The page is marked saved and the bar
        // refreshed at once.
        if (KKFileSystem.INSTANCE.isImageCached(currentImageInfo.getBigImageUrl())) {
            adapter.updateSaveState(isSaveToLocal, index);
            mTvProgress.setVisibility(View.GONE);
            updateBottomBar();

            if (isSaveToLocal) {
                UIUtil.showToast(getString(R.string.save_to, "images"), Toast.LENGTH_LONG);
            }
        } else if (KKFileSystem.INSTANCE.isCachedFile(currentImageInfo.getBigImageUrl())) {
            // A cached raw file exists. For a local save, it is copied to the image path once the
            // directory callback runs; a cache-only save does nothing here.
            if (isSaveToLocal) {
                KKFileSystem.INSTANCE.getDirectoryWithPermission(1, new Function1<File, Unit>() {
                    @Override
                    public Unit invoke(File file) {
                        final File cacheFile = KKFileSystem.INSTANCE.getCachedFile(currentImageInfo.getBigImageUrl());
                        String path = KKFileSystem.INSTANCE.getImagePath(currentImageInfo.getBigImageUrl());
                        if (!TextUtils.isEmpty(path)) {
                            final File targetFile = new File(path);
                            // The copy runs on the thread pool. Afterwards the media scanner is
                            // told about the new file, then the page state and bar are updated.
                            ThreadPoolUtils.execute(new ThreadTask() {
                                @Override
                                public Object doInBackground() {
                                    FileUtil.copyFile(cacheFile, targetFile);
                                    return null;
                                }

                                @Override
                                public void onResult(Object o) {
                                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(targetFile)));
                                    adapter.updateSaveState(isSaveToLocal, index);
                                    mTvProgress.setVisibility(View.GONE);
                                    updateBottomBar();

                                    if (isSaveToLocal) {
                                        UIUtil.showToast(getString(R.string.save_to, "images"), Toast.LENGTH_LONG);
                                    }
                                    touchSaveImagePresenter.touchSaveImageViewGone();
                                }
                            });
                        }

                        return null;
                    }
                });
            }
        } else {
            if (isSaveToLocal) {
                KKFileSystem.INSTANCE.getDirectoryWithPermission(1, new Function1<File, Unit>() {
                    @Override
                    public Unit invoke(File file) {
                        String filePath = null;
                        // GIFs and other images resolve to different target files in the granted
                        // directory. onImageSaved runs only when a file was resolved.
                        if (imageInfo != null && imageInfo.isGif()) {
                            File file1 = KKFileSystem.INSTANCE.resolveGifFile(file, imageUrl);
                            if (file1 != null) {
                                filePath = file1.getAbsolutePath();
                            }
                        } else {
                            File imageFile = KKFileSystem.INSTANCE.resolveImageFile(file, imageUrl);
                            if (imageFile != null) {
                                filePath = imageFile.getAbsolutePath();
                            }
                        }
                        if (filePath != null) {
                            onImageSaved(true, index, filePath);
                        }
                        return null;
                    }
                });
            } else {
                // For a cache-only save, the cached file for the extended URL is looked up. If
                // there is none, a toast is shown and no state is updated.
                File file = KKFileSystem.INSTANCE.getCachedFile(imageUrl);
                if (file == null) {
                    KKToast.makeText(R.string.file_create_err).show();
                    return;
                }
                onImageSaved(false, index, file.getAbsolutePath());
            }
            // Runs as soon as getDirectoryWithPermission returns, whether or not its callback has
            // run yet.
            adapter.updateSaveState(isSaveToLocal, index);
        }
    }

    private void onImageSaved(boolean isSaveToLocal, int index, String filePath) {

    }

    private void onImageSaveStarted(boolean isSaveToLocal, ImageInfo imageInfo) {

    }

    /**
     * Each page change widens the read range, hides the progress text and cancels the presenter's
     * pending tasks. It then refreshes the image info, title and bar in that order, because the
     * bar reads the new index.
     */
    private ViewPager.SimpleOnPageChangeListener pageChangeListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            currentIndex = position;
            if (position < minReadIndex) {
                minReadIndex = position;
            }
            if (position > maxReadIndex) {
                maxReadIndex = position;
            }
            adapter.setCurrentPosition(currentIndex);
            mTvProgress.setVisibility(View.GONE);
            touchSaveImagePresenter.cancelGoneTask();
            touchSaveImagePresenter.cancelVisibleTask();
            updateCurrentImageInfo();
            updatePageTitle();
            updateBottomBar();
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            super.onPageScrollStateChanged(state);
        }
    };

    private ACProgressPie progressDialog;

    /**
     * Dismisses and clears the progress pie only while it is showing.
     */
    private void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }


    /**
     * A back press is consumed when TrackAspect closes its floating window; otherwise the screen
     * closes with its result.
     */
    @Override
    public void onBackPressed() {
        if (TrackAspect.closeTrackViewerFloatWindow()) {
            return;
        }
        finishWithResult();
    }

    /**
     * 回传结果
     */
    public void finishWithResult() {
        // Skips a repeated call once finishing has begun, e.g. a tap followed by back. Opening at
        // page 3 and viewing pages 1 through 5 returns {1, 5}.
        if (isFinishing()) {
            return;
        }

        Intent intent = new Intent();
        intent.putExtra("KEY_RESULT_RECORD_READ_COUNT", new int[]{minReadIndex, maxReadIndex});
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * A single tap on an image closes the preview with its result.
     */
    @Override
    public void onViewTap(View view, float x, float y) {
        finishWithResult();
    }

    /**
     * Undoes handleCreate's EventBus registration and page listener, and closes any progress pie.
     */
    @Override
    public void handleDestroy() {
        super.handleDestroy();
        EventBus.getDefault().unregister(this);
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(pageChangeListener);
            pageChangeListener = null;
        }
        dismissProgressDialog();
    }

    /**
     * Presenter callback that hides both save controls and the progress text.
     */
    @Override
    public void hideActionViews() {
        mTvReadSource.setVisibility(View.GONE);
        mImageDownload.setVisibility(View.GONE);
        mTvProgress.setVisibility(View.GONE);
    }

    /**
     * Presenter callback that rebuilds the bottom bar for the current page.
     */
    @Override
    public void refreshBottomBar() {
        updateBottomBar();
    }
}

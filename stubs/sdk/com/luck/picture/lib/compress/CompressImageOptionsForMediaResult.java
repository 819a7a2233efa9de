// Stand-in for the picture picker fork's CompressImageOptionsForMediaResult (com.luck.picture.lib.compress):
// compresses each picked image (its raw path) with Luban into the app's cache, one after another, and
// records the output as the image's processed path; the listener hears success with the images, or
// failure with the images and the error's message.
package com.luck.picture.lib.compress;

import android.content.Context;

import com.minotia.resultbean.MediaResultBean;

import java.io.File;
import java.util.List;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class CompressImageOptionsForMediaResult implements CompressInterfaceForMediaResult {

    private final Context context;
    private final CompressConfig config;
    private final List<MediaResultBean> images;
    private final CompressListener listener;

    private CompressImageOptionsForMediaResult(Context context, CompressConfig config, List<MediaResultBean> images, CompressListener listener) {
        this.context = context;
        this.config = config;
        this.images = images;
        this.listener = listener;
    }

    public static CompressInterfaceForMediaResult of(Context context, CompressConfig config, List<MediaResultBean> images, CompressListener listener) {
        return new CompressImageOptionsForMediaResult(context, config, images, listener);
    }

    @Override
    public void compress() {
        compressFrom(0);
    }

    private void compressFrom(final int index) {
        if (index >= images.size()) {
            listener.onCompressSuccess(images);
            return;
        }
        final MediaResultBean.ImageBean image = images.get(index).getImageBean();
        if (image == null || image.getPathBean() == null || image.getPathBean().getRawPath() == null) {
            compressFrom(index + 1);
            return;
        }
        int ignoreKb = config.getLubanOptions() == null ? 100 : Math.max(config.getLubanOptions().getMaxSize() / 1024, 0);
        Luban.with(context).load(new File(image.getPathBean().getRawPath())).ignoreBy(ignoreKb)
                .setTargetDir(context.getCacheDir().getPath())
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        image.getPathBean().setProcessedPath(file.getPath());
                        image.setCompressed(true);
                        compressFrom(index + 1);
                    }

                    @Override
                    public void onError(Throwable e) {
                        listener.onCompressFailed(images, String.valueOf(e.getMessage()));
                    }
                }).launch();
    }
}

// Stand-in for the picture picker fork's CompressInterfaceForMediaResult (com.luck.picture.lib.compress):
// the compression of picked images and its listener.
package com.luck.picture.lib.compress;

import com.minotia.resultbean.MediaResultBean;

import java.util.List;

public interface CompressInterfaceForMediaResult {

    void compress();

    interface CompressListener {
        void onCompressSuccess(List<MediaResultBean> images);

        void onCompressFailed(List<MediaResultBean> images, String msg);
    }
}

// Stand-in for Luban 1.x's OnCompressListener (top.zibin.luban): told on the main thread when
// compression starts, each compressed (or passed-through) file, and any error.
package top.zibin.luban;

import java.io.File;

public interface OnCompressListener {

    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}

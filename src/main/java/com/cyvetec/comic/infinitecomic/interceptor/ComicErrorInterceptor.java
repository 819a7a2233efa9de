package com.cyvetec.comic.infinitecomic.interceptor;

import android.content.Context;

import com.cyvetec.client.library.comic.infinite.R;
import com.cyvetec.library.net.codeprocessor.BizCodeHandler;
import com.cyvetec.library.ui.toast.KKToast;
import com.cyvetec.net.codeconstant.CodeErrorType;

/**
 * Business codes of a chapter request: a chapter the backend does not know is told to the reader
 * when it is the chapter being opened; a neighbour chapter that fails to load stays silent.
 */
public class ComicErrorInterceptor implements BizCodeHandler {

    private final Context context;
    private final boolean current;

    public ComicErrorInterceptor(Context context, boolean current) {
        this.context = context;
        this.current = current;
    }

    @Override
    public boolean handleBizCode(int code, String message) {
        if (code != CodeErrorType.ERROR_COMIC_NOT_FOUND.getCode()) {
            return false;
        }
        if (current && context != null) {
            KKToast.makeText(R.string.comic_invalid_desc_message).show();
        }
        return true;
    }
}

// Stand-in for AndPermission's Option (com.kkyanzhenjie.permission.option, a renamed fork of
// com.yanzhenjie.permission.option.Option): the kinds of request that can be made from one source.
package com.kkyanzhenjie.permission.option;

import com.kkyanzhenjie.permission.notify.option.NotifyOption;
import com.kkyanzhenjie.permission.source.Source;

public class Option {

    private final Source mSource;

    public Option(Source source) {
        mSource = source;
    }

    /** Requests about showing notifications. */
    public NotifyOption notification() {
        return new NotifyOption(mSource);
    }
}

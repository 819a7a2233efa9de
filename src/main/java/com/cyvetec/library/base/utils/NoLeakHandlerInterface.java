package com.cyvetec.library.base.utils;

import android.os.Message;

public interface NoLeakHandlerInterface {

    boolean isValid();

    void handleMessage(Message msg);
}

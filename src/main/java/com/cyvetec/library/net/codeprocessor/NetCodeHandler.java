package com.cyvetec.library.net.codeprocessor;

import android.content.Context;

/**
 * Handler of business codes for every request its filter admits. Returns true when handled.
 */
public interface NetCodeHandler {

    boolean handleCode(Context context, int code, String message, boolean success);
}

package com.cyvetec.library.ui.toast;

import android.widget.Toast;

import com.cyvetec.library.base.Global;
import com.cyvetec.library.base.manager.IToastAdapter;

/**
 * Shows ToastManager's messages as system toasts; style 1 keeps them up longer.
 */
public class KKToastAdapter implements IToastAdapter {

    @Override
    public void show(String message, int style) {
        if (message == null || message.isEmpty()) {
            return;
        }
        Toast.makeText(Global.getContext(), message, style == 1 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }
}

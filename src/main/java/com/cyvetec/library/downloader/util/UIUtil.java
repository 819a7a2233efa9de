/*
 * Looks up resource strings through the application-wide context and builds a two-button
 * confirmation dialog. The getString overloads and getStringArray read from Global.getContext(),
 * so they need no caller context but resolve against that context's resources. createAlertDialog
 * wires the positive and negative buttons to an optional listener and reports each click to the
 * Sensors analytics helper.
 */
package com.cyvetec.library.downloader.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.cyvetec.library.base.Global;
import com.cyvetec.library.downloader.R;
import com.cyvetec.library.downloader.listener.AlertDialogClickListener;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

/**
 * 和UI操作相关的工具类
 *
 */
public final class UIUtil {

    private UIUtil() {
    }

    /**
     * 根据资源id获取资源字串
     *
     * @param strId String的resdouce id
     * @return 对应的string
     */
    public static String getString(int strId) {
        return Global.getContext().getString(strId);
    }

    /**
     * 根据资源id获取资源字串
     *
     * @param strId String的resdouce id
     * @return 对应的string
     */
    public static String getString(int strId, Object... formatArgs) {
        // formatArgs fill the placeholders of the resource string, in the same way as
        // String.format.
        return Global.getContext().getString(strId, formatArgs);
    }

    /**
     * 获取字符串数组
     */
    public static String[] getStringArray(int strId) {
        return Global.getContext().getResources().getStringArray(strId);
    }

    /**
     * 构造一个AlertDialog，提醒删除
     *
     * @param context  用于构造对话框
     * @param name     对话框显示的内容
     * @param listener 按钮点击后的回调
     */
    public static AlertDialog createAlertDialog(Context context, String name, final AlertDialogClickListener listener) {
        // The button labels come from the fav_delete_submit and fav_delete_cancel resources, and
        // the given name becomes the message.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder
                .setMessage(name)
                .setPositiveButton(
                        UIUtil.getString(R.string.fav_delete_submit),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int whichButton) {
                                // A null listener is allowed; the click is still reported to
                                // analytics after the optional callback.
                                if (listener != null)
                                    listener.onPositiveButtonClick();
                                SensorsDataAutoTrackHelper.trackDialog(dialog, whichButton);
                            }
                        })
                .setNegativeButton(UIUtil.getString(R.string.fav_delete_cancel),
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (listener != null)
                                    listener.onNegativeButtonClick();
                                // Each button reports its own which value, so the two choices can
                                // be told apart in the tracked data.
                                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                            }
                        }
                ).create();

        // The returned dialog is not shown yet; the caller must call show().
        return builder.create();
    }
}

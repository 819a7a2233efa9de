/*
 * Builds launcher pin shortcuts whose icon comes from a remote image. createShortcut fetches and
 * decodes the image, transforms it, and asks the launcher to pin a shortcut carrying the caller's
 * Intent. buildNavIntent turns an action URL into such an Intent through the navigation service,
 * and isShortcutIntent recognises Intents by a marker extra.
 */
package com.cyvetec.comic.business.shortcut;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;

import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.content.pm.ShortcutManagerCompat;
import androidx.core.graphics.drawable.IconCompat;

import com.cyvetec.android.arouter.launcher.ARouter;
import com.cyvetec.fresco.FrescoImageHelper;
import com.cyvetec.image.ImageQualityManager;
import com.cyvetec.library.base.Global;
import com.cyvetec.library.base.manager.ActivityRecordMgr;
import com.cyvetec.library.base.utils.ImageUtils;
import com.cyvetec.library.image.request.param.KKPriority;
import com.cyvetec.modularization.FROM;
import com.cyvetec.modularization.provider.IKKNavService;

import java.util.WeakHashMap;

/**
 * 添加桌面快捷方式管理类
 */
public class ShortCutManager {
    private static ShortCutManager instance;
    private static WeakHashMap<String, Object> targetCache = new WeakHashMap<>();

    public static Intent buildNavIntent(String actionUrl) {
        IKKNavService iKKNavService = ARouter.getInstance().navigation(IKKNavService.class);
        // Returns null when no IKKNavService is registered, so callers must check the result
        // before passing it on.
        return iKKNavService != null ? iKKNavService.buildIntent(actionUrl) : null;
    }


    /**
     * 加载图标后创建带有跳转 Intent 的快捷方式
     *
     * @param shortCutId     快捷方式 id，同时用作标题
     * @param imgUrl         图标地址
     * @param shortCutIntent 点击快捷方式的跳转 Intent
     * @param target         图标加载结果回调，可为空
     */
    public static void createShortcut(final String shortCutId, String imgUrl, final Intent shortCutIntent,
                                      final FrescoImageHelper.Target target) {
        // The raw URL is first rewritten by the image quality manager under the COMIC_BRIEF_H5
        // source before the fetch starts.
        final String imageUrl = ImageQualityManager.getInstance().getUrl(FROM.COMIC_BRIEF_H5, imgUrl);
        FrescoImageHelper.create().load(imageUrl).requestPriority(KKPriority.HIGH).fetchDecode(Global.getApplication(), new FrescoImageHelper.Target() {
            @Override
            public void onSuccess(Bitmap bitmap) {
                // A null bitmap ends the callback here without calling target, so the caller gets
                // neither success nor failure.
                if (bitmap == null) {
                    return;
                }
                Bitmap iconBitmap = ImageUtils.transformBitmap(bitmap);
                Application context = Global.getApplication();
                // A pin is requested only while the app is in the foreground and the launcher
                // supports pin requests; otherwise this step is skipped with no notice to the
                // caller.
                if (ActivityRecordMgr.getInstance().isForeground() && ShortcutManagerCompat.isRequestPinShortcutSupported(context)) {
                    // shortCutId serves as both the shortcut id and its short label, and the null
                    // callback means no notice is sent when the user accepts.
                    ShortcutManagerCompat.requestPinShortcut(context, new ShortcutInfoCompat.Builder(context, shortCutId)
                            .setIcon(IconCompat.createWithBitmap(iconBitmap))
                            .setShortLabel(shortCutId)
                            .setIntent(shortCutIntent)
                            .build(), null);
                }

                // target receives the transformed bitmap whether or not a pin was requested.
                if (target != null) {
                    target.onSuccess(iconBitmap);
                }
            }

            @Override
            public void onFailure(Throwable cause) {
                if (target != null) {
                    target.onFailure(cause);
                }
            }
        });
    }



    public static boolean isShortcutIntent(Intent intent){
        // Only the presence of the extra counts, not its value; a null Intent gives false.
        return intent!=null && intent.hasExtra("INTENT_SHORTCUT_TYPE");
    }

}

/*
 * Draws a path after turning on bitmap filtering on the paint for API 28 and above; the paint
 * stays changed after the call.
 */
package dordero.asia.fareast.aop;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Build;

/**
 * 在 Android P 及以上绘制路径前开启位图过滤
 */
public class FrescoAop {
    public static void drawPathWithFilter(Canvas canvas, Path path, Paint paint) {
        if (Build.VERSION.SDK_INT >= 28) {
            paint.setFilterBitmap(true);
        }
        canvas.drawPath(path, paint);
    }

}

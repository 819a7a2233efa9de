package dordero.asia.fareast.app;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.cyvetec.library.base.utils.FutureTaskCompat;
import com.cyvetec.library.base.utils.PackageUtils;

/**
 * Background activation task; it blocks on ID futures, so it must not run on the main thread.
 */
class ActiveAppManager$1 implements Runnable {

    final ActiveAppManager manager;

    final Context context;

    ActiveAppManager$1(ActiveAppManager manager, Context context) {
        this.manager = manager;
        this.context = context;
    }

    @Override
    public void run() {
        PackageInfo packageInfo = PackageUtils.getPackageInfo(context.getPackageName());

        if (packageInfo != null && packageInfo.firstInstallTime < packageInfo.lastUpdateTime) {
            //安装与更新时间的先后只做比较，结果未使用
        }

        // Both ID waits share one 10 s budget. For example, if the first wait takes 4 000 ms, the
        // second gets 6 000 ms.
        final long deviceIdsStartT = System.currentTimeMillis();
        FutureTaskCompat<String> primaryDeviceIdGetter = manager.getDeviceIdFuture();
        FutureTaskCompat<String> serial = manager.getEmptyStringFuture();
        FutureTaskCompat<Boolean> identityGetter = manager.getIdentityFuture();

        String primaryDeviceId = primaryDeviceIdGetter.getOrDefault(10 * 1000, "");
        int elapsed = (int) (System.currentTimeMillis() - deviceIdsStartT);
        String serialNumber = serial.getOrDefault(10 * 1000 - elapsed, "");
        // Untimed wait; it returns at once because getIdentityFuture sets the value before
        // returning.
        identityGetter.get();

    }
}

package dordero.asia.fareast.utils;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.cyvetec.library.base.Global;

import org.json.JSONArray;

import java.util.List;

public final class AppUtils {

    private AppUtils() {
    }

    /**
     * Package names of the apps the user installed (system apps left out), for the web page that
     * asks for them.
     */
    public static JSONArray getInstalledAppList() {
        JSONArray result = new JSONArray();
        List<ApplicationInfo> apps = Global.getPackageManager().getInstalledApplications(PackageManager.GET_META_DATA);
        for (ApplicationInfo app : apps) {
            if ((app.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                result.put(app.packageName);
            }
        }
        return result;
    }

    /**
     * True while the activity can still show windows: not null, not finishing, not destroyed.
     */
    public static boolean isActivityAvailable(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }
}

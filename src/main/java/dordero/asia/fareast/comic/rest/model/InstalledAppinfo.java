/*
 * Holds one installed app's package name, display name, last update time, version code and version
 * name, with a getter and setter for each. Fields are snake_case while accessors are camelCase,
 * and the version name is stored in app_version. log writes every field to LogUtil.
 */
package dordero.asia.fareast.comic.rest.model;

import com.cyvetec.library.businessbase.util.LogUtil;
import com.cyvetec.library.net.model.BaseModel;

@SuppressWarnings("unused")
public class InstalledAppinfo extends BaseModel {
    /**
     * app的包名
     */
    private String package_name;
    /**
     * app的显示名
     */
    private String app_name;
    /**
     * 最后版本更新时间
     */
    private long last_update_time;
    /**
     * 版本号
     */
    private int version_code;
    /**
     * 版本名
     */
    private String app_version;

    public String getPackageName() {
        return package_name;
    }

    public void setPackageName(String packageName) {
        this.package_name = packageName;
    }

    public String getAppName() {
        return app_name;
    }

    public void setAppName(String appName) {
        this.app_name = appName;
    }

    public long getLastUpdateTime() {
        return last_update_time;
    }

    public void setLastUpdateTime(long lastUpdateTime) {
        this.last_update_time = lastUpdateTime;
    }

    public int getVersionCode() {
        return version_code;
    }

    public void setVersionCode(int versionCode) {
        this.version_code = versionCode;
    }

    public String getVersionName() {
        return app_version;
    }

    public void setVersionName(String versionName) {
        this.app_version = versionName;
    }

    /**
     * Writes seven log entries: an opening marker, the five labelled fields and a closing marker.
     * Unset strings print as "null" and unset numbers as 0.
     */
    public void log(){
        LogUtil.log(">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>");
        LogUtil.log("packageName :    "+ package_name);
        LogUtil.log("appName :        "+ app_name);
        LogUtil.log("lastUpdateTime : "+ last_update_time);
        LogUtil.log("versionCode :    "+ version_code);
        LogUtil.log("versionName :    "+ app_version);
        LogUtil.log("<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<<");
    }
}

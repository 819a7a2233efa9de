/*
 * Server response for the device report, carrying the device record and the last sign-in details
 * that DeviceManager caches and stores as JSON.
 */
package com.cyvetec.library.device;

import com.google.gson.annotations.SerializedName;
import com.cyvetec.library.account.model.LastSignIn;
import com.cyvetec.library.net.model.BaseModel;

public class DeviceResponse extends BaseModel {

    /**
     * 24 * 60 * 60 * 1000 = 86,400,000 milliseconds, with the final long literal making the
     * product a long.
     */
    public static final Long ONE_DAY_MILLISECOND = 24 * 60 * 60 * 1000L;

    private Device device;
    /**
     * Gson maps the JSON key last_signin onto this field; the device field uses its own name as
     * the key.
     */
    @SerializedName("last_signin")
    private LastSignIn lastSignIn;

    public Device getDevice() {
        return device;
    }

    public void setDevice(Device device) {
        this.device = device;
    }

    public LastSignIn getLastSignIn() {
        return lastSignIn;
    }

    public void setLastSignIn(LastSignIn lastSignIn) {
        this.lastSignIn = lastSignIn;
    }

    public static class Device {
        @SerializedName("new_device")
        private boolean newDevice;

        @SerializedName("create_time")
        private long createTime;// 设备创建时间

        /**
         * Only newDevice is printed, so createTime does not appear in the log lines that print a
         * device.
         */
        @Override
        public String toString() {
            return "{" +
                    "newDevice=" + newDevice +
                    '}';
        }
    }
}

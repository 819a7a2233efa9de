/*
 * Collects brand, model, serial number, memory figures, CPU name and frequency, and a computed
 * device level into a DeviceLevelModel and reports it. The work runs as a task on ThreadPoolUtils,
 * not on the calling thread. A stored flag makes the report happen at most once.
 */
package dordero.asia.fareast.librarybase.devicelevelreport;

import com.cyvetec.library.base.Global;
import com.cyvetec.library.base.devidelevel.DeviceLevel;
import com.cyvetec.library.base.utils.ThreadPoolUtils;
import com.cyvetec.storage.kv.SharePrefUtil;

import dordero.asia.fareast.app.Client;

/**
 * 设备信息上报
 */
public class DeviceLevelReport {
    public static void report(){
        ThreadPoolUtils.execute(new Runnable() {
            @Override
            public void run() {
                if (SharePrefUtil.isDeviceLevelReported()) {
                    return;
                }
                // The flag is set before the model is built and sent, so later calls return early
                // even if this report never completes.
                SharePrefUtil.markDeviceLevelReported();
                DeviceLevelModel model = new DeviceLevelModel();
                model.setBrand(DeviceLevel.getBrand());
                model.setModel(Client.deviceModel);
                model.setImei(Client.getSerialNumber());
                // Both memory values are divided by 1024 twice before becoming text, and the CPU
                // frequency below is divided only once.
                model.setTotalMemory(String.valueOf(DeviceLevel.getTotalMemory(Global.getContext()) / 1024 / 1024));
                model.setAvailMemory(String.valueOf((DeviceLevel.getAvailMemory(Global.getContext())) / 1024 / 1024));
                model.setCpuName(DeviceLevel.getHardWare());
                model.setCpuMaxFreqKHZ(String.valueOf((DeviceLevel.getCPUMaxFreqKHz()) / 1024));
                model.setLevel(DeviceLevel.judgeDeviceLevel(Global.getContext()));
                model.report();
            }
        }) ;
    }
}

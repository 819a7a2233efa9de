/*
 * Supplies tracker flush settings from KKConfigManager, falling back to 100 for bulk size and 15
 * for interval. It pushes fresh values into KKTrackAPI whenever the cloud config changes.
 */
package dordero.asia.fareast.comic.rest.track;

import com.cyvetec.library.cloud.cloudconfig.OnConfigChangeListener;
import com.cyvetec.library.tracker.sdk.ITrackConfig;
import com.cyvetec.library.tracker.sdk.KKTrackAPI;

import dordero.asia.fareast.app.KKConfigManager;

public class TrackConfigImpl implements OnConfigChangeListener, ITrackConfig {
    @Override
    public int getFlushBulkSize() {
        return KKConfigManager.getInstance().getInt("flushBulkSize", 100);
    }

    @Override
    public int getFlushInterval() {
        return KKConfigManager.getInstance().getInt("flushInterval", 15);
    }

    @Override
    public void onConfigChange() {
        // Values are reread on each change, so a removed key reverts to its default.
        KKTrackAPI.getInstance().setFlushInterval(getFlushInterval());
        KKTrackAPI.getInstance().setFlushBulkSize(getFlushBulkSize());
    }
}

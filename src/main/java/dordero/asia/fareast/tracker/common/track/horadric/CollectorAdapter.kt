/*
 * Initializes the shared Collector singleton with a configuration built from the given context,
 * using TrackLocalDataManager as its local data container. CollectEventTrack starts collection on
 * this same Collector.INSTANCE.
 */
package dordero.asia.fareast.tracker.common.track.horadric

import android.content.Context

import com.cyvetec.library.collector.Collector
import com.cyvetec.library.collector.CollectorConfig
import com.cyvetec.manager.TrackLocalDataManager

object CollectorAdapter {
    fun initCollector(application: Context) {
        val config = CollectorConfig.newBuilder(application)
                .localDataContainer(TrackLocalDataManager::class.java)
                .build()
        Collector.INSTANCE.init(application, config)
    }
}

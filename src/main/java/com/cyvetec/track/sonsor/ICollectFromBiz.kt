package com.cyvetec.track.sonsor

import com.cyvetec.library.collector.model.CollectOutput

/**
 * A business module that fills the tracking keys the collector could not fill locally (from its
 * server), writing them into the output before it is sent.
 */
interface ICollectFromBiz {
    fun onCollect(collectFailedSet: HashSet<String>, output: CollectOutput)
}

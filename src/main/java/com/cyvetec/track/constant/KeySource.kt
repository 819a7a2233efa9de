package com.cyvetec.track.constant

/**
 * Where a collected key comes from (recorded on the CollectInput for the collect log).
 */
enum class KeySource {
    KKCollector,
    BaseModel,
    ConfigFile,
    ForceTrack
}

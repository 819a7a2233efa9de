package com.cyvetec.track.constant

/**
 * Where a collected value comes from (recorded on the CollectInput for the collect log).
 */
enum class ValueSource {
    ForceTrack,
    PayServer
}

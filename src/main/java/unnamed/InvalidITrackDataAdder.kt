package unnamed

/**
 * Adder used when there is no view to attach data to; ignores all data.
 */
internal object InvalidITrackDataAdder : TrackDataAdder {
    /**
     * Returns itself, so chained addData calls all stay no-ops.
     */
    override fun addData(key: String?, value: Any?): TrackDataAdder = ignoreTrackData(key, value)

    fun ignoreTrackData(key: String?, value: Any?): InvalidITrackDataAdder = this
}

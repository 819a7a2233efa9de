package com.cyvetec.library.location.api

/**
 * A source of the device's location: init once with a config, then start for each request.
 */
interface ILocationPlatform {
    fun init(config: LocationConfig)

    fun start()
}

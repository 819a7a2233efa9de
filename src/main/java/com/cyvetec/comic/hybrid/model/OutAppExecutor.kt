package com.cyvetec.comic.hybrid.model

import java.io.Serializable

/**
 * Carries the out-of-app policy of a web page to its host (LaunchHybrid.outAppExecutor).
 */
class OutAppExecutor(val policy: OutAppPolicy) : Serializable

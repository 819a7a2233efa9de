package com.cyvetec.library.tracker.api

interface ITrackerFacade {
    fun newTracker(event: Any?): ITracker
}

package com.cyvetec.user.bookshelf.event

/**
 * Posted on the EventBus when the favourites update feed has news; the bookshelf screen refreshes
 * its feed tab.
 */
class DynamicUpdateEvent

package com.cyvetec.comic.event

/**
 * A chapter read record (by its record id) reached the backend.
 */
class ReadComicEvent(val id: Long)

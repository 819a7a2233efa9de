package com.cyvetec.comic.event

import com.cyvetec.library.businessbase.event.BaseEvent

/**
 * Posted when a followed topic was read; the type alone is the signal.
 */
class TopicAttentionReadComicEvent : BaseEvent()

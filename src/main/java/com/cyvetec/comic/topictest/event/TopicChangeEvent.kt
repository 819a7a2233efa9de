package com.cyvetec.comic.topictest.event

import com.cyvetec.library.businessbase.event.BaseEvent

/** A topic's state changed (followed, bought...): a showing catalog loads again. */
class TopicChangeEvent : BaseEvent()

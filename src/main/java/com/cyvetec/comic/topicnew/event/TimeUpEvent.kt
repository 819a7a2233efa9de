package com.cyvetec.comic.topicnew.event

/**
 * Posted after a chapter purchase succeeds, for pages whose timed state ends with it.
 */
class TimeUpEvent

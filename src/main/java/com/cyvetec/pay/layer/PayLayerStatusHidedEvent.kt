package com.cyvetec.pay.layer

/**
 * Posted by BaseTopicLayerManager once the topic pay layer has been taken off the screen.
 */
class PayLayerStatusHidedEvent

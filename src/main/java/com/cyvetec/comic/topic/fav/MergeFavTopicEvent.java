package com.cyvetec.comic.topic.fav;

import com.cyvetec.library.businessbase.event.BaseEvent;

/**
 * Posted when the followed topics were merged (e.g. a guest's follows into the account), so pages
 * showing follow state reload.
 */
public class MergeFavTopicEvent extends BaseEvent {
}

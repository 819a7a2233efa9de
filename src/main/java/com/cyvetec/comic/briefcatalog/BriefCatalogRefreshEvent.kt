package com.cyvetec.comic.briefcatalog

import com.cyvetec.library.businessbase.event.BaseEvent

/** Asks a showing catalog to load again. */
class BriefCatalogRefreshEvent : BaseEvent()

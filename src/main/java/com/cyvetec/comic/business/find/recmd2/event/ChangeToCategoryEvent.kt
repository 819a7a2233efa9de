/*
 * An event that carries no data; only its type is meaningful.
 */
package com.cyvetec.comic.business.find.recmd2.event

import com.cyvetec.library.businessbase.event.BaseEvent

class ChangeToCategoryEvent : BaseEvent()

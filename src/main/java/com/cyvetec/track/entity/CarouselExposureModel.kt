/*
 * Holds the fields of a carousel exposure tracking event, each preset to "无", zero or false until
 * set. Callers get an instance from create(), then chain the setters; each setter stores its
 * argument and returns the same object.
 */
package com.cyvetec.track.entity

import com.cyvetec.library.tracker.EventType
import com.cyvetec.library.tracker.entity.BaseModel

class CarouselExposureModel(type: EventType) : BaseModel(type) {
    @JvmField
    var TriggerOrderNumber: Int = 0
    @JvmField
    var TriggerPage: String = "无"
    @JvmField
    var GenderType: String = "无"
    var ElementID: String = "无"
    var ContentName: String = "无"
    var IsCache: Boolean = false
    var TopicID: Long = 0
    var ComicID: Int = 0

    override fun isValid(): Boolean {
        return super.isValid()
    }

    fun triggerPage(TriggerPage: String): CarouselExposureModel {
        this.TriggerPage = TriggerPage
        return this
    }

    fun triggerOrderNumber(TriggerOrderNumber: Int): CarouselExposureModel {
        this.TriggerOrderNumber = TriggerOrderNumber
        return this
    }

    fun genderType(GenderType: String): CarouselExposureModel {
        this.GenderType = GenderType
        return this
    }

    fun elementID(ElementID: String): CarouselExposureModel {
        this.ElementID = ElementID
        return this
    }

    fun isCache(IsCache: Boolean): CarouselExposureModel {
        this.IsCache = IsCache
        return this
    }

    fun topicID(TopicID: Long): CarouselExposureModel {
        this.TopicID = TopicID
        return this
    }

    fun comicID(ComicID: Int): CarouselExposureModel {
        this.ComicID = ComicID
        return this
    }

    fun contentName(ContentName: String): CarouselExposureModel {
        this.ContentName = ContentName
        return this
    }

    companion object {
        @JvmStatic
        fun create(): CarouselExposureModel {
            // The cast throws ClassCastException if the base factory returns any other model type
            // for this event.
            return BaseModel.create(EventType.CarouselExposure) as CarouselExposureModel
        }
    }

}

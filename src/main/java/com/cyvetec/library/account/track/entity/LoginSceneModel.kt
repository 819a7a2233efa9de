package com.cyvetec.library.account.track.entity

import com.cyvetec.library.tracker.EventType
import com.cyvetec.library.tracker.entity.BaseModel
import com.google.gson.annotations.SerializedName

/**
 * Analytics event "LoginScene": the page a login was asked from. Callers fill the one pending
 * model (getInstance) before a login screen opens.
 */
class LoginSceneModel(eventType: EventType) : BaseModel(eventType) {

    @SerializedName("TriggerPage")
    var triggerPage: String? = null
        private set

    fun setTriggerPage(triggerPage: String?): LoginSceneModel {
        this.triggerPage = triggerPage
        return this
    }

    fun reset(): LoginSceneModel {
        triggerPage = null
        return this
    }

    companion object {
        private val own by lazy { LoginSceneModel(EventType.LoginScene) }

        /**
         * The pending LoginScene model of the track agent, or this class's own when the agent
         * makes none.
         */
        @JvmStatic
        fun getInstance(): LoginSceneModel {
            return create(EventType.LoginScene) as? LoginSceneModel ?: own
        }
    }
}

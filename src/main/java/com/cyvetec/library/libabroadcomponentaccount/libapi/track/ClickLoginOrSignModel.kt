/*
 * Tracking event named ClickLoginOrSign that carries the chosen SignupType.
 */
package com.cyvetec.library.libabroadcomponentaccount.libapi.track

import com.dordero.asia.fareast.common.track.model.AbroadBaseTrackModel

class ClickLoginOrSignModel(private val SignupType : String) :
    AbroadBaseTrackModel("ClickLoginOrSign")

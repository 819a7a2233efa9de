/*
 * Tracking event LoginEmailNext; its ButtonName defaults to "Next".
 */
package com.cyvetec.library.libabroadcomponentaccount.libapi.track

import com.dordero.asia.fareast.common.track.model.AbroadBaseTrackModel

class LoginEmailNextModel(private val ButtonName: String = "Next") : AbroadBaseTrackModel("LoginEmailNext")

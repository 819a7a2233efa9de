/*
 * Tracking event LoginOrSign, carrying the signup type and a success flag. LoginSignAct and
 * SignFailError default to "无" when not given.
 */
package com.cyvetec.library.libabroadcomponentaccount.libapi.track

import com.dordero.asia.fareast.common.track.model.AbroadBaseTrackModel

class LoginOrSignModel(private val SignupType: String,
                       private val IsSuccessed: Boolean,
                       private val LoginSignAct: String = "无",
                       private val SignFailError: String = "无") : AbroadBaseTrackModel("LoginOrSign")

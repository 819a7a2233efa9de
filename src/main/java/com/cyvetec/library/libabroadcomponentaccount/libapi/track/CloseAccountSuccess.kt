/*
 * Tracking event CloseAccountSuccess, with no fields of its own.
 */
package com.cyvetec.library.libabroadcomponentaccount.libapi.track

import com.dordero.asia.fareast.common.track.model.AbroadBaseTrackModel

class CloseAccountSuccess : AbroadBaseTrackModel("CloseAccountSuccess")

package com.cyvetec.library.abroad.adapi.api

/**
 * Why an ad failed to load or play: the ad platform's error code and message.
 */
class AdError(val errorCode: Int, val errorMsg: String?)

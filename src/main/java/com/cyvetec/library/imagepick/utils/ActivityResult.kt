package com.cyvetec.library.imagepick.utils

import android.content.Intent

/**
 * What a started activity answered: its result code and data.
 */
class ActivityResult(val resultCode: Int, val result: Intent?)

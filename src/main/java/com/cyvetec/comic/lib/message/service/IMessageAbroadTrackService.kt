package com.cyvetec.comic.lib.message.service

import com.cyvetec.android.arouter.facade.template.IProvider

/**
 * 国际化上报Service
 */
interface IMessageAbroadTrackService : IProvider

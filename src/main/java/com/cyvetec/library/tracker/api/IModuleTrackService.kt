package com.cyvetec.library.tracker.api

/**
 * 业务模块按事件名提供的埋点模型
 */
interface IModuleTrackService

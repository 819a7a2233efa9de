package com.cyvetec.community.eventbus

/**
 * 用户性别（频道偏好）切换完成
 *
 * @param isChanged 性别是否真的变了
 */
class GenderChangeEvent(val isChanged: Boolean)

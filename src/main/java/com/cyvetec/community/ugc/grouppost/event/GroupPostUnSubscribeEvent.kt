package com.cyvetec.community.ugc.grouppost.event

/**
 * A compilation (group post) was unfollowed; id is the compilation's id.
 */
class GroupPostUnSubscribeEvent(val id: Long)

package com.cyvetec.community.ugc.grouppost.event

/**
 * The user's own unfollow of a compilation (group post) went through; id is the compilation's id.
 */
class GroupPostUnSubOPerationEvent(val id: Long)

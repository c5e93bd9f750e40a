/*
 * Identifies a wall post by its owner id and its post id.
 */
package com.vk.superapp.bridges.dto

data class EventWallPost(val ownerId: Long, val postId: Long)

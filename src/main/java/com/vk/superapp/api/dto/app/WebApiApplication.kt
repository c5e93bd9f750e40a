/*
 * Holds a mini-app's id and title, as passed to the share bridge.
 */
package com.vk.superapp.api.dto.app

data class WebApiApplication(val id: Long, val title: String)

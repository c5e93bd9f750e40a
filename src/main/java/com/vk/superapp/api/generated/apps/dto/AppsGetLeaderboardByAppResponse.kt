/*
 * Holds a leaderboard response as Gson maps it from JSON keys: a count, leaderboard entries,
 * minimal user profiles and an optional user result string.
 */
package com.vk.superapp.api.generated.apps.dto

import com.google.gson.annotations.SerializedName
import com.vk.superapp.api.generated.users.dto.UsersUserMin

data class AppsGetLeaderboardByAppResponse(
    @SerializedName("count")
    val count: Int,
    @SerializedName("items")
    val items: List<AppsLeaderboard>,
    @SerializedName("profiles")
    val profiles: List<UsersUserMin>,
    @SerializedName("user_result")
    val userResult: String? = null,
)

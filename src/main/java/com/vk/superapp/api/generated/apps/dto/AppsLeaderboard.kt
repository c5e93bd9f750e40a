package com.vk.superapp.api.generated.apps.dto

import com.google.gson.annotations.SerializedName

/**
 * One leaderboard entry: a user and their score.
 */
data class AppsLeaderboard(
    @SerializedName("user_id")
    val userId: Long,
    @SerializedName("score")
    val score: Int? = null,
)

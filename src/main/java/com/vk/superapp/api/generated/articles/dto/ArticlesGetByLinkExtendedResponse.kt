package com.vk.superapp.api.generated.articles.dto

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName
import com.vk.superapp.api.generated.users.dto.UsersUserMin

/**
 * The articles found for the links, with the profiles of their authors.
 */
data class ArticlesGetByLinkExtendedResponse(
    @SerializedName("items")
    val items: List<JsonObject>,
    @SerializedName("profiles")
    val profiles: List<UsersUserMin>,
)

package com.vk.superapp.api.generated.articles.dto

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

/**
 * The articles found for the links, each kept as its JSON object.
 */
data class ArticlesGetByLinkResponse(
    @SerializedName("items")
    val items: List<JsonObject>,
)

/*
 * Gson maps the JSON keys id and title onto these fields; title may be null.
 */
package com.vk.superapp.api.generated.apps.dto

import com.google.gson.annotations.SerializedName

data class AppsMiniappsCatalogApp(
    @SerializedName("id")
    val id: Long,
    @SerializedName("title")
    val title: String? = null,
)

/*
 * Gson-mapped catalog item payload that pairs a type value with a catalog app.
 */
package com.vk.superapp.api.generated.apps.dto

import com.google.gson.annotations.SerializedName

data class AppsMiniappsCatalogItemPayload(
    @SerializedName("type")
    val type: AppsMiniappsCatalogItemPayloadSingleAppType,
    @SerializedName("app")
    val app: AppsMiniappsCatalogApp,
)

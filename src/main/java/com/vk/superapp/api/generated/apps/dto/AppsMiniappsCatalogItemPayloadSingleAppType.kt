/*
 * Gson reads the JSON string single_app as SINGLE_APP, the only constant.
 */
package com.vk.superapp.api.generated.apps.dto

import com.google.gson.annotations.SerializedName

enum class AppsMiniappsCatalogItemPayloadSingleAppType {
    @SerializedName("single_app")
    SINGLE_APP,
}

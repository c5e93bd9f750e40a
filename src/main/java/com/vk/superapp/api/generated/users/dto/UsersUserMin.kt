/*
 * Gson fills these from id, first_name and last_name; both names may be null.
 */
package com.vk.superapp.api.generated.users.dto

import com.google.gson.annotations.SerializedName

data class UsersUserMin(
    @SerializedName("id")
    val id: Long,
    @SerializedName("first_name")
    val firstName: String? = null,
    @SerializedName("last_name")
    val lastName: String? = null,
)

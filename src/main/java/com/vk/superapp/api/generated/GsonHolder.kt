/*
 * Keeps one shared Gson instance, built with default settings, for reuse.
 */
package com.vk.superapp.api.generated

import com.google.gson.Gson

object GsonHolder {
    val gson: Gson = Gson()
}

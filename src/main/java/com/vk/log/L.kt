/*
 * Writes debug messages to the Android log under one fixed tag.
 */
package com.vk.log

import android.util.Log

object L {

    private const val TAG = "vk"

    @JvmStatic
    fun d(msg: String) {
        Log.d(TAG, msg)
    }
}

package com.vk.core.util

import java.security.MessageDigest

object MD5 {

    /**
     * @return the MD5 digest of [s] (UTF-8) in lower-case hex, or "" when it cannot be hashed
     */
    @JvmStatic
    fun convert(s: String): String = try {
        MessageDigest.getInstance("MD5").digest(s.toByteArray()).joinToString("") { "%02x".format(it) }
    } catch (e: Exception) {
        ""
    }
}

package com.vk.stat.senddaemon

/**
 * A send that the daemon runs after delayMs; the flag is handed to the action unchanged.
 */
sealed class SendTask(
    private val flag: Boolean,
    val delayMs: Long,
    private val action: (Boolean) -> Unit
) {
    fun run() = action(flag)
}

/**
 * Runs once, delayMs after it is added.
 */
class OneTimeTask(flag: Boolean, delayMs: Long, action: (Boolean) -> Unit) : SendTask(flag, delayMs, action)

/**
 * Runs every delayMs, the first time delayMs after the daemon starts.
 */
class RecurringSendTask(flag: Boolean, delayMs: Long, action: (Boolean) -> Unit) : SendTask(flag, delayMs, action)

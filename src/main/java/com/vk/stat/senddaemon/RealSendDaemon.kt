/*
 * Tasks wait in a list until start and are then handed to one scheduled executor. start and
 * addTask share a lock, so a task added during start is either queued and flushed, or scheduled
 * directly.
 */
package com.vk.stat.senddaemon

import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

/**
 * Runs its tasks on a thread of its own: each recurring task every delayMs, each one-time task
 * once.
 */
class RealSendDaemon(tasks: List<SendTask>) : SendDaemon {
    /**
     * This is a copy of the given list, and start empties it.
     */
    private val pendingTasks = ArrayList(tasks)
    private val executor = Executors.newSingleThreadScheduledExecutor { runnable ->
        Thread(runnable, "StatsSendDaemon").apply { isDaemon = true }
    }

    @Volatile
    override var isStarted = false
        private set

    @Synchronized
    override fun start() {
        if (isStarted) return
        isStarted = true
        pendingTasks.forEach(::schedule)
        pendingTasks.clear()
    }

    @Synchronized
    override fun addTask(task: SendTask) {
        if (isStarted) schedule(task) else pendingTasks.add(task)
    }

    private fun schedule(task: SendTask) {
        // A recurring task first runs after delayMs, then again delayMs after each run ends.
        when (task) {
            is RecurringSendTask ->
                executor.scheduleWithFixedDelay(Runnable(task::run), task.delayMs, task.delayMs, TimeUnit.MILLISECONDS)
            is OneTimeTask -> executor.schedule(Runnable(task::run), task.delayMs, TimeUnit.MILLISECONDS)
        }
    }
}

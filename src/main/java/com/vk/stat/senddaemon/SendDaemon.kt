package com.vk.stat.senddaemon

/**
 * Runs send tasks once it is started; tasks added before that wait for start().
 */
interface SendDaemon {
    val isStarted: Boolean

    fun start()

    fun addTask(task: SendTask)

    /**
     * Runs no task; Stat uses it under TestSettings(unitTestStats = true).
     */
    class EmptySendDaemon : SendDaemon {
        override var isStarted = false
            private set

        override fun start() {
            isStarted = true
        }

        override fun addTask(task: SendTask) = Unit
    }
}

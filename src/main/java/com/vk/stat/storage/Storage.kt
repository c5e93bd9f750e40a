package com.vk.stat.storage

/**
 * Stored events, each of a kind (product or benchmark) and flagged important or not.
 * onlyImportant limits a call to the important events of the kind; Stat passes the send task's
 * flag there, which is set only for the one-time send that an important event queues.
 */
interface Storage {
    fun save(important: Boolean, isProduct: Boolean, event: String)

    /**
     * @return the oldest batch of events that are not obsolete, with their indexes, and the
     * indexes of the obsolete ones
     */
    fun restore(onlyImportant: Boolean, isProduct: Boolean): StorageData?

    /**
     * Removes the events of both data.indexes and data.obsoleteIndexes.
     */
    fun remove(onlyImportant: Boolean, isProduct: Boolean, data: StorageData)

    fun removeAll(onlyImportant: Boolean, isProduct: Boolean)

    fun clear()

    data class StorageData(
        val data: List<String>? = null,
        val indexes: List<Long>? = null,
        val obsoleteIndexes: List<Long>? = null
    )
}

/*
 * Keeps two tables. events holds each stored string with its kind, its important flag and its save
 * time, and states holds the last event id of each kind. restore reads one kind's events oldest
 * first and splits them into a batch to send and a list of obsolete ids. remove then deletes both
 * lists in one transaction. where and kind build the selection and its first argument for every
 * query, so their placeholders must stay aligned.
 */
package com.vk.stat.storage

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.vk.stat.Stat
import com.vk.stat.storage.Storage.StorageData
import com.vk.stat.storage.state.EventStateStorage
import com.vk.stat.strategy.ObsoleteEventsStrategy
import com.vk.stat.utils.EventState

/**
 * Keeps the events and the event state of each kind in an SQLite database. Times come from
 * Stat.timeProvider().
 */
class DatabaseStorage(
    context: Context,
    private val obsoleteEventsStrategyProvider: () -> ObsoleteEventsStrategy
) : SQLiteOpenHelper(context, DATABASE_NAME, null, 1), Storage, EventStateStorage {

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL(
            "CREATE TABLE events (id INTEGER PRIMARY KEY AUTOINCREMENT, product INTEGER NOT NULL, " +
                "important INTEGER NOT NULL, time INTEGER NOT NULL, data TEXT NOT NULL)"
        )
        // product is the primary key, so the table holds at most one state per kind.
        db.execSQL("CREATE TABLE states (product INTEGER PRIMARY KEY, last_event_id INTEGER NOT NULL)")
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) = Unit

    override fun save(important: Boolean, isProduct: Boolean, event: String) {
        val values = ContentValues()
        // Booleans are stored as 1 or 0, which is what kind() and the important = 1 filter match.
        values.put("product", isProduct)
        values.put("important", important)
        values.put("time", Stat.timeProvider().currentTimeMs())
        values.put("data", event)
        // The id column autoincrements, so ids grow in save order, and restore relies on this when
        // it orders by id.
        writableDatabase.insert("events", null, values)
    }

    override fun restore(onlyImportant: Boolean, isProduct: Boolean): StorageData {
        val strategy = obsoleteEventsStrategyProvider()
        // Events saved before this instant are obsolete; with the seven-day default, that means
        // anything older than a week.
        val oldestTime = Stat.timeProvider().currentTimeMs() - strategy.maxAgeMs
        val data = ArrayList<String>()
        val indexes = ArrayList<Long>()
        val obsoleteIndexes = ArrayList<Long>()
        readableDatabase.query(
            "events", arrayOf("id", "time", "data"), where(onlyImportant), kind(isProduct),
            null, null, "id"
        ).use { cursor ->
            while (cursor.moveToNext()) {
                val id = cursor.getLong(0)
                // newerCount counts this row and every later one. With 5 rows and maxCount 3,
                // positions 0 and 1 give 5 and 4, so the two oldest rows are obsolete.
                val newerCount = cursor.count - cursor.position
                if (newerCount > strategy.maxCount || cursor.getLong(1) < oldestTime) {
                    obsoleteIndexes.add(id)
                } else if (indexes.size < BATCH_SIZE) {
                    indexes.add(id)
                    data.add(cursor.getString(2))
                }
            }
        }
        return StorageData(data, indexes, obsoleteIndexes)
    }

    override fun remove(onlyImportant: Boolean, isProduct: Boolean, data: StorageData) {
        val db = writableDatabase
        db.beginTransaction()
        try {
            // Obsolete ids are deleted together with the sent batch, and null lists count as
            // empty.
            for (id in data.indexes.orEmpty() + data.obsoleteIndexes.orEmpty()) {
                // The kind argument comes first and the id second, matching the order of the
                // placeholders in the where clause followed by id = ?.
                db.delete("events", "${where(onlyImportant)} AND id = ?", kind(isProduct) + id.toString())
            }
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    }

    override fun removeAll(onlyImportant: Boolean, isProduct: Boolean) {
        writableDatabase.delete("events", where(onlyImportant), kind(isProduct))
    }

    override fun clear() {
        writableDatabase.delete("events", null, null)
    }

    override fun restoreState(isProduct: Boolean): EventState? =
        readableDatabase.query(
            "states", arrayOf("last_event_id"), "product = ?", kind(isProduct), null, null, null
        ).use { cursor ->
            if (cursor.moveToFirst()) EventState(cursor.getLong(0)) else null
        }

    override fun saveState(state: EventState, isProduct: Boolean) {
        val values = ContentValues()
        values.put("product", isProduct)
        values.put("last_event_id", state.lastEventId)
        // CONFLICT_REPLACE overwrites the kind's existing row, so each kind keeps a single state.
        writableDatabase.insertWithOnConflict("states", null, values, SQLiteDatabase.CONFLICT_REPLACE)
    }

    private fun where(onlyImportant: Boolean) = if (onlyImportant) "product = ? AND important = 1" else "product = ?"

    private fun kind(isProduct: Boolean) = arrayOf(if (isProduct) "1" else "0")

    private companion object {
        const val DATABASE_NAME = "stat_events.db"
        const val BATCH_SIZE = 100
    }
}

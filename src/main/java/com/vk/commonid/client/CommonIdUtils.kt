package com.vk.commonid.client

import android.content.Context
import android.net.Uri

import com.vk.commonid.CommonId

import java.util.concurrent.FutureTask
import java.util.concurrent.TimeUnit

/**
 * Client of the common id IPC: asks a sibling app on the device for its common id with a
 * ContentResolver query of [AUTHORITY] (one row, the id in column [COLUMN_COMMON_ID]).
 */
object CommonIdUtils {

	const val AUTHORITY = "com.vk.commonid.provider"

	const val COLUMN_COMMON_ID = "common_id"

	private const val DEFAULT_TIMEOUT_MILLIS = 3000L

	private val uri: Uri = Uri.parse("content://$AUTHORITY/$COLUMN_COMMON_ID")

	/**
	 * Waits at most [timeoutMillis] for the sibling's answer.
	 *
	 * @return CommonId(id, isDirty = false) when a sibling answers an id, else an empty dirty CommonId()
	 */
	@JvmStatic
	@JvmOverloads
	fun getCommonIdIPC(context: Context, timeoutMillis: Long = DEFAULT_TIMEOUT_MILLIS): CommonId {
		val task = FutureTask { query(context) }
		Thread(task, "common-id-ipc").apply { isDaemon = true }.start()
		return try {
			task.get(timeoutMillis, TimeUnit.MILLISECONDS)
		} catch (e: Exception) {
			CommonId()
		} finally {
			task.cancel(true)
		}
	}

	private fun query(context: Context): CommonId =
		context.contentResolver.query(uri, arrayOf(COLUMN_COMMON_ID), null, null, null)?.use { cursor ->
			val id = if (cursor.moveToFirst()) cursor.getString(0) else null
			if (id.isNullOrEmpty()) null else CommonId(id, isDirty = false)
		} ?: CommonId()
}

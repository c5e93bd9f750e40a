/*
 * Persists a CommonId in the app's default SharedPreferences. When the stored id is empty, or a
 * forced refresh meets a dirty value, it fetches a new id over IPC through CommonIdUtils on the
 * calling thread and then saves it.
 */
package com.vk.commonid

import android.content.Context
import android.content.SharedPreferences

import androidx.preference.PreferenceManager

import com.vk.commonid.client.CommonIdUtils

import io.reactivex.rxjava3.core.Single

class CommonIdPrefs(private val context: Context) : CommonIdProvider.CommonIdStorage {

	override fun getCommonId(force: Boolean, timeout: Long?): CommonId {
		var commonId = getLocalCommonId()
		// Because && binds tighter than ||, an empty id always triggers a fetch, while a stored
		// dirty id such as "abc" is fetched again only when force is true.
		if (commonId.commonId.isEmpty() || commonId.isDirty && force) {
			commonId =
				Single.fromCallable { if (timeout == null) fetchCommonIdIpcDefault() else fetchCommonIdIpc(timeout) }.blockingGet()
			setCommonId(commonId)
		}

		return commonId
	}

	/**
	 * Reads the Common ID from SharedPreferences.
	 *
	 * @return the unique Common ID
	 */
	override fun getLocalCommonId(): CommonId {
		val commonId = getSharedPrefs(context).getString(COMMON_ID_KEY, "").orEmpty()
		// Absent keys yield ("", true), so a store that was never written reads as empty and
		// dirty.
		val isDirty = getSharedPrefs(context).getBoolean(IS_DIRTY_KEY, true)

		return CommonId(commonId, isDirty)
	}

	/**
	 * Saves the Common ID to SharedPreferences.
	 */
	override fun setCommonId(commonId: CommonId) {
		getSharedPrefs(context)
			.edit()
			.putString(COMMON_ID_KEY, commonId.commonId)
			.putBoolean(IS_DIRTY_KEY, commonId.isDirty)
			.apply()
	}

	private fun fetchCommonIdIpcDefault(): CommonId =
		CommonIdUtils.getCommonIdIPC(context.applicationContext)

	private fun fetchCommonIdIpc(timeoutMillis: Long): CommonId =
		CommonIdUtils.getCommonIdIPC(context.applicationContext, timeoutMillis)

	private fun getSharedPrefs(context: Context): SharedPreferences =
		PreferenceManager.getDefaultSharedPreferences(context)

	private companion object {
		private const val COMMON_ID_KEY = "__common_id_value__"

		private const val IS_DIRTY_KEY = "__common_id_dirty__"
	}
}
